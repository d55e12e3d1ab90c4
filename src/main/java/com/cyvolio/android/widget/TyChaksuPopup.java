/*
 * Inflates a draggable popup view into the scene's content FrameLayout and lets the user either
 * tap it, which reaches the click listener only while enabled, or drag it within the screen. show
 * places it at the saved popup position, or at a computed default when nothing is saved or a reset
 * is asked for. initPosition also records the drag limits that onTouch clamps against. onTouch
 * tells a tap from a drag by an 8-pixel threshold from the touch-down point. The view stays hidden
 * until show runs, and show always computes those limits.
 */
package com.cyvolio.android.widget;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvolio.android.R;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.TygemUtil;

public class TyChaksuPopup implements View.OnTouchListener {
	private View mChaksu = null;
	private boolean mIsEnable = false;
	private View.OnClickListener mOnclickListener = null;
	private boolean mIsMoving = false;
	/**
	 * Offset from the raw touch point to the view's position, captured on ACTION_DOWN and added
	 * back on each move so the view keeps its grab point; e.g. view x 100 and touch rawX 150 give
	 * dx -50, so a move to rawX 200 puts x at 150.
	 */
	private float dx;
	private float dy;
	
	// 터치 영역 계산을 위함
	private float mTouchDownPosX;
	private float mTouchDownPosY;
	
	/**
	 * Largest translation that keeps the whole view on screen: screen size minus measured view
	 * size.
	 */
	private float mMaxX;
	private float mMaxY;

	public TyChaksuPopup(Activity scene) {
		View v = scene.findViewById(R.id.scene_content);
		if (v != null && v instanceof FrameLayout) {
			FrameLayout content = (FrameLayout) v;
			// Inflated without attaching so it can be inserted at a chosen child index below.
			mChaksu = scene.getLayoutInflater().inflate(R.layout.popup_chaksu, content, false);
			if (mChaksu != null) {
				mChaksu.setOnTouchListener(this);
			}
			// Index 1 places the popup just above the first child of content.
			content.addView(mChaksu, 1);
			// Starts hidden; show makes it visible.
			dismiss();
		}
	}
	
	public void dismiss() {
		if (mChaksu != null) {
			mChaksu.setVisibility(View.GONE);
		}
	}
	
	public boolean isShowing() {
		return mChaksu != null && mChaksu.getVisibility() == View.VISIBLE;
	}
	
	public void setOnClickListener( View.OnClickListener l ) {
		mOnclickListener = l;
	}

	/**
	 * Disabled state dims the view to 0.7 alpha and turns off clickable and pressed; onTouch also
	 * checks mIsEnable before calling the listener.
	 */
	public void setEnable(boolean isEnable) {
		mIsEnable = isEnable;
		if (mChaksu != null) {
			mChaksu.setClickable(mIsEnable);
			mChaksu.setPressed(mIsEnable);
		}

		float f = isEnable ? 1.0f : 0.7f;
		TygemUtil.setAlpha(mChaksu, f);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchDownPosX = ev.getRawX();
			mTouchDownPosY = ev.getRawY();
			
			dx = mChaksu.getX() - ev.getRawX();
			dy = mChaksu.getY() - ev.getRawY();

			mIsMoving = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Once a drag has started it keeps following the finger, even if it comes back within
			// the threshold.
			if (checkArea(ev) == true || mIsMoving == true) {
				if (mIsMoving == false) {
					mIsMoving = true;
					TygemUtil.setAlpha(mChaksu, 0.7f);
				}

				// Clamped to 0..mMaxX and 0..mMaxY; e.g. with a 1080 px screen and a 200 px wide
				// view, mMaxX is 880, so x 950 becomes 880.
				float x = (ev.getRawX() + dx);
				float y = (ev.getRawY() + dy);
				
				// mMaxX and mMaxY are set in initPosition, which show always calls.
				if (x < 0) {
					x = 0;
				} else if (x > mMaxX) {
					x = mMaxX;
				}

				if (y < 0) {
					y = 0;
				} else if (y > mMaxY) {
					y = mMaxY;
				}

				mChaksu.setTranslationX(x);
				mChaksu.setTranslationY(y);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			TygemUtil.setAlpha(mChaksu, 1.0f);

			// A release counts as a tap only when no drag happened during this gesture.
			if (mIsMoving == false) {
				if (mOnclickListener != null && mIsEnable) {
					mOnclickListener.onClick(mChaksu);
				}
				mChaksu.setPressed(false);
			}
		}
		// Every event is consumed so this view keeps receiving the rest of the gesture.
		return true;
	}

