/*
 * Shows a countdown PopupWindow at a fixed offset from the top-left of the scene content, built
 * only when the manager reports no halt room number above zero. The start value comes from
 * getHaltTime. The text is "MM : SS" followed by a string resource. A Handler posts message 0 once
 * a second, decrementing and redrawing the time until it reaches zero, then dismisses. dismiss
 * removes any pending tick and closes the window.
 */
package com.cyvolio.android.widget;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.SceneBase;
import com.cyvolio.android.ux.SceneGameRoom;

import java.util.Locale;

public class TyHaltGamePopup {
	private PopupWindow mPopWin = null;
	private TextView mTimeTextView = null;
	private Handler mHandler = null;
	private int mHaltTime = 0;
	private String mTailMessage = null;

	public TyHaltGamePopup(SceneBase scene) {
		SceneGameRoom room = null;

		// room stays null for any other scene type, and getHaltTime then cannot use match data.
		if (scene != null && scene instanceof SceneGameRoom) {
			room = (SceneGameRoom) scene;
		}
		int haltRoom = TygemManager.getInstance().get_haltRoomNo();
		if (haltRoom <= 0) {
			View v = scene.findViewById(R.id.scene_content);
			if (v != null && v instanceof FrameLayout) {
				FrameLayout content = (FrameLayout) v;
				View haltview = scene.getLayoutInflater().inflate(R.layout.popup_haltgame, content, false);
				if (haltview != null) {
					v = haltview.findViewById(R.id.popHaltText); // text
					if (v != null && v instanceof TextView) {
						mTimeTextView = (TextView) v;
					}
					mPopWin = new PopupWindow(haltview, WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					DisplayMetrics dm = scene.getResources().getDisplayMetrics();
					// 58 dp and 25 dp converted to pixels; e.g. at density 2.0 they become 116 and
					// 50.
					int x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58.0f, dm);
					int y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, dm);
					mPopWin.showAtLocation(content, Gravity.TOP | Gravity.LEFT, x, y);

					mTailMessage = scene.getString(R.string.daekuk_exit_partner_info);

					mHaltTime = getHaltTime(room);

					// E.g. 180 seconds formats as "03 : 00".
					String message = String.format(Locale.US, "%02d : %02d", mHaltTime / 60, mHaltTime % 60);
					message = message + mTailMessage;
					setTime( message );

					if (mHandler == null) {
						// A Handler built with no Looper binds to the calling thread's Looper, so
						// the constructor has to run on a thread that has one.
						mHandler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								mHaltTime--;

								String message = String.format(Locale.US, "%02d : %02d", mHaltTime / 60, mHaltTime % 60);
								message = message + mTailMessage;
								setTime( message );

								// At zero the popup closes without reposting; otherwise the next
								// tick is scheduled one second later.
								if (mHaltTime <= 0) {
									TyHaltGamePopup.this.dismiss();
								} else {
									mHandler.sendEmptyMessageDelayed(0, 1000);
								}
							}
						};
					}
					// 1초마다 남은 시간을 갱신한다.
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}
	}
	
	/**
	 * Returns 600 when byte 1 or byte 2 of the server mode is 1. Otherwise it returns 300 when
	 * both s_geuk and r_geuk exceed 23, else 180. The server mode array must hold at least three
	 * bytes.
	 */
	private int getHaltTime( SceneGameRoom room ) {
		CPKG_GAME_MATCH_IND_EX match = null;
		
		if(room != null) {
			match = room.getGameMatchInd();
		}
		
		int rtn = 180;
		byte[] svrMode = NativeTygem.gServerMode();
		
		if (svrMode[1] == 1 || svrMode[2] == 1) {
			rtn = 600;
		} else {
			if (match != null && (match.s_geuk > 23 && match.r_geuk > 23)) {
				rtn = 300;
			} else {
				rtn = 180;
			}
		}
		return rtn;
	}

	public void setTime(String message) {
		if (mTimeTextView != null) {
			mTimeTextView.setText(message);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public PopupWindow getPopupWindow() {
		return mPopWin;
	}

	/**
	 * Removing message 0 stops the countdown so no tick updates the text after closing; both steps
	 * are skipped when the popup was never built.
	 */
	public void dismiss() {
		if (mHandler != null) {
			mHandler.removeMessages(0);
		}
		if (mPopWin != null) {
			mPopWin.dismiss();
		}
	}

	/**
	 * False when the window was never created.
	 */
	public boolean isShowing() {
		return mPopWin != null ? mPopWin.isShowing() : false;
	}
}
