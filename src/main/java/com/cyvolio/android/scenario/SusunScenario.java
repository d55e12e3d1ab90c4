/*
 * Draws move numbers on a 19x19 board, reading the board on each onDraw from the room that
 * TygemManager reports as joined. The constructor reads layout values from MEASURE_DEVICE once and
 * updateMeasure leaves them unchanged, while the mode picks which points draw_Number labels.
 */
package com.cyvolio.android.scenario;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.MEASURE_DEVICE;
import com.cyvolio.android.data.lb_Draw;

public class SusunScenario implements Scenario{

	private lb_Draw _lb_draw;
	/**
	 * Numbering mode set at construction: 1 numbers every point, 2 only the point holding the
	 * latest move, and any other value draws nothing.
	 */
	private int _i_btnSusun = 0;
	private Paint _white_paint = new Paint();
	private Paint _black_paint = new Paint();

	private boolean _b_btnSusun = false;
	
	int _drawStoneGap;
	private int _centerX;
	private int _centerY;
	
	int _offset_x; 
	int _offset_y; 
	int _lineWidth;
	private int _deviceWidth;
	
	private int _gap;
	
	
	public SusunScenario(MEASURE_DEVICE measure, int i_btnSusun){
		
		_white_paint.setColor(Color.BLACK);
		
 		_drawStoneGap = measure.get_drawStoneGap();
		
		// Text size comes from the stone gap. A gap of 12 or less gives 12, a gap of 13 to 49
		// gives 18, and everything else gives 30.
		if(_drawStoneGap<=12)
		{
			_white_paint.setTextSize(12.0f);
			_black_paint.setTextSize(12.0f);
		}
		else if(_drawStoneGap>=13 && _drawStoneGap<50)
		{
			_white_paint.setTextSize(18.0f);
			_black_paint.setTextSize(18.0f);
		}
		else
		{
			_white_paint.setTextSize(30.0f);
			_black_paint.setTextSize(30.0f);
		}
		
		_black_paint.setColor(Color.WHITE);
		
		_centerX = measure.get_drawStoneGap();
		_centerY = measure.get_drawStoneGap();
		
		_offset_x = measure.get_offset_x(); 
		_offset_y = measure.get_offset_y(); 
		_lineWidth = measure.get_lineWidth();
		_deviceWidth = measure.get_deviceWidth();
		_gap = measure.get_gap();
		
		_i_btnSusun = i_btnSusun;
	}

	@Override
	public float pixelResizeWidth(float num) {
		// Scales a size given for a 480-pixel-wide screen to the device width; with a width of
		// 720, 10 becomes 15.
		return (_deviceWidth*num)/480f;
	}
	
	@Override
	public void updateMeasure(MEASURE_DEVICE measure) {
		
	}
	
	@Override
	public void onTouchEvent(View v, MotionEvent event) {
		
		
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		
		// Fetched on each draw so the numbers follow the room's current board.
		_lb_draw = TygemManager.getInstance().getCurrentJoinRoom()._lbdraw;
			
		for(int i=0; i<19; i++){
			for(int j=0; j<19; j++){
				if(_i_btnSusun == 1)
				{
					draw_Number( canvas, _lb_draw, i, j, _centerX, _centerY );
				}
				else if(_i_btnSusun == 2)
				{
					// only the most recent move's number
					if(_lb_draw.m_SDindex[i][j] == _lb_draw.m_stoneindex)
						draw_Number( canvas, _lb_draw, i, j, _centerX, _centerY );
				}
			}
		}
	}
	
	int getTextWidth(String text, Paint _pnt){
		
		int count = text.length();
		float[] widths=new float[count];
		int textWidth = 0;
		
		_pnt.getTextWidths(text, widths);
		
		for(int i =0; i<count;i++){
			// Compound assignment truncates the running total to int after each add, so widths 7.6
			// and 7.6 give 7 and then 14.
			textWidth+=widths[i];
		}
		return textWidth;
	}
	
	public void draw_Number( Canvas canvas, lb_Draw _lb_draw, int nPosX, int nPosY, int nCenterX, int nCenterY ){
		if( nPosX < 0 || nPosY < 0 ) return;
		if( _lb_draw == null ) return;
		
		int[][] arrY = _lb_draw.m_SDindex;
		if( nPosX < 0 || nPosX >= arrY.length )	return;
			
		int [] arrX = arrY[nPosX];
		if( arrX == null ) return;
		
		if( nPosY < 0 || nPosY >= arrX.length )	return;
		
		// Half the label width, used to centre the text on the point; it is measured with
		// _white_paint, whose text size matches _black_paint.
		int pos = getTextWidth(Integer.toString(_lb_draw.m_SDindex[nPosX][nPosY]),_white_paint)/2;
		
		// m_SDType 2 draws with _white_paint, 1 with _black_paint, and any other value draws no
		// label. With _gap 40, _offset_x 20, column 3 and pos 6, x is 134, and the baseline sits
		// nCenterY/3 below the row line.
		if( _lb_draw.m_SDType[nPosX][nPosY] == 2 ){
			canvas.drawText(Integer.toString(_lb_draw.m_SDindex[nPosX][nPosY]), (_gap*nPosX) +  _offset_x  - pos, (_gap*nPosY) +  _offset_y + (nCenterY/3), _white_paint);
		} else if( _lb_draw.m_SDType[nPosX][nPosY] == 1 ){
			canvas.drawText(Integer.toString(_lb_draw.m_SDindex[nPosX][nPosY]), (_gap*nPosX) +  _offset_x  - pos, (_gap*nPosY) +  _offset_y + (nCenterY/3), _black_paint);

		}
	}
	

	public void set_btnSusun(boolean _b_btnSusun) {
		this._b_btnSusun = _b_btnSusun;
	}
	
	public boolean get_btnSusun() {
		return _b_btnSusun;
	}
	
	@Override
	public void onPreDraw(Canvas canvas) {
		
	}
	
}
