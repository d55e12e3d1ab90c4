/*
 * Same drag-or-tap popup pattern as TyChaksuPopup, applied to a TextView button. It is inflated
 * into the scene content and hidden until show. It is then placed at the saved popup position or a
 * computed default, and clamped to the screen while dragged. It adds pressed feedback: touch down
 * sets pressed and one text colour, and starting a drag or releasing without one clears pressed
 * and sets the other. The second constructor can swap the label for the reserved-game string, and
 * initPosition pulls the default back up when it would run off the bottom.
 */
package com.cyvolio.android.widget;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.SceneBase;

public class TyDaekukReqPopup implements View.OnTouchListener {
	private TextView mNewGame = null;
	private boolean mIsEnable = false;
	private View.OnClickListener mOnclickListener = null;
	private boolean mIsMoving = false;
	/**
	 * Grab offset between the view position and the raw touch point, recomputed on each
	 * ACTION_DOWN and zeroed by show.
	 */
	private float dx;
	private float dy;

	// 터치 영역 계산을 위함
	private float mTouchDownPosX;
	private float mTouchDownPosY;

	/**
	 * Drag limits (screen size minus view size), set by initPosition.
	 */
	private float mMaxX;
	private float mMaxY;

	public TyDaekukReqPopup( SceneBase scene ) {
		View v = scene.findViewById( R.id.scene_content );
		if ( v != null && v instanceof FrameLayout ) {
			FrameLayout content = (FrameLayout) v;
			// The result is kept only if the layout root is a TextView; otherwise mNewGame stays
			// null and nothing is added to content.
			v = scene.getLayoutInflater().inflate(R.layout.popup_btn_daekukreq, content, false);
			if ( v != null && v instanceof TextView ) {
				mNewGame = (TextView) v;
			}
			if (mNewGame != null) {
				mNewGame.setOnTouchListener(this);
				content.addView(mNewGame, 1);
			}
			dismiss();
		}
	}

	/**
	 * When isReseverd is true the label becomes the reserved-game string; otherwise this matches
	 * the one-argument constructor.
	 */
	public TyDaekukReqPopup( SceneBase scene , boolean isReseverd) {
		View v = scene.findViewById( R.id.scene_content );
		if ( v != null && v instanceof FrameLayout ) {
			FrameLayout content = (FrameLayout) v;
			v = scene.getLayoutInflater().inflate(R.layout.popup_btn_daekukreq, content, false);
			if ( v != null && v instanceof TextView ) {
				mNewGame = (TextView) v;
			}
			if (mNewGame != null) {
				mNewGame.setOnTouchListener(this);
				content.addView(mNewGame, 1);
			}
			if(isReseverd) {
				mNewGame.setText(scene.getString(R.string.daekuk_game_reserved));
			}
			dismiss();
		}
	}

	public void dismiss() {
		if (mNewGame != null) {
			mNewGame.setVisibility(View.GONE);
		}
	}

	public boolean isShowing() {
		return mNewGame != null && mNewGame.getVisibility() == View.VISIBLE;
	}

	public void setOnClickListener( View.OnClickListener l ) {
		mOnclickListener = l;
	}

	public void setEnable( boolean isEnable ) {
		mIsEnable = isEnable;
		if ( mNewGame != null ) {
			mNewGame.setClickable( mIsEnable );
			mNewGame.setPressed( mIsEnable );
		}

		float f = isEnable ? 1.0f : 0.7f;
		TygemUtil.setAlpha( mNewGame, f );
	}

