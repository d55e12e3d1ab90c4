package com.cyvolio.android.ux.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.cyvolio.android.R;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.util.TygemUtil;

/**
 * The 19-line board of the game rooms and the offline board. It draws the lb_Draw position it is
 * given, and holds the drawing, zoom and touch code that AIBadukBoard shares; AIBadukBoard reads
 * its position from the engine through the protected getters below.
 */
public class uxBadukBoard extends View {

	public static int PUT_MOTION_CONFORM_MODE = 1;
	public static int PUT_MOTION_DRAG_MODE  = 2;
	public static int PUT_MOTION_CONFORM_MODE_DOUBLE_ZOOM  = 3;
	public static int PUT_MOTION_CONFORM_MODE_WITHOUT_ZOOM  = 4;
	
	public static int SUSUN_MODE_NONE = 0;
	public static int SUSUN_MODE_ALL = 1;
	public static int SUSUN_MODE_LAST = 2;
	
	/**
	 * Negative, as the listeners test for, so checkBoardPosition rejects it.
	 */
	public static final int INVALID_POSITION = -1;
	
	protected int _gap = 0;

	private Bitmap _bmBlackStone = null, _bmWhiteStone = null;
	protected PutStoneMotion _putStoneMotion = null;
	protected int _putStoneX = INVALID_POSITION, _putStoneY = INVALID_POSITION;
	protected int _currentStoneType = 1;
	private OnGumtoMoveListener _gumtoMoveListener = null;
	protected Paint _paint = null;
	protected PutStoneListener _lisetener = null;
	private boolean _isPreView = false;
	protected boolean _isChaksu = false;
	protected boolean _isGumto = false;
	private boolean _isMyturn = false;
	private boolean _isPortable = false;
	private boolean _isReference = false;
	private boolean _isReferenceGumto = false;
	private int _gameState = 0;
	private int _susunMode = SUSUN_MODE_NONE;
	private int _withDrawTerrain = 0;
	protected int _lineWidth, _offset, _stoneGap;
	private uxBoardListener _boardListener = null;
	private GestureDetector mGesture;
	private int mActivePointerId = INVALID_POINTER_ID;
	private static final int INVALID_POINTER_ID = -1;
	
	protected float mScaleFactor = 1.f;
	private PointF mLastTouch;
	protected PointF mPos;
	private PointF mMaxPos;
	private PointF mMinPos;
	protected PointF mScalePivot;
	private ScaleGestureDetector mScaleGestureDetector;
	private int _putMotionMode;
	private float MAX_SCALE = 2.0f;
	private float MIDDLE_SCALE = 1.45f;
	
	// The live position and the review position, each a copy the board owns.
	private lb_Draw _boardData = null;
	private lb_Draw _gumtoData = null;
	// Territory codes 1-6 per point, x*19+y like every flattened lb_Draw.
	private byte[] _territory = null;
	private static final int[] TERRITORY_COLOR = { Color.BLACK, Color.WHITE, Color.DKGRAY, Color.LTGRAY, Color.DKGRAY, Color.LTGRAY };

	public uxBadukBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public uxBadukBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public uxBadukBoard(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		
		_bmBlackStone = BitmapFactory.decodeResource(getResources(), R.drawable.go_b);
		_bmWhiteStone = BitmapFactory.decodeResource(getResources(), R.drawable.go_w);
		mPos = new PointF(0f,  0f);
		mMaxPos = new PointF(0f, 0f);
		mMinPos = new PointF(0f,  0f);
		mLastTouch = new PointF(0f, 0f);
		mScalePivot = new PointF(0f,  0f);
		
		_paint = new Paint();
		
		_putStoneMotion = new ConformPutStoneMotion();
		_putMotionMode = PUT_MOTION_CONFORM_MODE;
		
		mGesture = new GestureDetector(getContext(), mOnGesture);
		mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
		
		setClickable(true);
	}
	
	// What the board shows. AIBadukBoard answers these from its engine.
	
	protected int getBoardSize() {
		return 19;
	}
	
	/**
	 * 0 empty, 1 black, 2 white at column x, row y.
	 */
	protected int getStone(int x, int y) {
		lb_Draw draw = getBoard();
		if(draw == null) return 0;
		return draw.m_SDType[x][y];
	}
	
	/**
	 * Move numbers at y*19+x, 0 where none.
	 */
	protected void getBoardSusun(int[] susun) {
		lb_Draw draw = getBoard();
		if(draw == null) return;
		synchronized (draw) {
			for (int x = 0; x < 19; x++) {
				for (int y = 0; y < 19; y++) {
					susun[y * 19 + x] = draw.m_SDindex[x][y];
				}
			}
		}
	}
	
	/**
	 * Index y*19+x of the last move, negative when there is none.
	 */
	protected int getLastSusunPosition() {
		lb_Draw draw = getBoard();
		if(draw == null) return -1;
		if(draw.m_last_x >= 0 && draw.m_last_y >= 0) return draw.m_last_y * 19 + draw.m_last_x;
		if(draw.m_stoneindex <= 0) return -1;
		for (int x = 0; x < 19; x++) {
			for (int y = 0; y < 19; y++) {
				if(draw.m_SDindex[x][y] == draw.m_stoneindex) return y * 19 + x;
			}
		}
		return -1;
	}
	
