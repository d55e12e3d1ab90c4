/*
 * Draws stone previews and handles touches for placing stones on a 19x19 board, in one of two
 * modes picked from a saved setting at construction. In mode 1, a press shows crosshair lines and
 * a translucent stone at the touched intersection, and lifting the finger passes that intersection
 * to the stone listener. In any other mode, the first press zooms the view 2x around the touch, a
 * tap shows a translucent tentative stone, and a second tap on the same empty intersection passes
 * it to the listener. Drags pan the zoomed view within bounds set by updateMeasure. onPreDraw must
 * run before the first touch in zoom mode, because it creates the matrix that setZoomControl
 * changes.
 */
package com.cyvolio.android.scenario;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.JoinRoomInfo;
import com.cyvolio.android.data.MEASURE_DEVICE;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.TygemUtil;

public class DaekukScenario implements Scenario {

    /**
     * Zoom states held in _zoomState and chosen by nType in setZoomControl.
     */
    private static final int     ZOOM_OUT		  			= -1;
    private static final int     ZOOM_MOVE		  			= 0;
    private static final int     ZOOM_IN		  				= 1;
    private static final int     ZOOM_SCALE		  			= 2;
    
    /**
     * Shifts far wider than the board; checkMatrixArea clamps them, so applying one snaps the
     * zoomed view to that edge.
     */
    private static final int     ZOOM_TEMP_MIN		  		= -9999;
    private static final int     ZOOM_TEMP_MAX		  		= 9999;
    
    /**
     * Tap steps in zoom mode: zoomed and waiting for a tap, then a tentative stone shown and
     * waiting for a confirming tap.
     */
    private static final int     INTERACTION_ZOOMIN			= 1;
    private static final int     INTERACTION_TEMP_PUT		= 10;
    private static final int     INTERACTION_CONFIRM_PUT	= 20;
    
	private boolean _b_btnGumto = false;
	private boolean _b_btnChaksu = false;
	private boolean _b_btnTerritory = false;
	private lb_Draw			_lb_draw = null;
	private Paint			_white_paint = new Paint();
	private Paint			_black_paint = new Paint();

	Paint alphaPnt = new Paint();
	Paint linePnt = new Paint();
	
	/**
	 * Preview-mode touch pixels and their clamped intersection indices; the bef_ fields hold the
	 * indices from the previous event.
	 */
	int _x, _y, Widx, Hidx=999, bef_Widx, bef_Hidx=999;
	boolean _b_helpCrossLine = false;
	
	StoneListener _stoneListener = null;
	ZoomChangeListener _zoomListener = null;
	
	int _currentStoneType = 1;
	
	boolean _isGega = false;
	/**
	 * Territory marks, read as column*19+row, so at least 361 entries; drawn only while _isGega is
	 * true.
	 */
	byte[] m_byTerrBoard = null;
	
	
	/**
	 * A value of 1 selects preview mode, and any other value selects zoom-confirm mode.
	 */
	int _chaksuMode = 0;						// 착수 모드
	/**
	 * _tempChaksu is the tentative intersection and _confirmChaksu the intersection of the next
	 * tap, both in board indices.
	 */
	Point _tempChaksu = null;
	Point _confirmChaksu = null;
	


	
	private int			 _zoomState	  			= ZOOM_OUT;
	private int			 _zoomBeforeState 	  	= _zoomState;
	private boolean      _zoomDown            	= false;
	private boolean      _zoomUP              	= false;
	/**
	 * Starts at 0, which matches no INTERACTION_ value, until the first press while zoomed out
	 * sets INTERACTION_ZOOMIN.
	 */
	private int			 _interactionState 	    = ZOOM_MOVE;
	
	/**
	 * _matrix is the live zoom transform and _normalMatrix the unzoomed baseline; both stay null
	 * until onPreDraw first runs in zoom mode.
	 */
	Matrix _matrix = null;
	Matrix _normalMatrix = null;
	
	/**
	 * Indices 2 and 5 are Matrix.MTRANS_X and MTRANS_Y; only checkMatrixArea refreshes them, and
	 * crossLine_touchPosTOxy reads them.
	 */
	float[] _matValues = new float[9];
	
