/*
 * A Go board view for play against a computer engine. It keeps a 361-byte copy of the engine's
 * board, and the shared board view reads stones, move numbers and turn from it. A move goes
 * through putStone, which places the stone, copies the board back, plays a sound, posts prisoner
 * counts and turn changes to the Handler from setHandler, and starts EngineThread when the
 * computer is to move. That thread waits for the engine, pads weak levels to a minimum delay, then
 * calls putStone with the engine's move. Territory display fills a second array from one of two
 * estimators or from a counting response. Engine status 4 allows moves, status 1 is set at game
 * end and gates the replay buttons, and status 7 is used for board editing.
 */
package com.cyvolio.android.ux.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cyvolio.android.R;
import com.cyvolio.android.data.N_COUNTING_RSP;
import com.cyvolio.android.util.SharedPrefUtil;
import com.dalvinix.ASSPlaySet;
import com.dalvinix.UBAutoGega;
import com.dalvinix.UBEngine06;
import com.dalvinix.UBTerritory;
import com.dalvinix.tyoUBEngine06;

public class AIBadukBoard extends uxBadukBoard {
	
	/**
	 * Message codes posted to the outside Handler: the COM_THINK codes bracket the engine's
	 * thinking, and the others report territory, prisoners, game end and turn changes.
	 */
	public static final int COM_THINK_END = -1;
	public static final int COM_THINK_MOVEPASS = 0;
	public static final int COM_THINK_START = 1;
	public static final int HIDE_TERRITORY = 10;
	public static final int SHOW_TERRITORY = 11;
	public static final int SHOW_TERRITORY_PREVIEW = 12;
	public static final int DEADSTONE = 20;
	public static final int GAME_DONE = 30;
	public static final int GAME_CHANGE_TURN = 40;
	
    /**
     * RefreshHandler redraws for every message code except this one.
     */
    static final int MSG_SHOW_DLG = 100;

	private int _gumtoStoneType = 1;
	private int _maxSusun = 0;
	private boolean _isGumtoTest = false;
	private boolean _isGameOver = false;
	ASSPlaySet m_Setting;
	/**
	 * Re-entry guard for putStone. It is cleared on every return path so a rejected move does not
	 * block later ones.
	 */
	private boolean mPutStoneSync = false;
	
	tyoUBEngine06 		m_engine = new tyoUBEngine06();
	UBAutoGega			m_autogega = new UBAutoGega();
	UBTerritory			m_territory = new UBTerritory();
	
	/**
	 * Row-major copy of the engine board, indexed y*19+x for every board size, so smaller boards
	 * use only the top-left part.
	 */
	byte[]				m_byBoard = new byte[361];
	/**
	 * Territory markings read by getTerritory. OnTerritory may replace this array with a received
	 * one.
	 */
	byte[]				m_byTerrBoard = new byte[361];
	
	Rect 				m_rcBoard = null;	
	Paint p = new Paint(); 	
	
	boolean				m_bShowTerritory;
	boolean				m_bShowAutoGega;
	/**
	 * m_isComThink is true while EngineThread runs; it locks touches and blocks moveBack.
	 */
	boolean				m_isThinkTerritory, m_isComThink;
	Point				m_latticeStart; // 판의 시작 격자위치
	int					m_nLatticeSize;
	/**
	 * When true and the territory display is on, every accepted move recomputes the estimate.
	 */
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
		
        // The pool plays at most one stream at a time.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
      
        mSoundStone = mSoundPool.load(getContext(), R.raw.stone0s, AudioManager.STREAM_MUSIC);
      