	@Override
	public boolean onTouch( View v, MotionEvent ev ) {
		if ( ev.getAction() == MotionEvent.ACTION_DOWN ) {
			mTouchDownPosX = ev.getRawX();
			mTouchDownPosY = ev.getRawY();

			dx = mNewGame.getX() - ev.getRawX();
			dy = mNewGame.getY() - ev.getRawY();

			mIsMoving = false;

			// Immediate pressed feedback on touch down, before it is known whether this becomes a
			// tap or a drag.
			if (mNewGame != null) {
				mNewGame.setPressed( true );
				mNewGame.setTextColor(Color.parseColor("#451d08"));
			}


		} else if ( ev.getAction() == MotionEvent.ACTION_MOVE ) {
			if ( checkArea( ev ) == true || mIsMoving == true ) {
				// On the first move past the threshold, the view is dimmed and the pressed look is
				// removed because the gesture is now a drag.
				if ( mIsMoving == false ) {
					mIsMoving = true;
					TygemUtil.setAlpha( mNewGame, 0.7f );
					if (mNewGame != null) {
						mNewGame.setPressed( false );
						mNewGame.setTextColor(Color.parseColor("#270e03"));
					}
				}

				// Clamped to the screen; e.g. screen 1920 high and view 100 high give mMaxY 1820,
				// so y 1900 becomes 1820.
				float x = ( ev.getRawX() + dx );
				float y = ( ev.getRawY() + dy );

				// mMaxX and mMaxY come from initPosition, which show always runs.
				if ( x < 0 ) {
					x = 0;
				} else if ( x > mMaxX ) {
					x = mMaxX;
				}

				if ( y < 0 ) {
					y = 0;
				} else if ( y > mMaxY ) {
					y = mMaxY;
				}

				mNewGame.setTranslationX( x );
				mNewGame.setTranslationY( y );
			}
		} else if ( ev.getAction() == MotionEvent.ACTION_UP ) {
			TygemUtil.setAlpha( mNewGame, 1.0f );

			// Only a release with no drag fires the listener, and only while enabled; the pressed
			// look is cleared either way.
			if ( mIsMoving == false ) {
				if ( mOnclickListener != null && mIsEnable ) {
					mOnclickListener.onClick( mNewGame );
				}
				if (mNewGame != null) {
					mNewGame.setPressed( false );
					mNewGame.setTextColor(Color.parseColor("#270e03"));
				}
			}
		}
		return true;
	}

	private boolean checkArea( MotionEvent ev ) {
		// Raw-coordinate distance from the touch-down point on each axis.
		float xGap = Math.abs( mTouchDownPosX - ev.getRawX() );
		float yGap = Math.abs( mTouchDownPosY - ev.getRawY() );

		// Either axis must move more than 8 px before a drag starts.
		return xGap > 8.0f || yGap > 8.0f;
	}

	public void show( View baseView ) {
		show( baseView, false );
	}

	public void show( View baseView, boolean positionReset ) {
		if ( mNewGame != null ) {
			// Because dx and dy are zeroed first, adding them to the translation below changes
			// nothing; the next ACTION_DOWN sets them again.
			dy = dx = 0.0f;
			mNewGame.setVisibility( View.VISIBLE );
			mNewGame.setPressed( false );

			// Shares the same saved position as the other popup; (0, 0) is treated as nothing
			// saved.
			PointF pos = SharedPrefUtil.getChaksuPosition( mNewGame.getContext() );
			PointF initPos = initPosition( baseView );
			if ( positionReset ) {
				pos = initPos;
			} else if ( pos.x == 0 && pos.y == 0 ) {
				pos = initPos;
			}
			// 평소 복원시
			mNewGame.setTranslationX( pos.x + dx );
			mNewGame.setTranslationY( pos.y + dy );
		}
	}

	/**
	 * Same placement rules as in TyChaksuPopup, plus a guard that lifts the popup when it would
	 * extend below the screen.
	 */
	private PointF initPosition( View baseView ) {
		PointF pos = new PointF();

		mNewGame.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
		int w = mNewGame.getMeasuredWidth();
		int h = mNewGame.getMeasuredHeight();

		int screenX = TygemUtil.getScreenWidthPixels( mNewGame.getContext().getResources() );
		int screenY = TygemUtil.getScreenHeightPixels( mNewGame.getContext().getResources() );

		mMaxX = screenX - w;
		mMaxY = screenY - h;

		if ( screenX != 0 ) {
			pos.x = (screenX / 2) - (w / 2);
		}
		if ( screenY != 0 ) {
			if ( baseView == null ) {
				pos.y = (screenY / 2) - (h / 2);
			} else {
				int baseViewH = baseView.getHeight();

				if ( baseViewH == 0 ) {
					baseView.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
					baseViewH = baseView.getMeasuredHeight();
					if ( baseViewH == 0 ) {
						// 세로 좌표의 중간에 위치하게 한다. (미측정 상태 일 수 있음)
						pos.y = (screenY / 2) - (h / 2);
					} else {
						// 아래 측정 코드를 사용한다. (미측정 상태 일 수 있음)
						Rect rect = new Rect();
						baseView.getLocalVisibleRect( rect );

						pos.y = rect.top + rect.height() + 10;
					}
				} else {
					// baseView 의 세로좌표+높이 를 Popup 세로 좌표로 한다.
					Rect rect = new Rect();
					baseView.getGlobalVisibleRect( rect );

					pos.y = rect.top + rect.height() + 10;
				}

				// E.g. screenY 1920, h 100 and pos.y 1850 give a bottom of 1950, past the screen,
				// so y becomes 1920 - 200 = 1720.
				if (pos.y+h > screenY) {
					pos.y = screenY - h*2;
				}
			}
		}

		return pos;
	}

}
