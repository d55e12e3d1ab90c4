/*
 * Pairs touch handling with drawing of the pending stone; subclasses decide what their boolean
 * results mean.
 */
package com.cyvolio.android.ux.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class PutStoneMotion {
	protected abstract boolean onTouchEvent(MotionEvent event);
	protected abstract boolean onDraw(Canvas canvas, Bitmap bmNextStone, int x, int y, int offset, int gap);
}
