/*
 * Runs the gumto panel of the game room. It swaps the visible menu group, keeps a move seekbar in
 * step with the scene, and passes button actions on to SceneGameRoom. Button clicks reach onClick
 * through onTouch, which calls it when a press is released inside the button. Two progress values
 * are kept: mCurSeekProgress for normal use and mTestSeekProgress while test mode is on, and the
 * seek handlers pick one by mIsTestMode. close restores the menu group that open's showMenu call
 * recorded, so open must come first.
 */
package com.cyvolio.android.ux;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.GAME_NOTISUSUN;
import com.cyvolio.android.data.PageObject;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.dialog.SceneDialogSubmenu;

public class SceneGameRoom_gumtoView implements SceneGameRoomView, View.OnClickListener, View.OnTouchListener, uxDialogListener {

	private SceneGameRoom mScene = null;

	private boolean mOnGumto = false;
	private SceneDialogSubmenu mSubMenu = null;
	private SeekBar mSeekbar = null;
	private int mCurSeekProgress = 0;
	/**
	 * Move range saved while test mode shrinks the seekbar to a max of 1;
	 * showTestModeSeekbar(false) puts it back.
	 */
	private int mSeekMax = 0;
	private boolean mIsTestMode = false;	// 테스트모드(형세판단 seekbar 조작) 여부
	private int mTestSeekProgress = 0;		// 테스트모드인 경우 vs 접속자의 seekbar의 상태를 저장하고 있는 변수 
	/**
	 * Id of the view pressed on ACTION_DOWN; it is reset to 0 when the finger leaves the view or
	 * the gesture is cancelled, which stops the later ACTION_UP from clicking.
	 */
	private int mTouchViewID = 0;
	private boolean mTouchViewPressed = false;
	private boolean mTerritoryOn = false;
	/**
	 * Menu group that was visible before the last showMenu call; close shows it again.
	 */
	private int mMenuViewId;

	private View _root = null;

	public SceneGameRoom_gumtoView(SceneGameRoom scene) {
		mScene = scene;
		View v = mScene.findViewById(R.id.llbettingInfo);
		if(v != null) {
			_root = v;
		}
		initView();
		initSubMenu();
	}

