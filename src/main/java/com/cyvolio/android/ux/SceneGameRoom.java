/*
 * Runs the Android screen for one Go game room, for players and for watchers. Server events arrive
 * through the OnRecv* methods, which call the Proc* methods. Those read the latest data from the
 * shared JoinRoomManager and update the board, the clocks, the title, the betting bar and the open
 * sub-view. configState picks a SceneGameRoomState object from the show type and the betting and
 * explain flags, and several handlers forward events to that state. When the screen becomes ready,
 * RefreshRoom replays every event the manager flagged as pending, in a fixed order, and then calls
 * Refresh. Outgoing requests go through NativeTygem.sendCommand or TygemApp.gRoot.
 */
package com.cyvolio.android.ux;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.AutoDaekukManager;
import com.cyvolio.android.Define;
import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.BettingSectionInfo;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.data.CPKG_GAME_BET_RSP;
import com.cyvolio.android.data.CPKG_GAME_DONE_IND;
import com.cyvolio.android.data.CPKG_GAME_EVENT;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.data.CPKG_GAME_MATCH_REQ_EX;
import com.cyvolio.android.data.CPKG_MATCH_FAIL_IND;
import com.cyvolio.android.data.CPKG_TALK_GAME_IND;
import com.cyvolio.android.data.CPK_TALK_IND;
import com.cyvolio.android.data.CTerrainData;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.data.ExplainSusun;
import com.cyvolio.android.data.GAME_CHANGETIME;
import com.cyvolio.android.data.GAME_NOTISUSUN;
import com.cyvolio.android.data.GAME_TURNCOLOR;
import com.cyvolio.android.data.GumtoSusun;
import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.data.N_COUNTING_RSP;
import com.cyvolio.android.data.PageObject;
import com.cyvolio.android.data.SCMD_Talk;
import com.cyvolio.android.data.STONE_POSITION;
import com.cyvolio.android.data.TerritoryData;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.SoundManager;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.dialog.uxDialogGegaResult;
import com.cyvolio.android.ux.task.OnAlertClickListener;
import com.cyvolio.android.ux.task.uxBaseTask;
import com.cyvolio.android.ux.widget.OnGumtoMoveListener;
import com.cyvolio.android.ux.widget.PutStoneListener;
import com.cyvolio.android.ux.widget.uxBadukBoard;
import com.cyvolio.android.ux.widget.uxBoardListener;
import com.cyvolio.android.widget.TyChaksuPopup;
import com.cyvolio.android.widget.TyDaekukReqPopup;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * The activity is also the listener for board touches, the betting and match sub-views and the
 * alert dialogs. Each of those callbacks arrives on this one object.
 */
public class SceneGameRoom extends SceneBase implements PutStoneListener, uxGameRoomOnDoBettingListener, OnGumtoMoveListener, uxBoardListener, uxGameRoomReadyOnGameMatch, uxGameRoomDaekukListener, OnAlertClickListener
{
	/**
	 * Alert ids are passed to showAlert and come back as "which" in OnAlertClilck. The raw ids
	 * 1011, 1058, 1059 and 302 to 346 are matched in the same place, so a new id must not reuse
	 * any of those numbers.
	 */
	private final int ALERT_GAME_EXIT = 200;
	private final int ALERT_GAME_JOIN_FAIL = 209;
	private final int ALERT_GAME_GIVEUP= 400;
	private final int ALERT_REJECT_BETTING_GAMEGIVEUP = 500;
	private final int ALERT_GAME_REMATCH = 600;
	
	/**
	 * Stays true until ProcRecvGameRoomDataEnd calls SetFirst(false). While it is true, OnJoinRoom
	 * may show the loading view and stone or gumto updates play no sound.
	 */
	private boolean mIsFirst = true;
	
	/**
	 * Read in onRestoreInstanceState from the flag that onSaveInstanceState always writes as true.
	 */
	private boolean mIsRestore = false;
	/**
	 * -1 means no room. ExitRoom sends its leave command only for a positive number, and
	 * ProcRecvGameNotifySusun ignores move numbers while this is below 0.
	 */
	private int mRoomNo = -1;
	/**
	 * Holds one of the SHOW_TYPE_* values. It changes during the screen's life: to receiver on a
	 * match request, to player on a match indication, back to watcher at game end, and to -1 on
	 * exit.
	 */
	private int mShowType = -1;
	private boolean mIsBettingGame = false;
	private byte mBettingflag = 0;
	private boolean mIsExplain = false;
	/**
	 * Last move number, taken from each move notification or from NativeTygem.getLastSusun when
	 * the game ends. UpdateSusunUI shows it when it is given GAME_DONE.
	 */
	private int mLastSusun = 0;	
	/**
	 * Capture counts copied from JoinRoomManager by ProcRecvGameChangeDeadStone. Both territory
	 * calculations use them.
	 */
	private int mDeadStoneW = 0;
	private int mDeadStoneB = 0;
	
	/**
	 * Last board point reported by onPutStone. It starts at -99 so that the first real point
	 * always counts as a change, and the chaksu button sends this point.
	 */
	private int _putX = -99;
	private int _putY = -99;
	
	/**
	 * Set when the room info says the game is off or a game-done event arrives, and cleared by
	 * initRoom. UpdateSusunUI and UpdateTitle use it to freeze the state text.
	 */
	private boolean mIsGameDone = false;
	private String mStrGameState = null;
	
	public uxBadukBoard mBoard = null;
	private SceneGameRoom_readyView 	mReadyView = null;
	private SceneGameRoom_bettingView 	mBettingView = null;
	private SceneGameRoom_chattingView 	mChattingView = null;
	private SceneGameRoom_gumtoView 	mGumtoView = null;
	private SceneGameRoom_explainView 	mExplainView = null;
	private SceneGameRoom_daekukState 	mDaekukState = null;
	
	/**
	 * Current state strategy. configState and the alert handlers replace it, and it receives task
	 * results and territory page updates.
	 */
	private SceneGameRoomState mState = null;
	/**
	 * The single sub-view opened by openSubView or SetSubView. Back presses go to it first.
	 */
	private SceneGameRoomView mView = null;
	
	/**
	 * Match indication cached from TygemManager. It supplies rates, the partner, byoyomi seconds
	 * and the player check.
	 */
	private CPKG_GAME_MATCH_IND_EX mGameInfo = null;
	
	private SoundManager mSoundMgr = null;
	private TyChaksuPopup mChaksuButton = null;
	/**
	 * Set when a valid point is put. The next stone data (cmd 52) or gumto data clears it, so the
	 * confirmation sound and the gumto max-move update happen once per placed stone.
	 */
	private boolean mChaksuReady = false;
	private TyDaekukReqPopup mDaekukReqButton = null;
	
	/**
	 * Moves from READY to CONDITION when a sender's partner enters, and to PLAYING at game start.
	 * initRoom resets it to READY.
	 */
	private int	mGameState = GAME_STATE_READY;
	/**
	 * Last betting section shown. update_bettingbar fetches section info again only when the
	 * computed section differs from this value.
	 */
	private int mCurSection = 0;
	private int mResWhiteNationFlag = 0;
	private int mResBlackNationFlag = 0;
	
	public ControllerBettingBar mCBB = null;
	/**
	 * Last match request, received or built for a rematch. openSubView hands it to the ready view.
	 */
	public CPKG_GAME_MATCH_REQ_EX mGameMatchReq = null;
	
	public int GetWhiteNationFlag() { return mResWhiteNationFlag; }
	public int GetBlackNationFlag() { return mResBlackNationFlag; }
	
	/**
	 * Equal to -1, so the literal -1 used as the intent default and in mShowType = -1 also means
	 * watcher.
	 */
	public static final int SHOW_TYPE_WATCHER = -1;
	
	public static final int SHOW_TYPE_SENDER = 0;
	public static final int SHOW_TYPE_SENDER_MOD = 1;
	public static final int SHOW_TYPE_RECEIVER = 2;
	public static final int SHOW_TYPE_PLAYER = 3;
	public static final int SHOW_TYPE_HALT = 4;
	public static final int SHOW_TYPE_RESERVERD = 5;
	
	public static final int GAME_STATE_READY = 1;
	public static final int GAME_STATE_CONDITION = 2;
	public static final int GAME_STATE_PLAYING = 3;
	
	public static final int SUBVIEW_TYPE_GUMTO = 0;
	public static final int SUBVIEW_TYPE_CHATTING = 1;
	public static final int SUBVIEW_TYPE_BETTING = 2;
	public static final int SUBVIEW_TYPE_EXPLAIN = 3;	
	public static final int SUBVIEW_TYPE_READY = 4;

