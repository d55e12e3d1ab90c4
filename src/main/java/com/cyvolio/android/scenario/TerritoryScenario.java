/*
 * Shades territory squares on a 19x19 board while its toggle is on, reading the board on each
 * onDraw from the currently joined room. The lb_Draw form of territoryDraw marks only empty points
 * and picks a paint from m_sharpdata, while the byte[] form reads a flat row-major board.
 * getTerritoryBoard flattens m_SDType into _arr_territory and hands it to UBTerritory along with
 * pBTs and pWTs, which get_pBts and get_pWts return.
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
import com.dalvinix.UBTerritory;

public class TerritoryScenario implements Scenario {

	private lb_Draw _lb_draw;
	
	private boolean _b_btnTerritory = false;
	UBTerritory _ubTerritory = new UBTerritory();
	/**
	 * Flat 19x19 board of 361 entries, filled by getTerritoryBoard at index i*19+j.
	 */
	byte[] _arr_territory = new byte[361];
	int _drawStoneGap;

	private Paint _white_paint = new Paint();
	private Paint _black_paint = new Paint();
	private Paint _red_paint = new Paint();
	
	 /**
	  * One-element arrays passed to UBTerritory and returned as they are by the getters, so
	  * callers see their current contents.
	  */
	 short[] pBTs = new short[1];
	 short[] pWTs = new short[1];
	
	 int _offset_x; 
	 int _offset_y; 
	 int _lineWidth;
	private int _deviceWidth;
	
	private int _gap;
	
	
	public TerritoryScenario(MEASURE_DEVICE measure,boolean b_btnTerritory){
		
		_deviceWidth = measure.get_deviceWidth();
		_offset_x = measure.get_offset_x(); 
		_offset_y = measure.get_offset_y();
		_drawStoneGap = measure.get_drawStoneGap();
		_gap = measure.get_gap();
		
		_white_paint.setColor(Color.BLACK);
		_black_paint.setColor(Color.WHITE);
		_red_paint.setColor(Color.RED);		
		
		_b_btnTerritory = b_btnTerritory;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		
		_lb_draw = TygemManager.getInstance().getCurrentJoinRoom()._lbdraw;
		
		// Nothing is drawn while the toggle is off; set_btnTerritory() flips it and
		// set_btnTerritory(boolean) sets it.
		if (_b_btnTerritory) {
			for (int i = 0; i < 19; i++) {
				for (int j = 0; j < 19; j++) {
					territoryDraw(canvas, _lb_draw, i, j);
				}
			}
		}
	}
	
	@Override
	public float pixelResizeWidth(float num) {
		return (_deviceWidth*num)/480f;
	}
	
	@Override
	public void updateMeasure(MEASURE_DEVICE measure) {
		
		
	}
	
	@Override
	public void onTouchEvent(View v, MotionEvent event) {
		
		
	}

	public void set_btnTerritory() {
		_b_btnTerritory = !_b_btnTerritory;
	}
	
	public void set_btnTerritory(boolean isTerritory) {
		_b_btnTerritory = isTerritory;
	}

	public boolean get_btnTerritory() {
		return _b_btnTerritory;
	}
	
	
	
	public void getTerritoryBoard(lb_Draw data) {
		for (int i = 0; i < 19; i++) {
			for (int j = 0; j < 19; j++) {
				// Row-major flattening: point (2, 5) lands at index 43.
				_arr_territory[i * 19 + j] = data.m_SDType[i][j];
			}
		}

		// No drawing happens here; onDraw marks points from m_sharpdata, not from this array.
		_ubTerritory.SA_PB_PositionalJudgement(19, 0, _arr_territory, pBTs, pWTs);
		
	}

	public void territoryDraw(Canvas canvas, lb_Draw m_byTerrBoard, int i, int j) {

		// only empty points are marked
		if(m_byTerrBoard.m_SDType[i][j] == 0)
		{
			// Each mark is a square of side _drawStoneGap centred on the point, and integer
			// halving makes a gap of 25 give half 12 and a 24-pixel square. Value 7 uses
			// _white_paint, 6 uses _black_paint, 127 uses _red_paint, and other values leave the
			// point unmarked.
			if (m_byTerrBoard.m_sharpdata[i][j] == 7) {
				
				canvas.drawRect(_gap*i + _offset_x - (_drawStoneGap/2), _gap*j + _offset_y - (_drawStoneGap/2), _gap*i + _offset_x + (_drawStoneGap/2) , _gap*j + _offset_y + (_drawStoneGap/2), _white_paint);
				
			} else if (m_byTerrBoard.m_sharpdata[i][j] == 6) {
				
				canvas.drawRect(_gap*i + _offset_x - (_drawStoneGap/2), _gap*j + _offset_y - (_drawStoneGap/2), _gap*i + _offset_x + (_drawStoneGap/2) , _gap*j + _offset_y + (_drawStoneGap/2), _black_paint);
				
			} else if (m_byTerrBoard.m_sharpdata[i][j] == 127) {
				
				canvas.drawRect(_gap*i + _offset_x - (_drawStoneGap/2), _gap*j + _offset_y - (_drawStoneGap/2), _gap*i + _offset_x + (_drawStoneGap/2) , _gap*j + _offset_y + (_drawStoneGap/2), _red_paint);
				
			}
		}
	}
	
	public void territoryDraw(Canvas canvas, byte[] m_byTerrBoard, int i, int j) {

		// Value 1 paints with _white_paint and 2 with _black_paint; every other value draws
		// nothing.
		if (m_byTerrBoard[i * 19 + j] == 1) {
			
			canvas.drawRect(_gap*i + _offset_x - (_drawStoneGap/2), _gap*j + _offset_y - (_drawStoneGap/2), _gap*i + _offset_x + (_drawStoneGap/2) , _gap*j + _offset_y + (_drawStoneGap/2), _white_paint);
			
		} else if (m_byTerrBoard[i * 19 + j] == 2) {
			
			canvas.drawRect(_gap*i + _offset_x - (_drawStoneGap/2), _gap*j + _offset_y - (_drawStoneGap/2), _gap*i + _offset_x + (_drawStoneGap/2) , _gap*j + _offset_y + (_drawStoneGap/2), _black_paint);
			
		} else if (m_byTerrBoard[i * 19 + j] == 3) {
		} else if (m_byTerrBoard[i * 19 + j] == 4) {
		} else if (m_byTerrBoard[i * 19 + j] == 5) {
		}else {
			byte value = m_byTerrBoard[i * 19 + j];
		}
	}
	

	public short[] get_pBts() {
		return pBTs;
	}
	
	public short[] get_pWts() {
		return pWTs;
	}


	@Override
	public void onPreDraw(Canvas canvas) {
		
	}
}
