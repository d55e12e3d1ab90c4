/*
 * Draws a 19x19 board of stones from a shared lb_Draw record, and in review mode lets a touch
 * place a stone by sending its grid point to native code. onTouchEvent maps pixels to grid points
 * with crossLine_index, shows a guide cross and a translucent preview while the touch is held, and
 * sends the point when it lifts. onDraw then paints stones, move numbers and territory squares
 * according to three flags set from outside. set_lb_draw must be called before drawing, because
 * onDraw reads the record at every point. Territory is judged by writing stone types into a flat
 * 361-byte array that is handed to _ubTerritory, with black and white counts returned through
 * one-element arrays.
 */
package com.cyvolio.android.scenario;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvolio.android.R;
import com.cyvolio.android.data.MEASURE_DEVICE;
import com.cyvolio.android.data.STONE_POSITION;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.dialog.AlertDialog;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.TygemUtil;
import com.dalvinix.UBTerritory;

public class GumtoScenario implements Scenario{
	
	/**
	 * _b_btnGumto gates all touch handling, _b_btnChaksu switches touches from plain redraws to
	 * stone placement and turns on move numbers, and _b_btnTerritory turns on territory squares
	 * and recomputes them after a placement.
	 */
	private boolean _b_btnGumto = false;
	private boolean _b_btnChaksu = false;
	private boolean _b_btnTerritory = false;
	
	private Paint _white_paint = new Paint();
	private Paint _black_paint = new Paint();
	
	Paint alphaPnt = new Paint(); // 투명도
	Paint linePnt = new Paint(); // 반투명 라인
	
	/**
	 * Last touch position in view pixels; draw_susunMove compares _x with half the board width to
	 * choose a direction.
	 */
	int _x;
	int _y;
	
	private lb_Draw _lb_draw;
	/**
	 * Indexed [x][y]; draw_stoneSet writes 3 or 4 here as a pending mark, and set_arrChaksu fills
	 * it with stone types up to a move.
	 */
	int[][] _arr_chaksu = new int[19][19];
	MyChaksu _myChaksu = new MyChaksu();

	/**
	 * _chaksu_count is the number of local moves and _chaksu_current is the one being shown; prev
	 * and next keep current within 0 to count.
	 */
	int _chaksu_count = 0;
	int _chaksu_current = 0;
	
	int bef_Widx;
	/**
	 * Grid indices of the current and the previous touch; the bef_ values let draw_stoneSet clear
	 * the pending mark it left at the last point.
	 */
	int bef_Hidx = 999;
	int Widx;
	int Hidx = 999;
	
	boolean _b_helpCrossLine = false;
	/**
	 * draw_Stone sets _i_stoneFlag to 1 for white and 2 for black, so after a full pass it holds
	 * the color of the last stone painted in scan order; the local move code flips
	 * _i_chaksuStoneFlag between 1 and 2 after each move.
	 */
	int _i_stoneFlag = 0; //바둑돌
	int _i_chaksuStoneFlag = 0; //착수돌
	/**
	 * Move index being viewed, kept within 0 and _offset_max by draw_susunMove.
	 */
	int _offset = 0;

	UBTerritory _ubTerritory = new UBTerritory();
	/**
	 * Flat board with index x*19+y, filled with stone types before judgement and read by
	 * draw_Territory; pBTs and pWTs receive the black and white counts.
	 */
	byte[] _arr_territory = new byte[361];
	short pBTs[] = new short[1];
	short pWTs[] = new short[1];
	private int _offset_max = 0;
	
	Context _context;

	/**
	 * Subtracted from each intersection to get a stone bitmap's top-left corner.
	 */
	int _drawStoneGap; // 바둑돌 그리기 위한 Gap
	Bitmap bitmapBlackStone;
	Bitmap bitmapWhiteStone;
	Bitmap bitmapWhiteLastStone;
	Bitmap bitmapBlackLastStone;
	int _centerY; // 돌을 그릴때 전체 y라인에서 중간부분
	