	/**
	 * _zoomX/_zoomY hold the last touch point, which is the origin for panning; the pan bounds
	 * stay zero until updateMeasure runs.
	 */
	float _zoomX = 0, 
		  _zoomY = 0, 
		  _zoomPosXMin = 0, 
		  _zoomPosXMax = 0, 
		  _zoomPosYMin = 0, 
		  _zoomPosYMax = 0;
	

	
	Context _context = null;
	
	Bitmap bitmapBlackStone;
	Bitmap bitmapWhiteStone;

	int _drawStoneGap;
	int _centerY;
	private int	_offset_x;
	private int	_offset_y;
	private int	_lineWidth;
	private int	_deviceWidth;
	private int	_gap;
	
	
	public DaekukScenario(MEASURE_DEVICE Measure, Context context){
		_context = context;
		
		_white_paint.setColor(Color.BLACK);
		_white_paint.setTextSize(24);
		_black_paint.setColor(Color.WHITE);
		_black_paint.setTextSize(24);
		
		// An alpha of 100 out of 255 makes the preview and tentative stones translucent.
		alphaPnt.setAlpha(100);
		linePnt.setColor(Color.GRAY);
		linePnt.setStrokeWidth(5);
		
		bitmapBlackStone = BitmapFactory.decodeResource(context.getResources(), R.drawable.go_b);
		bitmapWhiteStone = BitmapFactory.decodeResource(context.getResources(), R.drawable.go_w);
		
		
		_drawStoneGap	= Measure.get_drawStoneGap();
		_centerY = Measure.get_drawStoneGap();
		_offset_x = Measure.get_offset_x();
		_offset_y = Measure.get_offset_y();
		_lineWidth = Measure.get_lineWidth();
		_deviceWidth = Measure.get_deviceWidth();
		_gap = Measure.get_gap();
		
		// Read only once, so a later change to the setting does not affect this instance.
		_chaksuMode = SharedPrefUtil.getChaksuSetting(context);
		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		
		// Territory is drawn first so that stone previews appear on top of it.
		if(_isGega){
			draw_Territory(canvas, m_byTerrBoard);
		}
		
		if ( _chaksuMode == 1)
			onDraw_chaksuPreview(canvas);
		else
			onDraw_chaksuConfirm(canvas);
		
	}

	private void onDraw_chaksuConfirm(Canvas canvas){

		if ( _interactionState == INTERACTION_TEMP_PUT
			&& _tempChaksu != null ){

			Bitmap stone = null;
			if(_currentStoneType == 1)
				stone = bitmapBlackStone;
			else
				stone = bitmapWhiteStone;
			
			if ( isAblePut(_tempChaksu.x, _tempChaksu.y) ){
				// The bitmap's top-left corner sits _drawStoneGap pixels up and left of the
				// intersection pixel.
				canvas.drawBitmap(stone, _tempChaksu.x*_gap+_offset_x -_drawStoneGap, _tempChaksu.y*_gap + _offset_y -_drawStoneGap, alphaPnt);
			}
		}
	}
	
	private boolean isAblePut(int putIdx_x, int putIdx_y){
	
		boolean isAble = true;
		
		// Rejects indices outside 0..18 and occupied points; with no board loaded, only the range
		// is checked.
		if (putIdx_x < 0 || putIdx_y < 0 || putIdx_x>18 || putIdx_y>18 ){
			isAble = false;
		}else if( _lb_draw != null && _lb_draw.m_SDType[putIdx_x][putIdx_y] != 0){
			isAble = false;
		}
		return isAble;
	}
	
	private void onDraw_chaksuPreview(Canvas canvas){
		
		if(_b_helpCrossLine){
			// Both lines span _deviceWidth, so the vertical line's length uses the width as well.
			canvas.drawLine(0, Hidx*_gap + _offset_y, _deviceWidth, Hidx*_gap + _offset_y, linePnt);
			canvas.drawLine(Widx*_gap + _offset_x, 0, Widx*_gap + _offset_x, _deviceWidth, linePnt);

			Bitmap stone = null;
			if(_currentStoneType == 1)
				stone = bitmapBlackStone;
			else
				stone = bitmapWhiteStone;
			
			if ( isAblePut(Widx, Hidx) )
				canvas.drawBitmap(stone, Widx*_gap+_offset_x -_drawStoneGap, Hidx*_gap + _offset_y -_drawStoneGap, alphaPnt);
			
			
		}
		
	}
	
	
	@Override
	public void onTouchEvent(View v, MotionEvent event){
		if ( _chaksuMode == 1)
			onTouchEvent_chaksuPreview(v, event);
		else
			onTouchEvent_chaksuConfirm(v, event);
	}
	