        // Starts a game at once so m_Setting and the board copy exist before the view measures or
        // draws.
        setNewGame();
	}
	

	
	// 새로운 게임을 만든다.
    public void setNewGame() {
    	
    	m_bShowTerritory = false;
    	m_bShowAutoGega = false;
    	_isGameOver = false;
    	// Settings are re-read from the shared instance on each new game, so changes take effect
    	// only then.
    	m_Setting = ASSPlaySet.getInstance();
    	m_engine.startGame(m_Setting);
    	
    	m_engine.SS_GetBoard(m_byBoard);
    	
    	m_isComThink = false;
    	
    	// If the computer moves first, thinking starts right away on a background thread.
    	if (m_engine.SS_GetTurn() == m_Setting.m_nComColor) {
    		comThink();
    	} 
    	
    }
    
   
    // 컴퓨터대국용
    public void playGame() {
    	m_bShowAutoGega = false;
    	// Status 4 is the state in which canPutStone and the play buttons accept moves.
    	m_engine.SS_SetStatus(4);  	
    }
    

	@Override
	public void setGumtoMode(boolean enable) {
		super.setGumtoMode(enable);
    	// Outside gumto mode, leaving replays with the same 8192 argument that btn_last uses, ends
    	// test mode, and returns to status 4; entering sets status 1.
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
	
    public int getStatus() {
    	return m_engine.SS_GetStatus();
    }
	
	public void drawTerritoryCycle(Canvas canvas, int i, int j) {
		// The circle is centred on the grid point with a radius of 30% of the stone gap, for
		// example 12 px when the gap is 40.
		canvas.drawCircle(i*_gap + _offset, j*_gap + _offset, _stoneGap*3/10 , _paint);
	}
	
	void drawBoard(Canvas canvas) {
				
		p.setColor(Color.BLACK);
		
		// boarddim is the span from the first line to the last; for example, size 19 with a 20 px
		// lattice gives 18*20 = 360 px.
		int boarddim = m_nLatticeSize * (m_Setting.m_nBoardSize - 1);
		
		for (int ilane = 0; ilane < m_Setting.m_nBoardSize; ilane++) {
			
			canvas.drawLine(m_latticeStart.x, m_latticeStart.y + m_nLatticeSize*ilane, 
					m_latticeStart.x + boarddim, m_latticeStart.y + m_nLatticeSize*ilane, p);  // x축 선분 
			canvas.drawLine(m_latticeStart.x + m_nLatticeSize*ilane , m_latticeStart.y, 
					m_latticeStart.x + m_nLatticeSize*ilane, m_latticeStart.y+ boarddim, p);  // y축 선분
		}
		
	}	

	// 띠옹석으로(집중계산) 할경우 
	void getTerritoryBoard(){
		
		// 데드판을 얻어야한다.
		System.arraycopy(m_byBoard, 0, m_byTerrBoard, 0, 19*19);
		// One-element arrays act as out-parameters for the estimator.
		short[] pBTs = new short[1];   // 흑 집
		short[] pWTs = new short[1];   // 백 집
		
		// The estimator writes into the copy, so m_byBoard keeps the real position.
		m_territory.SA_PB_PositionalJudgement(m_Setting.m_nBoardSize, m_Setting.m_nDom, m_byTerrBoard, pBTs, pWTs); 
		
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = SHOW_TERRITORY;
			// arg1 holds the white count and arg2 the black, the same order OnTerritory uses.
			msg.arg1 = pWTs[0];
			msg.arg2 = pBTs[0];
			mHandler.sendMessage(msg);
		}
		
	}
	


	public void OnTerritory(N_COUNTING_RSP _data) {
		
		// Keeps a reference to the received board rather than copying it. As in getTerritoryBoard,
		// arg1 is white territory plus black dead stones, and arg2 is black territory plus white
		// dead stones.
		m_byTerrBoard = _data.m_Board;
		
		if (mHandler != null) {
			
			Message msg = mHandler.obtainMessage();
			msg.what = SHOW_TERRITORY;
			msg.arg1 = _data.m_WZip + _data.m_BDead;
			msg.arg2 = _data.m_BZip + _data.m_WDead;
			mHandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * With board size 0, a PutStoneListener must already be set, because OnRecvMsg is called
	 * on it from onMeasure.
	 */
	@Override
	protected void onNoBoardSize() {
		// Message code 1 with no data is what the listener receives for this case.
		_lisetener.OnRecvMsg(1, null);
	}
	
	// The shared board reads its position from the engine: boards are y*19+x.
	
	@Override
	protected int getBoardSize() {
		return m_Setting.m_nBoardSize;
	}
	
	@Override
	protected int getStone(int x, int y) {
		return m_byBoard[y * 19 + x];
	}
	
	@Override
	protected void getBoardSusun(int[] susun) {
		m_engine.SS_GetBoardSusun(susun);
	}
	
	@Override
	protected int getLastSusunPosition() {
		return m_engine.getLastSusunPosition();
	}
	
	@Override
	protected int getLastSusun() {
		return m_engine.getLastSusun();
	}
	
	@Override
	protected int getNextStoneType() {
		return m_engine.SS_GetTurn();
	}
	
	/**
	 * Outside gumto mode, the computer's turn shows a square instead of a stone.
	 */
	@Override
	protected boolean isComTurn() {
		return !_isGumto && m_engine.SS_GetTurn() == m_Setting.m_nComColor;
	}
	
	@Override
	protected boolean canPutStone() {
		return m_engine.SS_GetStatus()==4 || _isGumtoTest;
	}
	
	@Override
	protected int getTerritory(int x, int y) {
		return m_byTerrBoard[y * 19 + x];
	}
	
	@Override
	protected boolean isShowTerritory() {
		return m_bShowAutoGega || m_bShowTerritory;
	}
	
	/**
	 * In gumto test mode onDraw always shows the numbers.
	 */
	@Override
	protected boolean isSusunLocked() {
		return _isGumto && _isGumtoTest;
	}
	
	/**
	 * While the computer thinks, touches skip all board handling.
	 */
	@Override
	protected boolean isTouchLocked() {
		return m_isComThink;
	}
	
	/**
	 * A tap zooms in only when a computer colour is set.
	 */
	@Override
	protected boolean isTapZoom() {
		return m_Setting.m_nComColor != 0;
	}
	
	@Override
	protected boolean onGameOverTap() {
		if(_isGameOver && !_isGumto){
			if(mHandler != null){
				// Tapping a finished game outside gumto mode posts code 2008 and consumes the tap.
				mHandler.sendEmptyMessage(2008);
			}
			return true;
		}
		return false;
	}
	
	@Override
	protected void onGumtoTap() {
		if(!_isGumtoTest) {
			setGumtoTestMode(true);
		}
	}

	public Point getPostionFromXY(int x, int y) {
		
		// Maps a grid point to screen pixels through the zoom about mScalePivot plus the pan in
		// mPos. Subtracting _stoneGap gives the stone box's top-left, not its centre. Example:
		// scale 2 and pivot x 100 give a pivot shift of 100-200 = -100, which is added to mPos.x.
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
	 * EngineThread call this method; the guard is released once the turn has passed, before the
	 * computer is asked to think, so its answer is never dropped.
	 */
	public void putStone(int x, int y ) {
		
		if(mPutStoneSync) return;
		
		mPutStoneSync = true;
		
		// Coordinates -1 and -2 skip the range check: the pass button sends (-1,-1), and
		// EngineThread treats x == -1 as a pass.
		if( (x != -1 && x != -2) && ( x < 0 || y < 0 || x >= m_Setting.m_nBoardSize || y >= m_Setting.m_nBoardSize)) {
			mPutStoneSync = false;
			return;
		}
		int over  = m_engine.SS_PutStone(x, y, m_engine.SS_GetTurn());
		// The engine rejects the move with these return codes, and nothing else changes.
		if(over == -1 || over == -5 ||over ==-7 || over == -4) { // 착수금지 
			mPutStoneSync = false;
			return;
		}
		// 착수후 보드정보를 얻어 온다.
		m_engine.SS_GetBoard(m_byBoard);
		
		// The estimate is refreshed only when auto territory is on and the display is already
		// showing.
		if(m_bAutoTerritory) 
			if(m_bShowTerritory) {
				getTerritoryBoard();
			}
		
		// Runs before SS_NextTurn, so playStoneSound still sees the mover's colour.
		playStoneSound(x, y);
		
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.what = DEADSTONE;
			int num = m_engine.SS_GetCurrentNum();
			// The engine's dead-stone counts for selectors 2 and 1 at the current move number go
			// out as arg1 and arg2.
			msg.arg1 = m_engine.SS_GetDeadToNum(num, 2);
			msg.arg2 = m_engine.SS_GetDeadToNum(num, 1);
			mHandler.sendMessage(msg);
		}
		// AI엔진에 턴넘김
		m_engine.SS_NextTurn();
		mPutStoneSync = false;
		
		// Two or more passes end the game. Otherwise the computer thinks if the new turn is its
		// colour.
		if(m_engine.SS_GetPassCount() >= 2) {
			procesGameEnd();
		} else if (m_engine.SS_GetTurn() == m_Setting.m_nComColor){
			comThink(); 
		} 
		sendMessage_ChangeTurn();
		update();
		// Clears the pending tap position so the next touch starts fresh.
		_putStoneX = INVALID_POSITION;
		_putStoneY = INVALID_POSITION;
	}

	public void invalidPosition(){
		_putStoneX = INVALID_POSITION;
		_putStoneY = INVALID_POSITION;
	}
	public void playStoneSound(int x, int y)
	{
		AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// No sound in silent ringer mode or when the preference is off; the computer's own moves
		// play at a quarter of full volume.
		if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) return;
		
		boolean effectSound = SharedPrefUtil.getChaksuSound(getContext());
		
		if ( !effectSound ) return;
	    	 
	    float si = 1.0f;
	    if ( m_engine.SS_GetComColor() == m_engine.SS_GetTurn() ) si = 0.25f;
	    
		mSoundPool.play(mSoundStone, si, si, 0, 0, 1.0f);
	}
	
	public void sendMessage_ChangeTurn() {
		
		if(mHandler == null) return;
		
		// After game over no turn messages are sent; arg1 carries the turn after the move.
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
		
		// Passes the point to the auto-counting estimator, then recomputes its territory board and
		// shows it.
		m_autogega.AG_PB_ChangePT(m_Setting.m_nBoardSize, (byte)x, (byte)y);
		
		getAutoGegaBoard();
		
		m_bShowAutoGega = true;
		
	}	

	void getAutoGegaBoard(){
		
		// Same copy-then-estimate pattern as getTerritoryBoard. The GAME_DONE message carries
		// nTerri[1] in arg1 and nTerri[0] in arg2.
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
		
		// Status 1 stops canPutStone from accepting moves and enables the replay buttons.
		m_engine.SS_SetStatus(1);
		
		getAutoGegaBoard();
		
		
		m_bShowAutoGega = true;

	}
	

	void outputBoard(byte[] byBoard) {

		// Debug print of the full 19x19 array, one row per line.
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
			
			// Runs on the thread that built the view, so update() from EngineThread still redraws
			// there.
			if (msg.what != MSG_SHOW_DLG) {
				update();
				invalidate();
			}
		}

		public void sleep(long delayMillis) {
			// Dropping any pending code-0 message merges calls that come within 100 ms into one
			// redraw.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};	
	

	class ZoomTrackingRunnable implements Runnable {
		/**
		 * Glides mPos to start plus distance in 15 steps 3 ms apart; for example, a 30 px distance
		 * has moved 10 px by step 5, and the last step lands exactly.
		 */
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
	
	


	public void update() {
		
		mRedrawHandler.sleep(100);
	}


	public void finish() {
	
		// Only a running think is interrupted and told to stop; the flag is cleared in any case.
		if(m_isComThink && mComThinkThread != null ) {
			
			mComThinkThread.interrupt();
			
			if (m_engine != null)
				m_engine.SS_StopThink();
		}
		m_isComThink = false;
		
	} 

	class EngineThread extends Thread {
		@Override
		public void run() {
			
			// Returns at once if a think is already marked as running.
			if (m_isComThink) return;
			m_isComThink = true;
			
			if (mHandler != null) mHandler.sendEmptyMessage(COM_THINK_START);
			long st = System.currentTimeMillis();
			m_engine.SS_StartThink();
			long et = System.currentTimeMillis();

			long comThinkTime =  et - st;
			int comLv = m_engine.SS_GetComLevel();
			long interval = 0;
			// Level 0 takes at least 1.5 s and level 1 at least 1 s; other levels have no minimum.
			// Example: a 400 ms think at level 0 sleeps 1100 ms.
			if ( comLv == 0 ) interval = 1500;
			else if ( comLv == 1 ) interval = 1000;
			
			if (comThinkTime < interval) {
				try {
					sleep(interval - comThinkTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// The end-of-thinking message is posted before the move is placed.
			if (mHandler != null) mHandler.sendEmptyMessage(COM_THINK_END);
				
			int[] move = new int[2];
			m_engine.SS_GetMove(move);

			// The move is placed from this background thread while m_isComThink is still true.
			putStone(move[0], move[1]);
			m_isComThink = false;

			if (move[0] == -1 && mHandler != null) {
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
						// Hiding also cancels any pending preview messages.
						mHandler.removeMessages(SHOW_TERRITORY_PREVIEW);
						mHandler.sendEmptyMessage(HIDE_TERRITORY);  
					}
				}
				break;
			}
			
			case R.id.btnAiGega:
				
				
				// Ends the game by hand, but only while play is in progress, and hides the
				// estimate first.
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
					
					moveBack();
					
					// With a computer colour set, two retractions undo the player's move and the
					// computer's reply. If the computer is then to move, it thinks again.
					if ( m_engine.SS_GetComColor() != -1 ) {
						
						moveBack();
						
						if (m_engine.SS_GetTurn() == m_Setting.m_nComColor) {
							comThink();
						}
						
					} else {
						sendMessage_ChangeTurn();
					}
					
					m_engine.SS_GetBoard(m_byBoard);
					// Taken-back captures leave the prisoner counts too.
					if (mHandler != null) mHandler.sendMessage(mHandler.obtainMessage(DEADSTONE, m_engine.SS_GetDeadToNum(m_engine.SS_GetCurrentNum(), 2), m_engine.SS_GetDeadToNum(m_engine.SS_GetCurrentNum(), 1)));
					
					// Tells the listener the pending position was cleared; the flag says whether a
					// confirm-style motion is active.
					if(_lisetener != null) {
						_putStoneX = INVALID_POSITION;
						_putStoneY = INVALID_POSITION;
						_lisetener.onPutStone(_putStoneX, _putStoneY, _putStoneMotion instanceof ConformPutStoneMotion);
					}
				}
				break;
				
			case R.id.btnAiPass:
				if (m_engine.SS_GetStatus()==4 && isMyTurn())  // 착수  
					putStone(-1, -1);
				break;	

			case R.id.btn_last:
				// The replay buttons work only in status 1: they jump to the ends or step by 1 or
				// 5 moves, then copy the board back.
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
					m_engine.SS_Replay(UBEngine06.SS_REPLAY_START);
					m_engine.SS_GetBoard(m_byBoard);
				}
				break;

		}
		// Every button may change what the board shows.
		invalidate();
	}

	private void moveBack() {
		// No retraction while the computer is thinking.
		if (m_isComThink) return;
		m_engine.SS_Retract();
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	

	public boolean isMyTurn() {
		// True whenever the turn is not the computer's colour.
		return m_engine.SS_GetTurn() != m_Setting.m_nComColor;
	}

	public void setSound(int id) {
		// Reloads the sample ids for the chosen set. Only mSoundStone is played here, and the
		// cartoon2 set keeps the earlier dead-stone sample.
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
		
		// Entering test mode loads the shown board into the engine's editor with status 7; leaving
		// exits the editor and sets status 1. Both paths then re-read the board.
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

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The pool is released when the view leaves the window.
		if (mSoundPool != null) mSoundPool.release();
	}
	
	public int getTurn() {
		return m_engine.SS_GetTurn();
	}
	
	public void setGameOver(boolean isGameOver) {
		
		// Once true, taps outside gumto mode go to onGameOverTap and turn messages stop.
		_isGameOver = isGameOver;
	}
}