	private void initView() {
		setOnClickListener(R.id.btn_room_gumto_gumto, this);
		setOnClickListener(R.id.btn_room_gumto_territory, this);
		setOnClickListener(R.id.btn_room_gumto_refresh, this);
		setOnClickListener(R.id.btn_room_gumto_update, this);
		setOnClickListener(R.id.btn_room_gumto_menu, this);

		setOnClickListener(R.id.btn_seek_l, this);
		setOnClickListener(R.id.btn_seek_r, this);

		View v = mScene.findViewById(R.id.whiteBalanceSeek);
		if(v != null && v instanceof SeekBar) {
			mSeekbar = (SeekBar) v;
			mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar arg0) {
				}
				
				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
					// Only user drags are handled, so setProgress calls made elsewhere in this
					// class do not move the scene a second time.
					if (fromUser) {
						// The scene is moved by the difference from the stored progress, not to an
						// absolute move: stored 40 and a drag to 35 gives moveGumtoSeek(-5).
						int gap = progress - (mIsTestMode ? mTestSeekProgress : mCurSeekProgress);
						if (mIsTestMode) {
							mTestSeekProgress = progress;
						} else {
							mCurSeekProgress = progress;
						}
						mScene.moveGumtoSeek(gap);
						mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(progress));
					}
				}
			});
		}
	}

	private void initSubMenu() {
		if (mSubMenu == null) {
			mSubMenu = new SceneDialogSubmenu(mScene);
			mSubMenu.setCloseListener(this);
			// The item ids 0 and 1 are the values click_submenu reads back from the clicked view's
			// tag.
			mSubMenu.addMenuItem(0, mScene.getString(R.string.daekuk_item_susun), this);
			mSubMenu.addMenuItem(1, mScene.getString(R.string.chat), this);
		}
	}

	@Override
	public void open() {
		if (mScene != null) {
			mScene.SetSubView(this);
			mOnGumto = true;
			showMenu(R.id.menuGroup_gumto);
			// Case of live play.
			if(mScene.isExplainRoom() == false){
				mScene.setGumtoMode(true);
				// The step of 999 is passed to moveGumtoSeek before the seekbar is set to its max,
				// so that the board and the bar both show the latest move.
				mScene.moveGumtoSeek(999);
				if (mSeekbar != null) {
					mCurSeekProgress = mSeekbar.getMax();
					mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mCurSeekProgress));
					mSeekbar.setProgress(mCurSeekProgress);
				}
			}
			// Case of review.
			else{
				// In a review room the board is moved directly to the move the seekbar already
				// shows, without changing the bar.
				int iCurrent = mSeekbar.getProgress();	// 현재 리뷰 seekbar 참조 위치.
				mScene.moveGumtoDirect(iCurrent);
				mScene.getBoard().setReferenceGumtoMode(true);	// Referencing mode for review.
			}
			mScene.setVisibilityView(R.id.llSeekBar, View.VISIBLE);
			setPressed(mScene.findViewById(R.id.btn_room_gumto_gumto), true);
		}
	}

	@Override
	public void close() {
		mScene.SetSubView(this);
		if (mScene != null) {
			showTestModeSeekbar(false);
			// Test mode is switched off first, so the seekbar gets its saved max and progress back
			// before the panel is hidden.
			mScene.setGumtoModeTest(0);
			// Case of live play.
			if(mScene.isExplainRoom() == false){
				mScene.setGumtoMode(false);
				mScene.setVisibilityView(R.id.llSeekBar, View.GONE);
			}
			// Case of review.
			else{
				mScene.getBoard().setReferenceGumtoMode(false);	// Referencing mode release for review.
			}
			mScene.hideTerritory();
		}
		// Brings back the menu group recorded when open hid it.
		showMenu(mMenuViewId);
		mOnGumto = false;
	}


	/**
	 * Registers this class as the touch listener; onTouch turns a release inside the view into the
	 * onClick call.
	 */
	private void setOnClickListener(int viewID, View.OnClickListener l) {
		View v = mScene.findViewById(viewID);
		if(v != null) {
			v.setOnTouchListener(this);
		}
	}


	public void showMenu(int rid) {
		View v;
		int[] groupViewIds = {
				R.id.menuGroup_daekuk,
				R.id.menuGroup_desc,
				R.id.menuGroup_betting,
				R.id.menuGroup_gumto,
				R.id.menuGroup_normal };

		// All five groups are hidden, and whichever was visible is remembered; if none was
		// visible, mMenuViewId keeps its earlier value.
		for (int grpID : groupViewIds) {
			v = mScene.findViewById(grpID);
			if (v != null) {
				if (v.getVisibility() == View.VISIBLE) {
					mMenuViewId = grpID;
				}
				v.setVisibility(View.GONE);
			}
		}

		v = mScene.findViewById(rid);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	public void initSeekbar() {
		if (mSeekbar != null) {
			mCurSeekProgress = 0;
			mSeekbar.setProgress(mCurSeekProgress);
		}
		mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mCurSeekProgress));
	}

	public void OnRecvGameNotiSusun(GAME_NOTISUSUN notiSusun) {
		// Ignored in test mode, so the test seekbar range is not overwritten by live move counts.
		if (mSeekbar != null && mIsTestMode == false) {
			mSeekMax = notiSusun.lastSusun;
			mSeekbar.setMax(notiSusun.lastSusun);

			if (mScene.isShowExplainSubView() == false) {
				// progress(수순)가 0이거나 lastSusun-1과 일치할 경우, mCurSeekProgress를 계속 마지막 수순으로 갱신시킨다.
				if (mCurSeekProgress == 0 || mCurSeekProgress == notiSusun.lastSusun - 1) {
					// A lastSusun of -1 shows move 0.
					if(notiSusun.lastSusun == -1) {
						mCurSeekProgress = 0;
					}
					else {
						mCurSeekProgress = notiSusun.lastSusun;
					}
					mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mCurSeekProgress));

				}
				mSeekbar.setProgress(mCurSeekProgress);
			}
		}
	}


	@Override
	public void updateData(Object task) {
		if (task != null && mScene != null) {
			if (task instanceof PageObject) {
				View v = mScene.findViewById(R.id.btn_room_gumto_territory);
				PageObject pageObj = (PageObject) task;
				// Only a territory update with Boolean data is handled; it sets the button's
				// pressed look, label and mTerritoryOn to match.
				if (pageObj.what == R.id.uxRoomTerritory &&
						pageObj.data instanceof Boolean && v != null) {
					if (v instanceof TextView) {
						TextView tv = (TextView) v;
						Boolean isSelect = (Boolean) pageObj.data;
						mTerritoryOn = isSelect;
						setPressed(tv, isSelect);
						if (isSelect) {
							tv.setText(mScene.getString(R.string.daekuk_item_terrian_end));
						} else {
							tv.setText(mScene.getString(R.string.daekuk_item_terrian));
						}
					}
				}
			}
		}
	}

	@Override
	public boolean isShow() {
		return mOnGumto;
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();

		if (R.id.btn_room_gumto_gumto == vid) {
			// The gumto button turns territory off and closes this panel through the scene.
			mScene.exeTerritory(false, false);
			mScene.setEnableChaksuButton(false);
			mScene.closeSubview();
		} else if (R.id.btn_room_gumto_territory == vid) {
			if (mScene != null) {
				boolean isSelect = true;
				// A click while territory is on turns it off.
				if (mTerritoryOn) {
					isSelect = false;
				}
				mTerritoryOn = isSelect;
				setPressed(v, isSelect);
				mScene.exeTerritory(isSelect, false);

			}
		} else if (R.id.btn_room_gumto_refresh == vid) {
			showTestModeSeekbar(false);
			mScene.setEnableChaksuButton(false);
			mScene.setGumtoModeTest(0);
		} else if (R.id.btn_room_gumto_update == vid) {
			showTestModeSeekbar(false);
			mScene.setEnableChaksuButton(false);
			// Leaves test mode, passes 3 to setGumtoModeTest and then jumps the seekbar to its
			// last move.
			mScene.setGumtoModeTest(3);
			if (mSeekbar != null) {
				mCurSeekProgress = mSeekbar.getMax();
				mSeekbar.setProgress(mCurSeekProgress);
				mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mCurSeekProgress));
			}
		} else if (R.id.btn_room_gumto_menu == vid) {
			showSubMenu(v);
		} else if (vid == R.id.btn_seek_l) {
			if (mIsTestMode) {
				// Stepping back stops at 0, and stepping forward stops at the seekbar max, so the
				// scene is only moved when the shown move really changes.
				if (mTestSeekProgress != 0) {
					mTestSeekProgress-- ;
					mScene.moveGumtoSeek(-1);
					mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mTestSeekProgress));
					if(mSeekbar != null) {
						mSeekbar.setProgress(mTestSeekProgress);
					}
				}
			} else if (mCurSeekProgress != 0) {
				mCurSeekProgress-- ;
				mScene.moveGumtoSeek(-1);
				mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mCurSeekProgress));
				if(mSeekbar != null) {
					mSeekbar.setProgress(mCurSeekProgress);
				}
			}
		} else if (vid == R.id.btn_seek_r) {
			if (mIsTestMode) {
				if (mSeekbar == null || mTestSeekProgress != mSeekbar.getMax()) {
					mTestSeekProgress++ ;
					mScene.moveGumtoSeek(1);
					mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mTestSeekProgress));
					if(mSeekbar != null) {
						mSeekbar.setProgress(mTestSeekProgress);
					}
				}
			} else if (mSeekbar == null || mCurSeekProgress != mSeekbar.getMax()) {
				mCurSeekProgress++ ;
				mScene.moveGumtoSeek(1);
				mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mCurSeekProgress));
				mSeekbar.setProgress(mCurSeekProgress);
			}
		} else {
			// Any other id is taken as a submenu item; its Integer tag selects the action in
			// click_submenu.
			if (mSubMenu != null) {
				mSubMenu.close();
				click_submenu(v.getTag());
			}
		}
	}

	public void click_submenu(Object tag) {
		if (mScene != null && tag != null && tag instanceof Integer) {
			int menuID = ((Integer) tag).intValue();

			// Tag 0 shows the move list and tag 1 opens subview 1.
			if (menuID == 0) {
				mScene.showSusun();
			} else if (menuID == 1) {
				mScene.openSubView(1);
			}
		}
	}

	private void showSubMenu(View v) {
		if (mSubMenu == null) {
			initSubMenu();
		}
		if (v != null) {
			setPressed(v, true);
			Rect rect = new Rect();
			v.getGlobalVisibleRect(rect);
			// The submenu is placed using the button's on-screen rectangle.
			mSubMenu.show(rect, mScene);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = true;
		// ACTION_DOWN returns true so the view keeps getting the rest of the gesture; the press
		// state from before the touch is saved so it can be restored.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchViewID = v.getId();
			mTouchViewPressed = v.isPressed();
			setPressed(v, true);
		} else {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (isEventWithinView(event, v) && mTouchViewID != 0) {
					mTouchViewID = 0;
					setPressed(v, false);
					onClick(v);
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Leaving the view while moving clears mTouchViewID, so releasing afterwards does
				// not count as a click.
				if (!isEventWithinView(event, v)) {
					mTouchViewID = 0;
					setPressed(v, mTouchViewPressed);
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				mTouchViewID = 0;
				setPressed(v, mTouchViewPressed);
			}
			ret = false;
		}
		return ret;
	}

	public void setPressed(View v, boolean isPressed) {
		if (v != null && v instanceof TextView) {
			TextView btn = (TextView) v;
			if (isPressed) {
				btn.setTextColor(Color.parseColor("#eac6af"));
				btn.setTypeface(null, Typeface.BOLD);
				btn.setShadowLayer(1.4F, 1.0F, 1.0F, Color.BLACK);
				btn.setPressed(true);
			} else {
				btn = (TextView) v;
				btn.setTextColor(Color.parseColor("#270e03"));
				btn.setTypeface(null, Typeface.NORMAL);
				btn.setShadowLayer(0, 0, 0, 0);
				btn.setPressed(false);
			}
		}
	}

	/**
	 * Both rectangles are in screen coordinates: the view's position from getLocationOnScreen and
	 * the touch from getRawX/getRawY.
	 */
	private boolean isEventWithinView(MotionEvent e, View v) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
		v.getLocationOnScreen(childPosition);
		int left = childPosition[0];
		int right = left + v.getWidth();
		int top = childPosition[1];
		int bottom = top + v.getHeight();
		viewRect.set(left, top, right, bottom);
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}

	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
		// Called when the submenu closes, since this class is its close listener; it clears the
		// menu button's pressed look.
		if (mScene != null) {
			View v = mScene.findViewById(R.id.btn_room_gumto_menu);
			if (v != null) {
				setPressed(v, false);
			}
		}
	}


	@Override
	public boolean onBackPressed() {
		return true;
	}

	/**
	 * 형세판단 테스트모드용 seekbar 표시 전환
	 * @param isShow
	 */

	private void showTestModeSeekbar(boolean isShow) {
		mIsTestMode = isShow;
		if(isShow) {
			// Saves the live max before the bar is cut down to a range of 0 to 1 with progress 1.
			mSeekMax = mSeekbar.getMax();
			if (mScene != null) {
				View v = mScene.findViewById(R.id.btn_seek_l);
				if (v != null) {
					v.getBackground().setColorFilter(0xFFFF5B26, PorterDuff.Mode.SRC_IN);
				}
				v = mScene.findViewById(R.id.btn_seek_r);
				if (v != null) {
					v.getBackground().setColorFilter(0xFFFF5B26, PorterDuff.Mode.SRC_IN);
				}
				v = mScene.findViewById(R.id.tvSeekSusun);
				if (v != null && v instanceof TextView) {
					TextView tv = (TextView)v;
					tv.setTextColor(0xFFFF5B26);
				}
				// SeekBar.getThumb is only available from API 16, so the thumb is tinted only on
				// those versions.
				if(Build.VERSION.SDK_INT >= 16) {
					mSeekbar.getThumb().setColorFilter(0xFFFF5B26, PorterDuff.Mode.SRC_IN);
				}
				mSeekbar.getProgressDrawable().setColorFilter(0xFFFF5B26, PorterDuff.Mode.SRC_IN);
				mSeekbar.getIndeterminateDrawable().setColorFilter(0xFFFF5B26, PorterDuff.Mode.SRC_IN);
			}

			mTestSeekProgress = 1;
			mSeekbar.setMax(1);
			mSeekbar.setProgress(mTestSeekProgress);
			mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mTestSeekProgress));

		}
		else {
			// Leaving test mode restores the saved max and the normal progress and clears the
			// tints.
			mSeekbar.setMax(mSeekMax);
			mSeekbar.setProgress(mCurSeekProgress);
			mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mCurSeekProgress));

			if (mScene != null) {
				View v = mScene.findViewById(R.id.btn_seek_l);
				if (v != null) {
					v.getBackground().clearColorFilter();
				}
				v = mScene.findViewById(R.id.btn_seek_r);
				if (v != null) {
					v.getBackground().clearColorFilter();
				}
				v = mScene.findViewById(R.id.tvSeekSusun);
				if (v != null && v instanceof TextView) {
					TextView tv = (TextView)v;
					tv.setTextColor(0xFF3E2518);
				}

				if(Build.VERSION.SDK_INT >= 16) {
					mSeekbar.getThumb().clearColorFilter();
				}
				mSeekbar.getProgressDrawable().clearColorFilter();
				mSeekbar.getIndeterminateDrawable().clearColorFilter();
			}
		}
	}

	public void setTestMode(boolean isOn) {
		mIsTestMode = isOn;
		showTestModeSeekbar(isOn);
	}
	public void setTestModeMaxSusun(int last) {
		// The test seekbar range is widened to last, and the test position is set to that move.
		mSeekbar.setMax(last);
		mTestSeekProgress = last;
		mSeekbar.setProgress(mTestSeekProgress);
		mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mTestSeekProgress));
	}


	
	public void RefreshScreen() {
		int last = mScene.getLastSusun();
		if (mSeekbar != null) {
			mSeekMax = last;
			// In test mode only mSeekMax and mCurSeekProgress are updated and the bar is left
			// alone; leaving test mode later applies them.
			if (!mIsTestMode)
				mSeekbar.setMax(last);
			// Same follow-the-latest rule as OnRecvGameNotiSusun: progress 0, or one move behind
			// last, jumps to last.
			if (mCurSeekProgress == 0 || mCurSeekProgress == last - 1) {
				mCurSeekProgress = last;
				if (!mIsTestMode)
					mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mCurSeekProgress));
			}
				
			if (mSeekbar != null && !mIsTestMode) {
				mSeekbar.setProgress(mCurSeekProgress);
			}
		}
	}
	public void Refresh(int cmd) {
		// Every cmd value ends in RefreshScreen.
		if (cmd == 1014) {
			RefreshScreen();
			
		} else {
			RefreshScreen();
		}
	}

	public void UpdateGumtoData() {
		if(mIsTestMode) {
			lb_Draw draw = mScene.getBoard().getBoard();
			// In test mode the seekbar follows the board's current stone index, so board moves
			// made elsewhere show on the bar.
			if(mTestSeekProgress != draw.m_stoneindex) {
				mTestSeekProgress = draw.m_stoneindex;
				mSeekbar.setProgress(mTestSeekProgress);
				mScene.setTextToTextView(R.id.tvSeekSusun, String.valueOf(mTestSeekProgress));
			}
		}

	}
}
