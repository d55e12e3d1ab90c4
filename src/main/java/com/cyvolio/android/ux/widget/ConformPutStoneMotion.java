/*
 * Confirms placement only on finger release and draws the next stone translucent at board point
 * (x, y).
 */
package com.cyvolio.android.ux.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class ConformPutStoneMotion extends PutStoneMotion 
{
	private Paint	_alphaPaint = null;
	public ConformPutStoneMotion() {
		_alphaPaint = new Paint();
		_alphaPaint.setAlpha(172);
	}
	
	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		return (event.getAction() == MotionEvent.ACTION_UP);
	}
	
	@Override
	protected boolean onDraw(Canvas canvas, Bitmap bmNextStone, int x, int y, int offset, int gap) {
		// Half the width centers the stone on the point: x 3, gap 40, offset 20 and width 36 give
		// a left edge of 140 - 18 = 122.
		int stoneGap = bmNextStone.getWidth() / 2;
		canvas.drawBitmap(bmNextStone, (x * gap + offset) - stoneGap, (y * gap + offset) - stoneGap, _alphaPaint);
		return true;
	}

}