	protected int getLastSusun() {
		lb_Draw draw = getBoard();
		if(draw == null) return 0;
		int lastPosition = getLastSusunPosition();
		if(lastPosition >= 0 && draw.m_SDindex[lastPosition % 19][lastPosition / 19] > 0)
			return draw.m_SDindex[lastPosition % 19][lastPosition / 19];
		return draw.m_stoneindex;
	}
	
	/**
	 * The colour of the preview stone. In review it follows the last move shown.
	 */
	protected int getNextStoneType() {
		if(_isGumto) {
			int lastPosition = getLastSusunPosition();
			if(lastPosition >= 0 && getStone(lastPosition % 19, lastPosition / 19) != 0)
				return 3 - getStone(lastPosition % 19, lastPosition / 19);
			return 1;
		}
		return _currentStoneType;
	}
	
	protected boolean isComTurn() {
		return false;
	}
	
	protected boolean canPutStone() {
		return true;
	}
	
	protected int getTerritory(int x, int y) {
		return _territory[x * 19 + y];
	}
	
	protected boolean isShowTerritory() {
		return _withDrawTerrain == 1 && _territory != null;
	}
	
	/**
	 * True while the move numbers must show whatever the numbering mode.
	 */
	protected boolean isSusunLocked() {
		return false;
	}
	
	protected boolean isTouchLocked() {
		return false;
	}
	
	protected boolean isTapZoom() {
		return true;
	}
	
	/**
	 * Takes a tap once the game is over; true when the tap is used up.
	 */
	protected boolean onGameOverTap() {
		return false;
	}
	
	/**
	 * A tap in review while placing is off asks the listener to start test moves.
	 */
	protected void onGumtoTap() {
		if(!_isChaksu && _boardListener != null) {
			_boardListener.OnBoardChangeMode(0, true, null);
		}
	}
	
	protected void onNoBoardSize() {
	}
	
	// The position from the room or the offline board.
	
	public void setBoardData(lb_Draw draw) {
		// In reference mode the reference board's own data (view type 9) stays off the main
		// board, unless the room's review shows it.
		if(_isReference && !_isReferenceGumto && draw != null && draw.m_nViewType == 9) return;
		_boardData = draw;
		postInvalidate();
	}
	
	public void setBoardGumtoData(lb_Draw draw) {
		int gap = 0;
		if(_gumtoData != null && draw != null) gap = draw.m_stoneindex - _gumtoData.m_stoneindex;
		_gumtoData = draw;
		postInvalidate();
		if(_gumtoMoveListener != null && gap != 0) _gumtoMoveListener.onGumtoMove(gap);
	}
	
	/**
	 * The position on view: the review position in review, otherwise the live one.
	 */
	public lb_Draw getBoard() {
		if((_isGumto || _isReferenceGumto) && _gumtoData != null) return _gumtoData;
		return _boardData;
	}
	
	/**
	 * One digit 0/1/2 per point, x*19+y, 361 in all.
	 */
	public String GetBoardDataToString() {
		StringBuilder data = new StringBuilder(361);
		lb_Draw draw = getBoard();
		for (int x = 0; x < 19; x++) {
			for (int y = 0; y < 19; y++) {
				int value = draw == null ? 0 : draw.m_SDType[x][y];
				data.append((value == 1 || value == 2) ? value : 0);
			}
		}
		return data.toString();
	}
	
	public void setTerritory(byte[] territory) {
		_territory = territory;
		postInvalidate();
	}
	
	public void setReferenceMode(boolean isReference) {
		_isReference = isReference;
	}
	
	public void setReferenceGumtoMode(boolean isReferenceGumto) {
		_isReferenceGumto = isReferenceGumto;
		if(!isReferenceGumto) _gumtoData = null;
		invalidate();
	}
	
	public void set_isPortable(boolean isPortable) {
		_isPortable = isPortable;
	}
	
	public void setGameState(int state) {
		_gameState = state;
	}
	
	public int getCurrentStoneType() {
		return _currentStoneType;
	}
	
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			
			if(getBoardSize() != 19) return super.onScaleBegin(detector);

			// Turns the pinch focus into board coordinates, using the same formula as
			// parserBoardPositionX, and makes it the new pivot.
			float mPivotDistance_x = mScalePivot.x - (mScalePivot.x * mScaleFactor);
			float distance = mPivotDistance_x + mPos.x;
			float gp = -distance + detector.getFocusX();
			
			float mPivotDistance_y = mScalePivot.y - (mScalePivot.y * mScaleFactor);
			distance = mPivotDistance_y + mPos.y;
			float gp_y = -distance + detector.getFocusY();
			
			mScalePivot.x = gp / mScaleFactor;
			mScalePivot.y = gp_y / mScaleFactor;
			
			normalScalePivot();
			
