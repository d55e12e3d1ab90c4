/*
 * Draws a horizontal bar cut into two bitmap segments whose split follows a pair of percentages.
 * Layout attributes supply both bitmaps and the starting percentages, and setPercent replaces the
 * percentages later. onDraw stretches the first bitmap over the left share of the measured width
 * and the second over the rest. onMeasure keeps the width that the superclass measured and takes
 * the height from the first bitmap unless the parent gives an exact size.
 */
package com.cyvolio.android.ux.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cyvolio.android.R;

public class BettingBarView extends View {

	/**
	 * Values out of 100. mWhitePercent sets the left segment's width; mBlackPercent only decides
	 * whether the right segment is drawn, because that segment always spans whatever width is
	 * left.
	 */
	private float mWhitePercent;
	private float mBlackPercent;

	/**
	 * Stay null when the matching attribute is unset, and onDraw draws nothing unless both are
	 * loaded.
	 */
	private Bitmap mRed = null;
	private Bitmap mBlue = null;
	
	/**
	 * Created once in init and reused on every draw, so onDraw allocates nothing.
	 */
	private Rect mPercentRect = null;
	private Paint mPaint = null;

	public BettingBarView(Context context) {
		super(context);
		init();
	}

	public BettingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getAttrs(attrs);
		init();
	}
	
	public BettingBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getAttrs(attrs);
		init();
	}

	private void init() {
		mPercentRect = new Rect();
		mPaint = new Paint();
	}

	private void getAttrs(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,	R.styleable.BettingBarView);

		// Indexes are positions in the styleable array: 0 and 1 are the left and right drawables,
		// and 2 and 3 are the percentages, each defaulting to 50. A resource id of 0 means unset,
		// so the matching bitmap is not decoded.
		int leftDraw = typedArray.getResourceId(0, 0);
		int rightDraw = typedArray.getResourceId(1, 0);
		mWhitePercent = typedArray.getFloat(2, 50.f);
		mBlackPercent = typedArray.getFloat(3, 50.f);

		if (leftDraw != 0) {
			mRed = BitmapFactory.decodeResource(getResources(), leftDraw);
		}
		
		if (rightDraw != 0) {
			mBlue = BitmapFactory.decodeResource(getResources(), rightDraw);
		}
		
		// Every value has been read by this point; a TypedArray can't be read after it is
		// recycled.
		typedArray.recycle();
	}	
	
	/**
	 * A NaN, such as 0f/0f yields, becomes 0. Negative values are kept, and onDraw then skips
	 * drawing. There is no invalidate here, so the new split shows on the next redraw.
	 */
	public void setPercent(float whitePercent, float blackPercent) {
		mWhitePercent = whitePercent;
		mBlackPercent = blackPercent;
		
		if (Float.isNaN(mWhitePercent)) {
			mWhitePercent = 0;
		}
		
		if (Float.isNaN(mBlackPercent)) {
			mBlackPercent = 0;
		}
	}
	
	/**
	 * Returns a new array, white first and black second, so changing it leaves the view untouched.
	 */
	public float[] getPercent() {
		float[] rtn = new float[2];
		rtn[0] = mWhitePercent;
		rtn[1] = mBlackPercent;
		
		return rtn;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//퍼센트 0 일때 리턴
		if (mWhitePercent < 0 || mBlackPercent < 0) {
			// A negative percentage, or both at zero, leaves only the background.
			return;
		} else {
			if ((mWhitePercent == 0.f) && (mBlackPercent == 0.f)) {
				return;
			}
		}

		int w = getMeasuredWidth();
		int h = getMeasuredHeight();

		if ((w > 0) && (h > 0) && (mRed != null) && (mBlue != null)) {
			int whiteW = 0;
			// Rounded pixel width of the left segment. For example, w = 300 and 37.5 percent gives
			// 112.5, which rounds to 113.
			if (mWhitePercent != 0)
				whiteW = Math.round(((float) w * mWhitePercent) / 100f);

			// 래드 border 정함
			mPercentRect.left = 0;
			mPercentRect.top = 0;
			mPercentRect.right = whiteW;
			mPercentRect.bottom = h;

			mPaint.setColor(Color.RED);
			
			/// 레드 그림(이미지)
			if (mRed != null)
				canvas.drawBitmap(mRed, null, mPercentRect, null);
			else
				canvas.drawRect(mPercentRect, mPaint);

			// 블루 border 정함
			if (mBlackPercent != 0) {
				// The right segment runs from the left segment's edge to the full width, whatever
				// mBlackPercent is. With the numbers above it spans 113 to 300.
				mPercentRect.left = whiteW;
				mPercentRect.top = 0;
				mPercentRect.right = w;
				mPercentRect.bottom = h;
				
				canvas.drawBitmap(mBlue, null, mPercentRect, null);
				mPaint.setColor(Color.BLUE);
				
				///블루 그림
				if (mBlue != null)
					canvas.drawBitmap(mBlue, null, mPercentRect, null);
				else
					canvas.drawRect(mPercentRect, mPaint);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is worked out here. UNSPECIFIED and AT_MOST both take the bitmap's own
        // pixel height, or the suggested minimum without one, and only EXACTLY uses the parent's
        // size.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = 0;

        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = (mRed != null) ? mRed.getHeight() : getSuggestedMinimumHeight();
        }
        else if (heightMode == MeasureSpec.AT_MOST) {
        	if (mRed != null)
        		height = mRed.getHeight();
        	else
        		height = getSuggestedMinimumHeight();
        }
        else if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
		
        setMeasuredDimension(getMeasuredWidth(), height);
	}
}
