/*
 * Drives the playing phase of a game room: it wires the room's buttons and a numbered submenu,
 * turns user choices into confirmation alerts, and, once those alerts are answered in
 * onAlertClick, sends numbered commands through NativeTygem. Incoming events reach onUpdateUI as
 * numeric codes and are routed to handlers that show alerts or toasts. For the counting result,
 * those handlers compute scores, store the margin and win code, and ask the player to accept.
 * Whose move it is lives in _myDolcolor and _currentColor, which are set by setGameMatch,
 * setTurnColor and setCurrentStoneType and compared to set the board's my-turn flag. Counters for
 * draw requests, counting rejections and counting prompts are cleared by InitData and gameDone,
 * and Refresh(62) reloads the match info that the rule and permission fields come from.
 */
package com.cyvolio.android.ux;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.android.Define;
import com.cyvolio.android.GlobalEnum;
import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_GAME_EVENT;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.data.GAME_TURNCOLOR;
import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.data.N_COUNTING_RSP;
import com.cyvolio.android.data.PageObject;
import com.cyvolio.android.data.SCMD_Object;
import com.cyvolio.android.data.SCMD_Talk;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.widget.TyHaltGamePopup;
import com.dalvinix.UBAutoGega;

import java.io.UnsupportedEncodingException;

public class SceneGameRoom_daekukState extends SceneGameRoom_baseState implements SceneGameRoomState, View.OnClickListener, uxDialogListener {

	/**
	 * Copied from the match info; zero makes computeZip add _gongje to white and puts the gongje
	 * text on the white line, while any other value adds it to black and puts the text on the
	 * black line.
	 */
	private short _daekukRule;
	/**
	 * Alert IDs handed to mScene.showAlert and matched in onAlertClick; for this first group a
	 * command is sent only when the positive button (cmd 1) was pressed.
	 */
	public static final int ALERT_DAEKUK_BACKTURN = 302;
	public static final int ALERT_DAEKUK_PASSTURN = 303;
	public static final int ALERT_DAEKUK_GAGA = 304;
	public static final int ALERT_DAEKUK_GIVEUP = 305;
	public static final int ALERT_DAEKUK_EQUAL = 306;
	public static final int ALERT_DAEKUK_MAX_EQUAL = 307;
	
	/**
	 * Alerts answering the partner's requests; onAlertClick replies to these whichever button was
	 * pressed, with flag 1 for cmd 1 and 0 otherwise.
	 */
	public static final int ALERT_DAEKUK_BACKTURN_RECV = 312;
	public static final int ALERT_DAEKUK_EQUAL_RECV = 316;
	public static final int ALERT_DAEKUK_GAGA_RECV = 314;
	public static final int ALERT_DAEKUK_GAGA_CONFIRM = 324;

	public static final int ALERT_DAEKUK_PASS_IND_RESULT = 326;
	
	public static final int ALERT_DAEKUK_GAGA_REJECT = 334;

	/**
	 * onAlertClick routes this ID back into onClick_Giveup, which reopens the give-up
	 * confirmation.
	 */
	public static final int ALERT_DAEKUK_HALT_GAME = 336;
	/**
	 * Answering this alert sends command 9, sets the current join room to -1 and finishes the
	 * scene.
	 */
	public static final int ALERT_DAEKUK_EXIT_PLAYER = 346;


	private SceneGameRoom mScene = null;
	/**
	 * Kept in step from two sides: the territory button toggles it, and updateData sets it from a
	 * PageObject, so the button label and pressed state follow either path.
	 */
	private boolean mTerritoryOn = false;
	
	private CPKG_GAME_MATCH_IND_EX _gameInfo = null;
	/**
	 * Starts at -1, so it matches no colour until setGameMatch or setTurnColor assigns the local
	 * player's colour.
	 */
	public int _myDolcolor = -1;

	/**
	 * Colour due to move; the two-argument setCurrentStoneType leaves it unchanged while the board
	 * is in gumto mode.
	 */
	private int _currentColor = 0;
	/**
	 * Held in tenths: the formatting code shows 65 as 6 plus the match_dum_dot_5 suffix.
	 */
	private int _gongje = 0;  //몇집 
	
	/**
	 * Margin in tenths and win code (0, 1 or 2) from the last counting prompt, kept so the accept
	 * branch in onAlertClick, or the automatic send after repeated prompts, can report them.
	 */
	private int _zipCount = 0; // 내반전
	private int _cpWincode = 0; // 내반전
	private uxDialogCallHelp     _callDlg = null;

	/**
	 * Set from the match info in setGameMatch: territory is allowed when teritory is 0, and taking
	 * back a move is allowed when backallow is 1.
	 */
	boolean _b_btnTerritory = false;
	boolean _b_btnBackallow = false;
	/**
	 * Counts draw requests sent; onClick_Eque compares it with GlobalEnum.MAX_EQUAL_TRYCNT to word
	 * the prompt and to switch to the give-up alert.
	 */
	private int _equal_tryCnt = 0;
	/**
	 * Rejections of a counting request; from the third one on, each rejection also sends a help
	 * call.
	 */
	private int m_gega_reject_count = 0;
	/**
	 * Counting prompts shown; from the fourth one on, the result is sent without asking.
	 */
	private int m_gega_conform_count = 0;
	private uxDialogChaksuHelp mChaksuHelpDlg = null;
	
	/**
	 * While this popup is showing, the gega, back-turn, pass and draw actions only show a toast,
	 * and the back key offers to give up.
	 */
	private TyHaltGamePopup mHaltGamePopup = null;
	
	/**
	 * Views are wired only when a scene is given.
	 */
	public SceneGameRoom_daekukState(SceneGameRoom scene) {
		super(scene);
		mScene = scene;
		if (mScene != null) {
			initView();
		}
	}
	/**
	 * The submenu indexes 0 to 5 registered here are the Integer tags that click_submenu switches
	 * on, so any reordering must be matched there.
	 */
	private void initView() {
		
		setOnClickListener(R.id.btn_room_daekuk_gumto);
		setOnClickListener(R.id.btn_room_daekuk_territory);
		setOnClickListener(R.id.btn_room_daekuk_gega);
		setOnClickListener(R.id.btn_room_daekuk_giveup);
		setOnClickListener(R.id.btn_room_daekuk_menu);

		addSubMenu(0, mScene.getString(R.string.daekuk_item_call_help), this);
		addSubMenu(1, mScene.getString(R.string.daekuk_item_1n1_), this);
		addSubMenu(2, mScene.getString(R.string.daekuk_item_pass), this);
		addSubMenu(3, mScene.getString(R.string.daekuk_item_liedonw), this);
		addSubMenu(4, mScene.getString(R.string.daekuk_item_susun), this);
		addSubMenu(5, mScene.getString(R.string.chat), this);

		setMenuViewId(R.id.btn_room_daekuk_menu);
	}
	
