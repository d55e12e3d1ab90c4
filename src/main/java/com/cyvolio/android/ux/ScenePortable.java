/*
 * Runs a two-player game on one Go board view, with a clock per side, driven by a native engine
 * that it sends commands to through NativeTygem.sendCommand and hears from through NativeListener
 * callbacks. Engine callbacks pass through copyNativeData, which keeps only the protocols listed
 * in mCommands, copies their payload and posts it to mHandler, so board, turn and dead-stone
 * updates all run on the handler's thread. GameTimer hands the running clock between the two
 * GamePlayer objects, each of which ticks by posting delayed handler messages to itself. Territory
 * counts run in TerritoryThread, posted to the board, and come back as HANDLE_INTERNAL_COMMAND
 * messages.
 */
package com.cyvolio.android.ux;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.data.GAME_CHANGEDEADSTONE;
import com.cyvolio.android.data.GAME_TURNCOLOR;
import com.cyvolio.android.data.GumtoSusun;
import com.cyvolio.android.data.SCMD_Object;
import com.cyvolio.android.data.STONE_POSITION;
import com.cyvolio.android.data.TerritoryData;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.util.NativeListener;
import com.cyvolio.android.util.NativeSubject;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.SoundManager;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.dialog.uxDialogGegaResult;
import com.cyvolio.android.ux.widget.PutStoneListener;
import com.cyvolio.android.ux.widget.uxBadukBoard;
import com.cyvolio.android.ux.widget.uxBoardListener;
import com.dalvinix.ASSPlaySet;
import com.dalvinix.UBAutoGega;
import com.dalvinix.UBTerritory;

import java.util.Arrays;

/**
 * mBlackUser and mWhiteUser are created only in startGame, and mGameTimeMgr only in startGame or
 * the onResume restore path; finish sets all three back to null, so code that can run outside
 * those windows has to check them.
 */