	private void onTouchEvent_chaksuConfirm(View v, MotionEvent event){
		

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		{
			_zoomX = event.getX();
            _zoomY = event.getY();
            
            
			// The press that zooms in also counts toward a tap, so releasing it places a tentative
			// stone at once.
			if (_zoomState == ZOOM_OUT)
            {
				_zoomBeforeState = _zoomState;
                _zoomState = ZOOM_IN;
                _interactionState = INTERACTION_ZOOMIN;
                setZoomControl(v, ZOOM_IN, _zoomX, _zoomY);
            }
			
            _zoomDown = true;
            _zoomUP = false;
		}
			break;
		case MotionEvent.ACTION_UP:
		{
			// A release counts as a tap only if no drag cleared _zoomDown after the press.
			if (_zoomDown)
                    _zoomUP = true;
		}
			break;
		case MotionEvent.ACTION_MOVE:
		{
			if(_zoomState != ZOOM_OUT)
            {
                float ax = event.getX();
                float ay = event.getY();
                // Moves under 10 px on both axes are ignored as jitter; because _zoomX/_zoomY
                // still update, a slow drag made of small steps never pans.
                if(Math.abs(_zoomX - ax) < 10 && Math.abs(_zoomY - ay) < 10)
                {
                }
                else
                {
                	// A drag cancels the pending tap by clearing both flags.
                	_zoomBeforeState = _zoomState;
                    setZoomControl(v, ZOOM_MOVE, ax, ay);
                    _zoomDown = false;
                    _zoomUP = false;
                }
                _zoomX = ax;
                _zoomY = ay;
            } 
		}
			break;
		default:
			break;
		}
		
		
		// Checked after every event; the flags stay set until the next press or drag.
		if ( _zoomDown && _zoomUP ){
			if ( _interactionState == INTERACTION_ZOOMIN ){
				
				_interactionState = INTERACTION_TEMP_PUT;
				_tempChaksu = crossLine_touchPosTOxy(event.getX(), event.getY());
				v.invalidate();
			}else if ( _interactionState == INTERACTION_TEMP_PUT ){
				
				
				_confirmChaksu = crossLine_touchPosTOxy(event.getX(), event.getY());
				
				if ( _tempChaksu == null || _confirmChaksu == null)
					_tempChaksu = null;
				
				// The same empty intersection tapped twice is reported, and the state returns to
				// ZOOMIN so the next tap starts a new tentative stone; any other tap moves the
				// tentative stone there.
				if ( _tempChaksu.x == _confirmChaksu.x && _tempChaksu.y == _confirmChaksu.y
						&& isAblePut(_confirmChaksu.x, _confirmChaksu.y) ){
					_stoneListener.onPutStone(_confirmChaksu.x, _confirmChaksu.y);
					
					_interactionState = INTERACTION_ZOOMIN;
				}else{
					_tempChaksu = _confirmChaksu;
					_interactionState = INTERACTION_TEMP_PUT;
				}
				
				
				v.invalidate();
			}else{
				
			}
			
		}
		
		
		
	}

	private void onTouchEvent_chaksuPreview(View v, MotionEvent event){

		
		_x = (int) event.getX();
		_y = (int) event.getY();
		
		bef_Widx = Widx;
		bef_Hidx = Hidx;
		
		
		// 손가락 터치일 때는 손가락에 가리지 않도록 위쪽 교점을 사용
		int touchToolAdjust = 72;
		// Example with _offset_x 20 and _gap 36: a finger at y=200 picks row (128-20)/36=3, while
		// a pen at the same y picks row 5.
		if ( TygemUtil.isSPen(event) ) {
			touchToolAdjust = 0;
		}
		
		Widx = crossLine_index(_x);
		Hidx = crossLine_index(_y - touchToolAdjust);
		
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			_b_helpCrossLine = true;
			v.invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			v.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			_b_helpCrossLine = false;
			
			// Passes the last computed intersection on release; occupancy is checked only when
			// drawing the preview, not here.
			_stoneListener.onPutStone(Widx, Hidx);
			
			v.invalidate();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Needs _matrix (created by onPreDraw) and _zoomListener to be set.
	 */
	public void setZoomControl(View v, int nType, float x, float y)
    {
		_zoomState = nType;
        if(nType == ZOOM_OUT)
        {
            _matrix.set(_normalMatrix);
            _zoomListener.onChangeZoom(nType);
        }
        else if(nType == ZOOM_IN)
        {
            // Doubles the scale about the touch point, with its y moved down by _zoomPosYMax.
            _matrix.postScale(2F, 2F, x, _zoomPosYMax + y);
            if(_deviceWidth > 480)
                _matrix.postTranslate(_zoomPosXMax * 2F, _zoomPosYMax * 2F);
            
            int dx = crossLine_index((int)x);
            int dy = crossLine_index((int)y);
            
            
            // Columns 0-4 snap the view to the left edge and 14-18 to the right, e.g. column 2
            // adds 9999, which checkMatrixArea clamps to _zoomPosXMax; columns 5-13 keep the
            // scaled position.
            if(dx < 5)
                _matrix.postTranslate(ZOOM_TEMP_MAX, 0.0F);
            else if(dx > 13)
            {
                _matrix.postTranslate(ZOOM_TEMP_MIN, 0.0F);
            }
            if(dy < 5)
                _matrix.postTranslate(0.0F, ZOOM_TEMP_MAX);
            else if(dy > 13)
                _matrix.postTranslate(0.0F, ZOOM_TEMP_MIN);
            checkMatrixArea();
            
            _zoomListener.onChangeZoom(nType);
        }
        else if(nType == ZOOM_MOVE)
        {
            // Pans by the distance moved since the last recorded touch point.
            float afterX = x - _zoomX;
            float afterY = y - _zoomY;
            _matrix.postTranslate(afterX, afterY);
            checkMatrixArea();
        }
        v.invalidate();
    }
    
    private void checkMatrixArea()
    {
        // Clamps only the translation and leaves the scale alone, so the zoomed board cannot be
        // dragged past the bounds set in updateMeasure.
        _matrix.getValues(_matValues);
        if(_matValues[2] <= _zoomPosXMin)
            _matValues[2] = _zoomPosXMin;
        if(_matValues[2] >= _zoomPosXMax)
            _matValues[2] = _zoomPosXMax;
        if(_matValues[5] <= _zoomPosYMin)
            _matValues[5] = _zoomPosYMin;
        if(_matValues[5] >= _zoomPosYMax)
            _matValues[5] = _zoomPosYMax;
        _matrix.setValues(_matValues);
    }
    
	

	
	public void draw_Territory(Canvas canvas, byte[] m_byTerrBoard){
		
		/*진단 표시*/
		int i, j;

		if(m_byTerrBoard != null){
			for(i=0; i<19; i++){
				for(j=0; j<19; j++){
					if( m_byTerrBoard[(i)*19 + (j)] == 1){
						// Value 1 is filled with _white_paint (black) and 2 with _black_paint
						// (white); other values are skipped. Each square is centered on the
						// intersection, about _drawStoneGap wide.
						canvas.drawRect(_gap*i + _offset_x - (_drawStoneGap/2), _gap*j + _offset_y - (_drawStoneGap/2), 
								_gap*i + _offset_x + (_drawStoneGap/2), _gap*j + _offset_y + (_drawStoneGap/2), _white_paint);
					}else if( m_byTerrBoard[(i)*19 + (j)] == 2){
						canvas.drawRect(_gap*i + _offset_x - (_drawStoneGap/2), _gap*j + _offset_y - (_drawStoneGap/2), 
								_gap*i + _offset_x + (_drawStoneGap/2), _gap*j + _offset_y + (_drawStoneGap/2), _black_paint);
					}
				}
			}
		}
			
		
	}
	
	int getTextWidth(String text, Paint _pnt){
		int iRet = 0;
		int len = text.length();
		float[] widths = new float[len];
		_pnt.getTextWidths(text, widths);
		for (int j = 0; j < len; j++) {
		    // Truncates after each add, so widths 10.6 and 10.6 give 20, not 21.
		    iRet = (int) (iRet + widths[j]);
		}
		return iRet;
	}
	
	public int crossLine_index(int xy){
		// Example with _offset_x 20 and _gap 36: xy=100 gives 80/36=2. It subtracts _offset_x for
		// either axis.
		int iRet = ((xy - _offset_x) / _gap);
		if(iRet < 0)
		{
			iRet = 0;
		}else if(iRet > 18)
		{
			iRet = 18;
		}
			
		return iRet;
	}
	
	// 2배 확대 상태의 터치 좌표를 바둑판 교점 좌표로 변환
	public Point crossLine_touchPosTOxy(float x, float y){
		
		// Adds how far the content is shifted from _zoomPosXMax/_zoomPosYMax, plus half of the
		// doubled gap, so the division rounds to the nearest intersection.
		float dx = Math.abs(x) + Math.abs(_matValues[2] - _zoomPosXMax) + (_gap*2)/2;
		float dy = Math.abs(y) + Math.abs(_matValues[5] - _zoomPosYMax) + (_gap*2)/2;
		
		// Example with _gap 36, _offset_x 20 and no shift: x=150 gives (186-40)/72=2. The result
		// is not clamped; isAblePut handles the range.
		int iRetX = (((int)dx - (_offset_x*2)) / (_gap*2));
		int iRetY = (((int)dy - (_offset_y*2)) / (_gap*2));
		
		return new Point(iRetX, iRetY);
	}
	
	
	public void set_btnGumto(boolean b_btnGumto) {
		this._b_btnGumto = b_btnGumto;
	}

	public boolean get_btnGumto() {
		return _b_btnGumto;
	}
	
	public void set_btnChaksu(boolean b_btnChaksu) {
		this._b_btnChaksu = b_btnChaksu;
	}

	public boolean get_btnChaksu() {
		return _b_btnChaksu;
	}
	
	public void set_btnTerritory(boolean b_btnTerritory) {
		this._b_btnTerritory = b_btnTerritory;
	}

	public boolean get_btnTerritory() {
		return _b_btnTerritory;
	}
	
	public void set_lb_draw() {
		
		JoinRoomInfo room = TygemManager.getInstance().getCurrentJoinRoom();
		if ( room != null )
			this._lb_draw = room._lbdraw;
		
		
		// In zoom mode, each new board resets the view to unzoomed; _zoomListener must already be
		// set.
		if ( _chaksuMode == 0 ){
			_zoomState = ZOOM_OUT;
			if ( _matrix != null && _normalMatrix != null )
				_matrix.set(_normalMatrix);
			_zoomListener.onChangeZoom(_zoomState);
		}
		
		
	}

	public lb_Draw get_lb_draw() {
		return _lb_draw == null ? null: _lb_draw;
	}
	
	public void set_arrTerritory() {
	
	}
	
	
	@Override
	public float pixelResizeWidth(float h)
	{
		  // Scales a size meant for a 480-px-wide screen, e.g. width 1080 and h=10 give 22.5.
		  return _deviceWidth * h / 480;
	}

	@Override
	public void updateMeasure(MEASURE_DEVICE Measure) {
		_drawStoneGap	= Measure.get_drawStoneGap();
		_centerY = Measure.get_drawStoneGap();
		_offset_x = Measure.get_offset_x();
		_offset_y = Measure.get_offset_y();
		_lineWidth = Measure.get_lineWidth();
		_deviceWidth = Measure.get_deviceWidth();
		_gap = Measure.get_gap();
		Rect rect = Measure.get_rect();
		// The bounds let the X translation range from minus the rect width up to rect.left, e.g.
		// from -720 to 0 for left 0 and right 720.
		_zoomPosXMin = rect.left - rect.right;
        _zoomPosXMax = rect.left;
        _zoomPosYMin = rect.top - rect.right;
        _zoomPosYMax = rect.top;
	}

	public void setStoneListener(StoneListener listener) {
		_stoneListener = listener;
	}
	
	public void setZoomChangeListener(ZoomChangeListener listener) {
		_zoomListener = listener;
	}

	public void set_currentStoneType(int type) {
		_currentStoneType = type;
	}

	public void set_resultGega(byte[] tmpBoard, boolean isGega){
		m_byTerrBoard = tmpBoard;
		_isGega = isGega;
	}
	
	@Override
	public void onPreDraw(Canvas canvas) {

		if ( _chaksuMode == 1 )
			return;
		
		if ( _matrix == null ){
			// The first call in zoom mode keeps a copy of the canvas matrix as the unzoomed
			// baseline.
			_matrix = canvas.getMatrix();
			_normalMatrix = new Matrix(_matrix);
		}
		
	
		// The stored transform is applied only while zoomed in.
		if(_zoomState != ZOOM_OUT)
			canvas.setMatrix(_matrix);
		
	}
	

}