	private boolean checkArea(MotionEvent ev) {
		// Distances are measured against the ACTION_DOWN point in raw screen coordinates.
		float xGap = Math.abs(mTouchDownPosX - ev.getRawX());
		float yGap = Math.abs(mTouchDownPosY - ev.getRawY());
		
		// Either axis must move more than 8 px for a move to start.
		return xGap > 8.0f || yGap > 8.0f;
	}

	public void show( View baseView ) {
		show( baseView, false );
	}
	
	public void show( View baseView, boolean positionReset ) {
		if (mChaksu != null) {
			mChaksu.setVisibility(View.VISIBLE);

			// A stored position of exactly (0, 0) counts as none saved, so a popup saved in the
			// top-left corner is moved to the default spot.
			PointF pos = SharedPrefUtil.getChaksuPosition(mChaksu.getContext());
			// initPosition also sets the drag bounds, so it runs on every show.
			PointF initPos = initPosition(baseView);
			if(positionReset) {
				pos = initPos;
			} else if (pos.x == 0 && pos.y == 0) {
				pos = initPos;
			}
			// 평소 복원시
			mChaksu.setTranslationX(pos.x);
			mChaksu.setTranslationY(pos.y);
		}
	}
	/**
	 * Centres the view horizontally. Vertically it is centred when there is no base view, placed
	 * 10 px below the base view's global visible rect once laid out, below its local visible rect
	 * if only measuring gives a height, and centred if the height is still 0. E.g. screen width
	 * 1080 and view width 200 give x = 540 - 100 = 440.
	 */
	private PointF initPosition( View baseView ) {
		PointF pos = new PointF();
		
		// Unspecified specs give the view's natural size even before it has been laid out.
		mChaksu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int w = mChaksu.getMeasuredWidth();
		int h = mChaksu.getMeasuredHeight();
		
		int screenX = TygemUtil.getScreenWidthPixels(mChaksu.getContext().getResources());
		int screenY = TygemUtil.getScreenHeightPixels(mChaksu.getContext().getResources());
		
		mMaxX = screenX - w;
		mMaxY = screenY - h;

		if (screenX != 0) {
			pos.x = (screenX/2) - (w/2);
		}
		if (screenY != 0) {
			if(baseView == null) {
				pos.y = (screenY/2) - (h/2);
			} else {
				int baseViewH = baseView.getHeight();
				
				if(baseViewH == 0) {
					baseView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
					baseViewH = baseView.getMeasuredHeight();
					if(baseViewH == 0) {
						// 세로 좌표의 중간에 위치하게 한다. (미측정 상태 일 수 있음)
						pos.y = (screenY/2) - (h/2);
					} else {
						// 아래 측정 코드를 사용한다. (미측정 상태 일 수 있음)
						Rect rect = new Rect();
						baseView.getLocalVisibleRect(rect);
					
						// top + height is the rect's bottom, so e.g. top 300 and height 120 give y
						// 430.
						pos.y = rect.top + rect.height() + 10;
					}
				} else {
					// baseView 의 세로좌표+높이 를 Popup 세로 좌표로 한다.
					Rect rect = new Rect();
					baseView.getGlobalVisibleRect(rect);
					
					pos.y = rect.top + rect.height() + 10;
				}
			}
		}
		
		return pos;
	}
}