	private int _offset_x; // 바둑판 x 시작 좌표
	private int _offset_y; // 바둑판 y 시작 좌표
	private int _lineWidth;
	private int _deviceWidth; // 바둑전체 가로의 길이
	private int _gap; // 바둑판 줄 간격
	
	public GumtoScenario(MEASURE_DEVICE measure, LinearLayout linear, Context context){
		_context = context;
		_drawStoneGap = measure.get_drawStoneGap();
		// Text size steps with the stone gap: 12 or less gives 12, 18 to 49 gives 18, and anything
		// else gives 30; for example, a gap of 20 gives 18.
		if( _drawStoneGap <= 12 ){
			_white_paint.setTextSize(12);
			_black_paint.setTextSize(12);
		} else if(_drawStoneGap >= 18 && _drawStoneGap < 50){
			_white_paint.setTextSize(18);
			_black_paint.setTextSize(18);
		} else {
			_white_paint.setTextSize(30);
			_black_paint.setTextSize(30);
		}
		
		// _white_paint draws in black and _black_paint in white, so a number on a white stone
		// shows black and a number on a black stone shows white.
		_white_paint.setColor(Color.BLACK);
		_black_paint.setColor(Color.WHITE);
		
		alphaPnt.setAlpha(100);
		linePnt.setColor(Color.GRAY);
		linePnt.setStrokeWidth(5);
		
		bitmapBlackStone = BitmapFactory.decodeResource(context.getResources(), R.drawable.go_b);
		bitmapWhiteStone = BitmapFactory.decodeResource(context.getResources(), R.drawable.go_w);
		bitmapWhiteLastStone = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_w);
		bitmapBlackLastStone = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_b);
		
		_drawStoneGap = measure.get_drawStoneGap();
		_centerY = measure.get_drawStoneGap();
		_offset_x = measure.get_offset_x();
		_offset_y = measure.get_offset_y();
		_lineWidth = measure.get_lineWidth();
		_deviceWidth = measure.get_deviceWidth();
		_gap = measure.get_gap();
		
		// 백,흑돌의 사이즈가 gap 사이즈를 넘어설 경우 사이즈를 조절해준다.
		if( bitmapBlackStone.getWidth() > _gap){
			// The check uses the black bitmap's width, and both stones are shrunk to a (_gap-1)
			// square; for a 60 px bitmap and a gap of 40, each becomes 39x39, so neighboring
			// stones do not overlap.
			bitmapBlackStone = Bitmap.createScaledBitmap(bitmapBlackStone, _gap-1, _gap-1, true);
			bitmapWhiteStone = Bitmap.createScaledBitmap(bitmapWhiteStone, _gap-1, _gap-1, true);
		}
		
		// The local move arrays are allocated once here; afterwards set_init_myChaksu only clears
		// them.
		_myChaksu.m_sdIndex = new int[19][19];
		_myChaksu.m_sdType = new int[19][19];
	}
	
	/**
	 * Scales a width given for a 480 px wide board to this device; for example, 24 at a width of
	 * 720 gives 720*24/480 = 36.
	 */
	@Override
	public float pixelResizeWidth(float w_480){
		// 480 디바이스 환경에서 어떻게 보여지는가.
		return ((float) _deviceWidth * w_480) / 480;
	}
	
	@Override
	public void updateMeasure(MEASURE_DEVICE measure) {
		
	}
	
	@Override
	public void onPreDraw(Canvas canvas) {
	
	}

	@Override
	/*just draw*/
	public void onDraw(Canvas canvas) {
		// Stones are painted before numbers and territory at each point, so numbers and squares
		// land on top.
		for(int i = 0; i < 19; i++){
			for(int j = 0; j < 19; j++){
				/*현재 착수되는 돌을 그린다.*/
				draw_Stone(canvas, _lb_draw, i, j);
				
				/*돌의 수순번호 작성*/
				if( _b_btnChaksu == true){
					draw_Number(canvas, _lb_draw, i, j,  _drawStoneGap, _drawStoneGap);
				}
				if( _b_btnTerritory == true){
					draw_Territory(canvas, _arr_territory, i, j);
				}
			}
		}
		
		// The last-move marker is drawn after the loop so it sits over its stone; -1 in either
		// coordinate means there is no last move.
		if( _lb_draw != null && _lb_draw.m_last_x >= 0 && _lb_draw.m_last_y >= 0){
			draw_Stone_Last(canvas, _lb_draw, _lb_draw.m_last_x, _lb_draw.m_last_y);
		}
		
		if( _b_helpCrossLine ){
		    // While a touch is held, gray lines cross the board at the touched grid point; the
		    // vertical line's length also uses _deviceWidth.
		    canvas.drawLine(0, Hidx*_gap+_offset_y, _deviceWidth, Hidx*_gap+_offset_y, linePnt);
		    canvas.drawLine(Widx*_gap+_offset_x, 0, Widx*_gap+_offset_x, _deviceWidth, linePnt);
			int lx = _lb_draw.m_last_x;
			int ly = _lb_draw.m_last_y;
			if( lx >= 0 && lx <= 19){
				// 마지막 돌과 반대 색의 돌을 반투명하게 미리 보여준다.
				Bitmap stone = null;
				// The preview takes the color opposite to the last stone: white after a black
				// (0x0001) stone, black otherwise.
				if( _lb_draw.m_SDType[lx][ly] == 0x0001 ){
					stone = bitmapWhiteStone;
				}else {
					stone = bitmapBlackStone;
				}
				// Drawn with alphaPnt at alpha 100 so that it reads as a preview.
				canvas.drawBitmap(stone, Widx*_gap+_offset_x-_drawStoneGap, Hidx*_gap+_offset_y-_drawStoneGap, alphaPnt);
			}
		}
	}
	
	@Override
	/*해당 위젯을 터치했을때 x,y좌표에 대한 판별을 한다*/
	public void onTouchEvent(View v, MotionEvent event) {		
			if (_b_btnGumto == true){
				_x = (int) event.getX();
				_y = (int) event.getY();
				
				// Without placement mode, only moves trigger a redraw.
				if( _b_btnChaksu == false ){
					
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						break;
					case MotionEvent.ACTION_MOVE:
						v.invalidate();
						break;
					}
				}else {
					// The previous indices are saved before they are recomputed, so the earlier
					// grid point stays available.
					bef_Widx = Widx;
					bef_Hidx = Hidx;
					
					int ii;
					
					// 손가락으로 터치할 때는 손가락에 가리지 않도록 위쪽으로 보정한다.
					if (TygemUtil.isSPen(event)) {
						// A stylus point is used as it is; a finger touch is read 72 px higher so
						// the chosen point lies above the fingertip, e.g. a finger at y=500 is
						// mapped as y=428.
						ii = 0;
					} else {
						ii = 72;
					}
					
					Widx = crossLine_index(_x);
					Hidx = crossLine_index(_y-ii);
					
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						_b_helpCrossLine = true;
						
						v.invalidate();
						break;
					case MotionEvent.ACTION_UP:
						
						_b_helpCrossLine = false;
						
						// On lift the guide is hidden and the final point is sent as command 28;
						// both counters step up, but the point is not written into _myChaksu.
						STONE_POSITION stone = new STONE_POSITION();
						stone.roomNo = 0;
						stone.xIdx = Widx;
						stone.yIdx = Hidx;
						
						NativeTygem.sendCommand(28, stone);
						
						_chaksu_count++;
						_chaksu_current++;
						v.invalidate();
						// 클릭수순시 영토도 나와있으면 바로 영토계산도 같이
						if(_b_btnTerritory == true){
							// Territory is recomputed from _lb_draw right away, so it reflects
							// whatever the record holds at this moment.
							set_arrTerritory();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						v.invalidate();
						break;
					}
				}
			}
	}
	
	/**
	 * The side of the last touch sets the direction: a touch on the left half steps back and one
	 * on the right half steps forward, e.g. x=300 on a 720 px board steps back. Reaching 0, even
	 * from 1, shows the first-move dialog, and passing _offset_max clamps and shows the last-move
	 * dialog.
	 */
	public void draw_susunMove(View v, int direction) {
		if(_x <= _deviceWidth/2){
			_offset--;
			if(_offset <= 0){
				_offset = 0;
				susunDialog(_context.getResources().getString(R.string.game_susun_first));
			}
		}else {
			_offset++;
			if(_offset > _offset_max){
				_offset = _offset_max;
				susunDialog(_context.getResources().getString(R.string.game_susun_last));
			}
		}
		v.invalidate();
	}

	/**
	 * Centers the bitmap on the intersection by subtracting _drawStoneGap and records the color in
	 * _i_stoneFlag; empty points draw nothing and leave the flag as it was.
	 */
	public void draw_Stone(Canvas canvas,lb_Draw lb,int radius_x,int radius_y){
		if(lb.m_SDType[radius_x][radius_y] == 0x0002){//흰돌
			_i_stoneFlag = 1;
			canvas.drawBitmap(bitmapWhiteStone, (radius_x) * _gap + _offset_x-_drawStoneGap, (radius_y) * _gap + _offset_y-_drawStoneGap, _white_paint);
		}
		else if(lb.m_SDType[radius_x][radius_y] == 0x0001){//흑돌
			_i_stoneFlag = 2;
			canvas.drawBitmap(bitmapBlackStone, (radius_x) * _gap + _offset_x-_drawStoneGap, (radius_y) * _gap + _offset_y-_drawStoneGap, _black_paint);
		}
	}
	
	/**
	 * The marker is centered horizontally by half its own width but shifted vertically by
	 * _drawStoneGap.
	 */
	public void draw_Stone_Last(Canvas canvas,lb_Draw lb,int radius_x,int radius_y){
		if(lb.m_SDType[radius_x][radius_y] == 0x0002){//흰돌
			canvas.drawBitmap(bitmapWhiteLastStone, (radius_x) * _gap + _offset_x-bitmapWhiteLastStone.getWidth()/2, (radius_y) * _gap + _offset_y-_drawStoneGap, _white_paint);
		}
		else if(lb.m_SDType[radius_x][radius_y] == 0x0001){//흑돌
			canvas.drawBitmap(bitmapBlackLastStone, (radius_x) * _gap + _offset_x-bitmapBlackLastStone.getWidth()/2, (radius_y) * _gap + _offset_y-_drawStoneGap, _black_paint);
		}
	}
	
	/**stone위치를 표시를 하는 함수이다. 
		Down, Up, Move의 이벤트를 처리해준다.*/
	private void draw_stoneSet(int x,int y, int event){
		bef_Widx = Widx;
		bef_Hidx = Hidx;
		Widx = crossLine_index(x);
		// This path uses a fixed 96 px upward shift rather than the stylus check in onTouchEvent.
		Hidx = crossLine_index(y-96);
		if(event == 1){
			// On down (event 1), an empty point gets a pending mark: 3 when the next color flag is
			// 1, otherwise 4.
			if( _arr_chaksu[Widx][Hidx] == 0){
				if( _i_chaksuStoneFlag == 1)
					_arr_chaksu[Widx][Hidx] = 3;
				else
					_arr_chaksu[Widx][Hidx] = 4;
			}
		}
		
		/*돌을 Touch 했을 때 Down에 위치에서 현재위치로 옮겨졌을때.*/
		if(event == 2){
			// On move (event 2), the pending mark at the previous point is cleared before a new
			// one is set, so only one pending mark is on the board.
			if( _arr_chaksu[bef_Widx][bef_Hidx] == 3){
				_arr_chaksu[bef_Widx][bef_Hidx] = 0;
			}else if( _arr_chaksu[bef_Widx][bef_Hidx] == 4){
				_arr_chaksu[bef_Widx][bef_Hidx] = 0;
			}
			
			if( _arr_chaksu[Widx][Hidx] == 0){
				if( Hidx < 0 || Hidx >= 19 ){
				}else {
					if( _i_chaksuStoneFlag == 1)
						_arr_chaksu[Widx][Hidx] = 3;
					else
						_arr_chaksu[Widx][Hidx] = 4;
				}
			}
		}else if( event == 3){/*Screen에서 돌을 뗏을때.*/
			
			// On up (event 3), the point is sent as command 28, the pending mark is removed, and
			// the move is recorded locally.
			STONE_POSITION stone = new STONE_POSITION();
			stone.roomNo = 0;
			stone.xIdx = Widx;
			stone.yIdx = Hidx;
			
			NativeTygem.sendCommand(28, stone);
			
			if( _arr_chaksu[bef_Widx][bef_Hidx] == 3){
				_arr_chaksu[bef_Widx][bef_Hidx] = 0;
			}else if( _arr_chaksu[bef_Widx][bef_Hidx] == 4){
				_arr_chaksu[bef_Widx][bef_Hidx] = 0;
			}
			
			if( _arr_chaksu[Widx][Hidx] == 0){
				// If the user stepped back before placing, moves numbered after _chaksu_current
				// lose their color so that the new move branches off; with count 5 and current 3,
				// moves 4 and 5 are cleared and the new move becomes number 4.
				if( _chaksu_count != _chaksu_current){
					_chaksu_count = _chaksu_current;
					for(int i = 0; i < 19 ; i++ ){
						for(int j = 0 ; j < 19 ; j++ ){
							if( _myChaksu.m_sdIndex[i][j] > _chaksu_current ){
								_myChaksu.m_sdType[i][j] = 0;
							} 
						}
					}
				}
				
				// An occupied point is ignored; otherwise it takes color 1 or 2 from the flag and
				// the next index, and the flag flips so colors alternate.
				if( _myChaksu.m_sdType[Widx][Hidx] == 0){
					if( _i_chaksuStoneFlag == 1)
						_myChaksu.m_sdType[Widx][Hidx] = 1;
					else 
						_myChaksu.m_sdType[Widx][Hidx] = 2;
					
					_myChaksu.m_sdIndex[Widx][Hidx] = ++_chaksu_count;
					_chaksu_current++;
					if( _i_chaksuStoneFlag == 1)
						_i_chaksuStoneFlag = 2;
					else if( _i_chaksuStoneFlag == 2 )
						_i_chaksuStoneFlag = 1;
				}
			}
			
			// 클릭수순시 영토도 나와있으면 바로 영토계산도 같이
			if(_b_btnTerritory == true){
				set_arrTerritory();
			}
		}
	}
	
	/**
	 * Draws a square of side _drawStoneGap around points whose byte is 1 or 2 (the halves are
	 * truncated to ints), reading the flat board at i*19+j as the set_ methods fill it.
	 */
	public void draw_Territory(Canvas canvas,byte[] m_byTerrBoard, int i, int j){
		
		/*백 영토를 그린다.*/
		if(m_byTerrBoard[i*19+j]==0x0001){
			canvas.drawRect(i * _gap + _offset_x- _drawStoneGap/2 ,
							j * _gap + _offset_y - _drawStoneGap/2,
							i * _gap + _offset_x +_drawStoneGap/2 ,
							j * _gap + _offset_y + _drawStoneGap/2, _white_paint);
		}
		else if(m_byTerrBoard[i*19+j]==0x0002){ //흑영토를 그린다.
			canvas.drawRect(i * _gap + _offset_x- _drawStoneGap/2 ,
							j * _gap + _offset_y - _drawStoneGap/2,
							i * _gap + _offset_x + _drawStoneGap/2,
							j * _gap + _offset_y + _drawStoneGap/2, _black_paint);
		}
	}

	/**
	 * The number is centered with half its width from getTextWidth, and its baseline is lowered by
	 * half of _centerY.
	 */
	public void draw_Number(Canvas canvas,int radius_x, int radius_y){
		int x_left = getTextWidth(Integer.toString(_myChaksu.m_sdIndex[radius_x][radius_y]), _white_paint)/2;
		/*Number를 그린다.*/
		if(_myChaksu.m_sdType[radius_x][radius_y] == 0x0002){
			canvas.drawText(Integer.toString((_myChaksu.m_sdIndex[radius_x][radius_y])), this._gap * radius_x + this._offset_x - x_left,
					this._gap * radius_y + this._offset_y + this._centerY/2, _white_paint);
		}
		else if(_myChaksu.m_sdType[radius_x][radius_y] == 0x0001){
			canvas.drawText(Integer.toString((_myChaksu.m_sdIndex[radius_x][radius_y])), this._gap * radius_x + this._offset_x - x_left,
					this._gap * radius_y + this._offset_y + this._centerY/2, _black_paint);
		}
	}
	
	/**
	 * Draws the recorded move number from lb, centered horizontally and lowered by a third of
	 * centerY; onDraw passes _drawStoneGap for both size arguments.
	 */
	public void draw_Number(Canvas canvas, lb_Draw lb ,int radius_x, int radius_y,int drawStoneGap, int centerY){
		int x_left = getTextWidth(Integer.toString(lb.m_SDindex[radius_x][radius_y]), _white_paint)/2;
		
		// 수순 번호가 0이면 number를 그리지 않는다.
		if( lb.m_SDindex[radius_x][radius_y] != 0 ){
			/*Number를 그린다.*/
			if(lb.m_SDType[radius_x][radius_y] == 0x0002){
				canvas.drawText(Integer.toString((lb.m_SDindex[radius_x][radius_y])), this._gap * radius_x + this._offset_x - x_left,
						this._gap * radius_y + this._offset_y + centerY/3, _white_paint);
			}
			else if(lb.m_SDType[radius_x][radius_y] == 0x0001){
				canvas.drawText(Integer.toString((lb.m_SDindex[radius_x][radius_y])), this._gap * radius_x + this._offset_x - x_left,
						this._gap * radius_y + this._offset_y + centerY/3, _black_paint);
			}
		}
	}
	
	/**
	 * The running total is cast to int after each character is added, so fractions are dropped
	 * along the way.
	 */
	int getTextWidth(String text, Paint _pnt){
		int ret = 0;
		int num = text.length();
		float[] widths = new float[num];
		_pnt.getTextWidths(text, widths);
		for(int i = 0; i < num; i++){
			ret += widths[i];
		}
		
		return ret;
	}

	/**터치된 동그라미의 x,y좌표에 대한 판별*/
	public int crossLine_index(int index){
		// Adding half a stone width before dividing by _gap snaps a touch to the nearest line, and
		// results outside 0..18 are clamped; with offset 20, gap 40 and stone width 38, x=75 gives
		// (75+19-20)/40 = 1.
		int _index=0;
		_index = index+bitmapBlackStone.getWidth()/2-_offset_x;
		_index = _index/_gap; //0,1,2,3
		// 범위를 벗어나면 보정
		if( _index < 0 )
			_index = 0;
		else if(_index > 18)
			_index = 18;
		return _index;
	}
	/*get,set*/
	public void set_btnGumto(boolean _b_btnGumto){
		this._b_btnGumto = _b_btnGumto;
	}
	
	public boolean get_btnGumto(){
		return this._b_btnGumto;
	}
	
	public void set_btnChaksu( boolean b_btnChaksu ){
		this._b_btnChaksu = b_btnChaksu;
	}
	
	public boolean get_btnChaksu(){
		return this._b_btnChaksu;
	}
	
	public void set_btnTerritory( boolean b_btnTerritory ){
		this._b_btnTerritory = b_btnTerritory;
	}
	
	public boolean get_btnTerritory(){
		return this._b_btnTerritory;
	}
	
	public void set_lb_draw(lb_Draw _lb_draw){
		// Sets _offset to the last move's index. Without a last position (-1), it searches for the
		// point whose index equals m_stoneindex and writes it back into the record as the last
		// position; if no point matches, both stay as they were.
		this._lb_draw = _lb_draw;
		if(this._lb_draw.m_last_x != -1 && this._lb_draw.m_last_y != -1 ){
			_offset = this._lb_draw.m_SDindex[this._lb_draw.m_last_x][this._lb_draw.m_last_y];
		}else {
			// 마지막 수를 찾아서 위치를 기록한다.
			for(int i = 0; i < 19; i++){
				for(int j = 0; j < 19; j++){
					if (this._lb_draw.m_SDindex[i][j] == this._lb_draw.m_stoneindex){
						_offset = this._lb_draw.m_SDindex[i][j];
						this._lb_draw.m_last_x = i;
						this._lb_draw.m_last_y = j;
					}
				}
			}
		}
	}
	
	public void set_lb_draw(){
	}
	
	public lb_Draw get_lb_draw(){
		if( _lb_draw == null )
			return null;
		return _lb_draw;
	}
	
	/**
	 * Rebuilds _arr_chaksu as the board up to move _max: each point whose index is at most _max
	 * takes its stone type, and the rest become 0.
	 */
	public void set_arrChaksu( int _max ){
		int i;
		
		for( i = 0 ; i < 19 ; i++ ){
			for( int j = 0 ; j < 19 ; j++ ){
				_arr_chaksu[i][j] = 0;
				
				if( _lb_draw.m_SDindex[i][j] <= _max ){
					_arr_chaksu[i][j] = _lb_draw.m_SDType[i][j];
				}
			}
		}
	}
	
	/**
	 * Copies every stone type from the record into the flat board and passes it to the judgement;
	 * with no record it does nothing and the previous territory remains.
	 */
	public void set_arrTerritory(){
				
		if( _arr_territory != null ){
			if( _lb_draw != null ){
				for(int i = 0 ; i < 19 ; i++ ){
					for( int j = 0 ; j < 19 ; j++ ){
						_arr_territory[i*19+j]=_lb_draw.m_SDType[i][j];
					}
				}
				_ubTerritory.SA_PB_PositionalJudgement(19, 0, _arr_territory, pBTs, pWTs);
			}
		}
		
	}
	
	/**
	 * Clears all local moves and both counters; the color flag is kept.
	 */
	public void set_init_myChaksu(){
		_chaksu_count = 0;
		_chaksu_current = 0;
		
		for(int i = 0 ; i < 19 ; i++ ){
			for( int j = 0 ; j < 19 ; j++ ){
				_myChaksu.m_sdIndex[i][j] = 0;
				_myChaksu.m_sdType[i][j] = 0;
			}
		}
	}
	
	/**
	 * Steps back one local move and flips the color flag to match; at 0 it only shows the
	 * first-move dialog.
	 */
	public void set_myChaksu_prev( ){
		if( _chaksu_current <= 0 ){
			susunDialog(_context.getResources().getString(R.string.game_susun_first));
		}else {
			_chaksu_current--;
			if( _i_chaksuStoneFlag == 1)
				_i_chaksuStoneFlag = 2;
			else if( _i_chaksuStoneFlag == 2 )
				_i_chaksuStoneFlag = 1;
		}
	}
	
	/**
	 * Steps forward up to _chaksu_count and flips the color flag; at the end it only shows the
	 * last-move dialog.
	 */
	public void set_myChaksu_next( ){
		
		if( _chaksu_current >= _chaksu_count ){
			susunDialog(_context.getResources().getString(R.string.game_susun_last));
		}else {
			_chaksu_current++;
			if( _i_chaksuStoneFlag == 1)
				_i_chaksuStoneFlag = 2;
			else if( _i_chaksuStoneFlag == 2 )
				_i_chaksuStoneFlag = 1;
		}
	}
	
	/**
	 * Builds the board from _arr_chaksu and then overlays local moves up to _chaksu_current, so
	 * moves after it are left out; with current 2, a move numbered 3 is not counted.
	 */
	public void set_arr_myChaksuTerritory(){
		for( int i = 0 ; i < 19 ; i++ ){
			for( int j = 0 ; j < 19 ; j++ ){
				_arr_territory[i*19+j] = (byte) _arr_chaksu[i][j];
				
				// 0이 아니면서 현재보다 작거나 같은거
				if( _myChaksu.m_sdType[i][j] != 0x0000 && ( _myChaksu.m_sdIndex[i][j]  <= _chaksu_current ) ){
					_arr_territory[i*19+j] = (byte) _myChaksu.m_sdType[i][j];
				}
			}
		}
		/* 점수 계산 함수 시작 */
		_ubTerritory.SA_PB_PositionalJudgement(19, 0, _arr_territory, pBTs, pWTs);
	}
	
	/**
	 * Builds the board as it stood at move i_curSeekProgress: points whose index is at most that
	 * value keep their type, and the rest are cleared.
	 */
	public void set_arr_susunTerritory(int i_curSeekProgress){
		for(int i = 0 ; i < 19 ; i++){
			for(int j = 0 ; j < 19 ; j++){
				_arr_territory[i*19+j] = 0x0000;
				// 해당 index가 현재보다 같거나 작으면 
				if( _lb_draw.m_SDindex[i][j] <= i_curSeekProgress){
					_arr_territory[i*19+j] = _lb_draw.m_SDType[i][j];
				}
			}
		}
		/* 점수 계산 함수 시작 */
		_ubTerritory.SA_PB_PositionalJudgement(19, 0, _arr_territory, pBTs, pWTs);
	}
	
	public void ui_update(){
	}
	
	public void set_offset_prev( int offset ){
		_offset = offset;
		if( _offset <= 0 ){
			_offset = 0;
		}
	}
	
	/**
	 * Caps the offset at the record's m_stoneindex.
	 */
	public void set_offset_next( int offset){
		_offset = offset;
		if( _offset > _lb_draw.m_stoneindex ){
			_offset = _lb_draw.m_stoneindex;
		}
	}
	
	/**
	 * The copied value comes from the most recent draw_Stone pass; before any draw it is 0, and
	 * prev and next flip only the values 1 and 2.
	 */
	public void set_chaksuStoneFlag(){
		_i_chaksuStoneFlag = _i_stoneFlag;
	}
	
	//Dialog
	public void susunDialog( String _msg){
		// Shows an alert titled from R.string.alarm with the given message and an OK button whose
		// listener dismisses the dialog.
		AlertDialog alertDlg = new AlertDialog(_context);
		
		String alarm = _context.getResources().getString(R.string.alarm);
		alertDlg.setTitle(alarm);
		alertDlg.setMessage(_msg);
		alertDlg.setPositiveButton(_context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which){
					dialog.dismiss();
				}
			}).show();
	}
	
	/**
	 * Local moves per point, indexed [x][y]: m_sdIndex holds the move number and m_sdType the
	 * color, 1 or 2, with 0 meaning empty.
	 */
	class MyChaksu{
		int m_sdIndex[][];
		int m_sdType[][];
		int m_sdcount[][];
	}
	
	/**
	 * Upper bound for _offset in draw_susunMove.
	 */
	public void set_offset_max( int max ){ _offset_max = max; }
	public int get_offset_max(){ return _offset_max; }
}