public class ScenePortable extends SceneOffBase implements
		uxBoardListener, PutStoneListener,
		View.OnClickListener, uxDialogListener, NativeListener {

	/**
	 * Request codes passed to uxDialogGegaResult and matched in onUxDailogResult to tell which
	 * dialog answered.
	 */
	public static final int DIALOG_GEGA = 10;
	public static final int DIALOG_EXIT_DAEKUK = 11;
	public static final int DIALOG_SAVE_GIBO = 12;
	public static final int DIALOG_DELETE_GIBO = 13;
	
	private uxBadukBoard mBoard = null;

	private ScenePortable_readyView mReadyView = null;
	private ScenePortable_SettingView mSettingView = null;
	private ScenePortable_SaveGibo mSaveGibo = null;
	private ScenePortable_LoadGibo mLoadGibo = null;
	
	/**
	 * Assigned from a background thread started in onCreate, so it is null until that thread has
	 * run; the stone-sound branches in handleMessage check for this.
	 */
	private SoundManager mSoundMgr = null;	
	/**
	 * When true, a board tap only stores the point and a player's chaksu button sends it; when
	 * false, onPutStone sends the tap at once. Reloaded from preferences on every onResume.
	 */
	private boolean mIsShowChaksuButton = true;
	private GamePlayer mBlackUser = null;
	private GamePlayer mWhiteUser = null;
	private GameTimer mGameTimeMgr = null;

	/**
	 * HANDLE_END_GAME is used two ways: as msg.what it means a clock ran out (update_timeout), as
	 * arg1 under HANDLE_INTERNAL_COMMAND it carries a counting result (update_gega). None of these
	 * values collide with the native protocol numbers that also arrive as msg.what.
	 */
	public static final int HANDLE_START_GAME = 2000;
	public static final int HANDLE_CHANGE_TIME_BLACK = 2001;
	public static final int HANDLE_CHANGE_TIME_WHITE = 2002;
	public static final int HANDLE_SHOW_TERRITORY = 2003;
	public static final int HANDLE_HIDE_TERRITORY = 2004;
	public static final int HANDLE_RESULT_GAME = 2007;
	public static final int HANDLE_GAME_OVER = 2008;
	public static final int HANDLE_END_GAME = 2009;
	public static final int HANDLE_CHANGE_BOARD_SKIN = 2010;
	public static final int HANDLE_SOUND_START_SECOND = 2021;
	public static final int HANDLE_SOUND_READ_SECOND = 2022;
	public static final int HANDLE_REQ_SAVE_GIBOGAME = 2030;
	public static final int HANDLE_DELETE_GIBO_FILE = 2031;

	
	public static final int HANDLE_SETTING_SHOW_CHAKSU = 200;
	public static final int HANDLE_SETTING_HIDE_CHAKSU = 201;


	/**
	 * Wrapper what-code: the actual command sits in arg1 and is dispatched by
	 * handleMessage_internal.
	 */
	public static final int HANDLE_INTERNAL_COMMAND = 9999;

	// 이 화면에서 처리하는 native 명령 (착수 전체/단일, 검토 전체/단일, 차례, 사석)
	private  int[] mCommands = new int[] {
			52,
			51,
			82,
			81,
			53,
			54,
	};
	
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper; every
	 * branch below runs there, in posting order.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			TygemApp.LOG("handleMessage what=" + msg.what);

			// Internal commands are checked first, then the native protocols forwarded by
			// copyNativeData, then clock, sound and record results.
			if (msg.what == HANDLE_INTERNAL_COMMAND) {
				handleMessage_internal(msg);

			} else if (msg.what == 52 || msg.what == 51) {
				// 착수 정보
				if (mBoard != null && msg.obj != null && msg.obj instanceof lb_Draw) {
					// msg.obj is already a copy made in copyNativeData; the board gets one more
					// copy so it owns data separate from the message.
					lb_Draw data = (lb_Draw) msg.obj;
					mBoard.setBoardData(data.copy());

					// 착수 음성
					if (mBoard.getChaksuMode() && mSoundMgr != null) {
						// No stone sound is played while m_stoneindex is 0 or below.
						if (data.m_stoneindex > 0) {
							mSoundMgr.play(ScenePortable.this, 1, 0);
						}
					}
				}
			} else if (msg.what == 82 || msg.what == 81) {
				// 검토 이동 정보
				if (mBoard != null && msg.obj != null && msg.obj instanceof lb_Draw) {
					lb_Draw data = (lb_Draw) msg.obj;
					// Gumto seek results go to setBoardGumtoData instead of setBoardData, with the
					// same sound rule.
					mBoard.setBoardGumtoData(data.copy());

					// Seek 음성
					if (mBoard.getChaksuMode() && mSoundMgr != null) {
						if (data.m_stoneindex > 0) {
							mSoundMgr.play(ScenePortable.this, 1, 0);
						}
					}
				}

			} else if (msg.what == 54	
					   && msg.obj != null
					   && msg.obj instanceof GAME_CHANGEDEADSTONE) {
				GAME_CHANGEDEADSTONE data = (GAME_CHANGEDEADSTONE) msg.obj;
				update_deaeStone(data);
				
			} else if (msg.what == 53	
					   && msg.obj != null
					   && msg.obj instanceof GAME_TURNCOLOR) {
				GAME_TURNCOLOR data = (GAME_TURNCOLOR) msg.obj;
				update_changeTurn(data.nStoneType);

			} else if (msg.what == HANDLE_CHANGE_TIME_BLACK || msg.what == HANDLE_CHANGE_TIME_WHITE) {
				// A clock tick; spendTime reposts the same what-code before counting down, so the
				// tick repeats each second until GamePlayer.pauseTime removes it.
				update_spendTime(msg.what);
				
			} else if (msg.what == HANDLE_SOUND_START_SECOND) {
				mSoundMgr.play(ScenePortable.this, 3, 0);
				
			} else if (msg.what == HANDLE_SOUND_READ_SECOND) {
				update_soundSec(msg);
				
			} else if (msg.what == HANDLE_END_GAME) {
				// Posted by GamePlayer.setTime when the last counting period is used up.
				update_timeout();
				
			} else if (msg.what == 1063) {
				// 기보 저장 결과
				String retStr = (msg.arg1!=0)? getString(R.string.saveGibo_success) : getString(R.string.saveGibo_fail);
				// arg1 holds the buttons value from onMessageBox; any non-zero value counts as
				// success.
				Toast.makeText(ScenePortable.this.getApplicationContext(), retStr, Toast.LENGTH_SHORT).show();
				
			} else if (msg.what == 1064) {
				// 기보 열기 결과
				String retStr = (msg.arg1!=0)? getString(R.string.loadGibo_success) : getString(R.string.loadGibo_fail);
				Toast.makeText(ScenePortable.this.getApplicationContext(), retStr, Toast.LENGTH_SHORT).show();

				// 로딩된 기보에 대한 보드 업데이트 및 게임 타이머 시작
				if (mBoard != null) {
					// Shows the chaksu button only for the side the board says is to move.
					int currentStoneType = mBoard.getCurrentStoneType();
					mBlackUser.setTurn(currentStoneType);
					mWhiteUser.setTurn(currentStoneType);
				}
				
				if (msg.arg1 == 0) {
					// 실패시에 동장하던 정보를 계속 유지시켜야 한다.
					mGameTimeMgr.resumeTime();
				} else {
					// 성공시 더이상 게임 진행하지 않는다..
					mGameTimeMgr.endtime();
				}

			}
			

		}

		private void handleMessage_internal(Message msg) {
			// Dispatches on arg1; values not listed here are ignored.
			if (msg.arg1 == HANDLE_START_GAME) {
				startGame(msg.obj);

			} else if (msg.arg1 == HANDLE_CHANGE_BOARD_SKIN) {
				configBoardSkin();

			} else if (msg.arg1 == HANDLE_SETTING_SHOW_CHAKSU) {
				// Turning the button on shows it right away for the side to move, using the
				// board's current stone type.
				mIsShowChaksuButton = true;
				int currentStoneType = mBoard.getCurrentStoneType();
				mBlackUser.setTurn(currentStoneType);
				mWhiteUser.setTurn(currentStoneType);

			} else if (msg.arg1 == HANDLE_SETTING_HIDE_CHAKSU) {
				// With the button hidden, onPutStone sends each tap straight to the engine from
				// now on.
				mIsShowChaksuButton = false;
				mBlackUser.invisiableChaksu();
				mWhiteUser.invisiableChaksu();
				if (mBoard != null) {
				}	

			} else if (msg.arg1 == HANDLE_HIDE_TERRITORY) {
				// A null argument sends update_territory down its hide branch.
				update_territory(null);
				
			} else if (msg.arg1 == HANDLE_SHOW_TERRITORY) {
				update_territory(msg.obj);
				
			} else if (msg.arg1 == HANDLE_END_GAME) {
				// Result of a TerritoryThread built with isGega true; update_gega shows the result
				// dialog.
				update_gega(msg.obj);
				
			} else if (msg.arg1 == HANDLE_REQ_SAVE_GIBOGAME) {
				// The dialog is constructed with this activity as its listener; the answer comes
				// back through onUxDailogResult as DIALOG_SAVE_GIBO.
				Intent dataSet = new Intent();
				dataSet.putExtra("TITLE", getString(R.string.portable_saveGibo));
				dataSet.putExtra("MESSAGE", getString(R.string.q_saveGibo));
				dataSet.putExtra("BUTTON_POSITIVE", getString(R.string.ok));
				dataSet.putExtra("BUTTON_CANCEL", getString(R.string.BTN_CANCEL));
				
				uxDialogGegaResult dlgGega = new uxDialogGegaResult(ScenePortable.this, dataSet, DIALOG_SAVE_GIBO);
				dlgGega.setOnUxDialogListener(ScenePortable.this);
				
			} else if (msg.arg1 == HANDLE_GAME_OVER) {
	            Toast.makeText(ScenePortable.this, getString(R.string.betting_bar_daekuk_finish), Toast.LENGTH_SHORT).show(); 
	            
	            
			} else if (msg.arg1 == HANDLE_DELETE_GIBO_FILE) {
				// arg2 holds the delete outcome, non-zero meaning success.
				String retStr = (msg.arg2!=0)?
								getString(R.string.deleteGibo_success) :
								getString(R.string.deleteGibo_fail);
				Toast.makeText(getApplicationContext(),
							   retStr,
							   Toast.LENGTH_SHORT)
							   .show();

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView( R.layout.scene_portable);
		

		View v = this.findViewById(R.id.aiBakuk_board);
		// Without a uxBadukBoard in the layout, mBoard stays null and the null checks throughout
		// the class skip board work.
		if (v != null && v instanceof uxBadukBoard) {
			mBoard = (uxBadukBoard) v;
			mBoard.setPutStoneListener(this);
			mBoard.setBoardListener(this);
			// Chaksu mode starts on; update_Gumto turns it off and close_Gumto turns it back on.
			mBoard.setChaksuMode(true);
			mBoard.setPutMotionMode(uxBadukBoard.PUT_MOTION_CONFORM_MODE_WITHOUT_ZOOM);
			mBoard.set_isPortable(true);
			mBoard.clearPutStone();
		}
		
		// 게가계산
		setOnClickListener(R.id.btnAiGega, this);

		// 영토표시
		setOnClickListener(R.id.btnAiTerrian, this);

		// 무르기 
		setOnClickListener(R.id.btnAiGoBack, this);
		
		// Pass
		setOnClickListener(R.id.btnAiPass, this);	

		/*
		 * 기보저장하기
		 */
		setOnClickListener(R.id.portableSaveGibo, this);		
		
		/*
		 * 기보열기
		 */
		setOnClickListener(R.id.portableLoadGibo, this);
		
		/*
		 * Menu 열기
		 */
		setOnClickListener(R.id.portableShowMenu, this);

		/*
		 * Menu 닫기
		 */
		setOnClickListener(R.id.portableCloseMenu, this);

		/*
		 * 검토 Mode
		 */
		setOnClickListener(R.id.btnGumto, this);

		/*
		 * 포터블 설정 
		 */
		setOnClickListener(R.id.portableSetting, this);

		/*
		 * 포터블 게임 종료
		 */
		setOnClickListener(R.id.portableEnd, this);

		/*
		 * 검토 닫기
		 */
		setOnClickListener(R.id.portableGumtoClose, this);

		/*
		 * 검토 - 영토 
		 */
		setOnClickListener(R.id.portableGumtoTerritory, this);

		/*
		 * 검토 - 착수제거
		 */
		setOnClickListener(R.id.portableGumtoRetest, this);

		/*
		 * 검토 - 수순삽입
		 */
		setOnClickListener(R.id.portableGumtoSusun, this);
		
		/*
		 * 검토 - 마지막
		 */
		setOnClickListener(R.id.btn_last, this);
		
		/*
		 * 검토 - 다음5수
		 */
		setOnClickListener(R.id.btn_nextStep, this);
		
		/*
		 * 검토 - 다음
		 */
		setOnClickListener(R.id.btn_next, this);
		
		/*
		 * 검토 - 이전
		 */
		setOnClickListener(R.id.btn_prev, this);
		
		/*
		 * 검토 - 이전5수
		 */
		setOnClickListener(R.id.btn_prevStep, this);
		
		/*
		 * 검토 - 처음
		 */
		setOnClickListener(R.id.btn_first, this);
		

		/*
		 * 시작 알림창 설정
		 */
		mReadyView = new ScenePortable_readyView();
		// The ready view opens at once; the game view is made visible only by startGame or by the
		// onResume restore, both of which close the ready view.
		mReadyView.setHandler(mHandler);
		mReadyView.open(this);
		
		/*
		 * 기보저장하기 화면 설정
		 */
		mSaveGibo = new ScenePortable_SaveGibo();
		mSaveGibo.setHandler(mHandler);
		
		/*
		 * 기보열기 화면 설정
		 */
		mLoadGibo = new ScenePortable_LoadGibo();
		mLoadGibo.setHandler(mHandler);
		
		
		
		// SoundManager is built off the UI thread; until run finishes, mSoundMgr is null.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mSoundMgr = new SoundManager(getApplicationContext());
			}
		}).start();
	}

	
	@Override
	protected void onResume() {

		// 바둑판 설정
		if (mBoard != null) {
			// An out-of-range stored skin index, e.g. 5 with three drawables, falls back to index
			// 0.
			int boardskin = SharedPrefUtil.getBoardSkin(this);
			int data[] = { R.drawable.go_board_repeat,
					R.drawable.go_board_repeat_1,
					R.drawable.go_board_repeat_2, };

			if (boardskin < 0 || boardskin >= data.length) {
				boardskin = 0;
			}
			
			mBoard.setBackgroundResource(data[boardskin]);
		}
		
		// 착수 버튼 설정
		mIsShowChaksuButton = SharedPrefUtil.getPortableChaksu(this);

		// 멈춰논 GAMETIME 재시작
		int suspendTime = SharedPrefUtil.loadIntegerData(this, "KEY_WHITE_TIME");
		// A positive stored white time means onPause saved a running game; both keys are reset to
		// -1 right away so a later resume does not restore the same times again.
		if (suspendTime > 0) {
			int suspendTimeBlack = SharedPrefUtil.loadIntegerData(this, "KEY_BLACK_TIME");

			SharedPrefUtil.saveIntegerData(this, "KEY_WHITE_TIME", -1);
			SharedPrefUtil.saveIntegerData(this, "KEY_BLACK_TIME", -1);

			if (mReadyView != null) {
				mReadyView.close();
			}

			// Restoring skips the ready view and shows the game directly.
			setVisibilityView(R.id.portable_game, View.VISIBLE);
			if (mWhiteUser != null) {
				mWhiteUser.setTime(suspendTime);
			}
			
			if (mBlackUser != null) {
				mBlackUser.setTime(suspendTimeBlack);
			}

			if (mGameTimeMgr == null) {
				mGameTimeMgr = new GameTimer();
			}

			// resumeTime restarts the clock of the side in mCurrentTurn; on a fresh GameTimer that
			// is black (1).
			mGameTimeMgr.resumeTime();
		}
		

		// Registered on every resume and removed in onPause, so native data is handled only while
		// this screen is in front.
		NativeSubject.getInstance().addNativieListener(this);
		
		
		// With the OFFLINE extra set, every resume sends command 0 with the service code.
		boolean isOffline =  getIntent().getBooleanExtra("OFFLINE", false);
		if (isOffline) {
			NativeTygem.sendCommand(0, TygemUtil.getServicecode());
		}

		super.onResume();
	}

	@Override
	protected void onPause() {

		if (mBoard != null) {
	        // Clocks are saved only for a PLAYING game outside gumto mode with both players
	        // created; otherwise the stored keys are left as they are.
	        if (!mBoard.isGumtoMode()) {
	        	if(mGameTimeMgr != null && mGameTimeMgr.mGameState == GameTimer.PLAYING
	        			&& mWhiteUser != null && mBlackUser != null) {
					// Pausing first adds the elapsed part of the current second to that player's
					// mSpendTime; only the whole seconds in mTime are saved.
					mGameTimeMgr.pauseTime();
					// 어플이 재시작 되었을 경우에 시간을 체크하기 위해서 임시로 저장해둔다.
					SharedPrefUtil.saveIntegerData(this, "KEY_WHITE_TIME", mWhiteUser.mTime);
					SharedPrefUtil.saveIntegerData(this, "KEY_BLACK_TIME", mBlackUser.mTime);
				}
			}
		}
		
		NativeSubject.getInstance().removeNativieListener(this);
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		NativeSubject.getInstance().removeNativieListener(this);
		super.onDestroy();
	}

	@Override
	public void finish() {
		if (mBoard != null) {

		}
		
		// Pending ticks, sounds and commands are cleared before the players and timer are nulled
		// below; removeCallbacksAndMessages(null) also drops any other queued message or runnable
		// of this handler.
		mHandler.removeMessages(HANDLE_CHANGE_TIME_BLACK);
		mHandler.removeMessages(HANDLE_CHANGE_TIME_WHITE);
		mHandler.removeMessages(HANDLE_CHANGE_BOARD_SKIN);
		mHandler.removeMessages(HANDLE_SOUND_READ_SECOND);
		mHandler.removeMessages(HANDLE_SOUND_START_SECOND);
		mHandler.removeMessages(HANDLE_START_GAME);
		mHandler.removeMessages(HANDLE_END_GAME);
		mHandler.removeCallbacksAndMessages(null);
		
		mGameTimeMgr = null;
		mBlackUser = null;
		mWhiteUser = null;
		
		super.finish();
	}

	
	@Override
	public void onBackPressed() {
		
		// Back closes the gibo save panel first, then the load panel; with neither open it asks
		// before leaving a visible game, or falls through to the default behaviour. With mBoard
		// null, back does nothing.
		if (mSaveGibo != null && mSaveGibo.isShow()) {
			mSaveGibo.close();
			
		} else if (mLoadGibo != null && mLoadGibo.isShow()) {
			mLoadGibo.close();
			
		} else if (mBoard != null) {
			int visibility = this.getVisibilityView(R.id.portable_game);
			if (visibility == View.VISIBLE) {
		        showDialogEndDaekuk();	        	
			} else {	
				super.onBackPressed();
			}
		}
	}
		
		

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called by the board for a chosen point. In gumto mode the point goes out with command 61 and
	 * the board's pending stone is cleared; with the chaksu button hidden it goes out at once with
	 * command 63; otherwise both players store it, since either one's button may be the visible
	 * one, and GamePlayer.onClick sends it with 63 later.
	 */
	@Override
	public void onPutStone(int xIdx, int yIdx, boolean isConform) {

		// 3가지 모드 별로 서버에 착수하는 기능을 별도로 처리한다..

		if (mBoard.isGumtoMode()) {
			// 수순삽입
			STONE_POSITION position = new STONE_POSITION();
			position.xIdx = xIdx;
			position.yIdx = yIdx;

			NativeTygem.sendCommand(61, position);
			TygemApp.LOG("onPutStone :: post :: gumto");
			mBoard.clearPutStone();

		} else if (!mIsShowChaksuButton) {
			// 일반 대국
			STONE_POSITION position = new STONE_POSITION();
			position.xIdx = xIdx;
			position.yIdx = yIdx;

			NativeTygem.sendCommand(63, position);
			TygemApp.LOG("onPutStone :: post :: game");
			mBoard.clearPutStone();

		} else {
			// 착수 버튼을 누를 때까지 위치만 기억한다.
			mBlackUser.setPutStone(xIdx, yIdx);
			mWhiteUser.setPutStone(xIdx, yIdx);
		}
	}

	
	@Override
	public void OnRecvMsg(int type, Object obj) {
		
		TygemApp.LOG(getLocalClassName() + "OnRecvMsg type : " + type);

		// Native message type 1 closes this screen; other types are only logged.
		if(type == 1) {

			finish();
		}	
	}


	/**
	 * Paired with closeGumtoTest: command 60 with 1 here and with 0 there, chaksu mode set on here
	 * and off there.
	 */
	public void startGumtoTestMode() {
		if (mBoard != null) {
			mBoard.setChaksuMode(true);
		}
		
		TygemApp.LOG("START :: Gumto Test mode ");
		NativeTygem.sendCommand(60, Integer.valueOf(1));
	}


	private void closeGumtoTest() {
		if (mBoard != null) {
			mBoard.setChaksuMode(false);
		}

		TygemApp.LOG("CLOSE :: Gumto Test mode ");
		NativeTygem.sendCommand(60, Integer.valueOf(0));
	}


	/**
	 * Same skin lookup as onResume, run when a HANDLE_CHANGE_BOARD_SKIN internal command arrives.
	 */
	private void configBoardSkin() {
		// 바둑판 설정
		if (mBoard != null) {
			int boardskin = SharedPrefUtil.getBoardSkin(this);
			int data[] = { R.drawable.go_board_repeat,
					R.drawable.go_board_repeat_1,
					R.drawable.go_board_repeat_2, };

			if (boardskin < 0 || boardskin >= data.length) {
				boardskin = 0;
			}
			
			mBoard.setBackgroundResource(data[boardskin]);
		}
	}

	
	/**
	 * Missing view ids are skipped, so a layout lacking one of the buttons still loads.
	 */
	public void setOnClickListener(int viewID, View.OnClickListener l) {
		View v = this.findViewById(viewID);
		if (v != null) {
			v.setOnClickListener(l);
		}
	}

	
	@Override
	public void onClick(View v) {

	      // Dispatches on the clicked view id; ids not listed do nothing.
	      int vId = v.getId();
	      
			if (vId == R.id.portableShowMenu) {
				// 메뉴 열기
				update_toggleMenu(true);
				
			} else if (vId == R.id.portableCloseMenu) {
				// 메뉴 닫기
				update_toggleMenu(false);
				
			} else if (vId == R.id.btnGumto) {
				// 검토 모드
				update_Gumto();
				
			} else if (vId == R.id.portableSetting) {
				// 설정
				update_settigView();
				
			} else if (vId == R.id.portableGumtoClose) {
				// 검토 - 검토 닫기
				close_Gumto();
				
			} else if (vId == R.id.portableGumtoRetest) {
				// 검토 - 검토 재검토
				closeGumtoTest();
				
			} else if (vId == R.id.portableGumtoSusun) {
				// 검토 - 수순 삽입
				if (mBoard != null) {
					mBoard.toggleSusunMode();
					mBoard.invalidate();
				}
				
			} else if (vId == R.id.portableSaveGibo) {
				// 기보 저장 하기
		        if (mSaveGibo == null) {
					// Rebuilt with no game result when mSaveGibo is null.
					mSaveGibo = new ScenePortable_SaveGibo();
					mSaveGibo.setHandler(mHandler);
					mSaveGibo.setGameResult(null);
		        	
		        }
		        mSaveGibo.open(this);
		        
			} else if (vId == R.id.portableLoadGibo) {
				// 기보 열기
				mGameTimeMgr.pauseTime();				
				
		        // The clock was paused just above; the 1064 branch in handleMessage resumes it
		        // when loading fails and ends it when loading succeeds.
		        if (mLoadGibo == null) {
		        	mLoadGibo = new ScenePortable_LoadGibo();
					mLoadGibo.setHandler(mHandler);		        	
		        }
		        mLoadGibo.open(this);
		        
		        
		        
			} else if (vId == R.id.portableEnd) {
				// 포터블 게임 종료 버튼
		        showDialogEndDaekuk();	        
						        
			} else if (vId == R.id.portableGumtoTerritory) {
				toggleTorritory();
		
			} else if (vId == R.id.btnAiGoBack) {
				NativeTygem.sendCommand(65, null);
		
			} else if (vId == R.id.btnAiPass) {
				NativeTygem.sendCommand(64, null);

		      } else if (vId == R.id.btn_last) {
		    	 // 999 and -999 are the markers moveGumtoSeek maps to last and first; 5 and -5
		    	 // step five moves.
		    	 this.moveGumtoSeek(999); 
		    	  
		      } else if (vId == R.id.btn_nextStep) {
			    	 this.moveGumtoSeek(5); 
			    	  
		      } else if (vId == R.id.btn_next) {
			    	 this.moveGumtoSeek(1); 
			    	  
		      } else if (vId == R.id.btn_prev) {
			    	 this.moveGumtoSeek(-1); 
			    	  
		      } else if (vId == R.id.btn_prevStep) {
			    	 this.moveGumtoSeek(-5); 
			    	  
		      } else if (vId == R.id.btn_first) {
			    	 this.moveGumtoSeek(-999); 
			    	  
			} else if (vId == R.id.btnAiGega) {
				processGameEnd();
			
			} else if (vId == R.id.btnAiTerrian) {
				// The in-game and gumto territory buttons share toggleTorritory.
				toggleTorritory();
			}
		}

	/**
	 * Builds a full count of the current stones with board size and m_nDom from the shared
	 * ASSPlaySet; the Runnable is posted to the board's queue, so it runs later on the UI thread,
	 * and its result comes back as HANDLE_END_GAME to update_gega.
	 */
	private void processGameEnd() {
		if (mBoard != null) {
			ASSPlaySet set = ASSPlaySet.getInstance();
			byte[] orgBoard = getBoardData(mBoard);
			mBoard.post( new TerritoryThread(true, set.m_nBoardSize, set.m_nDom, orgBoard) );
		}
		
	}


	private void toggleTorritory() {
		if (mBoard != null) {
			// The board's drawing flag decides the direction: off means compute and show, on means
			// hide.
			boolean isShowTerrain = !mBoard.get_withDrawTerrain();

			if (isShowTerrain) {
				byte[] orgBoard = getBoardData(mBoard);
				// The constructor with no flags makes run take the positional-judgement path on a
				// 19x19 board and reply with HANDLE_SHOW_TERRITORY.
				mBoard.post( new TerritoryThread(orgBoard) );
			} else {
				// 같은 thread 에서 등록된다.
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage();
					msg.what = HANDLE_INTERNAL_COMMAND;
					msg.arg1 = HANDLE_HIDE_TERRITORY;
					mHandler.sendMessage(msg);
				}
			}
		}
	}


	/**
	 * Flattens m_SDType row by row into 361 bytes at index i*19+j, e.g. row 3, column 4 goes to
	 * 61; the size is fixed at 19x19 whatever the game's board size. The copy holds the lb_Draw
	 * lock, and with no board data the array is returned unfilled.
	 */
	private byte[] getBoardData(uxBadukBoard board) {
		lb_Draw lbdraw = board.getBoard();
		byte[] territory = new byte[361];
		
		if (lbdraw != null) {
			synchronized (lbdraw) {
				for(int i=0;i<19;i++) for(int j=0;j<19;j++) 
				territory[i*19 + j] = Byte.valueOf(lbdraw.m_SDType[i][j]);
			}
		}
		
		return territory;
	}


	/**
	 * Pauses the clock before asking; the answer arrives in onUxDailogResult as
	 * DIALOG_EXIT_DAEKUK, where OK finishes and cancel resumes the clock.
	 */
	private  void showDialogEndDaekuk() {

		if (mGameTimeMgr != null) {
			mGameTimeMgr.pauseTime();
		}
		Intent dataSet = new Intent();
		dataSet.putExtra("TITLE", getString(R.string.alarm));
		dataSet.putExtra("MESSAGE", getString(R.string.exit));
		dataSet.putExtra("BUTTON_POSITIVE", getString(R.string.ok));
		dataSet.putExtra("BUTTON_CANCEL", getString(R.string.BTN_CANCEL));
		
		uxDialogGegaResult dlgGega = new uxDialogGegaResult(ScenePortable.this, dataSet, DIALOG_EXIT_DAEKUK);
		dlgGega.setOnUxDialogListener(this);		
	}

	
	/**
	 * Undoes update_Gumto: restores the menu, turns gumto mode off and chaksu mode on, and sends
	 * command 59 with false to match the true sent on entry.
	 */
	private void close_Gumto() {
		
		setVisibilityView(R.id.portableGumto, View.GONE);
		setVisibilityView(R.id.portableGumtoMenu, View.GONE);
		setVisibilityView(R.id.portableMenu, View.VISIBLE);
		if (mBoard != null) {
			mBoard.setGumtoMode(false);
			mBoard.setChaksuMode(true);
			NativeTygem.sendCommand(58, Boolean.valueOf(false));
		}

		// 게임모드로 전환을 한다.
		if(mGameTimeMgr != null) {
			int gameState = mGameTimeMgr.mGameState;
			// Only a stopped or running game resumes; a READY or END timer stays as it is.
			if (gameState == GameTimer.STOP || gameState == GameTimer.PLAYING) {
				mGameTimeMgr.resumeTime();
			}
		}

		NativeTygem.sendCommand(59, Boolean.FALSE);
	}

	
	/**
	 * Shows the gumto panels, hides both menu views, turns chaksu mode off and pauses the clock
	 * before sending command 59 with true.
	 */
	private void update_Gumto() {

		setVisibilityView(R.id.portableGumto, View.VISIBLE);
		setVisibilityView(R.id.portableGumtoMenu, View.VISIBLE);
		setVisibilityView(R.id.portableMenu, View.GONE);
		setVisibilityView(R.id.portableShowMenu, View.GONE);
		if (mBoard != null) {
			mBoard.setGumtoMode(true);
			mBoard.setChaksuMode(false);
		}

		// 검토모드로 전환을 한다
		if (mGameTimeMgr != null) {
			mGameTimeMgr.pauseTime();
		}

		NativeTygem.sendCommand(59, Boolean.TRUE);
	}
	
	
	/**
	 * 착수 이동
	 * -999 : 처음, 999 : 마지막, 음수 : gap 만큼 뒤로, 양수 : gap 만큼 앞으로
	 * @param gap
	 */
	public void moveGumtoSeek(int gap) {
		GumtoSusun gumto = new GumtoSusun();
		
		// E.g. -5 gives flag 2 with offset 5, 1 gives flag 3 with offset 1, and 999 gives flag 4
		// with offset left unset.
		if (gap == -999) {
			gumto.flag = 1;

		} else if (gap == 999) {
			gumto.flag = 4;
			
		} else if (gap < 0) {
			gumto.flag = 2;
			gumto.offset = Math.abs(gap);

		} else {
			gumto.flag = 3;
			gumto.offset = gap;
		}

		if (mBoard != null) {
			// Only in gumto mode with chaksu mode on, as set by startGumtoTestMode, does stepping
			// back at stone index 0 or below leave test mode instead of seeking.
			if (mBoard.getChaksuMode() && mBoard.isGumtoMode()) {
				lb_Draw draw = mBoard.getBoard();
				
				if (draw != null) {
					if (draw.m_stoneindex <= 0 && gap < 0) {
						// 0기준에서 뒤로 가기를 하면 테스트 모드 빠져 나가기
						closeGumtoTest();
						return;
					}
				}
			}
		}

		NativeTygem.sendCommand(62, gumto);
	}

	
	/**
	 * The setting view is created once and reused.
	 */
	private void update_settigView() {
		if (mSettingView == null) {
			mSettingView = new ScenePortable_SettingView();
			mSettingView.setHandler(mHandler);
		}
		mSettingView.open(this);
	}


	private void update_toggleMenu(boolean isShow) {
		if (isShow) {
			setVisibilityView(R.id.portableShowMenu, View.GONE);
			setVisibilityView(R.id.portableMenu, View.VISIBLE);
		} else {
			setVisibilityView(R.id.portableShowMenu, View.VISIBLE);
			setVisibilityView(R.id.portableMenu, View.GONE);
		}
	}
	

	/**
	 * Sets up a new game from the given ASSPlaySet, or, when the argument is missing or of another
	 * type, from defaults written into the shared instance: 19 lines, m_nDom 65, no handicap,
	 * m_nComColor 2, time 1200, 30 sec with 3 counts.
	 */
	private void startGame(Object playsetting) {
		if (mBoard == null) return ;

		
		ASSPlaySet PlaySet = null;
		if (playsetting == null || !(playsetting instanceof ASSPlaySet)) {
			PlaySet = ASSPlaySet.getInstance();
			PlaySet.m_nBoardSize = 19;
			PlaySet.m_nDom = 65;
			PlaySet.m_nHandicap = 0;
			PlaySet.m_nComColor = 2;
			PlaySet.m_nSec = 30;
			PlaySet.m_nSecCount = 3;
			PlaySet.m_nTime = 1200;
		} else {
			PlaySet = (ASSPlaySet) playsetting;
		}

		// Handicap and m_nDom go to the engine as command 57 before the players are built.
		SCMD_Object set = new SCMD_Object();
		set.flag = PlaySet.m_nHandicap;
		set.wincode = PlaySet.m_nDom;
		NativeTygem.sendCommand(57, set);

		boolean isHost = false;
		boolean isGuest = false;
		// m_nComColor 1 binds black to the host views and 2 binds white to them; the other side
		// uses the guest views.
		if (PlaySet.m_nComColor == 1) { // 1:흑, 2:백
			isHost = true;
		}

		if (PlaySet.m_nComColor == 2) {
			isGuest = true;
		}

		mBlackUser = new GamePlayer(isHost, 1 );
		mWhiteUser = new GamePlayer(isGuest, 2 );
		mBlackUser.setTimeSet(PlaySet.m_nTime, PlaySet.m_nSec, PlaySet.m_nSecCount);
		mWhiteUser.setTimeSet(PlaySet.m_nTime, PlaySet.m_nSec, PlaySet.m_nSecCount);

		if (mReadyView != null) {
			mReadyView.close();
		}
		
		setVisibilityView(R.id.portable_game, View.VISIBLE);

		// m_nComColor is reset to 0 on the object used here, which on the default path is the
		// shared instance.
		PlaySet.m_nComColor = 0;

		// A fresh GameTimer starts in READY; its first switchTime call moves it to PLAYING.
		mGameTimeMgr = new GameTimer();

		if (mIsShowChaksuButton) {
			// A handicap above 1 makes white (2) move first; 0 or 1 starts with black (1).
			int turn = PlaySet.m_nHandicap > 1 ? 2 : 1;
			if (mBoard != null) {
				mBoard.setCurrentStoneType(turn);
			}
			mBlackUser.setTurn(turn);
			mWhiteUser.setTurn(turn);

		} else {
			mBlackUser.invisiableChaksu();
			mWhiteUser.invisiableChaksu();
		}
	}

	
	/**
	 * Uses the whole-number format when zip has no fraction, else the half-point format, and
	 * passes the integer part either way: 20.0 gives ai_gega_zip_int with 20, 21.5 gives
	 * WINCODE_ZIPBAN_n with 21.
	 */
	public String appendString(float zip) {
		
		int strResId = R.string.ai_gega_zip_int;
		if ((int)zip != zip) {
			strResId = R.string.WINCODE_ZIPBAN_n;
		}
		
		return String.format(getString(strResId), (int)zip);
	}
	

	/**
	 * Shows or hides the territory view. Counts are halved and each player's mDeadStone is added
	 * to its side: black 40, white 30, white dead 2, black dead 3 give (2 + 15) - (3 + 20) = -6,
	 * so TERI_BLACKCOUNT_d with 6. Unlike update_gega, no dum is added.
	 */
	protected void update_territory(Object data) {
		if (data != null && data instanceof TerritoryData) {
			TerritoryData territoryData = (TerritoryData) data;
			int white = territoryData.mWhite;
			int black = territoryData.mBlack;

			if (mBoard != null) {
				mBoard.setTerritory(territoryData.mTerritoryBoard);
			}
			showTerritory(true);
			setVisibilityView(R.id.ll_territory, View.VISIBLE);
			
			float bTotHouse = black / 2.0f;
			float wTotHouse = white / 2.0f;
			float totHouse = (mWhiteUser.mDeadStone + wTotHouse) - (mBlackUser.mDeadStone + bTotHouse);

			int resrcID = R.string.TERI_EQUAL;
			if (totHouse > 0) {
				resrcID = R.string.TERI_WHITECOUNT_d;
			} else if (totHouse < 0) {
				resrcID = R.string.TERI_BLACKCOUNT_d;
			}

			String temp = this.getResources().getString(resrcID);
			// The difference is truncated to an int, so 6.5 shows as 6.
			String text = String.format(temp, (int)Math.abs(totHouse));
			setTextToTextView(R.id.txtInfo, text);
			
			// The per-side totals are truncated the same way, e.g. 21.5 prints as 21.
			String strZip = "%d" + getString(R.string.match_dum_0);
			String resultZip = String.format(strZip, (int)(wTotHouse + mWhiteUser.mDeadStone));
			resultZip = getString(R.string.ai_gega_white) + " : " + resultZip;
			setTextToTextView(R.id.txtWhiteResult, resultZip);
			
			resultZip = String.format(strZip, (int)(bTotHouse + mBlackUser.mDeadStone));
			resultZip = getString(R.string.ai_gega_black) + " : " + resultZip;
			setTextToTextView(R.id.txtBlackResult, resultZip);

		} else {
			setVisibilityView(R.id.ll_territory, View.GONE);
			showTerritory(false);
		}
	}


	/**
	 * Keeps the territory button text, its pressed state, the territory panel and the board's
	 * drawing flag in step; toggleTorritory reads that flag to decide its next action.
	 */
	private void showTerritory(boolean isShow) {
		View v = findViewById(R.id.btnAiTerrian);
		String btnName = ""; 
		
		if (isShow) {
			btnName = getString(R.string.daekuk_item_terrian_end);
		} else {
			btnName = getString(R.string.daekuk_item_terrian);
		}
		setTextToTextView(R.id.btnAiTerrian, btnName);
		setPressed(v, isShow);
		setVisibilityView(R.id.portableTerritory, isShow ? View.VISIBLE : View.GONE);
	
		if (mBoard != null) {
			mBoard.set_withDrawTerrain(isShow);
		}
		
	}

	
	/**
	 * nStoneType 2 updates white, 1 updates black, any other value is ignored; the new count
	 * replaces the old one rather than adding to it.
	 */
	protected void update_deaeStone(GAME_CHANGEDEADSTONE data) {
		if (data != null) {
			GamePlayer player = null;
			if (data.nStoneType == 2) {
				player = mWhiteUser;

			} else if (data.nStoneType == 1) {
				player = mBlackUser;
			}
			
			if (player != null) {
				player.mDeadStone = data.nDaedStone;
				setTextToTextView(player.mResDeadStone, String.valueOf(player.mDeadStone));
			}
		}
	}

	
	private void update_spendTime(int nHandleID) {
		if (mGameTimeMgr != null) {
			mGameTimeMgr.spendTime(nHandleID);
		}
	}


	/**
	 * Sets the board's side to move first, then returns while the board has no data or
	 * m_stoneindex is 0 or below, so the clocks do not start before the first stone. With mBoard
	 * null that step is skipped and the clocks still switch.
	 */
	private void update_changeTurn(int currentTurn) {

		if (mBoard != null) {
			mBoard.setCurrentStoneType(currentTurn);
			
			lb_Draw draw = mBoard.getBoard();
			if (draw == null || draw.m_stoneindex <= 0) {
				return ;
			}
		}
		
		if (mGameTimeMgr != null) {
			mGameTimeMgr.switchTime(currentTurn);
		}
		
		// 1 highlights black's info view, 2 white's; any other value leaves turn true and
		// highlights black.
		boolean turn = true;
		if(1 == currentTurn) {
			turn = true;
		} else if (2 == currentTurn) {
			turn = false;
		}
		
		View v = findViewById(mBlackUser.mResUserInfo);
		if (v != null) {
			v.setPressed(turn);
		}
		

		v = findViewById(mWhiteUser.mResUserInfo);
		if (v != null) {
			v.setPressed(!turn);
		}

		// The chaksu buttons follow the turn only while they are enabled.
		if(mIsShowChaksuButton) {
			mBlackUser.setTurn(currentTurn);
			mWhiteUser.setTurn(currentTurn);
		}
	}
	
	
	/**
	 * Same arithmetic as update_gega, but only returns the text; with no TerritoryData it turns
	 * territory drawing off and returns an empty string.
	 */
	protected String computeGega(Object data) {
		
		String totalGega = "";
		if (data != null && data instanceof TerritoryData ) {
			TerritoryData territoryData = (TerritoryData) data;
			int white = territoryData.mWhite ;
			int black = territoryData.mBlack;

			ASSPlaySet gameSet= ASSPlaySet.getInstance();
			
			float wTotHouse = white/2.0f;
			float bTotHouse = black/2.0f;		
			// m_nDom is read in tenths, e.g. 65 gives 6.5; it goes to black only in handicap
			// games, while even games add a fixed 6.5 to white.
			float dum = (float)gameSet.m_nDom /10.f;
			
			// 호선이면 백에 6.5집, 아니면 흑에 덤
			if(gameSet.m_nHandicap == 0) 
				wTotHouse=wTotHouse +6.5f;
			else
				bTotHouse += dum;
			
			
			float totHouse = (mWhiteUser.mDeadStone + wTotHouse) - (mBlackUser.mDeadStone + bTotHouse);

			int resrcID = R.string.WIN_EQUAL;
			if (totHouse > 0) {
				resrcID = R.string.WIN_WHITECOUNT;
			} else if (totHouse < 0) {
				resrcID = R.string.WIN_BLACKCOUNT;
			}
			
			String temp = this.getResources().getString(resrcID);
			totalGega = String.format(temp, Math.abs(totHouse));

		} else {
			if(mBoard != null) {
				mBoard.set_withDrawTerrain(false);					
			}
		}
		
		return totalGega;
	}
	

	/**
	 * Final count: draws the territory, pauses the clock and builds a result dialog whose OK leads
	 * to the gibo save question. Example: handicap 0, white 30, black 40, no dead stones gives
	 * white 15 + 6.5 = 21.5 and black 20, a difference of 1.5, so WIN_WHITECOUNT formatted with
	 * 1.5.
	 */
	protected void update_gega(Object data) {
		if (data != null && data instanceof TerritoryData ) {
			TerritoryData territoryData = (TerritoryData) data;
			int white = territoryData.mWhite;
			int black = territoryData.mBlack;

			if (mBoard != null) {
				mBoard.setTerritory(territoryData.mTerritoryBoard);
				mBoard.set_withDrawTerrain(true);
			}
			
			if (mGameTimeMgr != null) {
				mGameTimeMgr.pauseTime();
			}
			
			ASSPlaySet gameSet= ASSPlaySet.getInstance();
			
			// 계가 산출!!
			float wTotHouse = white/2.0f;
			float bTotHouse = black/2.0f;		
			float dum = (float)gameSet.m_nDom /10.f;
			
			// 호선이면 백에 6.5집, 아니면 흑에 덤
			if(gameSet.m_nHandicap == 0) 
				wTotHouse=wTotHouse +6.5f;
			else
				bTotHouse += dum;
			
			
			float totHouse = (mWhiteUser.mDeadStone + wTotHouse) - (mBlackUser.mDeadStone + bTotHouse);

			int resrcID = R.string.WIN_EQUAL;
			if (totHouse > 0) {
				resrcID = R.string.WIN_WHITECOUNT;
			} else if (totHouse < 0) {
				resrcID = R.string.WIN_BLACKCOUNT;
			}
			
			String temp = this.getResources().getString(resrcID);
			String text = String.format(temp, Math.abs(totHouse));
			
	        // The result text is stored in the save panel before the dialog is answered.
	        if (mSaveGibo != null) {
	        	mSaveGibo.setGameResult(text);
	        }
			
	        StringBuilder contents = new StringBuilder();
	        contents.append("\n");
	        contents.append("[").append(getString(R.string.ai_gega_white)).append("] ")
						.append(appendString(wTotHouse))
						.append(" VS ")
						.append("[").append(getString(R.string.ai_gega_black)).append("] ")
					    .append(appendString(bTotHouse))
					    .append("\n");

	        Intent dataSet = new Intent();
			dataSet.putExtra("TITLE", getString(R.string.PR_GAMERESULT));
			dataSet.putExtra("MESSAGE", contents.toString());
			dataSet.putExtra("MESSAGE_2", text+ "\n");
			dataSet.putExtra("BUTTON_POSITIVE", getString(R.string.ok));
			dataSet.putExtra("BUTTON_CANCEL", getString(R.string.BTN_CANCEL));
			
			uxDialogGegaResult dlgGega = new uxDialogGegaResult(ScenePortable.this, dataSet, DIALOG_GEGA);
			dlgGega.setOnUxDialogListener(this);
			
		} else if(mBoard != null) {
			mBoard.set_withDrawTerrain(false);
		}
	}

	/**
	 * A clock ran out: update_gameDone pauses the clock and puts the board into gumto mode without
	 * changing the visible panels.
	 */
	private void update_timeout() {

		update_gameDone();
	}

	private void update_gameDone() {
		// 게임 종료

		if (mGameTimeMgr != null) {
			mGameTimeMgr.pauseTime();
		}

		if (mBoard != null) {
			mBoard.setGumtoMode(true);
		}
	}


	/**
	 * Answers from uxDialogGegaResult, told apart by request code.
	 */
	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == DIALOG_GEGA) {
			// OK on the result posts HANDLE_REQ_SAVE_GIBOGAME instead of asking here, so the save
			// question runs after this callback has returned.
			if (resultCode == RESULT_OK) {
				Message msg = mHandler.obtainMessage();
				msg.what = HANDLE_INTERNAL_COMMAND;
				msg.arg1 = HANDLE_REQ_SAVE_GIBOGAME;
				mHandler.sendMessage(msg);
		
			} else if (resultCode == RESULT_CANCELED) {
				if(mBoard != null) {
					mBoard.set_withDrawTerrain(false);					
				}
				
				if (mGameTimeMgr != null) {
					mGameTimeMgr.resumeTime();
				}
			}
			
		} else if (requestCode == DIALOG_EXIT_DAEKUK) {

			if(resultCode == RESULT_OK) {
				finish();
			
			} else if (resultCode == RESULT_CANCELED) {
				if (mGameTimeMgr != null) {
					mGameTimeMgr.resumeTime();
				}
			}
			
		} else if (requestCode == DIALOG_SAVE_GIBO) {
			/*
			 * 기보 저장하시겠습니까 DialogBox 결과
			 */
			if(mBoard != null) {
				// Either answer ends the game: territory drawing off, board game state 4 and the
				// timer set to END, which pauseTime and resumeTime never change.
				mBoard.set_withDrawTerrain(false);					
				mBoard.setGameState(4);
			}

			if (mGameTimeMgr != null) {
				mGameTimeMgr.endtime();
			}

			if(resultCode == RESULT_OK) {

		        if (mSaveGibo == null) {
					mSaveGibo = new ScenePortable_SaveGibo();
					mSaveGibo.setHandler(mHandler);
		        }
				
				mSaveGibo.open(this);
			} else {
		    	// Declining the save drops into gumto mode.
		    	update_Gumto();
			}			
		}
	}

	
	/**
	 * arg1 is the remaining seconds and arg2 the remaining counts, both from GamePlayer.setTime.
	 * At 10 seconds a sound plays only when one count remains; for other values sound 2 plays with
	 * the second as its index, plus an extra sound at 0 when 4 or 3 counts remain.
	 */
	protected void update_soundSec(Message msg) {
		
		int time = msg.arg1;
		int cnt = msg.arg2;
		
		if (time == 10) {
			if (cnt == 1) {
				mSoundMgr.play(this, 3, 1);
			}

		} else {
			mSoundMgr.play(this, 2, time);
			if (time == 0) {
				if (cnt == 4) {
					mSoundMgr.play(this, 3, 3);
				} else if (cnt == 3) {
					mSoundMgr.play(this, 3, 2);
				}
			}
		}
	}
	
	
	public void setBackground(int viewId, int imgId) {
		View v = this.findViewById(viewId);

		if (v != null) {
			v.setBackgroundResource(imgId);
		}
	}
	
	
	/**
	 * One side's clock and views. The boolean picks host or guest view ids; the colour picks the
	 * stone image, the button drawable and the what-code its clock ticks use.
	 */
	public class GamePlayer implements View.OnClickListener {

		public int mResUserInfo;
		public int mResDol;
		public int mResTime;
		public int mResSec;
		public int mResDeadStone;
		public int mResChaksu;
		public int mDolColor;
		
		
		// 초읽기 상태 및 한 턴 동안 경과한 시간(ms) 보정용 정보
		public  boolean m_bCounting = false;
		public  long mStartTurnTime = 0;
		public  long mEndTurnTime = 0;
		public  long mSpendTime = 0; 
		
		private int mPosX = 0;
		private int mPosY = 0;

		public int mTime;
		public int mSec;
		public int mSecCount;
		public int mDeadStone;
		/**
		 * HANDLE_CHANGE_TIME_BLACK or HANDLE_CHANGE_TIME_WHITE; startTime posts it and pauseTime
		 * removes it.
		 */
		public int mHandleMessageWhat = 0;

		public GamePlayer(boolean isHost, int dolColor) {

			if (isHost) {
				mResUserInfo = R.id.portable_hostUser;
				mResDol = R.id.portable_hostUserDol;
				mResTime = R.id.portable_hostUserTime;
				mResSec = R.id.portable_hostUserSec;
				mResDeadStone = R.id.portable_hostDeadStone;
				mResChaksu = R.id.portable_hostUserChaksu;

			} else {
				mResUserInfo = R.id.portable_guestUser;
				mResDol = R.id.portable_guestUserDol;
				mResTime = R.id.portable_guestUserTime;
				mResSec = R.id.portable_guestUserSec;
				mResDeadStone = R.id.portable_guestDeadStone;
				mResChaksu = R.id.portable_guestUserChaksu;
			}

			if (dolColor == 1) {
				setImageSource(mResDol, R.drawable.portable_ready_black);
				mHandleMessageWhat = HANDLE_CHANGE_TIME_BLACK;
				mDolColor = 1;
				setBackground(mResChaksu, R.drawable.sel_chaksu_black_button);

			} else {
				setImageSource(mResDol, R.drawable.portable_ready_white);
				mHandleMessageWhat = HANDLE_CHANGE_TIME_WHITE;
				mDolColor = 2;
				setBackground(mResChaksu, R.drawable.sel_chaksu_button);
			}
			
			setOnClickListener(mResChaksu, this);
		}

		
		/**
		 * Remaining part of the current second: with 300 ms already used it returns 700.
		 * mSpendTime goes back to 0 whenever setTime shows a new value.
		 */
		public long getErrorTime() {
			return (1000 - mSpendTime);
		}

		
		/**
		 * Starts this side's tick chain unless the time is UNLIMITED. Outside counting, the first
		 * tick waits the unused part of the second; 0 ms used gives 1000, and a negative or 1000+
		 * result is clamped to 1000. In counting, setTime(mSec) restarts the period at full
		 * seconds and the tick comes a full second later.
		 */
		public void startTime() {
			if (mTime == GameTimer.UNLIMITED) return ;
			
			if (!m_bCounting) {
				mStartTurnTime = System.currentTimeMillis();
				long errorTime = getErrorTime();
				if ( errorTime < 0 || errorTime >= 1000) {
					errorTime = 1000;
				}
				mHandler.sendEmptyMessageDelayed(mHandleMessageWhat , errorTime);
			} else {
				setTime(mSec);
				mHandler.sendEmptyMessageDelayed(mHandleMessageWhat , 1000);
			}
		}

		
		/**
		 * Adds the time since mStartTurnTime to mSpendTime and cancels pending ticks, so the next
		 * startTime waits only the rest of that second.
		 */
		public void pauseTime() {

			mEndTurnTime = System.currentTimeMillis();
			mSpendTime += (mEndTurnTime - mStartTurnTime);

			mHandler.removeMessages(mHandleMessageWhat);
		}

		
		public void setTimeSet(int time, int sec, int secCount) {
			setTime(time);
			setTimeSec(sec, secCount);
		}
		
		
		/**
		 * Stores and shows a time; dropping below 0 drives the counting periods. The first drop
		 * starts counting with mTime set to mSec (e.g. 30); each later drop uses one count and
		 * restarts the period, so with 3 counts the periods restart at counts 2 and 1, and the
		 * drop that leaves 0 posts HANDLE_END_GAME.
		 */
		public void setTime(int time) {
			mTime = time;

			String text = "-- : --";
			
			if (mTime != GameTimer.UNLIMITED) {
				if (mTime < 0) {
					if (!m_bCounting) {
						// 초읽기 시작
						m_bCounting = true;
						mHandler.sendEmptyMessage(HANDLE_SOUND_START_SECOND);
						mTime = mSec;
						
					} else {
						// 초읽기 횟수 차감, 모두 쓰면 시간 종료
						mSecCount--;
						if (mSecCount > 0) {
							mTime = mSec;
						} else {
							mHandler.sendEmptyMessage(HANDLE_END_GAME);
						}
						setTimeSec(mSec, mSecCount);
					}
				}

				// From 10 seconds down in counting, each shown value also posts a sound message
				// with the second and the count.
				if (m_bCounting && mTime <= 10) {
					Message msg = mHandler.obtainMessage();
					msg.what = HANDLE_SOUND_READ_SECOND;
					msg.arg1 = mTime;
					msg.arg2 = mSecCount;
					mHandler.sendMessage(msg);
				}
			
				// E.g. 3725 shows as 01:02:05 and 1200 as 20:00.
				int s = (mTime % 60);
				int m = (mTime / 60);
				int h = m / 60;
				m %= 60;

				if (h > 0) {
					text = String.format("%02d:%02d:%02d", h, m, s);
					
				} else {
					text = String.format("%02d:%02d", m, s);
				}
				
				// Each shown value restarts the sub-second measure used by getErrorTime.
				mStartTurnTime = System.currentTimeMillis();
				mSpendTime = 0L;
			}

			setTextToTextView(mResTime, text);
		}
		
		
		public void setTimeSec(int sec, int secCount) {
			String s ;
			String form;
			mSec = sec;
			mSecCount = secCount ;
			
			form = getString(R.string.match_form_sec);
			s = String.format(form, mSec);
			form = getString(R.string.match_form_sec_count);
			s += String.format(form, mSecCount);

			setTextToTextView(mResSec, s);
		}

		
		/**
		 * Shows this side's chaksu button only when turn equals its colour, 1 black or 2 white.
		 */
		public void setTurn(int turn) {
			if (turn == mDolColor) {
				setVisibilityView(mResChaksu, View.VISIBLE);
			} else {
				setVisibilityView(mResChaksu, View.GONE);
			}
		}

		
		public void invisiableChaksu() {
			setVisibilityView(mResChaksu, View.GONE);
		}
		
		
		public void setPutStone(int x, int y) {
			mPosX = x;
			mPosY = y;
		}

		
		/**
		 * Sends the stored point with command 63, the same command onPutStone uses when the button
		 * is hidden; before any tap the point is 0,0.
		 */
		@Override
		public void onClick(View v) {
			// 착수 클릭 이벤트
			if (v.getId() == mResChaksu) {
				STONE_POSITION position = new STONE_POSITION();
				position.xIdx = mPosX;
				position.yIdx = mPosY;
				NativeTygem.sendCommand(63, position);
			}
		}
	}

	
	/**
	 * Tracks the game state and whose clock runs; it counts nothing itself but starts and pauses
	 * the GamePlayer ticks.
	 */
	public class GameTimer {

		/**
		 * A time equal to this value shows "-- : --" and never ticks.
		 */
		public static final int UNLIMITED = 60000;
		public static final int READY = 0;
		public static final int PLAYING = 1;
		public static final int STOP = 3;
		public static final int END = 5;

		/**
		 * READY until the first turn switch; pauseTime and resumeTime move between STOP and
		 * PLAYING; END is set only by endtime and never left afterwards.
		 */
		public int mGameState = READY;
		public int mCurrentTurn = 1;  	// 1:흑 2:백
		
		public void switchTime(int currentTurn) {

			if (mGameState == READY) {
				mGameState = PLAYING;
			}

			mCurrentTurn = currentTurn;
			if (mWhiteUser == null) return ;
			if (mBlackUser == null) return ;

			// Any value other than 1 is treated as white's turn here.
			if (currentTurn == 1) {
				mWhiteUser.pauseTime();
				mBlackUser.startTime();
			} else {
				mBlackUser.pauseTime();
				mWhiteUser.startTime();
			}
		}

		
		public void pauseTime() {
			if (mGameState != END) {
				mGameState = STOP;
			}

			// Only the side in mCurrentTurn is paused or resumed; a value other than 1 or 2
			// touches neither.
			if (mCurrentTurn == 1 && mBlackUser != null) {
				mBlackUser.pauseTime();
			} else if (mCurrentTurn == 2 && mWhiteUser != null) {
				mWhiteUser.pauseTime();
			}
		}

		public void resumeTime() {
			if (mGameState != END) {
				mGameState = PLAYING;
			}

			if (mCurrentTurn == 1 && mBlackUser != null) {
				mBlackUser.startTime();
			} else if (mCurrentTurn == 2 && mWhiteUser != null) {
				mWhiteUser.startTime();
			}
		}

		public void endtime() {
			mGameState = END;
		}
		
		/**
		 * One tick: reposts the same what-code one second ahead, then lowers that side's time by
		 * one through setTime, which handles counting and display.
		 */
		public void spendTime(int nHandleID) {
			mHandler.sendEmptyMessageDelayed(nHandleID, 1000);
			int nTemp = 0;

			if (HANDLE_CHANGE_TIME_BLACK == nHandleID) {
				if (mBlackUser != null) {
					nTemp = mBlackUser.mTime;
					nTemp--;
					mBlackUser.setTime(nTemp);
				}
				
			} else if (HANDLE_CHANGE_TIME_WHITE == nHandleID) {
				if (mWhiteUser != null) {
					nTemp = mWhiteUser.mTime;
					nTemp--; mWhiteUser.setTime(nTemp);
				}		
			}
		}
	}
	
	
	@Override
	public void OnBoardZoomIn() {
	}
	

	@Override
	public void OnBoardZoomOut() {
	}
	

	@Override
	public void OnBoardChangeMode(int oldMode, boolean isChanged, Object data) {
		
		// Entering gumto mode on the board from mode 0 starts test mode.
		if (oldMode == 0 && mBoard.isGumtoMode()) {
			startGumtoTestMode();
		}
	}
	

	/**
	 * Runs on whatever thread calls the native listener. The payload is copied here, before
	 * posting, so the handler thread works on its own object. A listed protocol whose payload has
	 * the wrong type is still posted with a null obj, which the handler branches skip.
	 */
	private void copyNativeData(int protocol, Object data) {
		
		if (mHandler != null) {
			// 내가 처리 하는 명령인지 여부를 판단한다.
			boolean isMyselfCommand = false;
			for (int protocolNo : mCommands) {
				if (protocolNo == protocol) {
					isMyselfCommand = true;
					break;
				}
			}

			if (isMyselfCommand) {
				Object obj = null;
				if (protocol == 51 || protocol == 52) {
					if (data != null && data instanceof lb_Draw) {
						lb_Draw temp = (lb_Draw) data;
						obj = temp.copy();
					}
				} else if (protocol == 81 || protocol == 82) {
					if (data != null && data instanceof lb_Draw) {
						lb_Draw temp = (lb_Draw) data;
						obj = temp.copy();
					}
				} else if (protocol == 53) {
					if (data != null && data instanceof GAME_TURNCOLOR) {
						GAME_TURNCOLOR temp = (GAME_TURNCOLOR) data;
						obj = temp.copy();
					}
				} else if (protocol == 54) {
					if (data != null && data instanceof GAME_CHANGEDEADSTONE) {
						GAME_CHANGEDEADSTONE temp = (GAME_CHANGEDEADSTONE) data;
						obj = temp.copy();
					}
				}
			
				Message msg = mHandler.obtainMessage();
				msg.what = protocol;
				msg.obj = obj;
				mHandler.sendMessage(msg);
			}
		}
	}

	
	@Override
	public void onReceiveNativeData(int protocol, Object data) {
		// 현재 Data 를 내부 handler 를 통해서 복사한다.
		copyNativeData(protocol, data);
	}

	
	@Override
	public void onMessageBox(int tag, String title, int seconds, int buttons,
			Object data) {
		// 기보 저장/열기 결과
		if (tag == 1063 || 
			tag == 1064) {
			Message msg = mHandler.obtainMessage();
			msg.what = tag;
			msg.arg1 = buttons;
			mHandler.sendMessage(msg);
			return ;
		}

		copyNativeData(tag, data);
	}
	

	/**
	 * A Runnable posted to the board's queue, not a thread of its own. Each constructor copies the
	 * board array, and the constructor used picks the branch taken in run.
	 */
	public class TerritoryThread implements Runnable {
		
		private TerritoryData mTerritory = null;
		private byte[] mBoardMatrix = null;	
		private boolean mIsGega = false;
		private boolean mComputeGega = false;
		private int mDom;
		private int mBoardSize;
		
		/**
		 * Selects the mComputeGega branch of run, which replies with arg1 HANDLE_RESULT_GAME.
		 */
		public TerritoryThread(boolean isComputeGega, byte[] orgBoard) {	
			if (orgBoard != null) {
				mBoardMatrix = Arrays.copyOf(orgBoard, orgBoard.length);
			}
			mComputeGega = true;
		}

		// 실제 계가용도로 사용.
		public TerritoryThread(boolean isGega, int board_size, int dom, byte[] orgBoard) {
			if (orgBoard != null) {
				mBoardMatrix = Arrays.copyOf(orgBoard, orgBoard.length);
			}
			mIsGega = isGega;
			mDom = dom;
			mBoardSize = board_size;
		}
		
		/**
		 * With neither flag set, run uses UBTerritory's positional judgement.
		 */
		public TerritoryThread(byte[] orgBoard) {
			if (orgBoard != null) {
				mBoardMatrix = Arrays.copyOf(orgBoard, orgBoard.length);
			}
		}
		
		@Override
		public void run() {
			// One-element arrays act as out parameters for the native calls: black count in pBTs,
			// white in pWTs.
			short[] pBTs = new short[1];
			short[] pWTs = new short[1];
			
			if (mComputeGega) {
				UBAutoGega autogega = new UBAutoGega();
				autogega.AG_PB_GetTerritory(mBoardSize, mDom, mBoardMatrix);
				short[] nTerri = new short[2];
				autogega.AG_PB_EnumTerritory(nTerri);		
				pBTs[0] = nTerri[0];
				pWTs[0] = nTerri[1];
				// TerritoryData takes white first, then black.
				mTerritory = new TerritoryData(pWTs[0], pBTs[0], mBoardMatrix);
	
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage();
					msg.what = HANDLE_INTERNAL_COMMAND;
					msg.arg1 = HANDLE_RESULT_GAME;
					msg.obj = mTerritory.copy();
					mHandler.sendMessage(msg);
				}
			
			} else {
				if (mIsGega) {
					// 집수 얻는 객체를 생성
					UBAutoGega autogega = new UBAutoGega();
					// Native 로 보드 정보로 부터 집수상태를 얻어오는 함수 호출							
					autogega.AG_PB_GetTerritory(mBoardSize, mDom, mBoardMatrix);
					// 총 집수를 얻기위해서 총 집수 배열을 정의
					short[] nTerri = new short[2];
					// nTerri[0] holds black and nTerri[1] white, as copied below.
					autogega.AG_PB_EnumTerritory(nTerri);		
					// 총 집수 계산
					pBTs[0] = nTerri[0];
					pWTs[0] = nTerri[1];
	
				} else {
					// 집수 얻는 객체를 생성
					UBTerritory ubTerritory = new UBTerritory();
					// Native 로 보드 정보로 부터 집수상태를 얻어오는 함수 호출				
					ubTerritory.SA_PB_PositionalJudgement(19, 0, mBoardMatrix, pBTs, pWTs);
				}
	
				// 집수 정보, 백, 흑 집수를 가지고 있는 객체 생성
				mTerritory = new TerritoryData(pWTs[0], pBTs[0], mBoardMatrix);
				// 백, 흑 집수 정보는 Handler 를 통해서 전달 한다.
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage();
					msg.what = HANDLE_INTERNAL_COMMAND;
					// isGega replies with HANDLE_END_GAME for update_gega, otherwise
					// HANDLE_SHOW_TERRITORY for update_territory; the message carries a copy of
					// the result.
					msg.arg1 = (mIsGega)? HANDLE_END_GAME : HANDLE_SHOW_TERRITORY;
					msg.obj = mTerritory.copy();
					mHandler.sendMessage(msg);
				}
			}
		}
	}

}