	public static final int GAME_READY = -99999;
	public static final int GAME_DONE = 99999;
	
	
	/**
	 * Modes for setGumtoModeTest. The value is sent as the flag of command 55 in explain rooms, or
	 * as the argument of command 30 otherwise.
	 */
	public static final int GUMTO_MODE_TEST_END = 0;
	public static final int GUMTO_MODE_TEST_START = 1;
	public static final int GUMTO_MODE_TEST_RESTART = 2;
	public static final int GUMTO_MODE_TEST_REFRESH = 3;
	
	
	/**
	 * Handles only what 4096. It first removes other queued 4096 messages so that one pass
	 * switches wifi off, and only when the test-server flag is set.
	 */
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what)
			{
			// turns wifi off on the test server
			case 4096:
				mhandler.removeMessages(4096);
				if(Define._isTestServerOn)
				{
					TygemApp.gRoot.TurnWifi(false);
				}
				break;
			}
			super.handleMessage(msg);
		}};
	
	
	
	
	/**
	 * Order matters here. initView must run before initRoomState so that mBettingView exists for
	 * the betting flag. The show type must be read before initRoomState, which uses it for the
	 * title. The board must be found before the chaksu popup and configState use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.scene_gameroom, false);
		
		setVisibilityView(R.id.main_grade_mark, View.GONE);
		setVisibilityView(R.id.btnGotoMain, View.INVISIBLE);
		
		setTitleBack(true);
		
		initView();
		
		// Every extra has a default: room -1, show type -1 (watcher), and false or 0 for the
		// betting and explain flags.
		mRoomNo = getIntent().getIntExtra("JOIN_ROOM", -1);
		
		TygemApp.LOG("방번호???? : " + mRoomNo) ;
		
		mShowType = getIntent().getIntExtra("SHOW_TYPE", -1);
		mIsBettingGame = getIntent().getBooleanExtra("BETTING_GAME", false);
		mBettingflag =  getIntent().getByteExtra("BETTING_FLAG", (byte)0);
		mIsExplain = getIntent().getBooleanExtra("EXPLAIN_GAME", false);
		
		initRoomState(mRoomNo);
		
		if(mBettingView != null)
		{
			mBettingView.SetBettingFlag(mBettingflag);			
		}
		
		setVisibilityView(R.id.llbetting, mIsBettingGame ? View.VISIBLE : View.GONE);
		
		mBoard = (uxBadukBoard) findViewById(R.id.uxBakuk_board);
		mBoard.setPutStoneListener(this);
		mBoard.setGumtoMoveListener(this);
		mBoard.setBoardListener(this);
		
		CreateButtonChaksu();

		configState(mIsExplain);
		
		// SoundManager is built on a background thread, so mSoundMgr stays null for a while. That
		// is why playSound, playSecSound and the stone handlers check it for null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mSoundMgr = new SoundManager(getApplicationContext());
			}
		}).start();
		
		
		mCBB = new ControllerBettingBar();
		
	}
	
	/**
	 * The confirm button routes a tap to the gumto placement while the board is in gumto mode.
	 * Otherwise it calls onChaksu with the last put point, and only for a non-watcher that has a
	 * daekuk state.
	 */
	private void CreateButtonChaksu()
	{
		mChaksuButton = new TyChaksuPopup(this);
		mChaksuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mBoard.isGumtoMode())
				{
				    onGumtoChaksu();
				}
				else
				{
					if(mShowType != SHOW_TYPE_WATCHER && mDaekukState != null)
					{
						onChaksu(_putX, _putY);								
					}
				}
			}
		});
	}
	
	/**
	 * Fills the title and section label before any server data arrives. If the room is unknown, a
	 * positive number gives a title such as "12" plus the room-number text. Otherwise the title is
	 * the unknown text, or the ready text when a show type was passed.
	 */
	private void initRoomState(int roomNo)
	{
		CGAME_INFO gameInfo = null;
		
		if(roomNo > 0)
		{
			gameInfo = TygemManager.getInstance().getGameRoom(roomNo);
		}
		
		if(gameInfo == null)
		{
			String title = getString(R.string.game_daekuk_room_number);
			
			if (roomNo > 0)
				title = roomNo + title;
			else
			{
				title = getString(R.string.game_unknow);
				
				if (mShowType != -1)
					title = getString(R.string.romm_title_ready);
			}

			setTextToTextView(R.id.txtTitleName, title);
			setTextToTextView(R.id.tvSection, getString(R.string.ROOMST_READY));
		}
		else		
		{			
			mStrGameState = StringUtil.Util_RoomstatusToText(getResources(), gameInfo.status);
						
			
			setTextToTextView(R.id.tvSection, mStrGameState);
			
			if(gameInfo.status == 0)
			{
				String  title = getString(R.string.romm_title_ready);
				setTextToTextView(R.id.txtTitleName, title);	
			}
			

			// A finished room found in the list marks the game done from the start, so the title
			// keeps the finished state.
			mIsGameDone = !gameInfo.IsDaekukOn();

		}
	}
	
	/**
	 * Builds the rematch popup shown to players after a game. A tap goes through onClick_NewGame,
	 * which checks that the partner is still in the room.
	 */
	public TyDaekukReqPopup newDaekukReqButton()
	{
		TyDaekukReqPopup btn = new TyDaekukReqPopup(this);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_NewGame();
			}
		});
		btn.setEnable(true);
		return btn;
	}
	
	/**
	 * Shows a reserved-game popup over the board. A tap sends command 35 only when the reserved
	 * partner is present in the room; otherwise it shows a toast.
	 */
	public void showReservedGame() {
		mDaekukReqButton = new TyDaekukReqPopup(this, true);
		
		mDaekukReqButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean bExistPartner = isExistPartner();
				
				if(!bExistPartner)
				{
					String text = getString(R.string.daekuk_game_reserved_no_partner);
					Toast.makeText(TygemApp.gRoot.mCtx, text, Toast.LENGTH_SHORT).show();
				}
				else
				{
					NativeTygem.sendCommand(35, null);
				}				
			}
		});
		
		mDaekukReqButton.setEnable(true);
		mDaekukReqButton.show(mBoard);	}
	
	
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		
	}

	/**
	 * If a reconnect happened while a game was being played, both shared flags are true. The room
	 * is then left and the screen closed instead of being restored. Otherwise, with a live socket,
	 * RefreshRoom(0) replays pending events, and a receiver keeps a waiting indicator until the
	 * match data arrives.
	 */
	@Override
	protected void OnReadyCompleted() 
	{
		super.OnReadyCompleted();
		
		TygemApp.LOG("SceneGameRoom OnReadyCompleted : " + mRoomNo);
		
		if(TygemApp.gRoot.GetSharedData(SharedPrefUtil.PREF_RECONNECT) == true && TygemApp.gRoot.GetSharedData(SharedPrefUtil.PREF_DAEKUK_PLAY) == true)
		{
			TygemApp.gRoot.SetSharedData(SharedPrefUtil.PREF_DAEKUK_PLAY, false);
			TygemApp.LOG("Room Exit");
			NativeTygem.sendCommand(9, mRoomNo);
			TygemManager.getInstance().setCurrentJoinRoom(-1);
			TygemManager.getInstance().set_isDaekuk(false);
			finish();
		}
		else if(TygemApp.gRoot.mAliveSocket)
		{
			RefreshRoom(0);
			if(mShowType == SHOW_TYPE_RECEIVER)
			{
				showLoading(true, getString(R.string.match_waiting));
			}			
		}		
	}	

	/**
	 * The board skin index is clamped to the three drawables, so an out-of-range stored value
	 * falls back to 0. The chaksu setting 0 selects tap-to-confirm, 2 selects confirm with double
	 * zoom, and any other value selects drag. The test server forces 0.
	 */
	private void RefreshBoard() 
	{
		if(mBoard != null)
		{
			int skinIndex = SharedPrefUtil.getBoardSkin(this);
			
			int reIds[] = {R.drawable.go_board_repeat,R.drawable.go_board_repeat_1,R.drawable.go_board_repeat_2};
						
			if(skinIndex < 0 || skinIndex >= reIds.length)
				skinIndex = 0;
			
			mBoard.setBackgroundResource(reIds[skinIndex]);
			
			int chaksu = SharedPrefUtil.getChaksuSetting(this);
			
			if(Define._isTestServerOn)
				chaksu = 0;
			
			if(chaksu == 0) {
				mBoard.setPutMotionMode(uxBadukBoard.PUT_MOTION_CONFORM_MODE);
			} else if(chaksu == 2) {
				mBoard.setPutMotionMode(uxBadukBoard.PUT_MOTION_CONFORM_MODE_DOUBLE_ZOOM);
			}	
			else {
				mBoard.setPutMotionMode(uxBadukBoard.PUT_MOTION_DRAG_MODE);
			}	
		}
	}
	
	/**
	 * An open sub-view consumes the back press first. The explain view also resets the description
	 * button of the explain state before it closes. With no sub-view, the state decides. A
	 * participant must confirm through ALERT_GAME_EXIT, while a watcher leaves at once.
	 */
	@Override
	public void onBackPressed() 
	{		
		if(mView != null && mView.isShow())
		{
			if(mView.onBackPressed())
			{
				if(mView instanceof SceneGameRoom_explainView)
				{
					if((mState != null) && mState instanceof SceneGameRoom_explainState)
					{
						SceneGameRoom_explainState explainState = (SceneGameRoom_explainState)mState;
						explainState.initDescButton();
					} 
				}
				
				mView.close();
			}
		}
		else
		{
			if(mState.onBackPress())
			{
				if(mDaekukState != null)
				{
					if(mDaekukState.onBackPress())
					{
						String title = getString(R.string.alarm);
						String message = getString(R.string.daekuk_exit_confirm);
						String btnPoss = getString(R.string.roomexit);
						String btnNega = getString(R.string.request_match_cancel);
						
						showAlert(ALERT_GAME_EXIT, title, message, btnPoss, null, btnNega, this);		
									
					}
				}
				else
				{
					// mRoomNo is set to -1 before finish(), so the ExitRoom call inside finish()
					// does not send command 9 a second time.
					NativeTygem.sendCommand(9, mRoomNo);
					TygemManager.getInstance().setCurrentJoinRoom(-1);
					
					mShowType = -1;
					mRoomNo = -1;
					TygemManager.getInstance().set_isDaekuk(false);
					finish();
				}
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		// The flag is read before the super call restores the views.
		mIsRestore = savedInstanceState.getBoolean("RESTORE_GAME");			

		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		outState.putBoolean("RESTORE_GAME", true);

		super.onSaveInstanceState(outState);
	}
	
	/**
	 * ExitRoom runs first, so the server and the manager are reset before the popups are dismissed
	 * and the daekuk state is closed. The popups are dismissed and nulled so that no window stays
	 * attached to the finishing activity.
	 */
	@Override
	public void finish() 
	{			
		ExitRoom(mRoomNo);
		
		if(mDaekukReqButton != null)
		{
			if(mDaekukReqButton.isShowing())				
				mDaekukReqButton.dismiss();						
			mDaekukReqButton = null;
		}
		
		if(mChaksuButton != null)
		{
			if(mChaksuButton.isShowing())				
				mChaksuButton.dismiss();						
			mChaksuButton = null;
		}
		
		if(mDaekukState != null) {
			mDaekukState.finish();
		}
		
		super.finish();
	}

	/**
	 * Every finished task is also forwarded to the current state, which must therefore be set
	 * before any task completes.
	 */
	@Override
	public void OnTaskState(uxBaseTask baseTask, int state) 
	{
		super.OnTaskState(baseTask, state);
		
		if(baseTask != null)
			mState.updateData(baseTask);
	}
	
	/**
	 * Handles an incoming match request (1011, from OnRecvGameMatchReq) or match response (1012).
	 * Open popups and the result dialog are closed first, because the same room can move from a
	 * finished game into a new match.
	 */
	public void updateUI_GameMatch(int cmd, Object data) 
	{	
		if(data == null)
			return;
		
		if(mDaekukReqButton != null && mDaekukReqButton.isShowing())
		{
			mDaekukReqButton.dismiss();
		}
		
		if(mDlgResult != null)
		{
			mDlgResult.dismiss();
			mDlgResult = null;
		}
		
		CPKG_GAME_MATCH_REQ_EX gameMatchreq =(CPKG_GAME_MATCH_REQ_EX) data;
		mGameMatchReq = (CPKG_GAME_MATCH_REQ_EX) data;
		byte ids[] = TygemManager.getInstance().getMyId();
		
		switch (cmd) 
		{								
		case 1011:
		case 1058:
			// A sender that gets response 1 answers the confirmation at once and shows nothing.
			if(mShowType == SHOW_TYPE_SENDER) 
			{				
				if(gameMatchreq.response == 1)
				{
					NativeTygem.sendConfirmMessage(cmd, 1);	
					return;
				}
			}
			
			if(gameMatchreq.response != 1)
			{
				// Responses 3 and 0 show the rejection text with the partner's name. The alert id
				// ALERT_GAME_GIVEUP makes the OK button close the screen.
				if ((gameMatchreq.response == 3) || (gameMatchreq.response == 0))
				{
					String partner = gameMatchreq.getPartnerName(ids, TygemManager.getInstance().getMyServiceCode());					
					String title = getResources().getString(R.string.alarm);
					String msg = String.format(getResources().getString(R.string.REJ_GAME1), partner);
					
					String btn_ok = getString(R.string.ok);
					
					showAlert(ALERT_GAME_GIVEUP, title, msg, btn_ok, null, null, this);		
					return;	
				}
				else if(gameMatchreq.response == 30 || gameMatchreq.response == 5)
				{					
					// Responses 30 and 5 are rematch and reserved offers. The user becomes the
					// receiver and answers through the dialog that onUpdateUI_ReMatch shows.
					mShowType = SHOW_TYPE_RECEIVER;
					onUpdateUI_ReMatch(cmd, gameMatchreq);
					return;
				}
				
				else if( gameMatchreq.response == 31) 	
				{	
					int  stringId = R.string.REJ_GAME0;

					if(gameMatchreq.response == 31)
						stringId = R.string.REJ_GAME0;
					else
						stringId = R.string.REJ_GAME1;
										
					String partner = gameMatchreq.getPartnerName(ids, TygemManager.getInstance().getMyServiceCode());					
					String title = getResources().getString(R.string.alarm);
					String msg = String.format(getResources().getString(stringId), partner);
					String btn_ok = getString(R.string.ok);
					
					showAlert(ALERT_GAME_GIVEUP, title, msg, btn_ok, null, null, this);		
					return;				
				}						
			}		
			
			// Only daekuk types 0 and 1 with money type 0 are accepted here. Any other request
			// gets the betting-reject alert, whose button answers 1011 with 0 and closes the
			// screen.
			if(( (gameMatchreq.daekuktype == 0) || (gameMatchreq.daekuktype == 1) )
					&& (gameMatchreq.moneytype == 0) )
			{
				// The intent is updated so the show type stored in it matches the new role. A
				// watcher also switches to receiver and gets a daekuk state before the ready view
				// opens.
				Intent i = getIntent();
				i.putExtra("SHOW_TYPE", SceneGameRoom.SHOW_TYPE_RECEIVER);
				
				if(mShowType == SHOW_TYPE_WATCHER)
				{
					mShowType = SHOW_TYPE_RECEIVER;
					configState(false);
				}
				
				if(mReadyView != null)
				{
					openSubView(SceneGameRoom.SUBVIEW_TYPE_READY);					
				}
				
				if(gameMatchreq.isModify())
					i.putExtra("SHOW_TYPE", SceneGameRoom.SHOW_TYPE_SENDER_MOD);

			}						
			else 
			{				
				String title = getString(R.string.alarm);
				String content = getString(R.string.match_reject_betting_game);
				String positive = getString(R.string.BT_REJECT);
				showAlert(ALERT_REJECT_BETTING_GAMEGIVEUP, title, content, positive, null, null, this);
				return;
			}			
			break;						
	
		case 1012:
			// For a response, 31 uses REJ_GAME0 and 3 or 0 use REJ_GAME1. A modify response
			// instead reopens the ready view with the changed conditions.
			if(gameMatchreq.response == 3 || gameMatchreq.response == 0 || gameMatchreq.response == 31) 
			{
				int stringId = (gameMatchreq.response == 31) ? R.string.REJ_GAME0 : R.string.REJ_GAME1;
				
				String partner = gameMatchreq.getPartnerName(ids, TygemManager.getInstance().getMyServiceCode());
				
				String title = getResources().getString(R.string.alarm);
				String fmt = getResources().getString(stringId);
				
				String content = String.format(fmt, partner);
				String btn_ok =  getString(R.string.ok);
				
				showAlert(ALERT_GAME_GIVEUP, title, content, btn_ok, null, null, this);						
			}
			else if(gameMatchreq.isModify())
			{
				Intent i = getIntent();
				i.putExtra("SHOW_TYPE", SceneGameRoom.SHOW_TYPE_SENDER_MOD);
				
				if(mReadyView != null)
				{
					openSubView(SceneGameRoom.SUBVIEW_TYPE_READY);
				}
			}
			break;
		}
	}
	
	/**
	 * Builds the multi-line offer text for a rematch (30) or a reserved game (5). The lines are
	 * the names, game type, rule and dum, stone choice, main time, byoyomi seconds and count,
	 * territory display, and whether taking moves back is allowed. mReadyView must exist, which
	 * initView ensures.
	 */
	private void onUpdateUI_ReMatch(int cmd, CPKG_GAME_MATCH_REQ_EX gameMatch)
	{
		Resources r = getResources();					
		StringBuilder sb = new StringBuilder();
		String partner = gameMatch.getPartnerName(TygemManager.getInstance().getMyId(), TygemManager.getInstance().getMyServiceCode());
		
		// A rematch quotes the partner's name, while a reserved game shows "me vs partner".
		if(gameMatch.response != 5)
		{
			sb.append("\"");
			sb.append(partner);
			sb.append("\""); 
			
			sb.append(r.getString(R.string.daekuk_game_rematch_partner_txt)).append("\n\n");
		}
		else
		{
			sb.append(TygemUtil.getMyName()).append(" ");
			sb.append(r.getString(R.string.vs)).append(" ");
			sb.append(partner).append("\n\n");
		}
		
		if(gameMatch.daekuktype == 0)
		{			
			sb.append(r.getString(R.string.match_type_up_down));
		}
		else
		{			
			sb.append(r.getString(R.string.match_type_friendship));
		}
		
		sb.append("\n");
				
		sb.append(mReadyView.getDaekukRuleString(gameMatch.daekukrule).replace("\n", " ")); 
		sb.append(" : ");
		sb.append(mReadyView.getDumString(gameMatch.daekukrule, gameMatch.dum).replace("\n", " "));
		sb.append("\n");
		
		sb.append(getDolSel(r, gameMatch.dolsel));
		sb.append("\n");
		
		sb.append(r.getString(R.string.TS_GTEXP));						
		sb.append(" : ");
		sb.append(mReadyView.getTimeString(gameMatch.time));							
		sb.append("\n");
		
		
		sb.append(r.getString(R.string.TS_REMAINSEC)); 
		sb.append(" : ");
		sb.append(mReadyView.getSecString(gameMatch.sec));						
		sb.append(" ").append(mReadyView.getSecCountString(gameMatch.seccnt));
		sb.append("\n");
		
		if(gameMatch.teritory == 0)
		{
			sb.append(r.getString(R.string.match_territory_allow));
		}
		else
		{
			sb.append(r.getString(R.string.match_territory));
		}
		sb.append("\n");		
		
		if(gameMatch.backallow == 1)
		{
			sb.append(r.getString(R.string.GT_BACKALLOW1));
		}
		else
		{
			sb.append(r.getString(R.string.GT_BACKALLOW0));
		}
		sb.append("\n");
		
		String title = (gameMatch.response == 5 ? r.getString(R.string.daekuk_game_reserved) : r.getString(R.string.daekuk_game_rematch));		
		String message = sb.toString();		
		String btnName = r.getString(R.string.BT_ACCEPT);
		String btnRejectName = r.getString(R.string.BT_REJECT);
		
		// a reserved game outside 1058 is answered through alert id 1059
		if(cmd != 1058 && gameMatch.response == 5)
			cmd = 1059;
		
		// The alert id is the command, so the answer comes back to OnAlertClilck in the branch for
		// 1011, 1058 or 1059.
		showAlert(cmd, title, message, btnName, null, btnRejectName, this);
		
	}
	
	private String getDolSel(Resources r, short dolsel)
	{
		// Stone choice 0 is black, 1 is white, and any other value means the players choose.
		return (dolsel == 0 ? r.getString(R.string.match_black_dol) : (dolsel == 1 ? r.getString(R.string.match_white_dol) : r.getString(R.string.match_select_dol)));
	}

	
	/**
	 * The game-result dialog. It is dismissed and cleared when a new match request arrives.
	 */
	private uxDialogGegaResult mDlgResult = null;
	
	/**
	 * Hides the loading view and builds the result dialog from intent extras. The message comes
	 * from StringUtil.WintypeToText, using the done packet and the cached match info.
	 */
	private void ShowDlgGameDone(CPKG_GAME_DONE_IND gameDone)
	{
		showLoading(false, null);
		
		Intent dataSet = new Intent(); 
		dataSet.putExtra("TITLE", getString(R.string.PR_GAMERESULT));
		
		dataSet.putExtra("MESSAGE", StringUtil.WintypeToText(this, gameDone, mGameInfo));
		dataSet.putExtra("BUTTON_POSITIVE", getString(R.string.ok));
		
		mDlgResult = new uxDialogGegaResult(this, dataSet, 0);
	}
	
	/**
	 * Updates one clock label. It does nothing before match info exists or when the time packet
	 * belongs to another room. The text is byoyomi seconds, remaining count and H:M:S. For
	 * example, timesec 3725 gives sec 5, min 62, hour 1, min 2, which prints "01:02:05".
	 */
	private void update_changeTime(GAME_CHANGETIME timeInfo) 
	{
		if (mGameInfo == null)
			return;	

		if(timeInfo != null) 
		{
			if(mRoomNo != timeInfo.roomNo) return;
			
			StringBuilder sb = new StringBuilder();
			String form = getString(R.string.match_form_sec);
			sb.append(String.format(form, mGameInfo.sec));
			sb.append(" ");
			form = getString(R.string.match_form_sec_count);
			sb.append(String.format(form, timeInfo.bySecCnt));
			sb.append(" ");
			
			int remain = 0, hour = 0,min = 0,sec = 0;			
			remain = timeInfo.timesec;
			sec	= remain % 60;
			min	= remain / 60;
			hour	= min / 60;
			min = min % 60;
			sb.append(String.format("%02d:%02d:%02d",hour,min,sec));

			// Stone type 2 is white. Any other value updates the black clock.
			if (timeInfo.nStoneType == 2) {
				setTextToTextView(R.id.w_time, sb.toString());
			} else {
				setTextToTextView(R.id.b_time, sb.toString());
			}
		}
	}

	/**
	 * Chooses clock sounds. The caller only passes times of 10 seconds or less. With no byoyomi
	 * counting, the sound plays only at 0. While counting, 10 seconds plays (3,1) on the last
	 * count only. Any other second plays (2, timesec), and at 0 the extra sound depends on the
	 * remaining count, 4 or 3.
	 */
	private void playSecSound(GAME_CHANGETIME time)
	{
		if(mSoundMgr == null)
			return;
		
		if(time.bCounting == false && time.timesec == 0) {
			mSoundMgr.play(this, 3, 0);
		}
		if(time.bCounting == true) {
			if(time.timesec == 10) {
				if(time.bySecCnt == 1)
					mSoundMgr.play(this, 3, 1);
			}
			else {
				mSoundMgr.play(this, 2, time.timesec);
				
				if(time.timesec == 0) {
					if(time.bySecCnt == 4) {
						mSoundMgr.play(this, 3, 3);
					}else if(time.bySecCnt == 3) {
						mSoundMgr.play(this, 3, 2);
					}					
				}
			}
		}		
	}
	
	/**
	 * Highlights the side to move. 2 means white, and any other value means black. The first two
	 * label ids belong to white and the last two to black, so the loop index decides which style
	 * each label gets.
	 */
	public void update_turn_SelectView(int nStoneType)
	{	
		boolean isWhiteTurn = (nStoneType == 2) ? true : false;
		
		int whiteStyle = isWhiteTurn ? Typeface.BOLD : Typeface.NORMAL;
		int blackStyle = !isWhiteTurn ? Typeface.BOLD : Typeface.NORMAL;
		
		int whiteColor = isWhiteTurn ? getResources().getColor(R.color.s4_blue_server_state_light) : getResources().getColor(R.color.s4_darkbrown_title);
		int blackColor = !isWhiteTurn ? getResources().getColor(R.color.s4_blue_server_state_light) : getResources().getColor(R.color.s4_darkbrown_title);
		
		int resIDS[] = {R.id.w_id_bp, R.id.w_time, R.id.b_id_bp, R.id.b_time};
		
		for(int i=0; i<resIDS.length; i++) 
		{
			View v = findViewById(resIDS[i]);
			
			if(v == null || v instanceof TextView == false)
				continue;
			
			TextView tv = (TextView)v;
			
			if(i<2) {
				tv.setSelected(isWhiteTurn);
				
				tv.setTypeface(null, whiteStyle);
				
				tv.setTextColor(whiteColor);
				
			}
			else 
			{
				tv.setSelected(!isWhiteTurn);
				
				tv.setTypeface(null, blackStyle);
				
				tv.setTextColor(blackColor);
			}
		}
	}
	
	/**
	 * Writes the fixed rates into the given section object. That object comes from
	 * JoinRoomManager, so the change is kept in the manager's copy.
	 */
	public void FixedRate(BettingSectionInfo betinfo,double bRate,double wRate)
	{
		betinfo._bFixedRate	= true;
		betinfo._blackRate	= bRate;
		betinfo._whiteRate	= wRate;
	}
	
	/**
	 * Computes the white and black shares for the betting bar. The section comes from the last
	 * move number, and section info is fetched again only when the section changes; otherwise the
	 * most recent info is used.
	 */
	public void update_bettingbar() 
	{
		
		
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();	
		BettingSectionInfo betInfo = roomMgr.GetRecentSectionInfo();
	
		
		{
			if (mBettingView != null)
			{
				GAME_NOTISUSUN NotiSusun = roomMgr.GetGameNotiSusun();
			
				if (NotiSusun != null)
				{
					int	maxSection = mBettingView.GetMaxSection();
					int	curSection = TygemUtil.GetCurSection(maxSection,NotiSusun != null ? NotiSusun.lastSusun : 0);
					
					if (mCurSection != curSection)
					{				
						mCurSection = curSection;
								
						betInfo = roomMgr.GetBettingSectionInfo(curSection);
					}				
				}	
			}				
			
			double bDivRate = 0;
			double wDivRate = 0;
			
			// flag 128 marks an automatically fixed rate
			if(mGameInfo != null && TygemUtil.IsFlag(mGameInfo.ravatano, 128))
			{			
				FixedRate(betInfo,1.90,1.90);
				bDivRate = 1.90 / (1.90 + 1.90);
				wDivRate = 1.90 / (1.90 + 1.90);
			}
			else
			if(roomMgr.mbFixedRate == true && roomMgr.mBRate != 0.00 && roomMgr.mWRate != 0.00)
			{
				FixedRate(betInfo,roomMgr.mBRate,roomMgr.mWRate);
				bDivRate = roomMgr.mBRate / (roomMgr.mBRate +roomMgr.mWRate);
				wDivRate = roomMgr.mWRate / (roomMgr.mBRate +roomMgr.mWRate);
			}
			else 
			{
				// Otherwise each share is that side's money over the total. Black 300 of 1000
				// gives 0.30, and a total of 0 gives 0 for both, so the bar never divides by zero.
				if(betInfo._totMoney == 0)
					bDivRate = 0.00;
				else
					bDivRate = ((double)betInfo._blackMoney / (double)betInfo._totMoney);
				
				if(betInfo._totMoney == 0)
					wDivRate = 0.00;
				else
					wDivRate = ((double)betInfo._whiteMoney / (double)betInfo._totMoney);
			}

			// Shares become percentages. The equal 1.90 rates give 50.0 each.
			float wPercent = 100.0f * (float)wDivRate;
			float bPercent = 100.0f * (float)bDivRate;
			
			if(mCBB != null) {
				mCBB.DoAction(wPercent, bPercent, true);
			}
			
			
		}		
	}	

	/**
	 * Rewrites the second line of the title. Only the text before the first newline is kept, then
	 * the state text and move number are appended. A newline at index 0 keeps the whole title.
	 */
	private void UpdateSusunUI(int lastsusun)
	{
		
			View v = findViewById(R.id.txtTitleName);
			
			if(v == null)
				return;
			
			TextView tv = (TextView)v;
						
			String 	strTitle =  tv.getText().toString();
			int 	idx 	= strTitle.indexOf("\n");
			
			if(idx > 0 && idx < strTitle.length())			
				strTitle = strTitle.substring(0, idx);

			int maxSection = -1;
			String strState = null;
			String format 	= getResources().getString(R.string.daekuk_title_desc_last);
			
			// GAME_READY shows the ready text with move 0. GAME_DONE shows the finished text,
			// stores it in mStrGameState and falls back to the saved last move.
			if(lastsusun == GAME_READY)
			{
				strState 	= getString(R.string.TEXP_VIEWGAME_READY);
				lastsusun = 0;
			}
			else if(lastsusun == GAME_DONE)
			{
				strState = getString(R.string.daekuk_end);
				mStrGameState = strState;
				
				lastsusun = mLastSusun;
			}
			else
			{
				// A real move number uses one section. Room types 2 and 5 with section betting use
				// 4, which GetSusunState uses to name the current stage.
				maxSection = 1;
				CGAME_INFO cgameInfo = TygemManager.getInstance().getGameRoom(mRoomNo);
				if(cgameInfo != null)
				{
					if(mGameInfo != null)
					{
						int bangType = cgameInfo.getRoomType();
						
						if((bangType == 2 || bangType == 5) && (mGameInfo.isBet() && mGameInfo.isSectionBet()))
						{					
							maxSection = 4;
						}	
					}	
				}
			}

			
			if (mIsGameDone)
			{
				strState = mStrGameState;
			}
			else
			{
				int status = StringUtil.GetSusunState(maxSection, lastsusun);
				
				// A negative status leaves the state text unset.
				if (status >= 0)
					strState = StringUtil.Util_RoomstatusToText(getResources(), status);
			}
								    
			// A negative move number is shown as 0.
			String strSusunNstate = String.format(format, strState, (lastsusun < 0 ? 0 : lastsusun));

			strTitle += "\n" + strSusunNstate;
						
			tv.setText(strTitle);	
			
			// A finished game leaves the section label unchanged.
			if (mIsGameDone)
				return;
			
			setTextToTextView(R.id.tvSection, strState);		
	}
	
	/**
	 * Sets the first title line from the match indication, then calls UpdateSusunUI. That call
	 * must come after setText, because it rereads the title and keeps only its first line.
	 */
	private void UpdateTitle() 
	{
		CPKG_GAME_MATCH_IND_EX gameInfo = TygemManager.getInstance().get_JoinRoomGameMatchInd();					
		
		String str, formatStep1, format;		
		
		if (gameInfo != null) 
		{				
			int gongje = gameInfo.getGongje();						
		
			formatStep1 = getString(R.string.daekuk_title_desc_step1);					
						
			if (gameInfo.daekukrule == 0) 
			{
				str = getString(R.string.match_daekukrule_alternate);
				format = getString(R.string.daekuk_title_desc);
				// Gongje is stored in tenths. For example, 65 prints 6 plus the half marker,
				// because 65 % 10 == 5.
				String strGongje = String.format(format, gongje / 10,
					(gongje % 10 == 5 ? getString(R.string.ST_BAN) : ""));
				str = String.format(formatStep1, gameInfo.groomno, str, strGongje);
			} 
			else 
			{
				// Rule 1 is shown as the 0-handicap text. Any other non-zero rule number is
				// formatted into RULE_STRDUM.
				if(gameInfo.daekukrule == 1)
					str = getString(R.string.match_daekukrule_0_handicap);
				else
					str = String.format(getString(R.string.RULE_STRDUM),gameInfo.daekukrule);
								
				format = getString(R.string.daekuk_title_desc_dum);
				String strGongje = String.format(format, gongje / 10);
				str = String.format(formatStep1, gameInfo.groomno, str, strGongje);
			}
			
			View v = findViewById(R.id.txtTitleName);
		
			if(v != null)
			{
				TextView tv = (TextView)v;
				
				tv.setText(str);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);	
			}

			if( mIsGameDone )
				UpdateSusunUI(GAME_DONE);
			else
			{
				JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();					
				GAME_NOTISUSUN 	NotiSusun = roomMgr.GetGameNotiSusun();
				
				if(NotiSusun != null)
					UpdateSusunUI(NotiSusun.lastSusun);
				else
					UpdateSusunUI(GAME_READY);	
			}			
		}		
	}		

	/**
	 * Fills the name and grade labels, the nation flags and the starting clock text from the match
	 * indication. The white flag is drawn on the left of its label and the black flag on the
	 * right.
	 */
	private void UpdatePlayerInfo() 
	{
		CPKG_GAME_MATCH_IND_EX gameInfo = TygemManager.getInstance().get_JoinRoomGameMatchInd();					

		if (gameInfo != null) 
		{
			StringBuilder sb = new StringBuilder();
			sb.append(gameInfo.getWhiteName());
			sb.append(" ");
			sb.append(StringUtil.Util_GradeToText(this, gameInfo.getWhiteGrade(), false));
			setTextToTextView(R.id.w_id_bp, sb.toString());

			sb.setLength(0);
			sb.append(gameInfo.getBlackName());
			sb.append(" ");
			sb.append(StringUtil.Util_GradeToText(this, gameInfo.getBlackGrade(), false));
			setTextToTextView(R.id.b_id_bp, sb.toString());

			sb.setLength(0);

			int resID = 0;
			byte[] id = gameInfo.getWhiteIDtoByte();
			CGAME_INFO roomInfo = TygemManager.getInstance().getGameRoom(gameInfo.groomno);
			// At grade 26 and above, the flag comes from the room's nation code when room info
			// exists. Below that, rooms that are not explain rooms, or unknown rooms, use the
			// player's platform and nation code. Explain rooms use the room's code.
			if(gameInfo.getWhiteGrade() >= 27){
				if(roomInfo != null){
					resID = TygemUtil.getNationFlagDrawable(roomInfo.getWhiteNcode());
				}
			}
			else if(gameInfo.getWhiteGrade() >= 26) 
			{
				if(roomInfo != null){
					resID = TygemUtil.getNationFlagDrawable(roomInfo.getWhiteNcode());
				}
			}
			else if(roomInfo == null || !roomInfo.IsExplainNormal() && !roomInfo.IsExplain()){
					
				int platform = TygemManager.getInstance().getUserPlatform(id);
				int nationalCode = TygemManager.getInstance().getUserNationCode(id);
				resID = TygemUtil.getNationFlagDrawable(nationalCode, platform, gameInfo.getWhiteServiceCode());
			}
			else{
				if(roomInfo != null){
					resID = TygemUtil.getNationFlagDrawable(roomInfo.getWhiteNcode());
				}
			}
			
			mResWhiteNationFlag = resID;
			
			View v = findViewById(R.id.w_id_bp);
			

			if (v != null && v instanceof TextView) {
				TextView tv = (TextView) v;
				
				tv.setCompoundDrawablesWithIntrinsicBounds(resID, 0, 0, 0);						
			}

			id = gameInfo.getBlackIDtoByte();
			if(gameInfo.getBlackGrade() >= 27){
				if(roomInfo != null){
					resID = TygemUtil.getNationFlagDrawable(roomInfo.getBlackNcode());
				}
			}
			else if(gameInfo.getBlackGrade() >= 26) {
				if(roomInfo != null){
					resID = TygemUtil.getNationFlagDrawable(roomInfo.getBlackNcode());
				}
			}
			else if(roomInfo == null || !roomInfo.IsExplainNormal() && !roomInfo.IsExplain()){
				
				int platform = TygemManager.getInstance().getUserPlatform(id);
				int nationalCode = TygemManager.getInstance().getUserNationCode(id);
				resID = TygemUtil.getNationFlagDrawable(nationalCode, platform, gameInfo.getBlackServiceCode());
			}
			else{
				if(roomInfo != null){
					resID = TygemUtil.getNationFlagDrawable(roomInfo.getBlackNcode());
				}
			}
			
			mResBlackNationFlag = resID;
			
			v = findViewById(R.id.b_id_bp);
						
			if (v != null && v instanceof TextView) 
			{
				TextView tv = (TextView) v;
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resID, 0);
			}		
			

			String form = getString(R.string.match_form_sec);
			sb.append(String.format(form, gameInfo.sec));
			sb.append(" ");
			form = getString(R.string.match_form_sec_count);
			sb.append(String.format(form, gameInfo.seccnt));
			sb.append(" ");
			
			// Same H:M:S split as update_changeTime. Both clocks start from the match's base time,
			// so 600 seconds shows "00:10:00" on each.
			int remain = 0, hour = 0,min = 0,sec = 0;			
			remain =  gameInfo.time;
			sec	= remain % 60;
			min	= remain / 60;
			hour	= min / 60;
			min = min % 60;
			sb.append(String.format("%02d:%02d:%02d",hour,min,sec));
			

			setTextToTextView(R.id.w_time, sb.toString());
			setTextToTextView(R.id.b_time, sb.toString());
		}
	}
	
	public void OnRecvGameBetReq() {
		ProcRecvGameBetReq();
	}
	
	/**
	 * The territory overlay is hidden before any user event, because the board it was counted for
	 * is about to change.
	 */
	public void OnRecvGameUserInd() {	
		hideTerritory();	
		ProcRecvGameUserInd();
	}
	
	public void OnRecvGameGegaRel(int cmd)
	{	
		hideTerritory();
		
		switch (cmd)
		{
			case 1018:
			case 1021:
				if (mDaekukState != null)
					mDaekukState.onUpdateUI(cmd, null);
				break;
				
				
		}
	}
	
	/**
	 * Every daekuk command except 1053 hides the territory overlay first. Only the listed commands
	 * reach the daekuk state.
	 */
	public void OnRecvDaekukCommand(int cmd, Object data)
	{
		if(cmd != 1053)
			hideTerritory();
		
		switch (cmd) 
		{
			case 1051:
			case 1053:
			case 1054:
			case 1057:
			case 1058:
			case 1060:
			case 1022:
				if (mDaekukState != null)
				{
					mDaekukState.onUpdateUI(cmd, data);
				}
				break;
		}		
	}
	
	/**
	 * Resets the per-game fields and the views when a new match arrives or the room changes. That
	 * covers captures, the territory overlay, betting data, the gumto seek bar and view, and the
	 * rematch popup.
	 */
	private void initRoom()
	{		
		mIsGameDone = false;
		
		mGameState = GAME_STATE_READY;
		
		mLastSusun = 0;
		mDeadStoneW = 0;
		mDeadStoneB = 0;
		
		update_deadStone(mDeadStoneW, mDeadStoneB);
		
		if(mBoard != null)
		{
			if(mBoard.get_withDrawTerrain()) {
				mBoard.set_withDrawTerrain(false);
			}
		}
		
		setVisibilityView(R.id.uxRoomTerritory, View.GONE);

		if(mBettingView != null)
			mBettingView.clear();
		if(mGumtoView != null)
			mGumtoView.initSeekbar();
		
		if(mGumtoView != null && mGumtoView.isShow())
			mGumtoView.close();
		
		
		if(mDaekukReqButton != null && mDaekukReqButton.isShowing())
			mDaekukReqButton.dismiss();
		
		if(mIsGameDone && mShowType != SHOW_TYPE_WATCHER)
		{
			mState.open();
		}
	}	

	private void update_deadStone(int w_deadstone, int b_deadstone)
	{
		setTextToTextView(R.id.w_deadstone, String.valueOf(w_deadstone));
		setTextToTextView(R.id.b_deadstone, String.valueOf(b_deadstone));
	}
	
	/**
	 * Leaves the room. A player first sends a random farewell macro. The show type then becomes
	 * watcher, so a repeated call sends no second farewell. Command 9 goes out only for a positive
	 * room number, and the manager's room, reservation, chat and join-room data are cleared.
	 */
	public void ExitRoom(int roomNo) 
	{		
		
		if(mShowType == SceneGameRoom.SHOW_TYPE_PLAYER)
		{
			sendTalk(false);
		}
		
		mShowType = SHOW_TYPE_WATCHER;
		
		if(mBoard != null)
		{
			mBoard.setReferenceMode(false);
		}
		
		if(roomNo > 0)
		{
			NativeTygem.sendCommand(9, roomNo);
		}
		
		TygemManager.getInstance().setCurrentJoinRoom(-1);
		TygemManager.getInstance().set_reservedRoomNo(-1);
		TygemManager.getInstance().clearChattingList(true);
		
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		
		if(roomMgr != null) {
			roomMgr.clear();
		}
		
	}	
	
	/**
	 * Every non-watcher show type gets a daekuk state, which is also kept in mDaekukState.
	 * Watchers get an explain, betting or normal state depending on the explain and betting flags.
	 * mDaekukState is only assigned here for non-watchers and is not cleared otherwise. open() is
	 * called on the new state.
	 */
	public void configState(boolean isDesc)
	{
		if(mShowType != SHOW_TYPE_WATCHER)
		{
			mState = new SceneGameRoom_daekukState(this);	
			mDaekukState = (SceneGameRoom_daekukState) mState;
		}
		else
		{
			if(mIsBettingGame)
			{
				if(isDesc)
					mState = new SceneGameRoom_explainState(this);
				else
					mState = new SceneGameRoom_bettingState(this);
			}
			else
			{
				if(isDesc)
					mState = new SceneGameRoom_explainState(this, false);
				else
					mState = new SceneGameRoom_normalState(this);				
			}
		}	
		
		mState.open();
	}		
	
	/**
	 * All five sub-views are built once. openSubView indexes them in the SUBVIEW_TYPE_* order.
	 */
	private void initView()
	{	
		mReadyView 		= new SceneGameRoom_readyView(this);		
		mGumtoView 		= new SceneGameRoom_gumtoView(this);				
		mChattingView 	= new SceneGameRoom_chattingView(this);
		mExplainView	= new SceneGameRoom_explainView(this);		
		mBettingView 	= new SceneGameRoom_bettingView(this);
		
		
	}
	
	public void playSound(int flag, int index) 
	{
		if(mSoundMgr != null)
			mSoundMgr.play(this, flag, index);	
	}
	
	public void showSusun() {
		
		if(mBoard != null)
		{
			mBoard.toggleSusunMode();
			mBoard.invalidate();
		}
	}
	
	/**
	 * The confirm button is only useful in the confirm modes. In drag mode a stone is put as soon
	 * as it is released, so the button is dismissed.
	 */
	public void showChaksuButton(boolean isShow) 
	{
		if(mBoard != null )
		{
			if(mBoard.getPutMotionMode() != uxBadukBoard.PUT_MOTION_DRAG_MODE && isShow)
				mChaksuButton.show(mBoard);
			else
				mChaksuButton.dismiss();
		}
		else
		{
			mChaksuButton.dismiss();
		}
	}
	
	public void setEnableChaksuButton(boolean isEnable) 
	{			
		if(mChaksuButton != null) {
			mChaksuButton.setEnable(isEnable);
		}
	}

	/**
	 * Hides the territory overlay only while it is drawn. The open gumto view, or else the state,
	 * is told through a PageObject with data false.
	 */
	public void hideTerritory()
	{
		if(mBoard != null && mBoard.get_withDrawTerrain())
		{
			mBoard.set_withDrawTerrain(false);
			PageObject pageObj = new PageObject();
			pageObj.what = R.id.uxRoomTerritory;
			pageObj.data = false;
			
			if(mGumtoView != null && mGumtoView.isShow()) {
				mGumtoView.updateData(pageObj);
			} else if(mState != null){
				mState.updateData(pageObj);
			}
			
			View v = findViewById(R.id.uxRoomTerritory);
			if(v != null) {
				v.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * When no overlay is drawn and display is asked for, config option 4 set to '1' sends a
	 * counting request with the board as a string and size 19; otherwise a terrain request is
	 * sent. The reply comes back through OnTerrain. Any other call hides the overlay.
	 */
	public void exeTerritory(boolean isShow, boolean bMain) {
		if((mBoard != null && mBoard.get_withDrawTerrain()) == false && isShow )
		{
			if(CfgUtil.getInstance().GetOptCfg(4) == '1')
			{
				if(mBoard != null)
				{
					TygemApp.gRoot.SCMD_Counting(1, mBoard.GetBoardDataToString(), 19, 0,0,0);
				}
			} 
			else 
			{

				TygemApp.gRoot.SCMD_TERRAIN(CTerrainData.GetBoardData(mBoard));
			}
		}
		else
		{
			mBoard.set_withDrawTerrain(false);		
			PageObject pageObj = new PageObject();
			pageObj.what = R.id.uxRoomTerritory;
			pageObj.data = false;
			
			if(mGumtoView != null && mGumtoView.isShow()) {
				mGumtoView.updateData(pageObj);
			} else if(mState != null) {
				mState.updateData(pageObj);
			}
			
			View v = findViewById(R.id.uxRoomTerritory);
			if(v != null)
				v.setVisibility(View.GONE);
		}
	}

	/**
	 * The array order matches the SUBVIEW_TYPE_* values, gumto 0 to ready 4. The current view is
	 * closed even when the index is out of range, which leaves no sub-view open.
	 */
	public void openSubView(int subViewType)
	{
		SceneGameRoomView[] subViews = {mGumtoView, mChattingView, mBettingView, mExplainView, mReadyView};
		
		if(mView != null)
		{
			mView.close();
			mView = null;
		}
		
		if(subViewType < 0 || subViewType >= subViews.length)
			return;
		
		SceneGameRoomView gameView = subViews[subViewType];
		gameView.open();
		
		mView = gameView;
		
		if(subViewType == SUBVIEW_TYPE_READY)
		{
			((SceneGameRoom_readyView)gameView).showGameMatchCondication(mGameMatchReq);
		}
	}
	
	public void closeSubview() {
		if(mView != null) {
			mView.close();
			mView = null;
		}
	}
	
	public void SetSubView(SceneGameRoomView view)
	{		
		mView = view;		
	}
	
	/**
	 * Flag 5 asks for an absolute move position.
	 */
	public void moveGumtoDirect(int pos)
	{
		GumtoSusun gumto = new GumtoSusun();
		gumto.flag =  5;
		gumto.offset = pos;
		
		NativeTygem.sendCommand(29, gumto);			
	}
	
	/**
	 * Explain rooms move their own reference board. Otherwise -999 and 999 map to flags 1 and 4, a
	 * negative gap to flag 2 with its size, and any other gap to flag 3. For example, -3 sends
	 * flag 2 with offset 3, and 0 sends flag 3 with offset 0.
	 */
	public void moveGumtoSeek(int gap) {
		
		if(mIsExplain == true && mExplainView != null)
		{
			mExplainView.moveGumtoSeek(gap);
		}
		else
		{
			GumtoSusun gumto = new GumtoSusun();
			
			if(gap == -999)
				gumto.flag =  1;
			else if(gap == 999)
				gumto.flag =  4;
			else if(gap < 0){
				gumto.flag =  2;
				gumto.offset = Math.abs(gap);			
			}else
			{
				gumto.flag =  3;
				gumto.offset = gap;				
			}
			
			NativeTygem.sendCommand(29, gumto);			
		}

	}
	/**
	 * Starting sends command 10 and turns placement off. Ending first seeks with flag 4, then
	 * sends commands 11 and 33, and gives placement back to non-watchers. The board's gumto mode
	 * is switched last, so the redraw sees the final state.
	 */
	public void setGumtoMode(boolean isStart)
	{	
		if (isStart)
		{
			NativeTygem.sendCommand(10, mRoomNo);
			
			showChaksuButton(false);
			mBoard.setChaksuMode(false);
		}
		else 
		{
			GumtoSusun gumto = new GumtoSusun();
			gumto.flag =  4;			
			
			NativeTygem.sendCommand(29, gumto);
				
			NativeTygem.sendCommand(11, mRoomNo);				

			if(mShowType == SHOW_TYPE_WATCHER)
			{
				mBoard.setChaksuMode(false);
				showChaksuButton(false);					
			} 
			else 
			{
				mBoard.setChaksuMode(true);
				showChaksuButton(true);	
			}
			
			NativeTygem.sendCommand(33, mRoomNo);			
		}
		mBoard.setGumtoMode(isStart);

		mBoard.invalidate();
	}
	
	/**
	 * In explain rooms, placement stays on for the start and restart modes. The mode is sent as
	 * the flag of command 55, and refresh first seeks the reference board with 999. Elsewhere the
	 * mode goes to command 30, and refresh sends 30 with 0 followed by command 36. The confirm
	 * popup follows the resulting placement flag.
	 */
	public void setGumtoModeTest(int gumtoModeTestStart)
	{			
		boolean isChaksu = false;
		
		if(isExplainRoom() == true)
		{
			isChaksu = true;
			
			if(gumtoModeTestStart == GUMTO_MODE_TEST_REFRESH)
			{							
				sendReferenceBoardSeek(999);
				isChaksu = false;
			}
		
			if(gumtoModeTestStart == GUMTO_MODE_TEST_END)
			{						
				isChaksu = false;
			}
			
			ExplainSusun refSeek = new ExplainSusun();
			refSeek.flag 	= gumtoModeTestStart;
			refSeek.roomNo 	= mRoomNo;
			
			NativeTygem.sendCommand(55, refSeek);
			mBoard.setChaksuMode(isChaksu);			
		}
		else
		{
			if(gumtoModeTestStart ==GUMTO_MODE_TEST_END)
			{				
				NativeTygem.sendCommand(30, gumtoModeTestStart);
			}
			else if(gumtoModeTestStart == GUMTO_MODE_TEST_START)
			{
				NativeTygem.sendCommand(30, gumtoModeTestStart);
				isChaksu = true;
			}
			else if(gumtoModeTestStart == GUMTO_MODE_TEST_RESTART)
			{
				NativeTygem.sendCommand(30, gumtoModeTestStart);
				isChaksu = true;
			}		
			else if(gumtoModeTestStart == GUMTO_MODE_TEST_REFRESH)
			{							
				NativeTygem.sendCommand(30, 0);					
				NativeTygem.sendCommand(36, mRoomNo);				
			}
			
			mBoard.setChaksuMode(isChaksu);
		}	
			
		if(mChaksuButton != null) {
				
			if(isChaksu)
				mChaksuButton.show(mBoard);
			else
				mChaksuButton.dismiss();				
		}
	}
	
	/**
	 * Uses the same gap encoding as moveGumtoSeek, but sends command 54 with the room number.
	 */
	public void sendReferenceBoardSeek(int gap)
	{
		ExplainSusun refSeek = new ExplainSusun();		
		
		if(gap == -999) 
			refSeek.flag =  1;
		else if(gap == 999) 
			refSeek.flag =  4;
		else if(gap < 0){
			refSeek.flag =  2;
			refSeek.offset = Math.abs(gap);			
		} else {
			refSeek.flag =  3;
			refSeek.offset = gap;				
		}
		
		refSeek.roomNo = mRoomNo;		
		
		NativeTygem.sendCommand(54, refSeek);
	}
	
	public void sendGameNotiMessage(String msg) 
	{
		if(mChattingView != null)
			mChattingView.updateData(msg);			
	}
	
	/**
	 * A NUL terminator is appended before encoding, with the charset picked by
	 * StringUtil.detectEncoding. If encoding fails, the talk is still sent without a message.
	 * isRoom chooses room chat over waiting-room chat.
	 */
	public void sendGameTalk(String chat, int clr, boolean isRoom) {
		SCMD_Talk talk = new SCMD_Talk();
		talk.roomNo = mRoomNo;
		talk.txtColor = clr;
		
		try {
			String msg = chat + "\0";
			String encoding = StringUtil.detectEncoding(msg);
			talk.message = msg.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(isRoom)
		{
			TygemApp.gRoot.SCMD_ROOM_CHAT(talk);
		} else {
			TygemApp.gRoot.SCMD_WAIT_CHAT(talk);
		}
	}
	
	/**
	 * Both arrays have 8 entries, so nextInt(8) picks any macro code from the greeting list or the
	 * farewell list.
	 */
	public void sendTalk(boolean isStartMessage)
	{		
		int[] hello = {10,11,12,20,21,22,40,41};
		int[] bye = {13, 14, 33,34, 43,44,52,53 };
				 
		Random r = new Random();
		int index = r.nextInt(8);
		
		SCMD_Talk talk = new SCMD_Talk();
		talk.roomNo = mRoomNo;
		
		try {
			talk.message = "".getBytes("KSC5601");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		
		talk.macro_code = isStartMessage ? hello[index] : bye[index];		
			TygemApp.gRoot.SCMD_ROOM_CHAT(talk);
	}

	
	public void onStateClose(SceneGameRoomState sceneGameRoomState, Object object) {
	}
	
	
	/**
	 * btnType 1 is the first (positive) button and 2 is the second. The rematch alert relies on
	 * this: request is 1 and change conditions is 2.
	 */
	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType)
	{			
		TygemApp.LOG("혹시 여기로??");
		dialog.dismiss();
		if( which == ALERT_GAME_EXIT && btnType == 1) {	
			// The show type is cleared first, so the ExitRoom inside finish() sends no farewell
			// macro.
			mShowType = -1;
			finish();	
		}
		else if(which == ALERT_GAME_JOIN_FAIL)
		{
			finish();
		}
		else if(which == ALERT_GAME_GIVEUP)
		{
			finish();
		}
		else if(which == ALERT_REJECT_BETTING_GAMEGIVEUP)
		{
			NativeTygem.sendConfirmMessage(1011, 0);
			finish();
		}
		else if(which == 1011)
		{		
			// Accepting a match request creates a daekuk state. A receiver confirms with 1 and
			// others confirm with 30. Rejecting confirms with 0 for show type 2 (receiver) or 31
			// otherwise, then closes the screen.
			if(btnType == 1)
			{
				mState = new SceneGameRoom_daekukState(this);	
				mDaekukState = (SceneGameRoom_daekukState) mState;
				
				if(mShowType == SHOW_TYPE_RECEIVER)
				{
					NativeTygem.sendConfirmMessage(which, 1);	
				}
				else
				{
					NativeTygem.sendConfirmMessage(which, 30);
				}
			}
			else{
				if(mShowType == 2)
				{
					NativeTygem.sendConfirmMessage(which, 0);
				}
				else
				{
					NativeTygem.sendConfirmMessage(which, 31);
				}				
				finish();
			}			
		} 
		else if(which == ALERT_GAME_REMATCH)
		{					
			// If the partner has left, either choice only shows a toast. A rematch request becomes
			// the sender and sends command 48. A change of conditions turns the last match
			// indication into a request with response 2 and opens the ready view.
			boolean isExitPartner = isExitPartner();
			
			if(btnType == 1)
			{
				if(isExitPartner)
				{
					String text = getString(R.string.daekuk_gamer_exit);
					Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
				}
				else
				{
					mShowType = SHOW_TYPE_SENDER;	
					
					mState = new SceneGameRoom_daekukState(this);	
					mDaekukState = (SceneGameRoom_daekukState) mState;
					
					NativeTygem.sendCommand(48, mRoomNo);
				}
			}
			
			else if(btnType == 2)
			{
				if(isExitPartner)
				{
					String text = getString(R.string.daekuk_gamer_exit);
					Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
				}
				else{
					
					if(mGameInfo != null)
					{
						mShowType = SHOW_TYPE_SENDER;			
						mState = new SceneGameRoom_daekukState(this);	
						mDaekukState = (SceneGameRoom_daekukState) mState;
						
						Intent i = getIntent();
						i.putExtra("SHOW_TYPE", mShowType);							
						
						mGameMatchReq = mGameInfo.convertGameMatchReq();
						mGameMatchReq.response = 2;
						openSubView(SUBVIEW_TYPE_READY);
						
						if(mDaekukReqButton != null && mDaekukReqButton.isShowing())
							mDaekukReqButton.dismiss();
					}					
				}
			}			
		}
		else if(which == 1058) {
			// An accepted reserved game confirms 1058 with 5. Rejecting sends nothing.
			if(btnType == 1) {
				mState = new SceneGameRoom_daekukState(this);	
				mDaekukState = (SceneGameRoom_daekukState) mState;
				
				NativeTygem.sendConfirmMessage(which, 5);
			}
		} 
		else if(which == 1059)
		{
			// The 1059 answer is sent as a 1011 confirmation, with 6 when accepted and 0 when
			// rejected.
			if(btnType == 1)
			{
				mState = new SceneGameRoom_daekukState(this);	
				mDaekukState = (SceneGameRoom_daekukState) mState;
				NativeTygem.sendConfirmMessage(1011, 6);
			}
			else
			{
				NativeTygem.sendConfirmMessage(1011, 0);
			}
		}
		
		// alerts raised by the daekuk state are handed back to it
		if(which == 302
				|| which == 303
				|| which == 304
				|| which == 314
				|| which == 324
				|| which == 305
				|| which == 312
				|| which == 306
				|| which == 307 
				|| which == 316
				|| which == 326
				|| which == 336
				|| which == 346)
		{
			// These ids match none of the earlier branches, so each click is handled once, either
			// here or above.
			if(mDaekukState != null)
				mDaekukState.onAlertClick(which, btnType, null);
		}
	}
	
	@Override
	public void onDaekukSendCommand(int cmd, Object data)
	{
	}
	
	/**
	 * Match commands 23, 22 and 12 send a copy of the request and show a waiting indicator;
	 * response 0 also closes the screen. Confirmations 1011 and 1012 send the Integer answer, and
	 * 0 closes the screen.
	 */
	@Override
	public void onGameMatch(int cmd, Object matchInfo) 
	{		
		if( ((cmd == 23) || (cmd == 22) || (cmd == 12) )
				&& (matchInfo instanceof CPKG_GAME_MATCH_REQ_EX) )
		{
			CPKG_GAME_MATCH_REQ_EX match = (CPKG_GAME_MATCH_REQ_EX)matchInfo;
			
			NativeTygem.sendCommand(cmd, match.copy());
			
			if(match.response == 0){				
				finish();
			}
			
			showLoading(true, getString(R.string.match_waiting_my_match));
		}
		
		if( ((cmd == 1011) || (cmd == 1012)) && (matchInfo instanceof Integer) )
		{
			Integer value = (Integer)matchInfo;
			
			NativeTygem.sendConfirmMessage(cmd, value.intValue());	
			
			if(value.intValue() == 0) {
				finish();
			}
			
		} 
	}

	@Override
	public void onGumtoMove(int gap)
	{
	}
	
	@Override
	public void OnDoBetting(int sectionId, String betColorUser, byte betColor, long betMoney, byte itemCode1, byte itemCode2, byte itemCode3)
	{
	}

	/**
	 * Acts only when the point changes. A negative point disables the confirm button. A real point
	 * marks a placement as pending. Without confirmation (or on the test server) it is sent at
	 * once; otherwise the button is enabled for the user to confirm.
	 */
	@Override
	public void onPutStone(int i, int j, boolean isConform) 
	{		
		if(_putX != i || _putY != j)
		{	
			_putX = i;
			_putY = j;
			if(i < 0 || j < 0)
			{
				if(mChaksuButton != null && mChaksuButton.isShowing())			
					mChaksuButton.setEnable(false);
			}
			else
			{
				mChaksuReady = true;	
			
				if(Define._isTestServerOn)
					isConform = false;
				
				if(isConform == false)
				{
					if(mBoard.isGumtoMode())
					{
					    onGumtoChaksu();
					}
					else
					{		
						if(mShowType != SHOW_TYPE_WATCHER && mDaekukState != null)
						{						
							onChaksu(i, j);								
						}
					}					
				}
				else if(mChaksuButton != null && mChaksuButton.isShowing())
				{
					mChaksuButton.setEnable(true);				
				}
			}						
		}	
	}
	
	@Override
	public void OnRecvMsg(int type, Object obj) 
	{
		TygemApp.LOG(this.getLocalClassName() + "OnRecvMsg type : " + type);
		switch (type) 
		{
		case 1:
			finish();
			break;
		}
	}
	
	@Override
	public void OnBoardZoomIn() 
	{
		
	}

	@Override
	public void OnBoardZoomOut() 
	{		
	}

	@Override
	public void OnBoardChangeMode(int chaksuSetting, boolean isLock, Object dataSet) 
	{
		if(chaksuSetting == 0 && mBoard.isGumtoMode())
		{
			
			setGumtoModeTest(GUMTO_MODE_TEST_START);
			
			if(mGumtoView != null)
				mGumtoView.setTestMode(isLock);		
		}
	}
	
	/**
	 * Clears the temporary stone and sends a copy of the position with command 13.
	 */
	@Override
	public void onChaksu(int i, int j) 
	{			
		mBoard.clearPutStone();

		STONE_POSITION stone = new STONE_POSITION();
		stone.xIdx = i;
		stone.yIdx = j;			
		stone.roomNo = mRoomNo;
		
		NativeTygem.sendCommand(13, stone.copy());
	}
	
	
	/**
	 * Normal gumto placement sends command 28 with room 0. Explain rooms send command 56 with the
	 * real room number.
	 */
	public void onGumtoChaksu()
	{
	    mBoard.clearPutStone();

	    STONE_POSITION stone = new STONE_POSITION();

	    stone.roomNo = 0;

	    stone.xIdx = _putX;
	    stone.yIdx = _putY;

	   
	    if (isExplainRoom() == true)
	    {
	   		stone.roomNo = mRoomNo;
	   		NativeTygem.sendCommand(56, stone);
	   	}
	   	else
	   	NativeTygem.sendCommand(28, stone);
	}
	
	/**
	 * On API 23 and later, a denied storage permission shows an explanation dialog with a request
	 * button; otherwise the permission is requested directly. Command 53 is sent right away in
	 * both cases, without waiting for the permission result.
	 */
	public void sendReferenceBoard(int susun, int refNum)
	{
		ExplainSusun refIndex = new ExplainSusun();
		refIndex.roomNo = mRoomNo;
		refIndex.flag	= susun;
		refIndex.offset = refNum;
		

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	    	if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

            	String title = getString(R.string.permission_request_title);
	        	String message = String.format(getString(R.string.permission_request_content), getString(R.string.permission_write_external_storage));

            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            	builder.setTitle(title).setMessage(message)
    	            .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            	requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                        }
	                })
	                .setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        	String message = getString(R.string.permission_request_reject);
                        	Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                        }
	                }).create().show();
			} else
				requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);

			NativeTygem.sendCommand(53, refIndex);
		} else {
			NativeTygem.sendCommand(53, refIndex);
		}
	}
	
	/**
	 * Returns true when no partner can be found from the match info, or when the partner is not in
	 * the room.
	 */
	private boolean isExitPartner()
	{
		boolean rtn = false;
		TygemManager tyMgr = 	TygemManager.getInstance();
		byte[] partnerID = null;
		
		if(mGameInfo != null)
			partnerID = mGameInfo.getPartner(tyMgr.getMyId());		
				
		JoinRoomManager roomMgr = 	TygemManager.getInstance().getJoinRoomManager();
		
		if (partnerID == null || !roomMgr.isEnterPartner(partnerID))
		{
			rtn = true;			
		} 
		
		return rtn;
	}
	
	/**
	 * Returns true only when a reserved partner is set and has entered the room.
	 */
	private boolean isExistPartner()
	{
		boolean rtn = false;
		
		byte[] partnerID = TygemManager.getInstance().GetReservedPartner();		
				
		JoinRoomManager roomMgr = 	TygemManager.getInstance().getJoinRoomManager();
		
		if (partnerID != null && roomMgr.isEnterPartner(partnerID) )
		{
			rtn = true;			
		} 
		
		return rtn;		
	}
	
	/**
	 * Asks for a rematch with three buttons: request, change conditions and cancel. The answer
	 * arrives in the ALERT_GAME_REMATCH branch of OnAlertClilck.
	 */
	private void onClick_NewGame()
	{
		boolean isExitPartner = isExitPartner();
		
		if(isExitPartner)
		{
			String text = getString(R.string.daekuk_gamer_exit);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
		else
		{
			String partnerName = "";
			
			if(mGameInfo != null)
			{
				TygemManager tyMgr = 	TygemManager.getInstance();
				partnerName = mGameInfo.getPartnerName(tyMgr.getMyServiceCode(), tyMgr.getMyId());		
			}
			
			String title = getString(R.string.daekuk_game_rematch);
			
			String msgTxt = String.format( getString(R.string.rematch_req), partnerName);
			
			String request = getString(R.string.request_match) ;
			String condition = getString(R.string.request_match_mod);
			String cancel = getString(R.string.request_match_cancel);
			
			showAlert(ALERT_GAME_REMATCH, title, msgTxt, request, condition, cancel, this);
		}		
	}
	
	public uxBadukBoard getBoard() {
		return mBoard;
	}
	
	public lb_Draw getBoardData() {
		return mBoard.getBoard();
	}
	
	public void setRoomNo(int roomNo) {
		TygemApp.LOG("setRoomNo : " + roomNo);
		mRoomNo =roomNo;
	}

	/**
	 * Joined another game (invitation accepted while this room is open): go on in that room.
	 */
	public void resetDaekuk(short roomNo) {
		setRoomNo(roomNo);
		initRoom();
		RefreshRoom(0);
	}

	/**
	 * Leaves the game room screen; with sendExit the room is also left (cmd 9).
	 */
	public void gameExit(boolean sendExit) {
		if(sendExit)
			ExitRoom(mRoomNo);
		finish();
	}
	
	public int getRoomNo() {
		return 	mRoomNo;
	}
	
	public int getLastSusun() 
	{
		return 	mLastSusun;
	}
	
	public int getDeadStone(int stoneColor)
	{
		// Colour 1 is black and 2 is white. Any other value returns 0.
		return (stoneColor == 1 ? mDeadStoneB : (stoneColor == 2 ? mDeadStoneW : 0));
	}
	
	/**
	 * Returns null for a watcher. It uses the cached match info, falls back to the room list, and
	 * returns "" when neither is available.
	 */
	public String getPartner() {
		if(mShowType == SceneGameRoom.SHOW_TYPE_WATCHER) return null;
		
		String partner = "";
		
		short mycCode = TygemManager.getInstance().getMyServiceCode();
		byte []myId  = TygemManager.getInstance().getMyId();	
	
		if(mGameInfo == null)
		{
			CGAME_INFO roomInfo = TygemManager.getInstance().getGameRoom(mRoomNo);
			
			if (roomInfo != null)						
				partner = roomInfo.getPartnerName(mycCode, myId);						
		}
		else
		{				
			partner = mGameInfo.getPartnerName(mycCode, myId);						
		}
		
		return partner;
	}
	
	public CPKG_GAME_MATCH_IND_EX getGameMatchInd(){
		return mGameInfo;
	}
	
	public int getShowType() {return mShowType; }
	public boolean is_isGameDone() {
		return mIsGameDone;
	}
	
	public boolean isExplainRoom() {
		return mIsExplain;
	}
	
	public boolean isShowExplainSubView() {
		return mExplainView != null && mExplainView.isShow();
	}
	
	public void SetFirst(boolean isFirst)
	{
		mIsFirst = isFirst;
	}

	public void UpdateWaitTalk(CPK_TALK_IND msg)
	{
		if (mChattingView != null)
			mChattingView.UpdateWaitTalk(msg);
	}
	
	public void UpdateRoomTalk(CPKG_TALK_GAME_IND msg)
	{
		if(mChattingView != null)
			mChattingView.UpdateRoomTalk(msg);
	}
	
	
	public void UpdateDbDataInfo(CPKG_DB_DATA_RSP db)
	{
		if(mBettingView != null)
			mBettingView.UpdateDbDataInfo(db);
	}

	
	public void OnRecvGameMatchReq(CPKG_GAME_MATCH_REQ_EX info) 
	{
		// The loading view is hidden after the match UI is updated.
		updateUI_GameMatch(1011, info);
		showLoading(false, null);
	}
	
	public void OnRecvGameMatchRsp(CPKG_GAME_MATCH_REQ_EX info) 
	{
		updateUI_GameMatch(1012, info);
		showLoading(false, null);
	}
	
	public void OnRecvGameMatchInd(int cmd) 
	{ 
		ProcRecvGameMatchInd();
	
		TygemApp.LOG("SceneGameRoom OnRecvGameMatchInd");
		Refresh(cmd);
	}
	
	public void OnRecvGameDone(int cmd) 
	{
		ProcRecvGameDone();
		Refresh(cmd);
	}
	
	public void OnRecvGameGumtoData(int cmd) 
	{
		ProcRecvGumtoData(cmd);
	}
	
	public void OnRecvGameStoneData(int cmd) 
	{
		ProcRecvStoneData(cmd);
	}
	
	public void OnRecvGameChangeDeadStone(int cmd)
	{
		ProcRecvGameChangeDeadStone();
	}
	
	public void OnRecvGameChangeTime(int cmd)
	{
		ProcRecvGameChangeTime();
	}
	
	/**
	 * On the first join of a room not in status 0 or 6, a loading view covers the data load. A
	 * successful join sets the room number only if none is known yet. A failed join leaves the
	 * room and shows an error message looked up by the result.
	 */
	public void OnJoinRoom(JOINROOM joinRoom)
	{	
		if(mIsFirst)
		{
			CGAME_INFO roomInfo = TygemManager.getInstance().getGameRoom(joinRoom.roomNo);
			if ( roomInfo == null || (roomInfo.status != 0 && roomInfo.status != 6) )
			{
				showLoading(true, getString(R.string.join_room_data_loading));
			}
		}
		
		TygemApp.LOG("방에 들어왔다...방번호:" + joinRoom.roomNo);
		if (joinRoom.result == 1 && mRoomNo < 1)
			setRoomNo(joinRoom.roomNo);
		if (joinRoom.result != 1) 
		{
			TygemManager.getInstance().exitGameRoom();
			
			dlg_error(joinRoom.result);
		}
	}
	
	private void dlg_error(int result)
	{
		// For example, result 3 looks up the text key "join_room_error_3".
		String errorcode = "join_room_error_" + result;
		String message = StringUtil.FindText(this, errorcode);
		String title = getString(R.string.alarm);
		String ok = getString(R.string.ok);			

		showAlert(title, message, ok, null, null, this);
	}
	
	public void OnTerrain(TerritoryData data) { UpdateTerrain(data); }

	public void OnTerrain(N_COUNTING_RSP data) { UpdateTerrain(data); }

	/**
	 * Shows the territory overlay. Territory counts are halved, and each side adds its captures,
	 * so the lead is (deadW + white/2) - (deadB + black/2). For example, white 60, black 50, deadW
	 * 3 and deadB 1 give 33 - 26 = 7, shown as white ahead by 7. A fractional lead is cut by the
	 * int cast.
	 */
	private void UpdateTerrain(TerritoryData data)
	{
		if (data != null)
		{
			byte[] get_territory	= data.mTerritoryBoard;
			short whiteTerritory	= data.mWhite;
			short blackTerritory	= data.mBlack;

			// The board array is locked while the board takes it.
			synchronized (get_territory)
			{
				mBoard.setTerritory(get_territory);
				mBoard.set_withDrawTerrain(true);
			}
			
			View v = findViewById(R.id.uxRoomTerritory);
			
			if(v != null)
			{
				v.setVisibility(View.VISIBLE);
				v.setOnTouchListener(mOnTerrainTouchListener);
				
				PageObject pageObj = new PageObject();
				pageObj.what = R.id.uxRoomTerritory;
				pageObj.data = true;
				
				if(mGumtoView != null && mGumtoView.isShow()) {
					mGumtoView.updateData(pageObj);
				} else if(mState != null) {
					mState.updateData(pageObj);
				}	
			}
						
			float bTotHouse	= (float)blackTerritory / 2.0f;
			float wTotHouse	= (float)whiteTerritory / 2.0f;
			float totHouse	= (mDeadStoneW + wTotHouse) - (mDeadStoneB + bTotHouse);
			String temp;
			String text;
			
			int resrcID = R.string.TERI_EQUAL;
			
			if ( totHouse > 0 )
				resrcID =  R.string.TERI_WHITECOUNT_d;
			else if ( totHouse < 0 )
				resrcID =  R.string.TERI_BLACKCOUNT_d;
							
			temp = getResources().getString(resrcID);
			
			if (resrcID == R.string.TERI_EQUAL)
				text = temp;
			else
				text = String.format(temp, (int)Math.abs(totHouse));
			setTextToTextView(R.id.uxRoomTerritory_result, text);
			
			String strZip 		= "%d" + getString(R.string.match_dum_0);
		
			temp		= getResources().getString(R.string.betting_deadstone);		
			String sResultWhite = String.format(strZip, (int)wTotHouse);
			
			sResultWhite += "\n" + String.format(temp,  mDeadStoneW);
			
			temp		  	= getResources().getString(R.string.betting_deadstone);			
			String sResultBlack = String.format(strZip, (int)bTotHouse);
			
			sResultBlack += "\n" + String.format(temp,  mDeadStoneB);
			
			setTextToTextView(R.id.uxRoomTerritory_deadstone_w, sResultWhite);
			setTextToTextView(R.id.uxRoomTerritory_deadstone_b, sResultBlack);
		}
	}
	
	private void UpdateTerrain(N_COUNTING_RSP data) 
	{
		if (data != null)
		{
			byte[] boarddata	= data.m_Board;
			short WZip = data.m_WZip;
			short BZip = data.m_BZip ;			
			short WDead = data.m_WDead;
			short BDead = data.m_BDead;

			// Dead stones in the counting reply are combined with captures from the other colour,
			// so each side's total counts all of the opponent's stones it removed.
			WDead += mDeadStoneB;
			BDead += mDeadStoneW;


			synchronized (boarddata) 
			{
				mBoard.setTerritory(boarddata);
				mBoard.set_withDrawTerrain(true);
			}
			
			View v = findViewById(R.id.uxRoomTerritory);
			
			if(v != null)
			{
				v.setVisibility(View.VISIBLE);
				v.setOnTouchListener(mOnTerrainTouchListener);
				
				PageObject pageObj = new PageObject();
				pageObj.what = R.id.uxRoomTerritory;
				pageObj.data = true;
				
				if(mGumtoView != null && mGumtoView.isShow()) {
					mGumtoView.updateData(pageObj);
				} else if(mState != null) {
					mState.updateData(pageObj);
				}	
			}
		
			// For example, WZip 40, BZip 35, BDead 2 and WDead 4 give 42 - 39 = 3, shown as white
			// ahead by 3. Zero shows the equal text.
			float TotalZip = (WZip + BDead) - (BZip + WDead);
			String sFmt;
			String sTerryState;			
			int resID;

			if (TotalZip > 0)
				resID = R.string.TERI_WHITECOUNT_d;
			else if (TotalZip < 0)
				resID = R.string.TERI_BLACKCOUNT_d;
			else
				resID = R.string.TERI_EQUAL;
			
			sFmt = getResources().getString(resID);

			if (resID == R.string.TERI_EQUAL)
				sTerryState = sFmt;
			else
				sTerryState = String.format(sFmt, (int)Math.abs(TotalZip));

			setTextToTextView(R.id.uxRoomTerritory_result, sTerryState);

			String strZip = "%d" + getString(R.string.match_dum_0);
			String fmt = getResources().getString(R.string.betting_deadstone);
			String sResultW = String.format(strZip, WZip);

			sResultW += "\n" + String.format(fmt,  BDead);
			
			fmt = getResources().getString(R.string.betting_deadstone);
			String sResultB = String.format(strZip, BZip);

			sResultB += "\n" + String.format(fmt,  WDead);

			setTextToTextView(R.id.uxRoomTerritory_deadstone_w, sResultW);
			setTextToTextView(R.id.uxRoomTerritory_deadstone_b, sResultB);
			
		}
	}
	
	/**
	 * Any release on the overlay hides it. Returning true consumes every touch, so the board
	 * underneath gets none while the overlay is shown.
	 */
	private View.OnTouchListener mOnTerrainTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{				
				exeTerritory(false, true);
			}
			
			return true;
		}
		
	};
	
	/**
	 * Needs a daekuk state to exist.
	 */
	public void OnGega(N_COUNTING_RSP data)
	{
		mDaekukState.OnGega(data);
	}
	
	/**
	 * Reacts to room membership. A sender in READY starts the match once the partner enters:
	 * auto-invite sends the match directly, otherwise the ready view opens, and the state moves to
	 * CONDITION. In CONDITION, a partner who leaves closes the screen. A reserved game sends
	 * command 35 once the reserved partner enters.
	 */
	public void OnRecvRoomPersonList()
	{
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		
		if(mShowType == SHOW_TYPE_SENDER)
		{
			CWHO_INFO tmp = TygemManager.getInstance().get_daekuk_partner();
			
			if(tmp == null) {
				return;
			}
			
			CWHO_INFO partner = tmp.clone();
			
			if(mGameState == GAME_STATE_READY)
			{
				if (roomMgr.isEnterPartner(partner.Id))
				{
					AutoDaekukManager autoMgr = TygemManager.getInstance().getAutoDaekukManager();
					
					if(autoMgr != null && autoMgr.isAutoDaekukInvite() == true) {
						if(mReadyView != null) {
							mReadyView.sendCommandAutodaekukGameMatch();
						}							
					} else {
						openSubView(SUBVIEW_TYPE_READY);
					}						

					mGameState = GAME_STATE_CONDITION;
				}
			}
			else if(mGameState == GAME_STATE_CONDITION)
			{
				if (roomMgr.isEnterPartner(partner.Id) == false)
				{					
					if(mReadyView != null)
						mReadyView.close();	
	
					String content = getString(R.string.daekuk_game_no_partner2);
					Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
					showLoading(false, "");
					finish();
				}					
			}
		}
		else if(mShowType == SceneGameRoom.SHOW_TYPE_RESERVERD)
		{
			byte []tmp = TygemManager.getInstance().GetReservedPartner();
			
			if(tmp == null) {
				return;
			}
			byte []partner = tmp;
			
			if(mGameState == GAME_STATE_READY)
			{
				if (roomMgr.isEnterPartner(partner))
				{
					NativeTygem.sendCommand(35, null);
				}
			}			
		}
		
		if( mView instanceof SceneGameRoom_readyView)
		{
			CGAME_INFO roomInfo = TygemManager.getInstance().getGameRoom(mRoomNo);
			
			if(roomInfo != null)
			{
				// The ready view is given the room's white player id.
				byte []partner = roomInfo.whiteId;
				mReadyView.OnRecvRoomPersonList(partner);	
			}
			
		}
	}
	
	public void OnRecvGameTurnColor()
	{
		ProcRecvGameTurnColor();
	}
	
	public void OnRecvGameRoomDataEnd()
	{
		ProcRecvGameRoomDataEnd();		
	}
	
	public void OnRecvGameNotifySusun()
	{
		ProcRecvGameNotifySusun();
	}
	
	/**
	 * Handles a new match. Cached info is refreshed and the room is reset before the betting view
	 * and bar update. A participant who is one of the players becomes PLAYER, and a non-zero rule
	 * also sends command 33.
	 */
	public void ProcRecvGameMatchInd()
	{
		mGameInfo = TygemManager.getInstance().get_JoinRoomGameMatchInd();
		
		
		initRoom();
		
		TygemApp.LOG("ProcRecvGameMatchInd 1");
		
		if(mGameInfo != null)
		{		
			TygemApp.LOG("ProcRecvGameMatchInd 2");
			
			if(mBettingView != null)
				mBettingView.GameMatchIndEx(mGameInfo);			

			update_bettingbar();

			if(mShowType != SHOW_TYPE_WATCHER)
			{
				TygemApp.LOG("ProcRecvGameMatchInd 3");
				byte[] myIds = TygemManager.getInstance().getMyId();
				if( mGameInfo.isPlayer(myIds) )
				{
					mShowType = SHOW_TYPE_PLAYER;
					
					if(mGameInfo != null && mGameInfo.daekukrule != 0)
					{						
						NativeTygem.sendCommand(33, mRoomNo);
					}
					
					JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
					
					roomMgr.get_currentTurn();
					
					byte ids[] = TygemManager.getInstance().getMyId();
					mGameInfo.getMyDolcolor(ids);
					
					
					// The start flag is consumed once. The game becomes PLAYING, the start sound
					// and greeting macro play, the shared play flag is set, and the turn display,
					// board and daekuk state get the start colour. The partner records are cleared
					// and the state is rebuilt.
					if(roomMgr.GetGameStart())
					{
						roomMgr.SetGameStart(false);						
	
						mGameState = GAME_STATE_PLAYING;
						
	
						playSound(0,0);
						sendTalk(true);
					
						TygemManager.getInstance().set_isDaekuk(true);
						TygemApp.gRoot.SetSharedData(SharedPrefUtil.PREF_DAEKUK_PLAY, true);
				
						int startColor = roomMgr.getStartColor();
						
						update_turn_SelectView ( startColor );	
						mBoard.setCurrentStoneType(startColor);
						mDaekukState.setCurrentStoneType(startColor, true);	
						
						TygemManager.getInstance().set_daekuk_partner(null);	
						TygemManager.getInstance().SetReservedPartner(null);
						
						if(mDaekukReqButton != null)
							mDaekukReqButton.dismiss();
						
						configState(mIsExplain);	
					}
					
					// Placement is allowed only while the manager reports the game as playing.
					if( roomMgr.isPlaying() == true )
					{
						showChaksuButton(true);
						getBoard().setChaksuMode(true);
						
					}
					else
					{
						showChaksuButton(false);
						getBoard().setChaksuMode(false);	
					}						
				 }
			}
		}
		
	}
	
	/**
	 * The shared play flag is always cleared, but only the first done event per game does the
	 * rest. Players leave with a rematch popup (not in contests) and without the confirm button.
	 * They become watchers, so configState rebuilds a watcher state.
	 */
	public void ProcRecvGameDone()
	{
				
		TygemApp.gRoot.SetSharedData(SharedPrefUtil.PREF_DAEKUK_PLAY, false);	

		if(is_isGameDone() ==  false)
		{
			mIsGameDone = true;
			
			
			if(mGameInfo == null) 
				mGameInfo = TygemManager.getInstance().get_JoinRoomGameMatchInd();
			
			if(mGameInfo != null)
			{			
				mLastSusun = NativeTygem.getLastSusun(mRoomNo, 0);			
				
				byte ids[] = TygemManager.getInstance().getMyId();
				if( mGameInfo.isPlayer(ids))
				{
			
					if(mDaekukReqButton != null)
						mDaekukReqButton.dismiss();
					
					if(!TygemManager.getInstance().isContest())
					{
						mDaekukReqButton = newDaekukReqButton();
						mDaekukReqButton.show(mBoard);			
					}
					

					
					if(mChaksuButton != null && mChaksuButton.isShowing())
						mChaksuButton.dismiss();
					
					mShowType = SHOW_TYPE_WATCHER;
					
					configState(false);
					
					TygemManager.getInstance().set_isDaekuk(false);
				}
			}
		}		
	}
	
	
	/**
	 * Set by OnReconnect. Refresh uses it to join the room again once, then clears it.
	 */
	private boolean mReconnect = false;
	
	@Override
	protected void OnReconnect() {
		super.OnReconnect();
		mReconnect = true;
	}
	
	/**
	 * A watcher who is not yet in the manager's room, or who has reconnected, sends a join and
	 * returns early. A watcher in a different room leaves that room and joins this one, also
	 * returning early. Otherwise the watcher sends command 33. The early returns skip the view,
	 * title and player refresh below.
	 */
	public void Refresh(int cmd)
	{
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		
		TygemApp.LOG("roomMgr : " + roomMgr);
		
		
		TygemApp.LOG("mShowType : " + mShowType);
		
		if(mShowType == SHOW_TYPE_WATCHER)
		{
			TygemApp.LOG("나는 관전자다");
			TygemManager.getInstance().set_isDaekuk(false);
			
			int roomNo = roomMgr.getRoomNo();
			
			if(roomNo < 1 || mReconnect)
			{
				
				TygemApp.LOG("방에 처음입장");
				TygemApp.gRoot.SCMD_JOIN_ROOM(mRoomNo);
				
				mReconnect = false;
				
				return;
			}
			else if(roomNo != mRoomNo)
			{
				TygemApp.LOG("입장한 방이 있다. 퇴실 후 새로 입장");
				
				ExitRoom(roomNo);
				TygemApp.gRoot.SCMD_JOIN_ROOM(mRoomNo);
				
				return;
			}
			
			if( mRoomNo > 0)
				NativeTygem.sendCommand(33, mRoomNo);
		}
		else
		{
			TygemApp.LOG("SceneGameRoom Refresh mShowType is " + mShowType);
			
			// Participants keep the daekuk flag on. A receiver sends the invite join, and a player
			// hides loading on cmd 62. Others, except the sender, act only when the room status is
			// 0 or 6: halt asks for a rematch and reserved sends command 34.
			TygemManager.getInstance().set_isDaekuk(true);
			
			if(mShowType == SHOW_TYPE_RECEIVER)
			{
				TygemApp.gRoot.SCMD_MSGTAG_INVITE_GAME_JOIN(mRoomNo);
			}
			else if(mShowType == SHOW_TYPE_PLAYER)
			{
				if(cmd == 62)
				{
					showLoading(false, "");
				}
				
				TygemApp.LOG("나는 플레이어다");
				
			}
			else if(mShowType != SHOW_TYPE_SENDER)
			{
				CGAME_INFO roomInfo = TygemManager.getInstance().getGameRoom(mRoomNo);
				
				if(roomInfo != null)
				{			
					if( (roomInfo.status == 0) || (roomInfo.status == 6) )
					{
						if(mShowType == SHOW_TYPE_HALT)
						{
							TygemApp.gRoot.SCMD_RE_MATCH(mRoomNo);
						}
						else if(mShowType == SHOW_TYPE_RESERVERD)
						{
							NativeTygem.sendCommand(34, null);
						}						
					}	
				}										
			}		
		}
		
		if(mChattingView != null)	
			mChattingView.RefreshData();
		
		if(mDaekukState != null)
		{	
			mDaekukState.Refresh(cmd);
		}	
		
		if(mExplainView != null)
		{
			mExplainView.Refresh(cmd);
		}
		
		if(mGumtoView != null)
		{
			mGumtoView.Refresh(cmd);
		}
						
		if(mBettingView != null)
		{
			mBettingView.Refresh(cmd);
		}
		
		UpdateTitle();
		
		UpdatePlayerInfo();
		
		// With cmd 0 (the screen-ready path), no result dialog is shown, even if a game-done
		// packet is stored.
		if(cmd != 0)
		{		
			if(roomMgr.get_gameDone() != null)
			{			
				ShowDlgGameDone(roomMgr.get_gameDone());
			}
		}
	}
	
	public void ProcRecvStoneData(int cmd)
	{
		if(mBoard == null)
		{
			TygemApp.LOG("ProcRecvStoneData 보드가 NULL");
			return;
		}
		
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		
		// cmd 52 always goes to the main board. Other commands go to the explain reference board
		// while it is shown.
		if(cmd == 52)
		{
			if(mBoard != null)
			{
				mBoard.setBoardData(roomMgr.GetStoneData());
			}			
		}
		else
		{		
			if(isShowExplainSubView() && mExplainView.mReferBoard.isShow() )
			{
				mExplainView.UpdateStoneData(roomMgr.GetStoneData());
			}
			else if(mBoard != null)
			{
				mBoard.setBoardData(roomMgr.GetStoneData());
			}
		}
		
		mBoard.invalidate();	
		
		// Only live stones (cmd 52) after the first load play the stone sound. RefreshRoom passes
		// -1, so replayed data stays silent.
		if(mIsFirst == false && cmd == 52)
		{
			if (mSoundMgr != null)
				mSoundMgr.play(this,1,0);
			
			if(mChaksuReady)
			{
				mChaksuReady = false;
			}
		}					
	}
	
	public void ProcRecvGumtoData(int cmd)
	{
		if(mBoard == null)
		{
			TygemApp.LOG("ProcRecvGumtoData 보드가 NULL");
			return;
		}
		
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();		
		
		if(mBoard != null)
		{
			mBoard.setBoardGumtoData(roomMgr.GetGumtoData());
		}
		
		if(mGumtoView != null)
		{
			mGumtoView.UpdateGumtoData();			
		}
		
		mBoard.invalidate();		
		
		if(mIsFirst == false)
		{							
			lb_Draw ldraw = mBoard.getBoard();
			
			// The sound plays only for a stone this user put. The gumto view then records the
			// board's current stone index as its test-mode maximum move.
			if(mSoundMgr != null && mChaksuReady)
			{
				mSoundMgr.play(this,1,0);
			}
			
			if(mChaksuReady)
			{
				mChaksuReady = false;
				
				mGumtoView.setTestModeMaxSusun(ldraw.m_stoneindex);
			}						
		}
	}
	
	public void ProcRecvGameBetReq()
	{				
		
		if(mBettingView != null)
			mBettingView.UpdateGameBetReq();		
		update_bettingbar();	
	}
	
	public void ProcRecvGameUserInd()
	{
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		// The event command comes from the manager field, not from a parameter.
		int cmd = roomMgr.mGameEventCmd;	
		
		CPKG_GAME_EVENT gameEvent = roomMgr.GetGameEvent();
			
		if(mDaekukState != null)
			mDaekukState.onUpdateUI(cmd, gameEvent);
	}

	public void ProcRecvGameTurnColor()
	{
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();		
		GAME_TURNCOLOR turn = roomMgr.GetTurnColor();
		
		update_turn_SelectView ( turn.nStoneType );
				
		if(mDaekukState != null)
			mDaekukState.setTurnColor(turn);
		
		if(mBoard != null)
			mBoard.setCurrentStoneType(turn.nStoneType);	
	}
	
	/**
	 * Ends the initial room data. A receiver keeps its waiting indicator. SetFirst(false) enables
	 * stone sounds from here on. Command 37 is sent and the betting bar is redrawn. Explain rooms
	 * turn on reference mode and ask for the reference board with -1, -1.
	 */
	public void ProcRecvGameRoomDataEnd()
	{
		if(mShowType != SceneGameRoom.	SHOW_TYPE_RECEIVER)
			showLoading(false, null);
		
		SetFirst(false);
		
		NativeTygem.sendCommand(37, mRoomNo);
		
		
		View v = findViewById(R.id.bettingbar);
		v.postInvalidate();
		
		
		if(mIsExplain == true)	
		{
			if(mBoard != null)
			{
				mBoard.setReferenceMode(true);				
			}
			
			sendReferenceBoard(-1, -1);
		}			
	}		
	
	public void ProcRecvGameNotifySusun()
	{
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();		
		GAME_NOTISUSUN susun = roomMgr.GetGameNotiSusun(); 
		
		// a move number still on its way when the room was left (mRoomNo -1) has no room to show
		if(susun != null && mRoomNo >= 0) 
		{
			mLastSusun = susun.lastSusun;
			
			UpdateSusunUI(mLastSusun);
			
			
			// The new move number also reaches the betting, explain and gumto views before the bar
			// is recomputed.
			if(mBettingView != null)
				mBettingView.OnRecvGameNotiSusun(susun);			
			if(mExplainView != null)
				mExplainView.OnRecvGameNotiSusun(susun);
			if(mGumtoView != null)
				mGumtoView.OnRecvGameNotiSusun(susun);
			
			update_bettingbar();
		}		
	}
	
	public void OnRecvBetPlayInfo()
	{
		ProcRecvBetPlayInfo();
	}
	
	public void OnRecvGameBetRsp(CPKG_GAME_BET_RSP rsp) 
	{	
		TygemApp.LOG("mBettingView 있나? " + mBettingView);
		
		if (mBettingView != null)
			mBettingView.OnRecvGameBetRsp(rsp);	
	}	
	
	public void ProcRecvBetPlayInfo()
	{
		if(mBettingView != null)
			mBettingView.UpdateBetPlayerInfo();					
	}
	
	/**
	 * Replays events that JoinRoomManager flagged while the screen was not ready. Each flag is
	 * cleared before its handler runs, so every event is handled once. The match indication is
	 * handled before game done, so a finished game sees the new match info.
	 */
	public void RefreshRoom(int cmd) 
	{
		showLoading(false, null);
		
		RefreshBoard();
	
		JoinRoomManager joinRoomMgr = TygemManager.getInstance().getJoinRoomManager();
		
		boolean isPlayer = false;
				
		// isPlayer is computed from the match info held before ProcRecvGameMatchInd updates it.
		if(mGameInfo != null && mGameInfo.isPlayer(TygemManager.getInstance().getMyId()))
		{
			isPlayer = true;
		}
				
		if(joinRoomMgr.mRecvMatchInd)
		{	
			joinRoomMgr.mRecvMatchInd = false;
			ProcRecvGameMatchInd();
		}
		
		if(joinRoomMgr.mRecvGameDone)
		{	
			joinRoomMgr.mRecvGameDone = false;
			ProcRecvGameDone();
		}
		
		if(joinRoomMgr.mRecvStoneData)
		{
			joinRoomMgr.mRecvStoneData = false;
			ProcRecvStoneData(-1);	
		}
		
		if(joinRoomMgr.mRecvGumtoData)
		{
			joinRoomMgr.mRecvGumtoData = false;
			ProcRecvGumtoData(-1);
		}
		
		if(joinRoomMgr.mRecvGameBetReq)
		{
			joinRoomMgr.mRecvGameBetReq = false;
			ProcRecvGameBetReq();
		}
		
		if(joinRoomMgr.mRecvGameTurnColor)
		{
			joinRoomMgr.mRecvGameTurnColor = false;
			ProcRecvGameTurnColor();
		}
		
		if(joinRoomMgr.mRecvGameRoomDataEnd)
		{
			joinRoomMgr.mRecvGameRoomDataEnd = false;
			ProcRecvGameRoomDataEnd();	
		}
		
		if(joinRoomMgr.mRecvGameNotifySusun)
		{
			joinRoomMgr.mRecvGameNotifySusun = false;
			
			ProcRecvGameNotifySusun();
		}
		
		if(joinRoomMgr.mRecvGameFailInd)
		{
			joinRoomMgr.mRecvGameFailInd = false;
			
			ProcRecvGameMatchFailInd();
		}		
		
		if(joinRoomMgr.mRecvGameChangeDeadStone)
		{
			joinRoomMgr.mRecvGameChangeDeadStone = false;
			
			ProcRecvGameChangeDeadStone();
		}
		
		if(joinRoomMgr.mRecvGameChangeTime)
		{
			joinRoomMgr.mRecvGameChangeTime = false;
			ProcRecvGameChangeTime();
		}
		
		if(joinRoomMgr.mRecvGameEvent)
		{
			joinRoomMgr.mRecvGameEvent = false;
			
			if(isPlayer == true)
			{
				ProcRecvGameUserInd();
			}
		}
		
		if(joinRoomMgr.mGegaResultShow)
		{
			joinRoomMgr.mGegaResultShow = false;
			
			// For a non-player, the method returns here, so the bet player info and Refresh below
			// are skipped.
			if(isPlayer == false)
				return;
			
			// An auto-rejected gega shows a notice. Otherwise the confirm timer is cancelled and
			// the daekuk state shows the 1021 UI.
			if(joinRoomMgr.mGegaConfirmReject == true) {
				showAlert(getString(R.string.alarm), getString(R.string.daekuk_gega_auto_reject_message));
			} else {
				joinRoomMgr.removeGegaConfirmCancelTimer();
				mDaekukState.onUpdateUI(1021, null);
			}
			
			joinRoomMgr.mGegaConfirmReject = false;
		}
		
		if(joinRoomMgr.mRecvBetPlayInfo)
		{
			joinRoomMgr.mRecvBetPlayInfo = false;
			ProcRecvBetPlayInfo();			
		}
		
		Refresh(cmd);
		
	}
	
	public void OnRecvGameMatchFailInd()
	{
		ProcRecvGameMatchFailInd();
	}
	/**
	 * Acts only on failures for this room. A participant is reset to -1 and gets an alert whose
	 * button closes the screen, with the text found by "game_match_fail_" plus the mode. A watcher
	 * gets the fixed failure text.
	 */
	public void ProcRecvGameMatchFailInd()
	{
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();		
		CPKG_MATCH_FAIL_IND info = roomMgr.GetGameFailInd();	
		
		if (mRoomNo == info.roomNo)
		{
			if (mShowType != -1)
			{
				mShowType = -1;
				
				String content = StringUtil.FindText(this, "game_match_fail_" + info.mode);
				showAlert(ALERT_GAME_JOIN_FAIL, getString(R.string.alarm), content, getString(R.string.roomexit), null, null, this);	
			}
			else
			{
				showAlert(getString(R.string.alarm), getString(R.string.game_match_fail_5));
			}
		}			
	}
	
	public void ProcRecvGameChangeDeadStone()
	{
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		
		mDeadStoneB = roomMgr.get_deadStoneB();
		mDeadStoneW = roomMgr.get_deadStoneW();
		
		update_deadStone(mDeadStoneW, mDeadStoneB);
	}

	
	/**
	 * Both clocks are updated, then the last changed one again. Clock sounds play only at 10
	 * seconds or less.
	 */
	public void ProcRecvGameChangeTime()
	{
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		
		update_changeTime(roomMgr.get_whiteChangeTime());
		update_changeTime(roomMgr.get_blackChangeTime());
		
		GAME_CHANGETIME timeInfo = roomMgr.GetLastChangeTime();

		if(timeInfo != null && timeInfo.timesec <= 10)
		{
			playSecSound(timeInfo);
		}
		
		update_changeTime(timeInfo);
	}	
	
	
}
