/*
 * Draws a percentage bar whose right bitmap always fills its scaled area as a backdrop. The left
 * bitmap, cropped to the left share, is drawn over it, and both percentages are written on top in
 * white. onMeasure decodes the bitmaps from ids that init read, setPercent stores the shares, and
 * onDraw scales everything by the background's bounds over its minimum size.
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

public class BettingBarSprit extends View {
	private Bitmap _bmLeft = null;
	private Bitmap _bmRight = null;
	
	private int _rscID_Left = -1;
	private int _rscID_Right = -1;
	private int _maxWidth = -1;
	
	private float _fLeftPercent = 0;
	private float _fRightPercent = 0;

	
	public BettingBarSprit(Context context) {
		super(context);
		init(context, null);
		
	}

	public BettingBarSprit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BettingBarSprit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	    {		
        // Reuses the BettingBar styleable; slots 0 and 1 fall back to the red and blue drawables
        // when unset.
        TypedArray attAry = context.obtainStyledAttributes(attrs, R.styleable.BettingBar);
        
        this._rscID_Left = attAry.getResourceId(0, R.drawable.percent_red);
        this._rscID_Right = attAry.getResourceId(1, R.drawable.percent_blue);
        // The ids are copied out before the TypedArray is recycled.
        attAry.recycle();
    	
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		
		// Minimum size is the unscaled reference; bounds is the size actually drawn.
		int orgWidth = getBackground().getMinimumWidth();
		int orgHeight = getBackground().getMinimumHeight();
		Rect cRect = getBackground().getBounds();
		
		// The backdrop must come first, or the left bar and the text would be covered.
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
		// Example: left bitmap height 45 gives text size 30 and offset 8, so the baseline is at y
		// 38.
		int textSize = imgH*2/3;
		int offSet = (imgH-textSize)/2+1;
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		canvas.drawText(String.format("%.1f%%", _fLeftPercent*100), offSet, textSize+offSet, paint);
		// The right label starts 70 pixels left of the background's right edge.
		canvas.drawText(String.format("%.1f%%", _fRightPercent*100), cRect.right-70, textSize+offSet, paint);
		
		
	}
	
	private void drawLeft(Canvas canvas, Paint paint, int orgWidth, int orgHeight, Rect cRect){
		if( _fLeftPercent <= 0 )
			return;
		
		Rect srcRect = new Rect();
		Rect destRect = new Rect();
		
		// Example: bitmap width 300 with share 0.25 samples 75 pixels, and bounds right 600 over
		// minimum width 300 stretches them to 150.
		srcRect.right = (int)(_bmLeft.getWidth() * _fLeftPercent);
		srcRect.bottom = _bmLeft.getHeight();
		destRect.right = srcRect.right * cRect.right / orgWidth;
		destRect.left = 0;
		destRect.bottom = srcRect.bottom * cRect.bottom / orgHeight;
		// A scaled height of 45 within bounds bottom 61 moves top down by (61-45)/2 = 8.
		if( cRect.bottom == destRect.bottom )
			destRect.top = 0;
		else
			destRect.top = (cRect.bottom - destRect.bottom)/2;
		
		canvas.drawBitmap(_bmLeft, srcRect, destRect, paint);
	}
	
	private void drawRight(Canvas canvas, Paint paint, int orgWidth, int orgHeight, Rect cRect){
		// 오른쪽 그림은 비율과 관계없이 항상 전체를 그린다.
		Rect srcRect = new Rect();
		Rect destRect = new Rect();
		
		srcRect.right = _bmRight.getWidth();
		srcRect.bottom = _bmRight.getHeight();
		// Example: bitmap width 300, bounds right 600 and minimum width 400 give 450, so left
		// becomes 75.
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
		
		// Decoded on each measure pass; drawText reads the left bitmap's height, so measuring must
		// precede drawing.
		_bmLeft = BitmapFactory.decodeResource(getResources(), _rscID_Left);
		_bmRight = BitmapFactory.decodeResource(getResources(), _rscID_Right);

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        switch(specMode) {
            case MeasureSpec.UNSPECIFIED:
                ret_h = heightMeasureSpec;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST takes the suggested minimum, which accounts for the background's minimum
                // height, not the offered size.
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
	
	public void setPercent(float fLeft, float fRight){
		// A left value of 55 is stored as 0.55 and printed as "55.0%".
		this._fLeftPercent = fLeft/100;
		this._fRightPercent = fRight/100;
		
		
	}
	
}
