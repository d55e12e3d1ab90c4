/*
 * Drag-style placement: touch down or move asks for a redraw, and release marks the move finished.
 * onDraw draws guide lines crossing at point (x, y) and a translucent stone there, then returns
 * that finished flag.
 */
package com.cyvolio.android.ux.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

public class DragPutStoneMotion extends PutStoneMotion {
	private Paint	_paint 	= null;
	/**
	 * Set on release and reset by the next down or move, so a new drag starts unfinished.
	 */
	private boolean	_isEnd	= false;
	
	public DragPutStoneMotion() {
		_paint = new Paint();
	}
	
	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		boolean updated = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			updated = true;
			_isEnd = false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			_isEnd = true;
		}
		return updated;
	}
	
	@Override
	protected boolean onDraw(Canvas canvas, Bitmap bmNextStone, int x, int y, int offset, int gap) {
		int stoneGap = bmNextStone.getWidth() / 2;
		// Eighteen gaps plus an offset margin on each side: gap 40 and offset 20 give 760 pixels.
		int linesize = gap * 18 + offset * 2;
		
		_paint.setAlpha(192);
		_paint.setColor(Color.GRAY);
		_paint.setStrokeWidth(5f);
		canvas.drawLine(0, y * gap + offset, linesize, y * gap + offset, _paint);
		canvas.drawLine(x * gap + offset, 0, x * gap + offset, linesize, _paint);
		
		_paint.setAlpha(172);
		canvas.drawBitmap(bmNextStone, (x * gap + offset) - stoneGap, (y * gap + offset) - stoneGap, _paint);
		return _isEnd;
	}

};
