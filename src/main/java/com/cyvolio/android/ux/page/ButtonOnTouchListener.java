/*
 * Makes a TextView-based button act as a pressable control by restyling it during a touch and
 * firing a click listener only when the finger lifts inside the view. ACTION_DOWN consumes the
 * event and shows the pressed style. Moving outside the view or a cancel restores the normal
 * style. Lifting inside restores the normal style and then calls the listener directly.
 */
package com.cyvolio.android.ux.page;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.util.TygemUtil;

public class ButtonOnTouchListener implements View.OnTouchListener{
	private View.OnClickListener mOnClickListener = null;

	public ButtonOnTouchListener(View.OnClickListener l) {
		mOnClickListener = l;		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if( event.getAction() == MotionEvent.ACTION_DOWN ) {
			setPressed(v, true);
			// Returning true on down is what lets this listener receive the later move and up
			// events of the same gesture.
			return true;
		}
		else if( event.getAction() == MotionEvent.ACTION_UP ) {
			if( isEventWithinView(event, v) ) {
				setPressed(v, false);
				// The click is delivered here by this listener itself, so it runs even though the
				// method returns false.
				if( mOnClickListener != null )
					mOnClickListener.onClick(v);
				
				return false;				
			}
		}
		else if( event.getAction() == MotionEvent.ACTION_MOVE ) {
			// Leaving the view only clears the style; if the finger then lifts outside, no click
			// is sent.
			if( !isEventWithinView(event, v) ) {
				setPressed(v, false);
				return false;				
			}
		}
		else if( event.getAction() == MotionEvent.ACTION_CANCEL ) {
			setPressed(v, false);
		}
		return false;
	}

	
	/**
	 * Views that are not TextViews are left untouched. Pressed means light bold text with a dark
	 * shadow. Normal means dark plain text, and a zero shadow radius removes the shadow.
	 */
	public void setPressed(View v, boolean isPressed) {
		if( v != null && v instanceof TextView )
		{
			TextView btn = (TextView)v;
			if( isPressed ) {
				btn.setTextColor(Color.parseColor("#eac6af"));
				btn.setTypeface(null, android.graphics.Typeface.BOLD);
				btn.setShadowLayer(1.4f, 1.0f, 1.0f, Color.BLACK);
				btn.setPressed (true);
			}
			else {
				btn = (TextView)v;
				btn.setTextColor(Color.parseColor("#270e03"));
				btn.setTypeface(null, android.graphics.Typeface.NORMAL);
				btn.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
				btn.setPressed (false);
			}	
		}
	}	
	
	/**
	 * MotionEvent raw coordinates are screen-based, so they are compared with the view's on-screen
	 * bounds; Rect.contains excludes the right and bottom edges.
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
}