	@Override
	public void open() {
		
		if (mScene != null) {
			// Hides every menu group, including the daekuk group, then shows the daekuk group, so
			// only one group is visible whatever the previous state left on screen.
			int[] groupViewIds = {R.id.menuGroup_daekuk, R.id.menuGroup_desc, R.id.menuGroup_betting, R.id.menuGroup_gumto, R.id.menuGroup_normal};
			for(int grpID : groupViewIds) {
				View v = mScene.findViewById(grpID);
				if (v != null) {
					v.setVisibility(View.GONE);
				}
			}
			
			View v = mScene.findViewById(R.id.menuGroup_daekuk);
			if (v != null) {
				v.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void close() {
	}
	
	@Override
	public void updateData(Object task){
		
		if (task == null || mScene == null)  {
			return;
		}
		if (task instanceof PageObject) {
			View v = mScene.findViewById(R.id.btn_room_daekuk_territory);
			PageObject pageObj = (PageObject)task;
			if (pageObj.what == R.id.uxRoomTerritory && pageObj.data instanceof Boolean && v != null && v instanceof TextView) {
				TextView tv = (TextView)v;
				Boolean isSelect = (Boolean)pageObj.data;
				mTerritoryOn = isSelect;
				setPressed(tv, isSelect);
				if (isSelect) {
					tv.setText(mScene.getString(R.string.daekuk_item_terrian_end));
				} else {
					tv.setText(mScene.getString(R.string.daekuk_item_terrian));
				}
			}
		}
	}

	/**
	 * Sets the colour unconditionally and does not touch the board's turn flag.
	 */
	public void setCurrentStoneType(int nStoneType){
		_currentColor = nStoneType;
	}
	/**
	 * In gumto mode both the colour update and the refresh are skipped, so reviewing moves does
	 * not change who is to move; showMyturn runs only when isRefresh is true.
	 */
	public void setCurrentStoneType(int nStoneType, boolean isRefresh){
		if(mScene.getBoard().isGumtoMode() == false){
			_currentColor = nStoneType;
		}
		if (isRefresh && mScene.getBoard().isGumtoMode() == false) {
			showMyturn();
		}
	}
	
	/**
	 * The board's turn flag is true only when the local colour equals the colour to move; while
	 * _myDolcolor is still -1 it stays false.
	 */
	public void showMyturn() {
		if (_myDolcolor == _currentColor) {
			mScene.getBoard().set_isMyturn(true);
		} else {
			mScene.getBoard().set_isMyturn(false);
		}
	}

	/**
	 * Clears the counters, then takes the local colour by matching this player's id, copies the
	 * rule and permissions, and starts the turn from the JoinRoomManager start colour. For
	 * example, backallow 1 enables taking back a move, and teritory 0 enables the territory
	 * button.
	 */
	public void setGameMatch(CPKG_GAME_MATCH_IND_EX gameInfo){  
		InitData();
		_myDolcolor = gameInfo.getMyDolcolor(TygemManager.getInstance().getMyId());
		_gongje = gameInfo.getGongje();
		_daekukRule = gameInfo.daekukrule;
		_b_btnBackallow = gameInfo.backallow == 1 ? true : false;
		_b_btnTerritory = gameInfo.teritory == 0 ? true : false;
		
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();		
		_currentColor = roomMgr.getStartColor();
		//현재 내 턴인지 설정
		if (_myDolcolor != _currentColor) {
			mScene.getBoard().set_isMyturn(false);
		} else {
			mScene.getBoard().set_isMyturn(true);
		}
	}

	/**
	 * Request alerts (30x) act only on cmd 1, and their cancel button does nothing. Reply alerts
	 * always answer the partner, with the flag set from cmd. The counting confirm sends the stored
	 * result on accept, and on reject it stops territory drawing and sends flag 0.
	 */
	public void onAlertClick(int alertID, int cmd, Object alert){

		// Flag value sent for an accepted reply; cancel sends 0.
		int flagOn = 1;
		Integer roomNo = mScene.getRoomNo();
		if (alertID == ALERT_DAEKUK_PASSTURN && cmd == 1) {
			NativeTygem.sendCommand(14, roomNo);	
		} else if (alertID == ALERT_DAEKUK_GIVEUP && cmd == 1) {
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = roomNo;
			NativeTygem.sendCommand(19, scmd.copy());	
		}  else if (alertID == ALERT_DAEKUK_BACKTURN && cmd == 1) {
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = mScene.getRoomNo();
			scmd.flag = 0;
			NativeTygem.sendCommand(15, scmd.copy());	
		} else if (alertID == ALERT_DAEKUK_EQUAL && cmd == 1) {
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = mScene.getRoomNo();
			scmd.flag = 0;
			NativeTygem.sendCommand(17, scmd.copy());	
			// Counted only after the request is confirmed and sent, so cancelled prompts do not
			// use up a try.
			_equal_tryCnt++;
		}else if (alertID == ALERT_DAEKUK_MAX_EQUAL && cmd == 1) {
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = roomNo;
			NativeTygem.sendCommand(19, scmd.copy());	
		} 
		//요청에 대한 답변 
		else if (alertID == ALERT_DAEKUK_BACKTURN_RECV) {
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = mScene.getRoomNo();
			scmd.flag = cmd == 1 ? flagOn : 0;
			NativeTygem.sendCommand(16, scmd.copy());	
		} else if (alertID == ALERT_DAEKUK_EQUAL_RECV) {
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = mScene.getRoomNo();
			scmd.flag = cmd == 1 ? flagOn : 0;
			NativeTygem.sendCommand(18, scmd.copy());	
		} else if (alertID == ALERT_DAEKUK_GAGA_RECV) {
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = mScene.getRoomNo();
			scmd.flag = cmd == 1 ? flagOn : 0; //cmd == 1 이면 응답 0이면 반대 
			NativeTygem.sendConfirmMessage(1016, scmd.copy());
		} 
		//내반전응답
		else if (alertID == ALERT_DAEKUK_GAGA_CONFIRM ) {
			// Hides the loading indicator shown by onClick_Gega before answering.
			mScene.showLoading(false, null);
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = mScene.getRoomNo();
			if (cmd == 1) {
				// The margin travels in tenths, e.g. a 3.5-point result is sent as 35 with its win
				// code.
				scmd.flag = _zipCount;
				scmd.wincode = _cpWincode;
			} else {
				mScene.getBoard().set_withDrawTerrain(false);
				scmd.flag = 0;
			}
			NativeTygem.sendConfirmMessage(1021, scmd.copy());
		} else if(alertID == ALERT_DAEKUK_PASS_IND_RESULT) { //pass 응답 (자가안 결과 )
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = mScene.getRoomNo();
			// Always replies with flag 1, whichever button closed the alert, including the 7000 ms
			// timeout.
			scmd.flag = 1;
			NativeTygem.sendConfirmMessage(1020, scmd.copy());	
		} else if(alertID == ALERT_DAEKUK_HALT_GAME) {
			onClick_Giveup();
		} else if (alertID == ALERT_DAEKUK_EXIT_PLAYER) {
			NativeTygem.sendCommand(9, roomNo);
			TygemManager.getInstance().setCurrentJoinRoom(-1); //바둑판 정보 삭제 
			mScene.finish();
		}
	}
	
	/**
	 * Routes event codes to handlers; codes not listed are ignored, and 1023 and 1020 share the
	 * same alert.
	 */
	public void onUpdateUI(int cmd, Object data) {
		
		switch (cmd) {

		case 1023:		//자동 반전 끝 
		case 1020:     //내반전 
			onUpdateUI_passResult();
			break;
		
		case 1019:	//상대방의 pass
			onUpdateUI_passInd(data);
			break;


		case 1022:	onUpdateUI_partnerGiveup(data);		break;	//상대방의 기권
		case 1021:	
			// When option 4 is '1', the counting is requested through TygemApp.gRoot.SCMD_Counting
			// instead of being computed here with computeZip.
			if(CfgUtil.getInstance().GetOptCfg(4) == '1') {
			   TygemApp.gRoot.SCMD_Counting(2, mScene.getRoomNo(), 0);
			} else {
				onUpdateUI_GagaConfirm(cmd, data);		//내반전 확인 
			}
			break;		
		case 1018:	onUpdateUI_GagaReject(data);		break;	//반전거절 .
		case 64:	onUpdateUI_GameUserInd(data);		break;	//입수 결과 
		case 1016:	onUpdateUI_GameDeadReq(data);		break;	//반전 요청 
		case 1017:	onUpdateUI_GameDeadRsp(data);		break;	//반전 요청 처리결과 
		case 1054:  onUpdateUI_HaltGame(data);		break;	//현재 게임이 일시정지 상태인지 체크
		case 1051:  onUpdateUI_exitPlayer(data);	break;	//상대방 퇴장
		case 1060: 
			Toast.makeText(mScene, mScene.getString(R.string.daekuk_game_reserved_no_partner), Toast.LENGTH_SHORT).show();
			break;
		case 1057:  onUpdateUI_reservedHost(data);			break;	//방장일때 예약 
		case 1058: 	onUpdateUI_reservedGameMatch(cmd, data);		break;
		}

	}
	private void onUpdateUI_reservedGameMatch(int msgtag, Object data) {
		if (mScene != null)  {
			mScene.updateUI_GameMatch(msgtag, data);
		}
	}
	private void onUpdateUI_reservedHost(Object data) {
		if (mScene != null) {
			mScene.showReservedGame();
		}
	}
	/**
	 * For show types 0 and 2, an alert is shown whose OK button leaves the room through
	 * ALERT_DAEKUK_EXIT_PLAYER; for any other show type, a toast only announces the exit.
	 */
	private void onUpdateUI_exitPlayer(Object data) {
		if (data != null && data instanceof CWHO_INFO) {
			int showType = mScene.getShowType();
			CWHO_INFO who = (CWHO_INFO) data;
			String title = mScene.getString(R.string.alarm); 
			String message = mScene.getString(R.string.IDS_DX_TALKEXIT);
			message = String.format(message, StringUtil.GetString(who.Id));
			
			if (showType != 2 && showType != 0) {
				Toast.makeText(mScene, message, Toast.LENGTH_SHORT).show();
			} else {
				String btnName = mScene.getString(R.string.ok);
				mScene.showAlert(ALERT_DAEKUK_EXIT_PLAYER, title, message, btnName, null, null, mScene);
			}
		}
	}
	/**
	 * Result 0 clears a stored halt room number and dismisses any popup; any other result
	 * dismisses a showing popup and creates a new one, which the action guards then check.
	 */
	private void onUpdateUI_HaltGame(Object obj) {
		if (obj != null && obj instanceof JOINROOM) {
			JOINROOM haltRoom = (JOINROOM)obj;
			int haltRoomNo = TygemManager.getInstance().get_haltRoomNo();
			if (haltRoom.result == 0) {
				if (haltRoomNo > 0) {
					TygemManager.getInstance().set_haltRoomNo(-1);
				}
				if (mHaltGamePopup != null) {
					mHaltGamePopup.dismiss(); 
				}
			} else {
				if (mHaltGamePopup != null && mHaltGamePopup.isShowing()) {
					mHaltGamePopup.dismiss();
				}
				mHaltGamePopup  = new TyHaltGamePopup(mScene);
			}
		}
	}
	/**
	 * Shown with a 7000 ms timeout; its answer goes through ALERT_DAEKUK_PASS_IND_RESULT, which
	 * replies with flag 1.
	 */
	private void onUpdateUI_passResult() { /// 자가안
		String title = mScene.getResources().getString(R.string.alarm);
		String message = mScene.getResources().getString(R.string.LS_PASS_AUTOGEGA);
		String btnName = mScene.getResources().getString(R.string.BT_ACCEPT);
		mScene.showAlert(ALERT_DAEKUK_PASS_IND_RESULT, title, message, btnName, null, null, 7000, mScene);
	}
	/**
	 * Acknowledges code 1019 to the server before showing the partner's name in an information
	 * alert.
	 */
	private void onUpdateUI_passInd(Object data) { //pass 왔을시  pass 확인 
		SCMD_Object scmd = new SCMD_Object();
		scmd.roomNo = mScene.getRoomNo();
		NativeTygem.sendConfirmMessage(1019, scmd.copy());
		String temp = mScene.getResources().getString(R.string.LS_PASS_DO);
		String partner = mScene.getPartner();
		String message = String.format(temp, partner);
		String title = mScene.getResources().getString(R.string.alarm);
		mScene.showAlert(title, message);
	}
	/**
	 * Hides the loading indicator and stops drawing territory so the board returns to normal play.
	 */
	private void onUpdateUI_GagaReject(Object data) { //반전 거절
		mScene.showLoading(false, null);
		mScene.getBoard().set_withDrawTerrain(false);
		Resources _resource = mScene.getResources();			
		String title		= _resource.getString(R.string.alarm);
		String content	    = _resource.getString(R.string.LS_GEGA_NOTOK_M);		
		mScene.showAlert(title, content);
	}
	/**
	 * Shows the toast only when a partner name is known.
	 */
	private void onUpdateUI_partnerGiveup(Object data) { //상대방 기권 
		String partner = mScene.getPartner();

		if (partner != null) {
			String message = String.format(mScene.getResources().getString(R.string.LS_GIVEUPGAME), partner);
			Toast.makeText(mScene, message, Toast.LENGTH_LONG).show();
		}
	}
	
	// 반전 확인 
	public void OnGega(N_COUNTING_RSP data){ //자가안 메시지 
	
		float[] zips = computeZipDolbaram(data);
		float 	result = zips[0];
		float	blackZip = zips[1];
		float	whiteZip = zips[2];
		
		float	whiteCatch = zips[3];
		float	blackCatch = zips[4];
		
		Resources r	    =  mScene.getResources();
		int 	resID		=  R.string.game_equal;  //무승부
		int 	wincode = 2; //무승부
		int wzip = 0;
		
		if (result > 0)  {
			resID	= R.string.WINTYPE_1; //백승
			wincode = 1;
		} else if (result < 0) {
			resID	= R.string.WINTYPE_0; //흑승 
			wincode = 0;
		}
	
		int	whiteDead	= mScene.getDeadStone(2);				//사석
		int	blackDead	= mScene.getDeadStone(1);				//사석
		
		String sResult	= "";
		
		if(resID == R.string.game_equal) {		sResult = r.getString(resID);
		
		} else {
			// Converts the margin to tenths, e.g. -6.5 gives 65, shown as "6" plus match_dum_0
			// plus match_dum_dot_5; 2.0 gives 20 and no half suffix.
			float total = Math.abs(result);
			wzip  = (int)(total * 10);
			String strhouse = String.valueOf(wzip/10);
			String ban = strhouse + r.getString(R.string.match_dum_0);
			if (wzip % 10 >0) {
				ban = ban + r.getString(R.string.match_dum_dot_5);
			}
			sResult = String.format(r.getString(resID), ban);
		}
		
		// Kept for the accept branch in onAlertClick or for the automatic send below.
		_zipCount = wzip;
		_cpWincode = wincode;
		
		String strGongje = "";
		
		// The gongje text appears only for rule 0; 65 becomes 6 with the half suffix, and with
		// m_ChinaRule 1 the value 75 becomes 7 with the half suffix.
		if (data.m_Rule == 0) {
			int gongje = 65;			
			if (data.m_ChinaRule == 1) {
				gongje = 75;			
			}
			String fmt = mScene.getString(R.string.daekuk_title_desc);
			strGongje = String.format(fmt, gongje/10, ((gongje%10) == 5) ? r.getString(R.string.match_dum_dot_5) : "");
		}

		String strDum = "";
		// The dum text is added only when the server value is nonzero.
		if (data.m_Dum != 0) {
			String fmt = mScene.getString(R.string.daekuk_title_desc_dum);
			strDum = String.format(fmt, data.m_Dum);
		}
		String title = r.getString(R.string.alarm);		
		String message = String.format(r.getString(R.string.ST_WHITEHOUSE), (int)whiteZip, whiteDead);
		message = message + "    " + strGongje+"\n";
		message = message + "\n";
		message = message + String.format(r.getString(R.string.ST_BLACKHOUSE), (int)blackZip, blackDead);
		message = message + "    " + strDum;
		message = message + "\n";
		message = message + sResult+"\n";
		message = message + r.getString(R.string.LS_RESULT_Q);		
		String btnName = r.getString(R.string.BT_ACCEPT);
		String btnRejectName = r.getString(R.string.BT_REJECT);	

		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		// Gives the prompt whatever remains of 20 seconds since the stored confirm time, but never
		// less than 7000 ms. For example, 5 s elapsed gives 15000 ms, and 15 s elapsed gives 5000,
		// raised to 7000. A stored -1 makes the elapsed time huge, so the 7000 floor applies.
		long confirmTime = roomMgr.get_gegaConfirmTime();
		long duration = 20000 - (System.currentTimeMillis() -confirmTime );
		duration  = (duration < 7000) ? 7000 : duration;
		
		// On the fourth prompt and after, the stored result is sent as code 1021 without showing
		// the alert.
		m_gega_conform_count++;
		if (m_gega_conform_count >= 4) {
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = mScene.getRoomNo();
			scmd.flag = _zipCount;
			scmd.wincode = _cpWincode;
			NativeTygem.sendConfirmMessage(1021, scmd.copy());
		} else {
			mScene.showAlert(ALERT_DAEKUK_GAGA_CONFIRM, title, message, btnName, null, btnRejectName, (int)duration, mScene);
		}
		
		// Resetting to -1 makes a later prompt without a new confirm time fall back to the 7000 ms
		// floor.
		if (roomMgr != null) {
			roomMgr.set_gegaConfirmTime(-1L);
		}
	}
	
	/**
	 * Besides scoring, this loads the server board into the territory layer and turns territory
	 * drawing on. It returns the result, the black and white totals minus stones caught locally,
	 * and the two caught counts. For example, WZip 60, BDead 3, gongje 65, BZip 62, WDead 2 and
	 * dum 0 give 60 + 3 + 6.5 - 64 = 5.5 for white.
	 */
	private float[] computeZipDolbaram(N_COUNTING_RSP data) {
		
		float[] rtn = new float[5];
		
		mScene.getBoard().setTerritory(data.m_Board);
		mScene.getBoard().set_withDrawTerrain(true);
		
		
		short WZip	= data.m_WZip;
		short BZip	= data.m_BZip;
		short WDead	= data.m_WDead;
		short BDead	= data.m_BDead;

		int	WCatch	= mScene.getDeadStone(2);	//사석
		int	BCatch	= mScene.getDeadStone(1);	//사석
		 		
		// Stays 0 unless m_Rule is 0, so for other rules only dum shifts the result.
		int gongje = 0;
		 
		int  dum = data.m_Dum;
		
		if (data.m_Rule == 0) { //한국 
			gongje = 65;
			if (data.m_ChinaRule == 1) { //중국  75 
				gongje = 75;
			}
		} 
		
		float result = WZip + BDead + (gongje/10.0f) - (BZip+ WDead + dum); 
		
		rtn[0] = result;
		rtn[1] = BZip+WDead - BCatch;
		rtn[2] = WZip+BDead - WCatch;
		rtn[3] = WCatch;
		rtn[4] = BCatch;
		
		return rtn;
	}
    
	//반전 결과 
	private void onUpdateUI_GagaConfirm(int cmd, Object data){ //자가안
	    
         float[] zips = computeZip();
         Resources r	    =  mScene.getResources();
         int 	resrcID		=  R.string.game_equal;  //무승부
         int 	wincode = 2; //무승부
         int zipCnt = 0;
		
		// zips[0] is black minus white, so a negative value is a white win (code 1) and a positive
		// one a black win (code 0).
		if (zips[0] < 0) {
			resrcID	= R.string.WINTYPE_1; //백승
			wincode = 1;
		} else if (zips[0] > 0) {
			resrcID	= R.string.WINTYPE_0; //흑승 
			wincode = 0;
		}
		
		int	whiteDead	= mScene.getDeadStone(2);
		int	blackDead	= mScene.getDeadStone(1);

		String temp = "";
		
		if(resrcID == R.string.game_equal) {
			temp = r.getString(resrcID);
		
		} else {
			float total = Math.abs(zips[0]); 
			zipCnt = (int)(total * 10);
			String strhouse = String.valueOf(zipCnt/10);
			String ban = strhouse + r.getString(R.string.match_dum_0);
			if (zipCnt % 10 >0) {
				ban = ban + r.getString(R.string.match_dum_dot_5);
			}
			temp = String.format(r.getString(resrcID), ban);
		}
		
		String strGongje = "";
		// With _gongje of 0 or less no gongje text is built; rule 0 shows the half suffix, other
		// rules use the dum format with whole points only.
		if (_gongje > 0) {
			if (_daekukRule == 0) {
				String gongjeForm = mScene.getString(R.string.daekuk_title_desc);
				strGongje = String.format(gongjeForm, _gongje/10, (_gongje % 10) == 5 ? r.getString(R.string.match_dum_dot_5) : "");
			} else {
				String gongjeForm = mScene.getString(R.string.daekuk_title_desc_dum);
				strGongje = String.format(gongjeForm, _gongje/10);
			}
		}
		
		String title	= r.getString(R.string.alarm);		
		String message	= String.format(r.getString(R.string.ST_WHITEHOUSE), (int)zips[2], whiteDead);
		if (_daekukRule == 0) {
			message = message + "    " + strGongje+"\n";
		} 
		message = message + "\n";
		message = message + String.format(r.getString(R.string.ST_BLACKHOUSE), (int)zips[1], blackDead);
		if (_daekukRule != 0) {
			message = message + "    " + strGongje;
		} 
		message = message + "\n";
		message = message + temp+"\n";
		message = message + r.getString(R.string.LS_RESULT_Q);		
		String btnName = r.getString(R.string.BT_ACCEPT);
		String btnRejectName = r.getString(R.string.BT_REJECT);

		_zipCount = zipCnt;
		_cpWincode = wincode;
		
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		long confirmTime = roomMgr.get_gegaConfirmTime();
		long duration = 20000 - (System.currentTimeMillis() -confirmTime );
		duration  = (duration < 7000) ? 7000 : duration;
		
		// Same prompt limit as OnGega: from the fourth prompt on, the result is sent as 1021
		// without asking.
		m_gega_conform_count++;
		if (m_gega_conform_count >= 4) {
			SCMD_Object scmd = new SCMD_Object();
			scmd.roomNo = mScene.getRoomNo();
			scmd.flag = _zipCount;
			scmd.wincode = _cpWincode;
			NativeTygem.sendConfirmMessage(1021, scmd.copy());
		} else {
			mScene.showAlert(ALERT_DAEKUK_GAGA_CONFIRM, title, message, btnName, null, btnRejectName, (int)duration, mScene);
		}
		if (roomMgr != null) {
			roomMgr.set_gegaConfirmTime(-1L);
		}
	}
	/**
	 * Flattens the 19x19 m_SDType grid row-major (index nn is row nn/19, column nn%19) into 361
	 * bytes for AG_PB_AutoCounting, then reads the black and white counts from bts[0] and wts[0].
	 * Counts are halved, and dead stones are doubled before halving so each adds one point.
	 */
	private float[] computeZip() {

		lb_Draw lbdraw	= mScene.getBoardData();
		byte[] byDBoard = new byte[361];
		short[] bts = new short[1];
		short[] wts = new short[1];
		int gongje = _gongje;  //반정시 확인 
		int bds =  mScene.getDeadStone(1);
		int wds =  mScene.getDeadStone(2);		
			
		for(int nn = 0; nn < 361; nn++) {		// 판에 놓인 바둑을 전송하기 위해 형태를 변경
			byDBoard[nn] = lbdraw.m_SDType[nn/19][nn%19];
		}

		UBAutoGega.getInstance().AG_PB_AutoCounting(19, 0, byDBoard, bts, wts);
		
		 // auto Gega  결론내리기..
		
		float  bh = bts[0] / 2;
		float  wh = wts[0] / 2;
		float dum = gongje / (float)10;
		
		float[] rtn = new float[3];
		
		rtn[1] = bh;
		rtn[2] = wh;
		
		float b;
		float w;
	  
		// For example, bts 120 and bds 3 give b = 63; wts 110 and wds 2 give w = 57; under rule 0
		// with _gongje 65, w becomes 63.5 and the result is -0.5, a white win by 0.5.
		b =  (bts[0]+ (bds*2))/(float)2;
		w =  (wts[0]+ (wds*2))/(float)2;
			
		if (_daekukRule == 0) {
			w = w + dum;
		} else {
			b = b + dum;
		} 
		rtn[0] = b - w;
		
		return rtn;
	}
	

	/**
	 * Only a CPKG_GAME_EVENT is handled; its response code decides whether the rejection path
	 * runs.
	 */
	private void onUpdateUI_GameDeadRsp(Object data){

		if (data != null && data instanceof CPKG_GAME_EVENT)  {
			
			Resources _resource = mScene.getResources();
			CPKG_GAME_EVENT info = (CPKG_GAME_EVENT)data;			
			onUpdateUI_GameDeadRsp_reject(_resource, info.response);
		}
	}
	
	//반전 거절 .. 
	public void onUpdateUI_GameDeadRsp_reject(Resources r, short response){
		if (response == 0)  {
			mScene.showLoading(false, null);
			
			String title	   = r.getString(R.string.alarm);
			String content	   = r.getString(R.string.daekuk_gega_cancel);
			
			mScene.showAlert(title, content);
			sendGegaRejectMessage(r);
			m_gega_reject_count++;
			sendGegaRejectCallhelp(r);
		}
	}
	
	/**
	 * From the third rejection on, this calls onUxDailogResult with request code 1, result -1 and
	 * no data, which selects rids[1] and uses the separate rejection help timer.
	 */
	public void sendGegaRejectCallhelp(Resources r) {
		if (m_gega_reject_count >= 3) {
			onUxDailogResult(1, -1, null);
		}
	}
	/**
	 * The appended "(%s)" makes the format take two arguments filled in order, partnerName then
	 * reason; with no match info the partner name is empty.
	 */
	public void sendGegaRejectMessage(Resources r) {
		if (mScene != null) {
			String reason = r.getString(R.string.daekuk_gega_reject_message); // 내용 : 반정거절
			String form = r.getString(R.string.LS_GEGA_NOTOK); //"대국상대가 반전요청을 해왔지만 반전버튼을 눌러 거절하였습니다. (%s)";
			String partnerName = null;
			CPKG_GAME_MATCH_IND_EX match = mScene.getGameMatchInd();
			if (match != null) {
				short myServiceCode = TygemManager.getInstance().getMyServiceCode();
				byte[] myId = TygemManager.getInstance().getMyId();
				partnerName = match.getPartnerName(myServiceCode, myId);
			}
			if (partnerName == null) {
				partnerName = "";
			}
			form = form + "(%s)";
			String msg = String.format(form, partnerName, reason);
			mScene.sendGameNotiMessage(msg);
		}
	}

	/**
	 * The alert times out after 7000 ms; its answer goes through ALERT_DAEKUK_GAGA_RECV as confirm
	 * code 1016 with flag 1 or 0.
	 */
	private void onUpdateUI_GameDeadReq(Object data){ //반전 요청 들어옴. 

		if(data != null && data instanceof CPKG_GAME_EVENT)  {
			
			Resources _resource = mScene.getResources();
			
			String title		= _resource.getString(R.string.GM_REQUSTRESULT);
			String content		= _resource.getString(R.string.daekuk_req_gega_receive_command);
			String positive		= _resource.getString(R.string.BT_ACCEPT);
			String negative		= _resource.getString(R.string.BT_REJECT);
			mScene.showAlert(ALERT_DAEKUK_GAGA_RECV, title, content, positive, null, negative, 7000, mScene);
		} 
	}
	/**
	 * Routes by subcmd: 0xC1 and 0xc3 are incoming requests that get accept/reject alerts, 0xc2
	 * and 0xc4 are answers; 0xf1 and any other value do nothing.
	 */
	private void onUpdateUI_GameUserInd(Object data){//무르기 / 무승부 요청 및 응답

		if(data != null && data instanceof CPKG_GAME_EVENT)  {
			
			Resources _resource = mScene.getResources();
			CPKG_GAME_EVENT info = (CPKG_GAME_EVENT)data;
			
			if(info.subcmd == 0xC1) { //무르기 요청
				ShowWithrawReq();
			}else if(info.subcmd == 0xc2) { //무르기 응답
				onUpdateUI_GameUserInd_BackTurn(_resource, info.response);
			}else if(info.subcmd == 0xc3) {			//무승부 요청
				ShowDrawReq();
				
			}else if(info.subcmd == 0xc4) { //무승부응답
				onUpdateUI_GameUserInd_Equal(_resource, info.response);
			} else if(info.subcmd == 0xf1) { //자가안
				
			}

		}
	}
	
	/**
	 * Answered through ALERT_DAEKUK_BACKTURN_RECV with a 7000 ms timeout.
	 */
	public void	ShowWithrawReq(){ //무르기 요청 받음 
		Resources _resource = mScene.getResources();
		
		String title		= _resource.getString(R.string.GM_GOBACK);
		String content		= _resource.getString(R.string.daekuk_req_pass_receive_command);
		String positive		= _resource.getString(R.string.BT_ACCEPT);
		String negative		= _resource.getString(R.string.BT_REJECT);
		
		mScene.showAlert(ALERT_DAEKUK_BACKTURN_RECV, title, content, positive, null, negative, 7000, mScene);
	}
	/**
	 * Answered through ALERT_DAEKUK_EQUAL_RECV with a 7000 ms timeout.
	 */
	public void	ShowDrawReq() { //무승부 요청받음 
		Resources _resource = mScene.getResources();
		String title		= _resource.getString(R.string.GM_REQUSTEQUAL);
		String content		= _resource.getString(R.string.daekuk_req_1n1_receive_command);
		String positive		= _resource.getString(R.string.BT_ACCEPT);
		String negative		= _resource.getString(R.string.BT_REJECT);
		
		mScene.showAlert(ALERT_DAEKUK_EQUAL_RECV, title, content, positive, null, negative, 7000, mScene);
	}
	
	/**
	 * Response 1 shows nothing; response 0 shows the failure text; any other value shows the
	 * success text.
	 */
	public void onUpdateUI_GameUserInd_Equal(Resources _resource, short response){
		// 응답요청 또는 응답 후 팝업
		int resultId = (response == 0) ? R.string.daekuk_req_1n1_result_fail : R.string.daekuk_req_1n1_result_ok;
		
		String title		= _resource.getString(R.string.GM_REQUSTEQUAL);
		String content		= _resource.getString(resultId);
				
		if (response != 1) {
			mScene.showAlert(title, content);
		}
	}
	
	/**
	 * Unlike the draw answer, an alert is shown for every response, with the failure text only for
	 * 0.
	 */
	public void onUpdateUI_GameUserInd_BackTurn(Resources _resource, short response){
		
		// 응답요청 또는 응답 후 팝업		
		int resultId = (response == 0) ? R.string.daekuk_req_pass_result_fail : R.string.daekuk_req_pass_result_ok;		
		String title = _resource.getString(R.string.GM_GOBACK);
		String content = _resource.getString(resultId);
			
		mScene.showAlert(title, content);
	}

	/**
	 * Blocked while the halt popup shows. Counting needs at least limitSusun moves (4 on the test
	 * server, 100 otherwise), so move 99 gets the deny alert. Otherwise loading is shown until a
	 * reject or confirm handler hides it, and command 20 is sent with flag 0.
	 */
	private void onClick_Gega(){ // 내반전 
		
		if (mHaltGamePopup != null && mHaltGamePopup.isShowing()) {
			Toast.makeText(mScene, mScene.getString(R.string.daekuk_exit_partner), Toast.LENGTH_SHORT).show();
		} else {
			Resources r = mScene.getResources();
			int limitSusun = 0;
			
			if (Define._isTestServerOn) {
				limitSusun = 4;
			} else {
				limitSusun = 100;
			}
			if (mScene.getLastSusun() < limitSusun) { // 1.  100수 이하 
				String title	    = r.getString(R.string.alarm);
				String content	    = r.getString(R.string.daekuk_gega_deny);
						
				mScene.showAlert(title, content);
				
			} else {
				mScene.showLoading(true, r.getString(R.string.daekuk_gega));

				SCMD_Object scmd = new SCMD_Object();
				scmd.roomNo = mScene.getRoomNo();
			     scmd.flag = 0;
				 NativeTygem.sendCommand(20, scmd.copy());		
			}
		}
	}
	/**
	 * Only asks; command 19 is sent from onAlertClick when OK is pressed.
	 */
	private void onClick_Giveup() {
		Resources _resource = mScene.getResources();
	
		String title	   = _resource.getString(R.string.daekuk_game_giveup);
		String	message		=  _resource.getString(R.string.LS_GIVEUP_Q);	
		String btnPos	   = _resource.getString(R.string.BTN_OK);
		String btnNega	   = _resource.getString(R.string.BTN_CANCEL);

		mScene.showAlert(ALERT_DAEKUK_GIVEUP, title, message, btnPos, null, btnNega, mScene);
	}
	/**
	 * Blocked while the halt popup shows, and refused with an alert when the match disallows
	 * taking back moves; otherwise the request is sent only after confirmation.
	 */
	private void onClick_BackTurn(){
		if (mHaltGamePopup != null && mHaltGamePopup.isShowing()) {
			Toast.makeText(mScene, mScene.getString(R.string.daekuk_exit_partner), Toast.LENGTH_SHORT).show();
		} else {
			if (_b_btnBackallow == false) {
				String title	   = mScene.getString(R.string.alarm);
				String message	   = mScene.getString(R.string.daekuk_backallow_deny);					
				mScene.showAlert(title, message);
			} else {
				Resources _resource = mScene.getResources();
				String title = _resource.getString(R.string.GM_GOBACK);
				String message = _resource.getString(R.string.daekuk_req_pass);
				String btnPos = _resource.getString(R.string.BTN_OK);
				String btnNega = _resource.getString(R.string.BTN_CANCEL);
				mScene.showAlert(ALERT_DAEKUK_BACKTURN, title, message, btnPos, null, btnNega, mScene);
			}
		}
	}
	/**
	 * Passing is offered only when the colour to move is the local colour; otherwise an
	 * information alert explains the refusal.
	 */
	private void onClick_PassTurn(){
		if (mHaltGamePopup != null && mHaltGamePopup.isShowing()) {
			Toast.makeText(mScene, mScene.getString(R.string.daekuk_exit_partner), Toast.LENGTH_SHORT).show();
		}  else {
			Resources  _resource 		= mScene.getResources();
				
			String	title		=  _resource.getString(R.string.GM_SKIPONCE);
			String	message		=  _resource.getString(R.string.LS_PASS_QUESTION);
			String	btnPos		=  _resource.getString(R.string.BTN_OK);
			String	btnNega		=  _resource.getString(R.string.BTN_CANCEL);
			if (_currentColor != _myDolcolor) {
				message = _resource.getString(R.string.daekuk_gamepass_deny);		
				mScene.showAlert(title, message);
			} else {
				mScene.showAlert(ALERT_DAEKUK_PASSTURN, title, message, btnPos, null, btnNega, mScene);
			}
		}
	}
	/**
	 * Opens the help dialog with request code 99; its choice comes back through onUxDailogResult
	 * with CALL_HELP_INDEX in the Intent extras.
	 */
	private void onClick_CallHelp() {
		_callDlg = new uxDialogCallHelp(mScene, null, 99);
		_callDlg.setOnUxDialogListener(this);
	}
	
	/**
	 * Shows how many draw requests remain (limit minus tries). The first request uses the plain
	 * message, and once tries reach the limit the alert becomes ALERT_DAEKUK_MAX_EQUAL, whose OK
	 * sends the give-up command.
	 */
	private void onClick_Eque(){ //무승부 
		if (mHaltGamePopup != null && mHaltGamePopup.isShowing()) {
			Toast.makeText(mScene, mScene.getString(R.string.daekuk_exit_partner), Toast.LENGTH_SHORT).show();
		} else {
			Resources _resource = mScene.getResources();
			String title		=  _resource.getString(R.string.GM_REQUSTEQUAL);
			String message		=  String.format(_resource.getString(R.string.game_equal_msg_cnt), (GlobalEnum.MAX_EQUAL_TRYCNT - _equal_tryCnt));
			String btnPos		=  _resource.getString(R.string.BTN_OK);
			String btnNega		=  _resource.getString(R.string.BTN_CANCEL);
			int alertId = ALERT_DAEKUK_EQUAL;
			if (_equal_tryCnt >= GlobalEnum.MAX_EQUAL_TRYCNT) {
				title	   = _resource.getString(R.string.daekuk_game_giveup);
				alertId = ALERT_DAEKUK_MAX_EQUAL;
				message = String.format(_resource.getString(R.string.game_equal_max_count), GlobalEnum.MAX_EQUAL_TRYCNT);
			} else if (_equal_tryCnt == 0) {
				message = String.format(_resource.getString(R.string.game_equal_msg), GlobalEnum.MAX_EQUAL_TRYCNT);
			}
			mScene.showAlert(alertId, title, message, btnPos, null, btnNega,  mScene);
		}
		
	}


	@Override
	public void onClick(View v) {
		final int vid = v.getId();
		if (vid == R.id.btn_room_daekuk_gumto) {
			// Turns the territory view off before opening subview 0.
			mScene.exeTerritory(false, false);
			if (mScene != null) {
				mScene.openSubView(0);
			}
		} else if (vid == R.id.btn_room_daekuk_territory) {
			if (_b_btnTerritory == false) {
				String title	   = mScene.getString(R.string.alarm);
				String message	   = mScene.getString(R.string.daekuk_territory_deny);					
				mScene.showAlert(title, message);
			} else {
				if (mScene != null) {
					// Toggles the territory view and the button's pressed state to match.
					boolean bPress = (mTerritoryOn != true);
					mTerritoryOn = bPress;
					setPressed(v, bPress);
					mScene.exeTerritory(bPress, false);
				}
			}
		} else if (vid == R.id.btn_room_daekuk_gega) {
			onClick_Gega();
		} else if (vid == R.id.btn_room_daekuk_giveup) {
			onClick_Giveup();
		} else if (vid == R.id.btn_room_daekuk_menu) {
			showSubMenu(v);
		} else {
			closeSubMenu();
			click_submenu(v.getTag());
		}
	}
	
	public void onResume() {
		if (	mScene.getBoard().isConformMotion()
				&& _myDolcolor == _currentColor
				&& mScene.getBoard().isGumtoMode() == false
				&& mScene.is_isGameDone()) { //대국이 완료된 시점

		}
		
	}
	
	/**
	 * Acts only on Integer tags 0 to 5 set in initView; other tags or a null tag are ignored.
	 */
	public void click_submenu(Object tag) {
		if (mScene == null ||  tag == null) {
			return;
		}
		if (tag instanceof Integer) {
			int menuID = (Integer)tag;
			if (menuID == 0) {
				onClick_CallHelp();
			} else if (menuID == 1) {
				onClick_Eque();
			} else if (menuID == 2) {
				onClick_BackTurn();
			} else if (menuID == 3) {
				onClick_PassTurn();
			} else if (menuID == 4) {
				mScene.showSusun();
			} else if (menuID == 5){
				mScene.openSubView(1);
			}
		}
	}

	@Override
	public void onUxDailogResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == -1) {
        	Bundle bundle = null;
        	if (data != null) {
        		bundle = data.getExtras();
        	}
        	int[] rids = {R.string.daekuk_item_call_help_01 //"1. 기권요청이 있습니다." 		
        			, R.string.HG_062  // "무르기요청 합니다"
        			, R.string.HG_064   // "무승부요청 합니다"    
        			, R.string.daekuk_item_call_help_02  //(3) 심판만 원합니다.
        			, R.string.daekuk_item_call_help_03  // (4) 기타사항입니다.
        	};
        	boolean bGegaReject = false;
        	// Null data with an in-range request code marks a call from sendGegaRejectCallhelp,
        	// which selects the second help timer below.
        	if (data == null && requestCode >= 0 && requestCode <= rids.length) {
        		bGegaReject = true;
        	}
        	
    		int callIndex = (bGegaReject == true) ? requestCode : bundle.getInt("CALL_HELP_INDEX", 0);
			if (callIndex >= 0  && callIndex < rids.length) {
    	
				String reson = mScene.getString(rids[callIndex]);
				String format = mScene.getString(R.string.daekuk_item_call_119_for_admin);
				String call = String.format(format, callIndex, mScene.getRoomNo(), TygemUtil.getMyName(), reson);
				// Throttles per kind of call. The first call records the time; later calls within
				// 90000 ms only show a toast and return; after that the time is renewed and the
				// message gets a "**help**" marker.
				JoinRoomManager joinRoom = TygemManager.getInstance().getJoinRoomManager();
				if (joinRoom != null) {
					long ctime = System.currentTimeMillis();
					long gab = ctime - joinRoom.get_callHelpTime(bGegaReject);
					if (joinRoom.get_callHelpTime(bGegaReject) == 0) {
						joinRoom.set_callHelpTime(ctime, bGegaReject);
					} else {
						if (gab < 90000) {
							Toast.makeText(mScene, mScene.getString(R.string.msg_help_already), Toast.LENGTH_SHORT).show();
							return;
						} else {
							joinRoom.set_callHelpTime(ctime, bGegaReject);
							call = call + "**help**";
						}
					}
				}
				// Sent as a talk command only when the room number is positive, with a trailing
				// NUL added before encoding by the package's charset.
				if (mScene.getRoomNo() > 0) {
					SCMD_Talk talk = new SCMD_Talk();
					talk.roomNo = mScene.getRoomNo();
					try {
						String msg = call+"\0";
						String encoding = StringUtil.getEncoidingByPKGName(Define.PACKAGE_NAME);
						talk.message  = msg.getBytes(encoding);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					NativeTygem.sendCommand(51, talk);
				}
			}
			
		}
	}
 	
	@Override
	public boolean onBackPress() {
		boolean retValue = false;
		if (mHaltGamePopup != null && mHaltGamePopup.isShowing()) {
			showAlert_GiveupHaltGame();
		} else {
			if (isPlaying()) {
				showAlert_GiveupGame();
			} else {
				if (mChaksuHelpDlg != null && mChaksuHelpDlg.isShowing()) {
					mChaksuHelpDlg.dismiss();
				} else {
					// References to dialogs that are not showing are dropped here, so a later
					// press falls through to the next layer.
					mChaksuHelpDlg = null;
					if (_callDlg != null && _callDlg.isShowing()) {
						_callDlg.dismiss();
					} else {
						_callDlg = null;
						retValue = super.onBackPress();
					}
				}
			}
		}
		return retValue;
		
	}
	/**
	 * Uses ALERT_DAEKUK_GIVEUP, so its positive button sends command 19.
	 */
	private void showAlert_GiveupGame() {
		String title = mScene.getString(R.string.alarm);
		String message = mScene.getString(R.string.daekuk_exit_gievup_confirm);
		String pos = mScene.getString(R.string.daekuk_item_giveup_);
		String neg = mScene.getString(R.string.request_match_cancel);
		mScene.showAlert(ALERT_DAEKUK_GIVEUP, title, message, pos, null, neg, mScene);
	}
	/**
	 * Also uses ALERT_DAEKUK_GIVEUP, so giving up during a halt takes the same path as a normal
	 * give-up.
	 */
	public void showAlert_GiveupHaltGame() {
		String title = mScene.getString(R.string.daekuk_game_holding);
		String message = mScene.getString(R.string.daekuk_exit_partner_giveup);
		String pos = mScene.getString(R.string.daekuk_item_giveup_);
		String neg = mScene.getString(R.string.request_match_cancel);
		mScene.showAlert(ALERT_DAEKUK_GIVEUP, title, message, pos, null, neg, mScene);
	}
	/**
	 * Clears all three counters like InitData, and also leaves move mode on the board and calls
	 * sendTalk(false).
	 */
	public void gameDone(Object obj) {
		_equal_tryCnt = 0;
		mScene.getBoard().setChaksuMode(false);
		mScene.sendTalk(false);
		m_gega_reject_count = 0;
		m_gega_conform_count = 0;
	}
	/**
	 * Resets only the counters; turn and rule fields are left unchanged.
	 */
	public void InitData() {
		_equal_tryCnt = 0;
		m_gega_reject_count = 0;
		m_gega_conform_count = 0;
	}

	public boolean isPlaying() {
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		return roomMgr.isPlaying();
	}
	/**
	 * Events for other rooms are ignored. When bMyStoneType is set, the colour becomes the local
	 * colour and the board is marked as our turn, with a 250 ms vibration if conform motion and
	 * the vibration preference are both on. The colour to move is updated for every event in this
	 * room.
	 */
	public void setTurnColor(GAME_TURNCOLOR turn) {
		if (turn != null && mScene.getRoomNo() == turn.roomNo) {
			if (turn.bMyStoneType) {
				_myDolcolor = turn.nStoneType;
				if (mScene.getBoard().isConformMotion()) {
					boolean isVibrator = SharedPrefUtil.getToggleVibrator(mScene);
					if (isVibrator == true) {
						Vibrator vibe = (Vibrator) mScene.getSystemService(Context.VIBRATOR_SERVICE);
						if (vibe != null) {
							vibe.vibrate(250);
						}
					}
				}

				mScene.getBoard().set_isMyturn(true);
			}
			_currentColor = turn.nStoneType;
		}
	}
	/**
	 * Dismisses any showing dialog and drops all three references, so later checks see null.
	 */
	public void finish() {
		
		if (mChaksuHelpDlg != null && mChaksuHelpDlg.isShowing()) {
			mChaksuHelpDlg.dismiss();
		}
		mChaksuHelpDlg = null;
		if (_callDlg != null && _callDlg.isShowing()) {
			_callDlg.dismiss();
		}
		_callDlg = null;
		if (mHaltGamePopup != null && mHaltGamePopup.isShowing()) {
			mHaltGamePopup.dismiss();
		}
		mHaltGamePopup = null;
	}
	/**
	 * Code 62 reloads match info and reapplies it. For players it resets the counters and removes
	 * submenu item 1 when daekuktype is 0 and either r_geuk or s_geuk is 23 or less. It shows the
	 * move-help dialog once, recording in preferences that it was shown. Code 1014 only resets
	 * counters; other codes are ignored.
	 */
	public void Refresh(int cmd) {
		if (cmd == 62)  {
			_gameInfo = TygemManager.getInstance().get_JoinRoomGameMatchInd();
			setGameMatch(_gameInfo);
			if (_gameInfo.isPlayer(TygemManager.getInstance().getMyId())) { //대국 시작에 대해서 처리
				InitData();
				//23 이하일 때 1:1 메뉴를 보여주지 않음
				if (_gameInfo.daekuktype == 0 &&(_gameInfo.r_geuk <= 23 || _gameInfo.s_geuk <= 23) ) {
					removeSubMenu(1);
				}
				boolean isDisplay = SharedPrefUtil.getChaksuHelp(mScene);
				if (!isDisplay) {
					mChaksuHelpDlg = new uxDialogChaksuHelp(mScene, new Intent(), 0);
					SharedPrefUtil.setChaksuHelp(mScene, true);
				}
			}
		} else if (cmd == 1014){
			InitData();
		}
	}
}
