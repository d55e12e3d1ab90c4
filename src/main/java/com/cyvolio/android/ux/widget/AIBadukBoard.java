package com.cyvolio.android.ux.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.cyvolio.android.R;
import com.cyvolio.android.data.N_COUNTING_RSP;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.TygemUtil;
import com.dalvinix.ASSPlaySet;
import com.dalvinix.UBAutoGega;
import com.dalvinix.UBTerritory;
import com.dalvinix.tyoUBEngine06;

public class AIBadukBoard extends View {
	
	public static final int COM_THINK_END = -1;
	public static final int COM_THINK_MOVEPASS = 0;
	public static final int COM_THINK_START = 1;
	/**
	 * Lies far outside 0..18, so checkBoardPosition rejects it.
	 */
	public static final int INVALID_POSITION = 9999;
	public static final int HIDE_TERRITORY = 10;
	public static final int SHOW_TERRITORY = 11;
	public static final int SHOW_TERRITORY_PREVIEW = 12;
	public static final int DEADSTONE = 20;
	public static final int GAME_DONE = 30;
	public static final int GAME_CHANGE_TURN = 40;
	
    static final int MSG_SHOW_DLG = 100;

	public static int PUT_MOTION_CONFORM_MODE = 1;
	public static int PUT_MOTION_DRAG_MODE  = 2;
	public static int PUT_MOTION_CONFORM_MODE_DOUBLE_ZOOM  = 3;
	
	public static int SUSUN_MODE_NONE = 0;
	public static int SUSUN_MODE_ALL = 1;
	public static int SUSUN_MODE_LAST = 2;
	
	private int _gap = 0;

	private Bitmap _bmBlackStone = null, _bmWhiteStone = null;
	private PutStoneMotion _putStoneMotion = null;
	private int _putStoneX = INVALID_POSITION, _putStoneY = INVALID_POSITION;
	private int _currentStoneType = 1;
	private int _gumtoStoneType = 1;
	private OnGumtoMoveListener _gumtoMoveListener = null;
	private int _maxSusun = 0;
	private Paint _paint = null;
	private PutStoneListener _lisetener = null;
	private boolean _isPreView = false;
	private boolean _isChaksu = false;
	private boolean _isGumto = false;
	private boolean _isGumtoTest = false;
	private boolean _isGameOver = false;
	private boolean _isMyturn = false;
	ASSPlaySet m_Setting;
	private int _susunMode = SUSUN_MODE_NONE;
	private int _withDrawTerrain = 0;
	private int _lineWidth, _offset, _stoneGap;
	private uxBoardListener _boardListener = null;
	private GestureDetector mGesture;
	private int mActivePointerId = INVALID_POINTER_ID;
	private static final int INVALID_POINTER_ID = -1;
	
	private float mScaleFactor = 1.f;
	private PointF mLastTouch;
	private PointF mPos;
	private PointF mMaxPos;
	private PointF mMinPos;
	private PointF mScalePivot;
	private ScaleGestureDetector mScaleGestureDetector;
	private int _putMotionMode;
	private float MAX_SCALE = 2.0f;
	private float MIDDLE_SCALE = 1.45f;
	private boolean mPutStoneSync = false;
	
	tyoUBEngine06 		m_engine = new tyoUBEngine06();
	UBAutoGega			m_autogega = new UBAutoGega();
	UBTerritory			m_territory = new UBTerritory();
	
	byte[]				m_byBoard = new byte[361];
	byte[]				m_byTerrBoard = new byte[361];
	
	Rect 				m_rcBoard = null;	
	Paint p = new Paint(); 	
	
	boolean				m_bShowTerritory;
	boolean				m_bShowAutoGega;
	boolean				m_isThinkTerritory, m_isComThink;
	Point				m_latticeStart; // 판의 시작 격자위치
	int					m_nLatticeSize;
	boolean 			m_bAutoTerritory;
	
	private RefreshHandler mRedrawHandler = new RefreshHandler();
	private Handler mHandler = null;	
	private SoundPool mSoundPool = null;
	private int mSoundStone;
	private int mSoundStone_nei;
	private int mSoundStone_dead;
	
	
	
	private EngineThread mComThinkThread = null;
	
	public AIBadukBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AIBadukBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AIBadukBoard(Context context) {
		super(context);
		init(context);
	}
	
	// 객체를 초기화 한다 
	private void init(Context context) {
		
		m_bAutoTerritory = false;
		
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
        
        // With a limit of one stream, a new stone sound cuts off the one before it.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
      
        mSoundStone = mSoundPool.load(getContext(), R.raw.stone0s, AudioManager.STREAM_MUSIC);
      
        setNewGame();
	}
	
	
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			
			if(m_engine.SS_GetBoardSize() != 19) return super.onScaleBegin(detector);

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
			
			if(m_engine.SS_GetBoardSize() != 19) return true;
			
