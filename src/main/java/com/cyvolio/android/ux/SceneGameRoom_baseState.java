/*
 * Shared base for game-room states that drive a group of menu buttons with their own touch
 * handling and an optional popup submenu. Subclasses register buttons through setOnClickListener,
 * which installs this class as the buttons' touch listener. onTouch tracks the press, drops it
 * when the finger drags out or the touch is cancelled, and calls the subclass's onClick when the
 * touch ends inside the view. addSubMenu creates the SceneDialogSubmenu on first use, and its
 * close listener unpresses the button set by setMenuViewId.
 */
package com.cyvolio.android.ux;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.dialog.SceneDialogSubmenu;

public abstract class SceneGameRoom_baseState implements SceneGameRoomState, View.OnTouchListener {

	private SceneGameRoom mScene = null;
	private SceneDialogSubmenu mSubMenu = null;
	/**
	 * Id of the button that opens the submenu; its pressed look is cleared when the submenu
	 * closes.
	 */
	private int mMeneViewID = 0;
	/**
	 * Holds the touched view's id between a down event and its up, cancel or drag-out; the reset
	 * to 0 stops the later UP from firing onClick.
	 */
	private int mTouchViewID = 0;
	/**
	 * Pressed state from before the touch, restored when the touch is cancelled or dragged away.
	 */
	private boolean mTouchViewPressed = false;
	public SceneGameRoom_baseState(SceneGameRoom scene) {
		mScene = scene;
		mScene.setVisibilityView(R.id.llSeekBar, View.GONE);
	}
	
	/**
	 * All five groups are hidden first, so among them only rid stays visible.
	 */
	protected void showMenu(int rid) {
		int grpID[] = new int[]{R.id.menuGroup_daekuk, R.id.menuGroup_desc, R.id.menuGroup_betting, R.id.menuGroup_gumto, R.id.menuGroup_normal};
		for(int grp : grpID) {
			mScene.setVisibilityView(grp, View.GONE);
		}
		
		mScene.setVisibilityView(rid, View.VISIBLE);
	}
	
	/**
	 * Installs a touch listener, not a click listener, so taps reach the subclass through onTouch
	 * and then onClick.
	 */
	protected void setOnClickListener(int viewID) {
		View v = mScene.findViewById(viewID);
		if(v != null) {
			v.setOnTouchListener(this);
		}
	}
	
	abstract protected void onClick(View v);
	
	@Override
	public boolean onBackPress() {
		// Returns false when this press closed an open submenu, and true otherwise.
		boolean ret = true;
		if(mSubMenu != null && mSubMenu.isShow()) {
			mSubMenu.close();
			ret = false;
		}
		return ret;
	}

	protected void removeSubMenu(int menuId) {
		if(mSubMenu != null) {
			mSubMenu.removeMenuItem(menuId);
		}
	}
	
	protected void addSubMenu(int menuId, String menuName, View.OnClickListener l) {
		// Created on first add, so removeSubMenu, showSubMenu and closeSubMenu do nothing until
		// then.
		if(mSubMenu == null) {
			mSubMenu = new SceneDialogSubmenu(mScene);
			mSubMenu.setCloseListener(new uxDialogListener(){
				@Override
				public void onUxDailogResult(int requestCode, int resultCode,Intent data) {
					if(mScene != null) {
						View v = mScene.findViewById(mMeneViewID);
						if(v != null) {
							setPressed(v, false);
						}
					}
				}
			});
		}
		
		mSubMenu.addMenuItem(menuId, menuName, l);
	}
	
	protected void showSubMenu(View v) {
		if(mSubMenu != null) {
			if(v != null) {
				setPressed(v, true);
				Rect rect = new Rect();
				// The submenu is placed using the button's on-screen rectangle.
				v.getGlobalVisibleRect(rect);
				mSubMenu.show(rect, mScene);				
			}
		}
	}
	
	protected void setMenuViewId(int id) {
		mMeneViewID = id;
	}
	
	protected void closeSubMenu() {
		if(mSubMenu != null) {
			mSubMenu.close();
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = true;
		// Returning true on down claims the gesture, so the later MOVE and UP events come to this
		// listener.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchViewID = v.getId();
			mTouchViewPressed = v.isPressed();
			setPressed(v, true);
		} else if(event.getAction() == MotionEvent.ACTION_UP) {
			if(isEventWithinView(event, v)) {
				if(mTouchViewID != 0) {
					mTouchViewID = 0;
					setPressed(v, false);					
					onClick(v);
				}
			}
			ret = false;

		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			// cancel
			if(!isEventWithinView(event, v)) {
				// Dragging outside drops the touch: the reset id blocks onClick on the coming UP,
				// and the pressed look from before the touch comes back.
				mTouchViewID = 0;
				setPressed(v, mTouchViewPressed);
			}
			ret = false;
		} else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
			mTouchViewID = 0;
			setPressed(v, mTouchViewPressed);
			ret = false;
		} else {
			ret = false;
		}
		
		return ret;
	}

	/**
	 * Only TextViews change; pressed gives light bold text with a dark shadow, and unpressed gives
	 * dark normal text with no shadow.
	 */
	public void setPressed(View v, boolean isPressed) {
		if(v != null && v instanceof TextView) {
			TextView btn = (TextView)v;
			if(isPressed) {
				btn.setTextColor(Color.parseColor("#eac6af"));
				btn.setTypeface(null, Typeface.BOLD);
				btn.setShadowLayer(1.4f, 1.0f, 1.0f, 0xff000000);
				((TextView) v).setPressed(true);
			} else {
				btn  = (TextView)v;
				btn.setTextColor(Color.parseColor("#270e03"));
				btn.setTypeface(null, Typeface.NORMAL);
				btn.setShadowLayer(0.0f, 0.0f, 0.0f, 0x00000000);
				btn.setPressed(false);

			}
		}
	}
	
	/**
	 * Compares the raw screen position of the event with the view's on-screen bounds. For example,
	 * a 50x40 view at (100,200) gives the rect 100..150 by 200..240; a touch at (149,239) is
	 * inside, but (150,240) is not, because Rect.contains excludes the right and bottom edges.
	 */
	private boolean isEventWithinView( final MotionEvent e, View v ) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
		v.getLocationOnScreen( childPosition );
		int left = childPosition[0];
		final int right = left + v.getWidth();
		final int top = childPosition[1];
		final int bottom = top + v.getHeight();
		viewRect.set( left, top, right, bottom );
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY()); 
	}
}