			return super.onScaleBegin(detector);
		};
		
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			
			if(getBoardSize() != 19) return true;
			
			mScaleFactor *= detector.getScaleFactor();
			 // Keeps the scale within 1 to MAX_SCALE.
			 mScaleFactor = Math.max(1.f, Math.min(mScaleFactor, MAX_SCALE));
	         invalidate();
	         return true;
		};
		
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			
			if(getBoardSize() != 19) {
				super.onScaleEnd(detector);
				return;
			}
			
			if( mScaleFactor > 1f ) {
				if (_boardListener != null) _boardListener.OnBoardZoomIn();
			} else {
				if (_boardListener != null) _boardListener.OnBoardZoomOut();
			}
			
			super.onScaleEnd(detector);
		};
	};

	// 착수
	public void setPutMotionMode(int motion) {
		
		_putMotionMode = motion;
		
		if(motion == PUT_MOTION_CONFORM_MODE 
				|| motion == PUT_MOTION_CONFORM_MODE_DOUBLE_ZOOM
				|| motion == PUT_MOTION_CONFORM_MODE_WITHOUT_ZOOM) 
		{
			_putStoneMotion = new ConformPutStoneMotion();
		} else if(motion == PUT_MOTION_DRAG_MODE) {
			_putStoneMotion = new DragPutStoneMotion();
			// Drag mode has no zoom handling, so the board zooms back out once it has been
			// measured. A new motion object discards any gesture in progress.
			if(_gap != 0) {	zoomOut(1.f); }
		}
	}
	
	public int getPutMotionMode() {
		return _putMotionMode;
	}
	
	public boolean isConformMotion() {
		return _putStoneMotion != null && _putStoneMotion instanceof ConformPutStoneMotion;
	}

	public void setPutStoneListener(PutStoneListener l) {
		_lisetener = l;
	}
	
	public void setGumtoMoveListener(OnGumtoMoveListener l) {
		_gumtoMoveListener = l;
	}
	
	public void setBoardListener(uxBoardListener l) {
		_boardListener = l;
	}
	
	public void setSusunMode(int mode) {
		_susunMode = mode;
	}
	
	public int getSusunMode() {
		return _susunMode;
	}
	
	public void toggleSusunMode() {
		
		// The numbering mode cycles 0, 1, 2 and is locked while the numbers always show.
		if(isSusunLocked()) return;
			
		_susunMode = (_susunMode + 1) % 3;
	}

	
	public void clearPutStone() {
		_isPreView = false;
		invalidate();
	}
	
	public void setGumtoMode(boolean enable) {
		_isGumto = enable;
		if(!enable) _gumtoData = null;
		invalidate();
	}
	
	public boolean isGumtoMode() {
		return _isGumto;
	}
	
	public boolean getChaksuMode() {
		return _isChaksu;
	}
	
	public void setChaksuMode(boolean isChaksu) {
		_isChaksu = isChaksu;	
	}
	
	/**
	 * Maps a screen x to a board column by undoing the translate and scale that onDraw applies. A
	 * screen point sx comes from board point b as sx = mPos.x + P(1 - s) + b*s, so b = (sx -
	 * mPos.x - P(1 - s)) / s. For example, with s = 2, P = 100 and mPos.x = 0, sx = 300 gives b =
	 * 200.
	 */
	public int parserBoardPositionX(float eventPos) {
		float mPivotDistance_x = mScalePivot.x - (mScalePivot.x * mScaleFactor);
		float distance = mPivotDistance_x + mPos.x;
		float gp = -distance + eventPos;
		
		return parserBoardPosition(gp / mScaleFactor );
	}
	
	public int parserBoardPositionY(float eventPos) {
		float mPivotDistance_y = mScalePivot.y - (mScalePivot.y * mScaleFactor);
		float distance = mPivotDistance_y + mPos.y;
		float gp_y = -distance + eventPos;
		return parserBoardPosition(gp_y / mScaleFactor );
	}

	/**
	 * Adds half a stone width before dividing so a point snaps to the nearest intersection. For
	 * example, with gap 40, offset 20 and stone width 40, x = 75 gives (95 - 20) / 40 = 1 and x =
	 * 85 gives 2. Integer division truncates toward zero, so points up to about 1.5 gaps before
	 * the first line still give 0.
	 */
	private int parserBoardPosition(float eventPos) {
		if(_gap == 0) return INVALID_POSITION;
		int pos = (int)eventPos;
		pos += _bmBlackStone.getWidth() / 2; 
		return (pos - _offset) / _gap;
	}
	
	private boolean checkBoardPosition(int posXY) {
		return posXY >= 0 && posXY < getBoardSize();
	}

	private void drawBadukEdge(Canvas canvas) {
		// draw gumto edge
		if(_isGumto) {
			int line_width = 5;
			Paint p = new Paint();;
			p.setStrokeWidth(line_width);
			p.setColor(Color.parseColor("#ff5b26"));
			
			int width = getWidth();
			if(width == 0 ) return;
			
			// Width is used for both sides because onMeasure keeps the view square.
			canvas.drawLine(0, 0, 0, width, p);
			canvas.drawLine(0, width - 1, width - 1, width - 1, p);
			canvas.drawLine(0, 0, width, 0, p);
			canvas.drawLine(width - 1, 0, width - 1, width - 1, p);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (getBoardSize() != 0 && _gap != 0) {
			if(getBoardSize() == 19) {
				// Zoom and pan apply only to 19-line boards. The restore below is guarded by the
				// same check so save and restore stay paired.
				canvas.save();
				normalizePos();
				canvas.translate(mPos.x, mPos.y);
				canvas.scale(mScaleFactor, mScaleFactor, mScalePivot.x, mScalePivot.y);
			}
			
			// The draw order sets the layering: lines, star points, stones, last-move marker,
			// edge, territory, numbers, then the preview. drawBadukLine's last iteration leaves
			// _paint black, and drawBasePoint relies on that colour.
			drawBadukLine(canvas);
			drawBasePoint(canvas);
			drawStones(canvas);
			
			if(_susunMode == SUSUN_MODE_NONE && !isSusunLocked()) {
				drawLastStone(canvas);
			}
			
			drawBadukEdge(canvas);
			
			if(isShowTerritory())  {
				drawTerritory(canvas);
			} 
			
			if(isSusunLocked() || _susunMode == SUSUN_MODE_ALL) {
				drawSusunText(canvas);
				drawLastStoneWithLastSusun(canvas);
			} else if(_susunMode == SUSUN_MODE_LAST) {
				drawLastStoneWithLastSusun(canvas);
			}
			
			drawChaksu(canvas);
			if(getBoardSize() == 19) {
				canvas.restore();
			}
		}
	}

	private void drawSusunText(Canvas canvas) {
		
		int[] susun = new int[361];

		getBoardSusun(susun);

		for (int i = 0; i < 19; i++) {
			for (int j = 0; j < 19; j++) {
				
				if (susun[j * 19 + i] > 0) {
					
					// The number's colour is the opposite of the stone's: a value of 2 gets
					// black text and 1 gets white.
					if (getStone(i, j) == 2 )
						_paint.setColor(Color.BLACK);
					else if (getStone(i, j) == 1 )
						_paint.setColor(Color.WHITE);
					else 
						continue;
	
					int posi = getTextWidth(Integer.toString(susun[j * 19 + i]), _paint) / 2;
					// The text is centred by half its width. Adding _stoneGap/2.5 to the
					// baseline lowers it toward the middle; for example, a _stoneGap of 20
					// moves it down 8 px.
					canvas.drawText(Integer.toString(susun[j * 19 + i]), (i * _gap + _offset) - posi, (j * _gap + _offset) + (int) (_stoneGap / 2.5), _paint);
				}
			}
		}
	}

	
	/**
	 * Clamps the pan so the scaled board always covers the whole view. With scale s about pivot P
	 * and full width W = _lineWidth + 2*_offset, the left edge stays at or left of 0 when mPos <=
	 * -P(1 - s), and the right edge stays at or right of W when mPos >= (W - P)(1 - s). At s = 1
	 * both limits are 0, so the pan is forced to 0. For example, with W = 760, P = 0 and s = 2,
	 * the range is -760..0.
	 */
	public void normalizePos() {
		
		mMaxPos.x = -(mScalePivot.x * (1-mScaleFactor));
		mMaxPos.y = -(mScalePivot.y * (1-mScaleFactor));
		
		mMinPos.x = (_lineWidth + _offset * 2 - mScalePivot.x) * (1-mScaleFactor);
		mMinPos.y = (_lineWidth + _offset * 2 - mScalePivot.y) * (1-mScaleFactor);
		
		if(mPos.x > mMaxPos.x) mPos.x = mMaxPos.x;
		else if(mPos.x < mMinPos.x) mPos.x = mMinPos.x;	
		
		if(mPos.y > mMaxPos.y) mPos.y = mMaxPos.y;
		else if(mPos.y < mMinPos.y) mPos.y = mMinPos.y;	
	}	
	

	/**
	 * Codes 1/2 are stones of a colour, 3/4 black/white sure territory as full squares, 5/6
	 * black/white probable territory as smaller ones.
	 */
	void drawTerritory(Canvas canvas){
		
		for (int y = 0; y < getBoardSize(); y++) { 
			for (int x = 0; x < getBoardSize(); x++) {  
				int col = getTerritory(x, y);
				
				if (col < 1 || col > 6) continue;
				
				_paint.setColor(TERRITORY_COLOR[col - 1]);
				drawTerritoryRect(canvas, x, y, (col <= 4) ? _stoneGap / 2 : _stoneGap / 4);
			}
		}
	}

	public void drawTerritoryRect(Canvas canvas, int i, int j, int half) {
		canvas.drawRect( (i*_gap + _offset) - half,  (j*_gap + _offset) - half,  (i*_gap + _offset) + half,  (j*_gap + _offset) + half, _paint);
	}
	
	
	/**
	 * The last move's point when a stone stands there, negative otherwise. _paint gets the marker
	 * colour: colorOnWhite on a white stone (2), white on a black one (1).
	 */
	private int setLastStoneColor(int colorOnWhite) {
		
		int lastPosition = getLastSusunPosition();
		if(lastPosition < 0) return -1;
		
		int type = getStone(lastPosition % 19, lastPosition / 19);
		if ( type == 2  ) 
			_paint.setColor(colorOnWhite);
		else if (type == 1)
			_paint.setColor(Color.WHITE);
		else
			return -1;
		return lastPosition;
	}
	
	private void drawLastStoneWithLastSusun(Canvas canvas) {

		// The number's colour is the opposite of the stone's.
		int lastPosition = setLastStoneColor(Color.BLACK);
		if(lastPosition < 0) return;
		
		int nPosX = lastPosition % 19;
		int nPosY = lastPosition / 19;
		
		int lastSusun = getLastSusun();
		int posi = getTextWidth(Integer.toString(lastSusun), _paint) / 2;
		canvas.drawText(Integer.toString(lastSusun),  (nPosX * _gap + _offset) - posi, (nPosY * _gap + _offset) + (int) (_stoneGap / 2.5), _paint);
		
		_paint.setColor(Color.RED);

		// The red triangle sits at the stone bitmap's top-left corner, with sides of half a
		// _stoneGap.
		drawTriangle(canvas, nPosX * _gap + _offset - _stoneGap, nPosY * _gap + _offset - _stoneGap, (int) (_stoneGap*0.5));
	}
	
	private void drawLastStone(Canvas canvas) {
		
		// A stone of value 2 gets a blue marker and value 1 a white one. The triangle starts at
		// the intersection and runs 0.85*_stoneGap right and down.
		int lastPosition = setLastStoneColor(Color.BLUE);
		if(lastPosition < 0) return;
		
		drawTriangle(canvas, (lastPosition % 19) * _gap + _offset, (lastPosition / 19) * _gap + _offset, (int) (_stoneGap*0.85));
	}
	
	private void drawTriangle(Canvas canvas, int coordX, int coordY, int side) {
		_paint.setStyle(Paint.Style.FILL);
		_paint.setAntiAlias(true);
		
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		path.moveTo(coordX, coordY);
		path.lineTo(coordX + side, coordY);
		path.lineTo(coordX, coordY + side);
		path.lineTo(coordX, coordY);
		path.close();
		canvas.drawPath(path, _paint);
	}
	
	/**
	 * Draws the preview stone. Where it is placed is told from the touch, in reportPutStone.
	 */
	private void drawChaksu(Canvas canvas) {
		
		if(!_isChaksu) return;
		if(!_isPreView) return;
		
		int idxX = _putStoneX;
		int idxY = _putStoneY;
		
		if(!checkBoardPosition(idxX) || !checkBoardPosition(idxY)) return;	 
		
		// On the computer's turn a square in _currentStoneType's colour is drawn instead of a
		// stone bitmap.
		if (isComTurn()) { 
			
			int color = (_currentStoneType == 1) ? Color.BLACK : Color.WHITE;  

			_paint.setColor(color);
			drawTerritoryRect(canvas, idxX, idxY, _stoneGap / 2);
			
		} else if(_putStoneMotion != null && getStone(idxX, idxY) == 0) {
			// An occupied point is never previewed.
			Bitmap stone = (getNextStoneType() == 1) ? _bmBlackStone : _bmWhiteStone;
			_putStoneMotion.onDraw(canvas, stone, idxX, idxY, _offset, _gap);				
		}
	}

	/**
	 * Tells the listener the point a finished touch chose. An occupied point is told as
	 * INVALID_POSITION, so a confirm button is switched off.
	 */
	private void reportPutStone(int idxX, int idxY, boolean isConformMotion) {
		
		if(_lisetener == null || isComTurn()) return;
		if(!checkBoardPosition(idxX) || !checkBoardPosition(idxY)) return;
		
		if(getStone(idxX, idxY) == 1 || getStone(idxX, idxY) == 2) {
			if(isConformMotion) checkState(INVALID_POSITION, INVALID_POSITION, true);
			return;
		}
		checkState(idxX, idxY, isConformMotion);
	}
	
	protected void checkState(int x, int y, boolean isConformMotion) {
		
		if (canPutStone()) { 
			_lisetener.onPutStone(x, y, isConformMotion);
		}
		
	}
		
	int getTextWidth(String string, Paint p) {
	    
	    int length = string.length();
	    float[] widths = new float[length];
	    p.getTextWidths(string, widths);
	    int textWidth = 0;
	    for (int i = 0; i < length; i++) {
	        // Compound assignment truncates to int at each step, so fractional widths are lost.
	        textWidth += widths[i];
	    }
	    return textWidth;
	}	

	void drawStones(Canvas canvas) {
		for (int y = 0; y < 19; y++) {
			for (int x = 0; x < 19; x++) {
				int	col = getStone(x, y);
				if (col == 0)
					continue;
				Bitmap b = null;
				
				if (col == 1 )
					b = _bmBlackStone;
				else
					b = _bmWhiteStone;
			 
				// The bitmap is offset by half its width so the stone is centred on the
				// intersection.
				canvas.drawBitmap(b, x * _gap + _offset - _stoneGap, y * _gap + _offset - _stoneGap, null);
				
			}
		}

	}

	private void drawBadukLine(Canvas canvas) {
		
		int line_width = (TygemUtil.isTablet(getResources())) ? 2 : 1;
		
		_paint.setColor(Color.BLACK);
		
		int boardSpace = getBoardSize();
		for ( int i = 0; i < boardSpace; i++ ) {
			if (i == 0 || boardSpace - 1 == i) {
				_paint.setStrokeWidth(line_width * 2);
				_paint.setColor(Color.BLACK);
			} else { 
				_paint.setStrokeWidth(line_width);
				_paint.setColor(Color.DKGRAY);
			}
			
			canvas.drawLine(_offset, _offset + (_gap * i), _offset + _lineWidth, _offset + (_gap * i), _paint);
			canvas.drawLine(_offset + (_gap * i), _offset, _offset + (_gap * i), _offset + _lineWidth, _paint);
		}
	}
	
	private void drawBasePoint(Canvas canvas) {

		int boardSize = getBoardSize();
		// The centre star point is always drawn. Boards of 11 or more add corner points three
		// lines in; 13 or more add side midpoints. On 19 lines this gives lastpoint 15 and m9 9;
		// on 13 lines, 9 and 6.
		int m9 = boardSize / 2; 
		int line_width = (TygemUtil.isTablet(getResources())) ? 2 : 1;
		canvas.drawCircle((_gap * m9) + _offset, (_gap * m9) + _offset , line_width * 4, _paint);
		
		if(boardSize >= 11 ) {
			
			int lastpoint = boardSize - 4; 
			int[] x = { 3, 3,  lastpoint, lastpoint };
			int[] y = { 3, lastpoint,  3, lastpoint };
			int ww = 4;
			int i = 0;
			
			for(i = 0; i < ww; i++) {
				canvas.drawCircle((_gap * x[i]) + _offset, (_gap * y[i]) + _offset , line_width * 4, _paint);
			}
			
			if(boardSize >= 13 ) {
				i = 0;
				ww = 4;
				
				// x and y are rewritten as the four side midpoints.
				x[i++] = 3;
				x[i++] = m9;
				x[i++] = m9;
				x[i] = lastpoint;

				y[i-3] = m9;
				y[i-2] = 3;
				y[i-1] = lastpoint;
				y[i] = m9;
				
				for(i = 0; i < ww; i++) {
					canvas.drawCircle((_gap * x[i]) + _offset, (_gap * y[i]) + _offset , line_width * 4, _paint);
				}
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
	    int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
		    
	    if( originalWidth == 0 || originalHeight == 0 ) {
	    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        return;
	    }	    

		int d = Math.min(originalWidth , originalHeight); 
		
		if(getBoardSize() == 0) {
	        setMeasuredDimension(d, d);
	        onNoBoardSize();
	        return;
		}
		
		int boardSize = getBoardSize() - 1;
		
		if(_bmBlackStone == null) {
			_gap = Math.round(d * 5 /100.0f);
			_lineWidth = _gap * (boardSize); 
			_offset = (d - _lineWidth) / 2;
			_stoneGap = _gap / 2;
		} else {
			// The stone bitmaps are scaled to the board, and the grid gap is set to the stone
			// width. For example, d = 760 on 19 lines gives a stone of 40, a gap of 40, a
			// _lineWidth of 720, an offset of 20 and a _stoneGap of 20.
			resizeBaduk(d);
			_gap = _bmBlackStone.getWidth();
			_stoneGap = _bmBlackStone.getWidth() / 2;
			
			_lineWidth = _gap * (boardSize); 
			_offset = (d- _lineWidth) / 2;
		}
		
		
		if(_stoneGap <= 6) {
			_paint.setTextSize(12.0f);
		} else if(_stoneGap < 25) { 
			_paint.setTextSize(18.0f);
		} else {
			_paint.setTextSize(30.0f);
		}
		
        setMeasuredDimension(d, d);
	}
	
	private void resizeBaduk(int initialDim) {
		int stoneDim = Math.round((float)initialDim / (float)getBoardSize());
		_bmBlackStone = Bitmap.createScaledBitmap(_bmBlackStone,	stoneDim, stoneDim, true);
		_bmWhiteStone = Bitmap.createScaledBitmap(_bmWhiteStone, stoneDim, stoneDim, true);
	}
	
	/**
	 * The stone motion sees every event first, so _isPreView is current before the zoom and
	 * placement checks below.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if(isTouchLocked()) return super.dispatchTouchEvent(ev);
		
		// 착수 모션을 감지한다.
		_isPreView = _putStoneMotion.onTouchEvent(ev);
		
		// A tap in review may switch placing on; that tap itself places nothing.
		boolean isChaksu = _isChaksu;
		
		// 화면 줌인 줌아웃 모션을 감지한다.
		if(getPutMotionMode() != PUT_MOTION_DRAG_MODE) dispatchTouchEventForZoomin(ev);
		
		if(_putStoneMotion == null || !isChaksu) return super.dispatchTouchEvent(ev);
		
		// In drag mode the target follows the finger on every event. In conform mode it is set in
		// onSingleTapUp.
		if(getPutMotionMode() == PUT_MOTION_DRAG_MODE) {
			_putStoneX = parserBoardPositionX(ev.getX());
			_putStoneY = parserBoardPositionY(ev.getY());
		}
		
		if(_isPreView) invalidate();
		
		// Lifting the finger reports the point: in drag mode the last valid position, in conform
		// mode the tapped one, which waits for the listener's confirmation.
		if(_putStoneMotion instanceof DragPutStoneMotion && !_isPreView) {
			reportPutStone(_putStoneX, _putStoneY, false);
		} else if(_putStoneMotion instanceof ConformPutStoneMotion && _isPreView) {
			reportPutStone(_putStoneX, _putStoneY, true);
		}
		
		return super.dispatchTouchEvent(ev);
	}


	private void dispatchTouchEventForZoomin(MotionEvent ev) {
		
		mGesture.onTouchEvent(ev);
		
		if(_putMotionMode == PUT_MOTION_CONFORM_MODE_DOUBLE_ZOOM)
			mScaleGestureDetector.onTouchEvent(ev);
		
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				
				final float x = ev.getX();
				final float y = ev.getY();
				mLastTouch.x = x;
				mLastTouch.y = y;
				
				mActivePointerId = ev.getPointerId(0);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				
				if(getBoardSize() != 19) break;
				
				final int pointerIndex = ev.findPointerIndex(mActivePointerId);
				if (pointerIndex < 0 || pointerIndex >= ev.getPointerCount()) break;
	            final float x = ev.getX(pointerIndex);
	            final float y = ev.getY(pointerIndex);
								
				// Only move if the ScaleGestureDetector isn't processing a gesture.
				if (!mScaleGestureDetector.isInProgress()) {
					
					final float dx = x - mLastTouch.x;
					final float dy = y - mLastTouch.y;
					
					mPos.x += dx;
					mPos.y += dy;
					
					invalidate();
				}
				
	            mLastTouch.x = x;
	            mLastTouch.y = y;
				
				break;
			}
			case MotionEvent.ACTION_UP: {
					mActivePointerId = INVALID_POINTER_ID;
					break;
			}
			case MotionEvent.ACTION_CANCEL: {
					mActivePointerId = INVALID_POINTER_ID;
					break;
			}
			// When the tracked finger lifts, tracking moves to the other finger and mLastTouch is
			// reset to it, so the next move delta does not jump.
			case MotionEvent.ACTION_POINTER_UP: {
					final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					final int pointerId = ev.getPointerId(pointerIndex);
					if (pointerId == mActivePointerId) {
						// This was our active pointer going up. Choose a new
						// active pointer and adjust accordingly.
						final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
						mLastTouch.x = ev.getX(newPointerIndex);
						mLastTouch.y = ev.getY(newPointerIndex);
						mActivePointerId = ev.getPointerId(newPointerIndex);
					}
					break;
			}
		}
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
			
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// On phones with a 19-line board, a tap at scale 1 zooms in around the tap to
			// MIDDLE_SCALE where isTapZoom allows it. While zoomed in, a tap zooms out unless the
			// user is placing a stone on their own turn.
			if(_putMotionMode == PUT_MOTION_CONFORM_MODE) {
				if(mScaleFactor <= 1 && !TygemUtil.isTablet(getResources()) && getBoardSize() == 19) {
					if(isTapZoom()) zoomInTap(e);
				} else if (mScaleFactor > 1 ) {
					if(!_isChaksu || (!_isGumto && !_isMyturn) )
						zoomOut(1f);
				}
			}
			if(onGameOverTap()) {
				return super.onSingleTapUp(e);
			}
			
			if(_isChaksu) {
				_putStoneX = parserBoardPositionX(e.getX());
				_putStoneY = parserBoardPositionY(e.getY());
			}
			if(_isGumto) {
				onGumtoTap();
			}
			return super.onSingleTapUp(e);
		}
		
		public void zoomInTap(MotionEvent e) {
			float mPivotDistance_x = mScalePivot.x - (mScalePivot.x * mScaleFactor);
			float distance = mPivotDistance_x + mPos.x;
			float gp = -distance + e.getX();
			
			float mPivotDistance_y = mScalePivot.y - (mScalePivot.y * mScaleFactor);
			distance = mPivotDistance_y + mPos.y;
			float gp_y = -distance + e.getY();
			
			// This exact comparison holds at rest because onScale clamps the scale to exactly 1
			// and ZoomOutRunnable ends at 1.
			if(mScaleFactor == 1) {
				mScalePivot.x = gp;
				mScalePivot.y = gp_y;
				
				normalScalePivot();

				zoomIn(MIDDLE_SCALE);
			} else {
				zoomOut(1.f);
			} 
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			
			if( _putMotionMode == PUT_MOTION_CONFORM_MODE_DOUBLE_ZOOM 	&& getBoardSize() == 19 && isTapZoom() )  {
				zoomInTap(e);
			}

			return super.onDoubleTap(e);
		};
	};
	

	public void set_withDrawTerrain(boolean withDrawTerrain) {
		
		if(withDrawTerrain)
			_withDrawTerrain = 1;
		else 
			_withDrawTerrain = 0;

		invalidate();
	}

	public boolean get_withDrawTerrain() {
		return _withDrawTerrain==1;
	}
	
	/**
	 * Snaps the pivot to the board edge when it lies within five intersections of that edge (index
	 * below 5 or above 14), so zooming near an edge keeps that edge fixed. The pivot is in board
	 * coordinates, so it goes straight to parserBoardPosition without the screen transform.
	 */
	public void normalScalePivot() {
		
		int idxX = parserBoardPosition(mScalePivot.x);
		int idxY = parserBoardPosition(mScalePivot.y);
		
		if(idxX < 5 ) {
			mScalePivot.x = 0f;
		} else if(idxX > 14) {
			mScalePivot.x = _lineWidth + _offset*2;
		}
		
		if(idxY < 5 ) {
			mScalePivot.y = 0f;
		} else if(idxY > 14) {
			mScalePivot.y = _lineWidth + _offset*2;
		}
	}

	public void setCurrentStoneType(int nStoneType) {
		_currentStoneType = nStoneType;
	}

	public boolean is_isMyturn() {
		return _isMyturn;
	}

	public void set_isMyturn(boolean _isMyturn) {
		this._isMyturn = _isMyturn;
	}
	
	public void zoomIn(float factor) {
		ZoomInRunnable zoomInRun = new ZoomInRunnable();
		zoomInRun.setFactor(factor);
		post(zoomInRun);
		// The listener is told at once, even though the animation only starts on a later frame.
		if (_boardListener != null) _boardListener.OnBoardZoomIn();
	}
	
	/**
	 * The factor argument is not used. ZoomOutRunnable always animates from the current scale back
	 * to 1.
	 */
	public void zoomOut(float factor) {
		ZoomOutRunnable zoomoutRun = new ZoomOutRunnable();
		zoomoutRun.setFactor(mScaleFactor);
		post(zoomoutRun);
		
		if (_boardListener != null) _boardListener.OnBoardZoomOut();
	}
	
	class ZoomOutRunnable implements Runnable {
		
		private int mStep = 15;
		private long mRenderingTime = 0L;
		private float mFactor;
		
		/**
		 * mFactor is the scale above 1 that is removed over 15 steps. The pivot becomes the board
		 * point now at the view centre, and the pan is reset.
		 */
		public void setFactor( float factor) {
			
			mFactor = mScaleFactor - 1;
			
			// 현재 좌표를 계산한다.			
			float mCenterX = (_lineWidth / 2) + _offset;
			float mPivotDistance_x = mScalePivot.x - (mScalePivot.x * mScaleFactor);
			float distance = mPivotDistance_x + mPos.x;
			float gp = -distance + mCenterX;
			
			float mCenterY = (_lineWidth / 2) + _offset;
			float mPivotDistance_y = mScalePivot.y - (mScalePivot.y * mScaleFactor);
			distance = mPivotDistance_y + mPos.y;
			float gp_y = -distance + mCenterY;
			
			// 현재좌표를 ScalePivot로 만든다.
			mScalePivot.x = gp / mScaleFactor;
			mScalePivot.y = gp_y / mScaleFactor;
			
			normalScalePivot();
			
			mPos.x = 0;
			mPos.y = 0;
		}
		
		
		@Override
		public void run() {	
			long delay = 3;
			if(0L == mRenderingTime) {
				mRenderingTime = System.currentTimeMillis();
				mStep -= 1;
			} else {
				// Steps advance by the elapsed time divided by 15 ms, so the animation lasts about
				// 225 ms whatever the frame rate. The delay lines the next frame up with the 15 ms
				// grid.
				long future = System.currentTimeMillis() - mRenderingTime;
				mRenderingTime = System.currentTimeMillis();
				mStep -= (int)(future / 15);
				delay = 15 - (int) future%15;
			}
			
			if(mStep > 0) {
				// For example, with mFactor 1 (a start scale of 2) at step 7, the scale is 1 +
				// 7/15, about 1.47.
				mScaleFactor = (1 + (mFactor * mStep / 15f ));
	            invalidate();
	            postDelayed(this, delay);
			} else {
				mScaleFactor = 1;
				mPos.x = 0;
				mPos.y = 0;
				
				mScalePivot.x = 0;
				mScalePivot.y = 0;
				
				invalidate();
			}
		}
	}

	class ZoomInRunnable implements Runnable {
		
		private int mStep = 0;
		private float mFactor;
		
		private PointF mStart = null;
		private PointF mDistance = null;
		
		private long mRenderingTime = 0L;
		
		/**
		 * The target scale is capped at MAX_SCALE. The pan moves linearly from its current value
		 * by mDistance while the scale rises over 15 steps.
		 */
		public void setFactor(float factor) {
		
			mFactor = (factor > MAX_SCALE) ? MAX_SCALE : factor;
			
			mStart = new PointF(mPos.x, mPos.y);
			mDistance = new PointF();
			
			// 현재 좌표를 계산한다.			
			float mCenterX = (_lineWidth / 2) + _offset;
			float mPivotDistance_x = mScalePivot.x - (mScalePivot.x * mScaleFactor);
			float distance = mPivotDistance_x + mPos.x;
			float mCurrenX = -distance + mCenterX;

			float mCenterY = (_lineWidth / 2) + _offset;
			float mPivotDistance_y = mScalePivot.y - (mScalePivot.y * mScaleFactor);
			distance = mPivotDistance_y + mPos.y;
			float mCurrenY = -distance + mCenterY;
			
			
			float gp = mPivotDistance_x + mPos.x + (mScalePivot.x * mScaleFactor);
			// distance still holds the y value here, so gp_y mirrors gp.
			float gp_y = distance + (mScalePivot.y * mScaleFactor);
			
			mDistance.x = mCurrenX - gp;
			mDistance.y = mCurrenY - gp_y;
		}
		
		@Override
		public void run() {
			
			long delay = 3;
			
			if(0L == mRenderingTime) {
				mRenderingTime = System.currentTimeMillis();
				mStep += 1;
			} else {
				long future = System.currentTimeMillis() - mRenderingTime;
				mRenderingTime = System.currentTimeMillis();
				mStep += (int)(future / 15);
				delay = 15 - (int) future%15;
			}
			
			if(mStep < 15) {
				// The scale starts from 1, not from the current scale.
				mScaleFactor = (1 + ((mFactor-1) * mStep /15f ));
				mPos.x = mStart.x + (mDistance.x * mStep / 15f);
				mPos.y = mStart.y + (mDistance.y * mStep / 15f);
				
	            invalidate();
	            postDelayed(this,delay);
			} else {
				mScaleFactor = mFactor;
				mPos.x = mStart.x + mDistance.x;
				mPos.y = mStart.y + mDistance.y;
				
				invalidate();
			}
		}
	}
}