			mScaleFactor *= detector.getScaleFactor();
			 // Keeps the scale within 1 to MAX_SCALE.
			 mScaleFactor = Math.max(1.f, Math.min(mScaleFactor, MAX_SCALE));
	         invalidate();
	         return true;
		};
		
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			
			if(m_engine.SS_GetBoardSize() != 19) {
				super.onScaleEnd(detector);
			}
			
			if( mScaleFactor > 1f ) {
				if (_boardListener != null) _boardListener.OnBoardZoomIn();
			} else {
				if (_boardListener != null) _boardListener.OnBoardZoomOut();
			}
			
			super.onScaleEnd(detector);
		};
	};

	
	// 새로운 게임을 만든다.
    public void setNewGame() {
    	
    	m_bShowTerritory = false;
    	m_bShowAutoGega = false;
    	_isGameOver = false;
    	m_Setting = ASSPlaySet.getInstance();
    	m_engine.startGame(m_Setting);
    	
    	m_engine.SS_GetBoard(m_byBoard);
    	
    	m_isComThink = false;
    	
    	// If the engine gives the first move to the computer, thinking starts at once, even from
    	// the constructor.
    	if (m_engine.SS_GetTurn() == m_Setting.m_nComColor) {
    		comThink();
    	} 
    	
    }
    
   
    // 컴퓨터대국용
    public void playGame() {
    	m_bShowAutoGega = false;
    	m_engine.SS_SetStatus(4);  	
    }
    

    // 착수
	public void setPutMotionMode(int motion) {
		
		_putMotionMode = motion;
		
		if(motion == PUT_MOTION_CONFORM_MODE 
				|| motion == PUT_MOTION_CONFORM_MODE_DOUBLE_ZOOM) 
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
		
		// The numbering mode cycles 0, 1, 2 and is locked in gumto test mode, where onDraw always
		// shows the numbers.
		if(_isGumto && _isGumtoTest ) return;
			
		_susunMode = (_susunMode + 1) % 3;
	}

	
	public void clearPutStone() {
		_isPreView = false;
	}
	
	public void setGumtoMode(boolean enable) {
		_isGumto = enable;
    	// The turn is captured on entry. Leaving the mode replays the engine, exits test mode, and
    	// returns to status 4.
    	_gumtoStoneType = m_engine.SS_GetTurn();
    	
    	if(!enable) {
    		m_engine.SS_Replay(8192);
    		setGumtoTestMode(false);
    	}
    	
		int state = enable ? 1 : 4;
		m_engine.SS_SetStatus(state);
	}
	
    public void showAutoGegaTerritory(boolean show ) {
		m_bShowAutoGega = show;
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
	
    public int getStatus() {
    	return m_engine.SS_GetStatus();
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
		int pos = (int)eventPos;
		pos += _bmBlackStone.getWidth() / 2; 
		return (pos - _offset) / _gap;
	}
	
	private boolean checkBoardPosition(int posXY) {
		return posXY >= 0 && posXY <= 18;
	}

	private void drawBadukEdge(Canvas canvas) {
		// draw gumto edge
		if(_isGumto) {
			int line_width = 5;
			Paint p = new Paint();;
			p.setStrokeWidth(line_width);
			p.setColor(TygemUtil.parseColor("#ff5b26"));
			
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
		
		if (m_Setting.m_nBoardSize != 0) {
			if(m_engine.SS_GetBoardSize() == 19) {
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
			
			if(_susunMode == SUSUN_MODE_NONE && !_isGumtoTest) {
				drawLastStone(canvas);
			}
			
			drawBadukEdge(canvas);
			
			if(m_bShowAutoGega || m_bShowTerritory)  {
				drawTerritory(canvas);
			} 
			
			if(_isGumto && _isGumtoTest) {
				drawSusunText(canvas);
				drawLastStoneWithLastSusun(canvas);
			} else if(_susunMode == SUSUN_MODE_ALL) {
				drawSusunText(canvas);
				drawLastStoneWithLastSusun(canvas);
			} else if(_susunMode == SUSUN_MODE_LAST) {
				drawLastStoneWithLastSusun(canvas);
			}
			
			drawChaksu(canvas);
			if(m_engine.SS_GetBoardSize() == 19) {
				canvas.restore();
			}
		}
	}

	private void drawSusunText(Canvas canvas) {
		
		if (m_engine != null) {
			
			int[] susun = new int[361];

			m_engine.SS_GetBoardSusun(susun);

			for (int i = 0; i < 19; i++) {
				for (int j = 0; j < 19; j++) {
					
					if (susun[j * 19 + i] > 0) {
						
						// The number's colour is the opposite of the stone's: a value of 2 gets
						// black text and 1 gets white.
						if (m_byBoard[j * 19 + i] == 2 )
							_paint.setColor(Color.BLACK);
						else if (m_byBoard[j * 19 + i] == 1 )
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
	

	void drawTerritory(Canvas canvas){
		
		for (int y = 0; y < m_Setting.m_nBoardSize; y++) { 
			for (int x = 0; x < m_Setting.m_nBoardSize; x++) {  
				// Board arrays always use a 19-wide stride, whatever the board size.
				int col = m_byTerrBoard[y * 19 + x];
				
				if (col == 0) continue;
				
				switch (col) {
				
				case 1:  // 흑돌 
					_paint.setColor(Color.BLACK);
					drawTerritoryRect(canvas, x, y);
					break;
					
				case 2:  // white돌
					_paint.setColor(Color.WHITE);
					drawTerritoryRect(canvas, x, y);
					break;					
					
				case 3:
					_paint.setColor(Color.DKGRAY);
					drawTerritoryRect(canvas, x, y);
					break;
					
				case 4:
					p.setColor(Color.LTGRAY);
					_paint.setColor(Color.LTGRAY);
					drawTerritoryRect(canvas, x, y);
					break;
				}
			}
		}
	}

	public void drawTerritoryRect(Canvas canvas, int i, int j) {
		canvas.drawRect( (i*_gap + _offset) - _stoneGap / 2,  (j*_gap + _offset) - _stoneGap / 2,  (i*_gap + _offset) +_stoneGap / 2,  (j*_gap + _offset)+ _stoneGap / 2, _paint);
	}
	
	
	public void drawTerritoryCycle(Canvas canvas, int i, int j) {
		canvas.drawCircle(i*_gap + _offset, j*_gap + _offset, _stoneGap*3/10 , _paint);
	}
	
	
	
	private void drawLastStoneWithLastSusun(Canvas canvas) {

		int lastPosition = m_engine.getLastSusunPosition();
		
	    if(lastPosition >= 0) {
			
			int nPosX = 0;
			int nPosY = 0;
			
			if(lastPosition != 0) {
				nPosX = lastPosition % 19;
				nPosY = lastPosition / 19;
			}
			
	    	byte type = m_byBoard[lastPosition];
			if ( type == 2  ) 
				_paint.setColor(Color.BLACK);
			else if (type == 1)
				_paint.setColor(Color.WHITE);
			else
				return;
			
			int lastSusun = m_engine.getLastSusun();
			int posi = getTextWidth(Integer.toString(lastSusun), _paint) / 2;
			canvas.drawText(Integer.toString(lastSusun),  (nPosX * _gap + _offset) - posi, (nPosY * _gap + _offset) + (int) (_stoneGap / 2.5), _paint);
			
			Point[] point = new Point[3];

			_paint.setStyle(Paint.Style.FILL);
			_paint.setAntiAlias(true);
			_paint.setColor(Color.RED);

			// The red triangle sits at the stone bitmap's top-left corner, with sides of half a
			// _stoneGap.
			int coordX = (nPosX * _gap + _offset - _stoneGap);
			int coordY = (nPosY * _gap + _offset - _stoneGap);
			
			point[0] = new Point(coordX, coordY);
			point[1] = new Point(coordX + (int) (_stoneGap*0.5), coordY);
			point[2] = new Point(coordX, coordY + (int) (_stoneGap*0.5));
			
			Path path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);
			path.moveTo(point[0].x, point[0].y);
			path.lineTo(point[1].x, point[1].y);
			path.lineTo(point[2].x, point[2].y);
			path.lineTo(point[0].x, point[0].y);
			path.close();
			canvas.drawPath(path, _paint);
	    }
	}
	
	
	
	private void drawLastStone(Canvas canvas) {
		
		int lastPosition = m_engine.getLastSusunPosition();
		
		if(lastPosition >= 0) {
			int nPosX = 0;
			int nPosY = 0;
			
			if(lastPosition != 0) {
				nPosX = lastPosition % 19;
				nPosY = lastPosition / 19;
			}
			
			if(nPosX < 0 || nPosY < 0 )
				return;
			
			byte type = m_byBoard[nPosY * 19 + nPosX];
			Point[] point = new Point[3];
			
			// A stone of value 2 gets a blue marker and value 1 a white one. The triangle starts
			// at the intersection and runs 0.85*_stoneGap right and down.
			if ( type == 2  ) 
				_paint.setColor(Color.BLUE);
			else if (type == 1)
				_paint.setColor(Color.WHITE);
			else
				return;
			
			_paint.setStyle(Paint.Style.FILL);
			_paint.setAntiAlias(true);
			
			int coordX = (nPosX * _gap + _offset);
			int coordY = (nPosY * _gap + _offset);
			
			point[0] = new Point(coordX, coordY);
			point[1] = new Point(coordX + (int) (_stoneGap*0.85), coordY);
			point[2] = new Point(coordX, coordY + (int) (_stoneGap*0.85));
			
			Path path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);
			path.moveTo(point[0].x, point[0].y);
			path.lineTo(point[1].x, point[1].y);
			path.lineTo(point[2].x, point[2].y);
			path.lineTo(point[0].x, point[0].y);
			path.close();
			canvas.drawPath(path, _paint);
		}
	}
	
	/**
	 * Lint flags direct calls to methods named onDraw. The call below goes to the motion object,
	 * not to a View.
	 */
	@SuppressLint("WrongCall")
	private void drawChaksu(Canvas canvas) {
		
		if(!_isChaksu) return;
		if(!_isPreView) return;
		
		int idxX = _putStoneX;
		int idxY = _putStoneY;
		
		if(!checkBoardPosition(idxX) || !checkBoardPosition(idxY)) return;	 
		
		// When it is the computer's turn outside gumto mode, a square in _currentStoneType's
		// colour is drawn instead of a stone bitmap.
		if (!_isGumto && m_engine.SS_GetTurn() == m_Setting.m_nComColor) { 
			
			int color = (_currentStoneType == 1) ? Color.BLACK : Color.WHITE;  

			_paint.setColor(color);
			
			canvas.drawRect( (idxX * _gap + _offset) - _stoneGap / 2,  (idxY * _gap + _offset) - _stoneGap / 2,  (idxX * _gap + _offset) +_stoneGap / 2,  (idxY * _gap + _offset)+ _stoneGap / 2, _paint);
			
		} else {
			Bitmap stone = null;
			if(_isGumto) {
				_gumtoStoneType = m_engine.SS_GetTurn();
			}
			
			if(_isGumto) {
				if(_gumtoStoneType == 1) {
					stone = _bmBlackStone;
				} else {
					stone = _bmWhiteStone;
				}
			} else 	if(m_engine.SS_GetTurn() == 1 /* tyoUBEngine06.BLACK */) {
				stone = _bmBlackStone;
			} else {
				stone = _bmWhiteStone;
			}
			
			boolean isFinish = false;
			if(_putStoneMotion != null) {
				// An occupied point is never previewed. In conform mode the listener is told
				// INVALID_POSITION.
				if( m_byBoard != null ) {  // 이미 돌이 놓여있는 자리면 무효 위치로 알린다.
					if(m_byBoard[idxY * 19 + idxX] == 1 // BLACK 
							|| m_byBoard[idxY * 19 + idxX] == 2 ) { // WHITE
						
						if(_putStoneMotion instanceof ConformPutStoneMotion && _lisetener != null) 	 checkState(INVALID_POSITION, INVALID_POSITION, true);
						return;
					}
				}
				isFinish = _putStoneMotion.onDraw(canvas, stone, idxX, idxY, _offset, _gap);				
			}
			
			// Placement is reported from drawing, once the motion says it has finished.
			if(_lisetener != null && isFinish) {
				checkState(idxX, idxY, _putStoneMotion instanceof ConformPutStoneMotion);
			}
		}
	}

	/**
	 * Forwards to the listener only in engine status 4 or in gumto test mode. Otherwise the touch
	 * is dropped.
	 */
	private void checkState(int x, int y, boolean isConformMotion) {
		
		if (m_engine.SS_GetStatus()==4) { 
			_lisetener.onPutStone(x, y, isConformMotion);
		} else if(_isGumtoTest) {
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
	
	void drawBoard(Canvas canvas) {
				
		p.setColor(Color.BLACK);
		
		int boarddim = m_nLatticeSize * (m_Setting.m_nBoardSize - 1);
		
		for (int ilane = 0; ilane < m_Setting.m_nBoardSize; ilane++) {
			
			canvas.drawLine(m_latticeStart.x, m_latticeStart.y + m_nLatticeSize*ilane, 
					m_latticeStart.x + boarddim, m_latticeStart.y + m_nLatticeSize*ilane, p);  // x축 선분 
			canvas.drawLine(m_latticeStart.x + m_nLatticeSize*ilane , m_latticeStart.y, 
					m_latticeStart.x + m_nLatticeSize*ilane, m_latticeStart.y+ boarddim, p);  // y축 선분
		}
		
	}	

	void drawStones(Canvas canvas) {
		for (int y = 0; y < 19; y++) {
			for (int x = 0; x < 19; x++) {
				int	col = m_byBoard[y * 19 + x];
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

	String GetBoardDataToString(){
		
		String data = "";
		
		// Joins each byte's decimal value with no separator.
		for (int i = 0; i < m_byBoard.length; i++) {
			byte value = m_byBoard[i];
			data += value;
		}
		return data;
	}
	
	// 띠옹석으로(집중계산) 할경우 
	void getTerritoryBoard(){
		
		// 데드판을 얻어야한다.
		System.arraycopy(m_byBoard, 0, m_byTerrBoard, 0, 19*19);
		short[] pBTs = new short[1];   // 흑 집
		short[] pWTs = new short[1];   // 백 집
		
		m_territory.SA_PB_PositionalJudgement(m_Setting.m_nBoardSize, m_Setting.m_nDom, m_byTerrBoard, pBTs, pWTs); 
		
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = SHOW_TERRITORY;
			// arg1 carries the white count and arg2 the black count.
			msg.arg1 = pWTs[0];
			msg.arg2 = pBTs[0];
			mHandler.sendMessage(msg);
		}
		
	}
	


	public void OnTerritory(N_COUNTING_RSP _data) {
		
		// Keeps a reference to the received board rather than copying it. arg1 is black territory
		// plus white dead stones, and arg2 is white territory plus black dead stones.
		m_byTerrBoard = _data.m_Board;
		
		if (mHandler != null) {
			
			Message msg = mHandler.obtainMessage();
			msg.what = SHOW_TERRITORY;
			msg.arg1 = _data.m_BZip + _data.m_WDead;
			msg.arg2 = _data.m_WZip + _data.m_BDead;
			mHandler.sendMessage(msg);
		}
	}
	
	
	private void drawBadukLine(Canvas canvas) {
		
		int line_width = (TygemUtil.isTablet(getResources())) ? 2 : 1;
		
		_paint.setColor(Color.BLACK);
		
		int boardSpace = m_Setting.m_nBoardSize;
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

		int boardSize = m_Setting.m_nBoardSize;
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
		
		// With board size 0, a PutStoneListener must already be set, because OnRecvMsg is called
		// on it here.
		if(m_Setting.m_nBoardSize == 0) {
	        setMeasuredDimension(d, d);
	        _lisetener.OnRecvMsg(1, null);
	        return;
		}
		
		int boardSize = m_Setting.m_nBoardSize - 1;
		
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
		} else if(_stoneGap >= 9 && _stoneGap < 25) { 
			_paint.setTextSize(18.0f);
		} else {
			_paint.setTextSize(30.0f);
		}
		
		if(m_rcBoard == null) {
			m_rcBoard = new Rect(0, 0, d, d);
		} else {
			m_rcBoard.left = 0;
			m_rcBoard.top = 0;
			m_rcBoard.right = d;
			m_rcBoard.bottom =  d;
		}
        setMeasuredDimension(d, d);
	}
	
	private void resizeBaduk(int initialDim) {
		int stoneDim = _bmBlackStone.getWidth();
		stoneDim = Math.round((float)initialDim / (float)m_Setting.m_nBoardSize);
		_bmBlackStone = Bitmap.createScaledBitmap(_bmBlackStone,	stoneDim, stoneDim, true);
		_bmWhiteStone = Bitmap.createScaledBitmap(_bmWhiteStone, stoneDim, stoneDim, true);
	}
	
	/**
	 * The stone motion sees every event first, so _isPreView is current before the zoom and
	 * placement checks below.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if(m_isComThink) return super.dispatchTouchEvent(ev);
		
		// 착수 모션을 감지한다.
		_isPreView = _putStoneMotion.onTouchEvent(ev);
		
		// 화면 줌인 줌아웃 모션을 감지한다.
		if(getPutMotionMode() != PUT_MOTION_DRAG_MODE) dispatchTouchEventForZoomin(ev);
		
		if(!_isGumto && !_isChaksu) {
		}
		
		if(_putStoneMotion == null || !_isChaksu) return super.dispatchTouchEvent(ev);
		
		// In drag mode the target follows the finger on every event. In conform mode it is set in
		// onSingleTapUp.
		if(getPutMotionMode() == PUT_MOTION_DRAG_MODE) {
			_putStoneX = parserBoardPositionX(ev.getX());
			_putStoneY = parserBoardPositionY(ev.getY());
		}
		
		if(_isPreView) invalidate();
		
		// In drag mode, lifting the finger ends the preview and reports the last valid position.
		if(_putStoneMotion instanceof DragPutStoneMotion && !_isPreView && (_lisetener != null)) {
			int idxX = _putStoneX;
			int idxY = _putStoneY;
			if(!checkBoardPosition(idxX) || !checkBoardPosition(idxY)) return super.dispatchTouchEvent(ev);
			checkState(idxX, idxY, false);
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
				
				if(m_engine.SS_GetBoardSize() != 19) break;
				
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
			// MIDDLE_SCALE, but only when a computer colour is set. While zoomed in, a tap zooms
			// out unless the user is placing a stone on their own turn.
			if(_putMotionMode == PUT_MOTION_CONFORM_MODE) {
				if(mScaleFactor <= 1 && !TygemUtil.isTablet(getResources()) && m_engine.SS_GetBoardSize() == 19) {
					if(m_Setting.m_nComColor != 0) zoomInTap(e);
				} else if (mScaleFactor > 1 ) {
					if(!_isChaksu || (!_isGumto && !_isMyturn) )
						zoomOut(1f);
				}
			}
			// After game over outside gumto mode, a tap only sends message 2008 and no position is
			// recorded.
			if(_isGameOver && !_isGumto){
				if(mHandler != null){
					mHandler.sendEmptyMessage(2008);
				}
				return super.onSingleTapUp(e);
			}
			
			if(_isChaksu) {
				_putStoneX = parserBoardPositionX(e.getX());
				_putStoneY = parserBoardPositionY(e.getY());
			}
			// In gumto mode the first tap switches to test mode.
			if(_isGumto && !_isGumtoTest) {
				setGumtoTestMode(true);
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
		public boolean onSingleTapConfirmed(MotionEvent e) {
			parserBoardPositionX(e.getX());
			parserBoardPositionY(e.getY());
			return super.onSingleTapConfirmed(e);
		};
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			
			if( _putMotionMode == PUT_MOTION_CONFORM_MODE_DOUBLE_ZOOM 	&& m_engine.SS_GetBoardSize() == 19 && m_Setting.m_nComColor != 0 )  {
				zoomInTap(e);
			}

			return super.onDoubleTap(e);
		};
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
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
	
	/**
	 * The forward transform of parserBoardPositionX: returns the screen position of the top-left
	 * corner of the stone at (x, y).
	 */
	public Point getPostionFromXY(int x, int y) {
		
		float mPivotDistance_y = mScalePivot.y - (mScalePivot.y * mScaleFactor);
		float gp_y = mPivotDistance_y + mPos.y;
		
		float mPivotDistance_x = mScalePivot.x - (mScalePivot.x * mScaleFactor);
		float gp_x = mPivotDistance_x + mPos.x;
		int rtnX = (int)(((x*_gap + _offset) - _stoneGap) * mScaleFactor  + gp_x);
		int rtnY = (int)((y*_gap + _offset - _stoneGap ) * mScaleFactor + gp_y);

		return new Point(rtnX, rtnY);
	}
	
	/**
	 * mPutStoneSync keeps a second call from entering while one is running. Both the UI and
	 * EngineThread call this method.
	 */
	public void putStone(int x, int y ) {
		
		if(mPutStoneSync) return;
		
		mPutStoneSync = true;
		
		// x of -1 or -2 skips the bounds check and goes to the engine as is. The pass button sends
		// (-1, -1).
		if( (x != -1 && x != -2) && ( x < 0 || y < 0 || x >= m_Setting.m_nBoardSize || y >= m_Setting.m_nBoardSize)) {
			mPutStoneSync = false;
			return;
		}
		int over  = m_engine.SS_PutStone(x, y, m_engine.SS_GetTurn());
		// On these engine results the move is refused. The board is left unchanged and the guard
		// is released.
		if(over == -1 || over == -5 ||over ==-7 || over == -4) { // 착수금지 
			mPutStoneSync = false;
			return;
		}
		// 착수후 보드정보를 얻어 온다.
		m_engine.SS_GetBoard(m_byBoard);
		
		if(m_bAutoTerritory) 
			if(m_bShowTerritory) {
				getTerritoryBoard();
			}
		
		// This runs before SS_NextTurn, so playStoneSound still sees the mover's colour and plays
		// the computer's stones at a quarter of the volume.
		playStoneSound(x, y);
		
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = DEADSTONE;
			// Dead-stone counts are read before the turn changes. arg1 holds the count for colour
			// 2 and arg2 the count for colour 1.
			int num = m_engine.SS_GetCurrentNum();
			msg.arg1 = m_engine.SS_GetDeadToNum(num, 2);
			msg.arg2 = m_engine.SS_GetDeadToNum(num, 1);
			mHandler.sendMessage(msg);
		}
		// AI엔진에 턴넘김
		m_engine.SS_NextTurn();
		
		if(m_engine.SS_GetPassCount() >= 2) {
			procesGameEnd();
		} else if (m_engine.SS_GetTurn() == m_Setting.m_nComColor){
			// comThink starts a separate thread, which calls putStone again with the engine's
			// move.
			comThink(); 
		} 
		sendMessage_ChangeTurn();
		update();
		// Clears the preview position so drawChaksu does not draw on the point just played.
		_putStoneX = INVALID_POSITION;
		_putStoneY = INVALID_POSITION;
		mPutStoneSync = false;
	}

	public void invalidPosition(){
		_putStoneX = INVALID_POSITION;
		_putStoneY = INVALID_POSITION;
	}
	public void playStoneSound(int x, int y)
	{
		// No sound plays in silent ringer mode or when the preference is off.
		AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) return;
		
		boolean effectSound = SharedPrefUtil.getChaksuSound(getContext());
		
		if ( !effectSound ) return;
	    	 
	    float si = 1.0f;
	    if ( m_engine.SS_GetComColor() == m_engine.SS_GetTurn() ) si = 0.25f;
	    
		mSoundPool.play(mSoundStone, si, si, 0, 0, 1.0f);
	}
	
	public void sendMessage_ChangeTurn() {
		
		if(mHandler == null) return;
		
		// No turn-change message is sent after game over.
		if(_isGameOver)
			return;
		
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg = mHandler.obtainMessage();
			msg.what = GAME_CHANGE_TURN;
			msg.arg1 = m_engine.SS_GetTurn();
			mHandler.sendMessage(msg);
		}
	}

	void doChangePT (int x, int y) {
		
		m_autogega.AG_PB_ChangePT(m_Setting.m_nBoardSize, (byte)x, (byte)y);
		
		getAutoGegaBoard();
		
		m_bShowAutoGega = true;
		
	}	

	void getAutoGegaBoard(){
		
		// Works on a copy of the live board. GAME_DONE carries nTerri[1] in arg1 and nTerri[0] in
		// arg2.
		System.arraycopy(m_byBoard, 0, m_byTerrBoard, 0, 19*19);
		m_autogega.AG_PB_GetTerritory(m_Setting.m_nBoardSize, m_Setting.m_nDom, m_byTerrBoard);
		short[] nTerri = new short[2];
		m_autogega.AG_PB_EnumTerritory(nTerri);
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = GAME_DONE;
			msg.arg1 = nTerri[1];
			msg.arg2 = nTerri[0];
			mHandler.sendMessage(msg);
		}
	} 	
	
	void procesGameEnd() {
		
		// Status 1 is set first, so checkState rejects further placements.
		m_engine.SS_SetStatus(1);
		
		getAutoGegaBoard();
		
		
		m_bShowAutoGega = true;

	}
	

	void outputBoard(byte[] byBoard) {

		System.out.println("*******************************\n");
		for (int j = 0; j < 19; j++) {
			for (int i = 0; i < 19; i++) {
				System.out.print(byBoard[j * 19 + i]);
				System.out.print("  ");
			}
			System.out.println("\n");
		}

		System.out.println("*******************************\n");

	}
	

	public class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			
			if (msg.what != MSG_SHOW_DLG) {
				update();
				invalidate();
			}
		}

		/**
		 * Drops any pending refresh before posting a new one, so bursts of update() calls collapse
		 * into one redraw 100 ms later.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};	
	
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

	/**
	 * Advances the pan in 15 fixed steps, 3 ms apart, with no timing correction.
	 */
	class ZoomTrackingRunnable implements Runnable {
		private int mStep = 0;
		
		private PointF mStart = null;
		private PointF mDistance = null;
		
		public void setDestationPoint(float dx, float dy) {
			mStart = new PointF(mPos.x, mPos.y);
			mDistance = new PointF(dx, dy);
		}
		@Override
		public void run() {
			mStep += 1;
			if(mStep < 15) {
				mPos.x = mStart.x + (mDistance.x * mStep / 15f);
				mPos.y = mStart.y + (mDistance.y * mStep / 15f);
				
	            invalidate();
	            postDelayed(this, 3);
			} else {
				mPos.x = mStart.x + mDistance.x;
				mPos.y = mStart.y + mDistance.y;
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
	


	public void update() {
		
		mRedrawHandler.sleep(100);
	}


	/**
	 * interrupt only cuts short the sleep in EngineThread. The search itself is stopped through
	 * SS_StopThink.
	 */
	public void finish() {
	
		if(m_isComThink && mComThinkThread != null ) {
			
			mComThinkThread.interrupt();
			
			if (m_engine != null)
				m_engine.SS_StopThink();
		}
		m_isComThink = false;
		
	} 

	/**
	 * Runs the engine search off the UI thread. While m_isComThink is set, dispatchTouchEvent
	 * skips all board handling.
	 */
	class EngineThread extends Thread {
		@Override
		public void run() {
			
			if (m_isComThink) return;
			m_isComThink = true;
			
			if (mHandler != null) mHandler.sendEmptyMessage(COM_THINK_START);
			long st = System.currentTimeMillis();
			m_engine.SS_StartThink();
			long et = System.currentTimeMillis();

			long comThinkTime =  et - st;
			int comLv = m_engine.SS_GetComLevel();
			long interval = 0;
			// Sets a minimum visible think time: 1500 ms at level 0 and 1000 ms at level 1, none
			// at other levels. For example, a 400 ms search at level 0 sleeps 1100 ms.
			if ( comLv == 0 ) interval = 1500;
			else if ( comLv == 1 ) interval = 1000;
			
			if (comThinkTime < interval) {
				try {
					sleep(interval - comThinkTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			if (mHandler != null) mHandler.sendEmptyMessage(COM_THINK_END);
				
			int[] move = new int[2];
			m_engine.SS_GetMove(move);

			// m_isComThink is cleared only after the move is on the board, so touches stay ignored
			// until then.
			putStone(move[0], move[1]);
			m_isComThink = false;

			if (move[0] == -1 && mHandler != null) {
				m_engine.SS_NextTurn();
				mHandler.sendEmptyMessage(COM_THINK_MOVEPASS);
			}
			update();
		}
	};
	
	
	void comThink() {
		mComThinkThread = new EngineThread();
		mComThinkThread.start();

	}

	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.btnAiTerrian:
			{
				m_bShowTerritory = !m_bShowTerritory;
				
				
				if(m_bShowTerritory) {
					getTerritoryBoard();
				} else  {
					if (mHandler != null) {
						mHandler.removeMessages(SHOW_TERRITORY_PREVIEW);
						mHandler.sendEmptyMessage(HIDE_TERRITORY);  
					}
				}
				break;
			}
			
			case R.id.btnAiGega:
				
				
				if (m_engine.SS_GetStatus()==4) { // 착수중..
						if (mHandler != null) {
							m_bShowTerritory = false;
							mHandler.sendEmptyMessage(HIDE_TERRITORY);
						}
						
						procesGameEnd();
				}
				break;
				
			case R.id.btnAiGoBack: 

				if (m_engine.SS_GetStatus()==4) { // 착수중..
					
					// Against the computer, two moves are taken back so the human is to play
					// again. A computer colour of -1 takes back one move.
					moveBack();
					
					if ( m_engine.SS_GetComColor() != -1 ) {
						
						moveBack();
						
						if (m_engine.SS_GetTurn() == m_Setting.m_nComColor) {
							comThink();
						}
						
					} else {
						sendMessage_ChangeTurn();
					}
					
					m_engine.SS_GetBoard(m_byBoard);
					
					if(_lisetener != null) {
						// The listener gets INVALID_POSITION so any pending placement is cleared.
						_putStoneX = INVALID_POSITION;
						_putStoneY = INVALID_POSITION;
						_lisetener.onPutStone(_putStoneX, _putStoneY, _putStoneMotion instanceof ConformPutStoneMotion);
					}
				}
				break;
				
			case R.id.btnAiPass:
				if (m_engine.SS_GetStatus()==4)  // 착수  
					putStone(-1, -1);
				break;	

			case R.id.btn_last:
				// The replay buttons work only in status 1. They move 1 or 5 moves either way, or
				// jump to the start or the end.
				if (m_engine.SS_GetStatus()==1)  { // 계가 
					m_engine.SS_Replay(8192);
					m_engine.SS_GetBoard(m_byBoard);
				}
				
				break;
				
			case R.id.btn_nextStep:
				if (m_engine.SS_GetStatus()==1)  { // 계가
					m_engine.SS_Replay_Add(5);
					m_engine.SS_GetBoard(m_byBoard);
				}
								
				break;
				
			case R.id.btn_next:
				if (m_engine.SS_GetStatus()==1)  { // 계가 
					m_engine.SS_Replay_Add(1);
					m_engine.SS_GetBoard(m_byBoard);
				}
				
				
				break;
				
			case R.id.btn_prev:
				if (m_engine.SS_GetStatus()==1)  { // 계가 
					m_engine.SS_Replay_Add(-1);
					m_engine.SS_GetBoard(m_byBoard);
				}
				
				
				break;
				
			case R.id.btn_prevStep:
				
				if (m_engine.SS_GetStatus()==1)  { // 계가
					m_engine.SS_Replay_Add(-5);
					m_engine.SS_GetBoard(m_byBoard);
				}
				
				break;
				
			case R.id.btn_first:
				if (m_engine.SS_GetStatus()==1)  { // 계가
					m_engine.SS_Replay(0);
					m_engine.SS_GetBoard(m_byBoard);
				}
				break;

		}
	}

	private void moveBack() {
		// Does nothing while the computer is thinking.
		if (m_isComThink) return;
		m_engine.SS_Retract();
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	

	/**
	 * True whenever the side to play is not the computer's colour.
	 */
	public boolean isMyTurn() {
		return m_engine.SS_GetTurn() != m_Setting.m_nComColor;
	}

	public void setSound(int id) {
		if (id == R.id.testSound_stone) {
			mSoundStone = mSoundPool.load(getContext(), R.raw.stone_sound, AudioManager.STREAM_MUSIC);	
			mSoundStone_nei = mSoundPool.load(getContext(), R.raw.stone_sound_nei, AudioManager.STREAM_MUSIC-1);	
			mSoundStone_dead = mSoundPool.load(getContext(), R.raw.stone_sound_dead, AudioManager.STREAM_MUSIC-2);	
		} else if (id == R.id.testSound_cartoon) {
			
			mSoundStone = mSoundPool.load(getContext(), R.raw.cartoon008, AudioManager.STREAM_MUSIC);	
			mSoundStone_nei = mSoundPool.load(getContext(), R.raw.cartoon008, AudioManager.STREAM_MUSIC-1);	
			mSoundStone_dead = mSoundPool.load(getContext(), R.raw.cartoon056, AudioManager.STREAM_MUSIC-2);	
			
			
		} else if (id == R.id.testSound_comic) {
			mSoundStone = mSoundPool.load(getContext(), R.raw.comic_put, AudioManager.STREAM_MUSIC);
			mSoundStone_nei = mSoundPool.load(getContext(), R.raw.comic_put, AudioManager.STREAM_MUSIC-1);
			mSoundStone_dead = mSoundPool.load(getContext(), R.raw.comic_dead, AudioManager.STREAM_MUSIC-2);
		} else if (id == R.id.testSound_cartoon2) {
			mSoundStone = mSoundPool.load(getContext(), R.raw.cartoon_put, AudioManager.STREAM_MUSIC);
			mSoundStone_nei = mSoundPool.load(getContext(), R.raw.cartoon_put, AudioManager.STREAM_MUSIC-1);
		}
		
	}
	
	 public boolean isAutoTerritory() {
	    	return m_bAutoTerritory;
	    }

	 public void setAutoTerritory(boolean bAutoTerritory) {
		 m_bAutoTerritory = bAutoTerritory;
	 } 

	public void setGumtoTestMode(boolean isTestMode) {
		_isGumtoTest = isTestMode;
		
		// The engine's edit session starts from the board now shown. The board is read back in
		// both branches so m_byBoard always mirrors the engine.
		if(isTestMode) {
			m_engine.SS_SetStatus(7);
			m_engine.SS_OnEditBoard();
			m_engine.SS_SetBoard(m_byBoard);
		} else {
			m_engine.SS_ExitEditBoard(0);
			m_engine.SS_SetStatus(1);
		} 
		
		m_engine.SS_GetBoard(m_byBoard);
		
	}

	public void closeEngine() {
		m_engine.SS_DeleteEngine();
	}
	
	public int getTurn() {
		return m_engine.SS_GetTurn();
	}
	
	public void setGameOver(boolean isGameOver) {
		
		_isGameOver = isGameOver;
	}
}
