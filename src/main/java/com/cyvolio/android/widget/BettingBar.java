/*
 * Draws a two-sided percentage bar. init reads the left and right bitmap resource ids, onMeasure
 * decodes them, and setPercent stores the two shares that onDraw reads. onDraw paints the right
 * bitmap only when its share is positive, then the left bitmap cropped to its share over it, then
 * both percentages as white text. Scaling uses the background drawable, whose minimum size is
 * taken as the unscaled size.
 */
package com.cyvolio.android.widget;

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

public class BettingBar extends View {
	private Bitmap _bmLeft = null;
	private Bitmap _bmRight = null;
	
	private int _rscID_Left = -1;
	private int _rscID_Right = -1;
	private int _maxWidth = -1;
	
	private float _fLeftPercent = 0;
	private float _fRightPercent = 0;

	
	public BettingBar(Context context) {
		super(context);
		init(context, null);
		
	}

	public BettingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BettingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	    {		
        // Reads attribute slots 0 and 1 of the BettingBar styleable; when a slot is unset,
        // getResourceId returns the red or blue drawable default.
        TypedArray attAry = context.obtainStyledAttributes(attrs, R.styleable.BettingBar);
        
        this._rscID_Left = attAry.getResourceId(0, R.drawable.percent_red);
        this._rscID_Right = attAry.getResourceId(1, R.drawable.percent_blue);
        // A TypedArray must be recycled after use; the two ids are already copied into fields.
        attAry.recycle();
    	
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		
		// The background's minimum size is the unscaled reference and its bounds are the drawn
		// size; their ratio scales each bitmap.
		int orgWidth = getBackground().getMinimumWidth();
		int orgHeight = getBackground().getMinimumHeight();
		Rect cRect = getBackground().getBounds();
		
		// Right is drawn first so that the left bar and then the text paint over it.
		drawRight(canvas, paint, orgWidth, orgHeight, cRect);
		drawLeft(canvas, paint, orgWidth, orgHeight, cRect);

		drawText(canvas, paint, orgWidth, orgHeight, cRect);
		
		super.onDraw(canvas);
	}
	
	private void drawText(Canvas canvas, Paint paint, int orgWidth, int orgHeight, Rect cRect){
		/*
		 * 글자를 출력한다..
		 *   -> 그림의 좌우 가운데 위치에 폰트의 높이는 그림의 2/3
		 *   -> 폰트는 auto-size로 한다.
		 */

		int imgH = _bmLeft.getHeight();
		// Example: a 30-pixel-high left bitmap gives text size 20 and offset (30-20)/2+1 = 6, so
		// the baseline is at y 26 and the left label starts at x 6.
		int textSize = imgH*2/3;
		int offSet = (imgH-textSize)/2+1;
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		canvas.drawText(String.format("%.1f%%", _fLeftPercent*100), offSet, textSize+offSet, paint);
		// The right label starts 70 pixels left of the background's right edge, at the same
		// baseline as the left label.
		canvas.drawText(String.format("%.1f%%", _fRightPercent*100), cRect.right-70, textSize+offSet, paint);
		
		
	}
	
	private void drawLeft(Canvas canvas, Paint paint, int orgWidth, int orgHeight, Rect cRect){
		if( _fLeftPercent <= 0 )
			return;
		
		Rect srcRect = new Rect();
		Rect destRect = new Rect();
		
		// Only the leftmost share of the bitmap is sampled: width 200 with share 0.4 gives source
		// right 80, and bounds right 400 over minimum width 200 gives destination right 160.
		srcRect.right = (int)(_bmLeft.getWidth() * _fLeftPercent);
		srcRect.bottom = _bmLeft.getHeight();
		destRect.right = srcRect.right * cRect.right / orgWidth;
		destRect.left = 0;
		destRect.bottom = srcRect.bottom * cRect.bottom / orgHeight;
		// When the scaled height differs from the bounds, top moves down by half the gap: bounds
		// bottom 60 and scaled bottom 45 give top 7.
		if( cRect.bottom == destRect.bottom )
			destRect.top = 0;
		else
			destRect.top = (cRect.bottom - destRect.bottom)/2;
		
		canvas.drawBitmap(_bmLeft, srcRect, destRect, paint);
	}
	
	private void drawRight(Canvas canvas, Paint paint, int orgWidth, int orgHeight, Rect cRect){
		if( _fRightPercent <= 0 )
			return;
		
		Rect srcRect = new Rect();
		Rect destRect = new Rect();
		
		// The whole right bitmap is sampled; when its scaled width differs from the bounds, it is
		// shifted right by half the difference.
		srcRect.right = _bmRight.getWidth();
		srcRect.bottom = _bmRight.getHeight();
		destRect.right = srcRect.right * cRect.right / orgWidth;
		if( cRect.right == destRect.right )
			destRect.left = 0;
		else
			destRect.left = (cRect.right - destRect.right)/2;
		
		destRect.bottom = srcRect.bottom * cRect.bottom / orgHeight;
		if( cRect.bottom == destRect.bottom )
			destRect.top = 0;
		else
			destRect.top = (cRect.bottom - destRect.bottom)/2;
		
		canvas.drawBitmap(_bmRight, srcRect, destRect, paint);		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/*
		 * 리소스 비트맵을 읽고, MeasureSpec 모드에 따라 크기를 정한다.
		 */ 
		int ret_w = 0;
		int ret_h = 0;
		
		_maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		
		// The bitmaps are decoded again on every measure pass, so the draw methods depend on a
		// measure having run first.
		_bmLeft = BitmapFactory.decodeResource(getResources(), _rscID_Left);
		_bmRight = BitmapFactory.decodeResource(getResources(), _rscID_Right);

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        switch(specMode) {
            case MeasureSpec.UNSPECIFIED:
                ret_h = heightMeasureSpec;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST uses the suggested minimum, the larger of the minimum height and the
                // background's minimum height, instead of the offered size.
                ret_h = getSuggestedMinimumHeight();
    			break;
            case MeasureSpec.EXACTLY:
            	ret_h = MeasureSpec.getSize(heightMeasureSpec);
            	break;
        }
        specMode = MeasureSpec.getMode(widthMeasureSpec);
        switch(specMode) {
            case MeasureSpec.UNSPECIFIED:
            	ret_w = widthMeasureSpec;
                break;
            case MeasureSpec.AT_MOST:
                ret_w = getSuggestedMinimumWidth();
    			break;
            case MeasureSpec.EXACTLY:
            	ret_w = MeasureSpec.getSize(widthMeasureSpec);
            	break;
        }
		
		setMeasuredDimension(ret_w, ret_h);
		
	}
	
	/**
	 * Arguments are percentages: 40 is stored as 0.4, which crops the left bitmap to 40% of its
	 * width and prints "40.0%".
	 */
	public void setPercent(float fLeft, float fRight){
		this._fLeftPercent = fLeft/100;
		this._fRightPercent = fRight/100;
		
		
	}
	
}
