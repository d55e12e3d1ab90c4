/*
 * Defines a board mode that a view drives by forwarding draw passes and touch events;
 * updateMeasure and pixelResizeWidth handle sizing.
 */
package com.cyvolio.android.scenario;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolio.android.data.MEASURE_DEVICE;

public interface Scenario {
	public void onPreDraw(Canvas canvas);
	public void onTouchEvent(View v, MotionEvent event);
	public void onDraw(Canvas canvas);
	// resize를 위한 함수.
	public void updateMeasure(MEASURE_DEVICE measure);
	public float pixelResizeWidth(float w_480);
}
