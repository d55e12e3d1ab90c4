package com.cyvolio.android.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the Y axis through its centre (centerX, centerY), from fromDegrees to
 * toDegrees.
 */
public class Flip3dAnimation extends Animation {
	private final float _fromDegrees;
	private final float _toDegrees;
	private final float _centerX;
	private final float _centerY;
	private Camera _camera;

	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
		_fromDegrees = fromDegrees;
		_toDegrees = toDegrees;
		_centerX = centerX;
		_centerY = centerY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		_camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = _fromDegrees + ((_toDegrees - _fromDegrees) * interpolatedTime);
		Matrix matrix = t.getMatrix();

		_camera.save();
		_camera.rotateY(degrees);
		_camera.getMatrix(matrix);
		_camera.restore();

		matrix.preTranslate(-_centerX, -_centerY);
		matrix.postTranslate(_centerX, _centerY);
	}
}
