/*
 * Bridges a native networking layer and the Android UI. Native callbacks are reposted with a 50 ms
 * delay onto a main-looper Handler, whose switch sends each message tag to an RCMD_ or RMSG_
 * handler. Those handlers update shared state in TygemManager, its JoinRoomManager and
 * SharedPrefUtil, then forward to the registered current activity only when it is the expected
 * scene type. SCMD_ methods go the other way: they build request objects and hand them to
 * NativeTygem.sendCommand with a numeric command code. Game-room events that arrive while no
 * SceneGameRoom is registered set mRecv* flags on the room manager so the data can be picked up
 * later. Alert, toast, boolean-preference, AES and Wi-Fi helpers all use the stored application
 * context or the current activity.
 */
package com.cyvolio.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CMsgParam;
import com.cyvolio.android.data.CPKG_BET_PLAYER_INFO_RSP;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.data.CPKG_GAME_BET_RSP;
import com.cyvolio.android.data.CPKG_GAME_DONE_IND;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.data.CPKG_GAME_MATCH_REQ_EX;
import com.cyvolio.android.data.CPKG_GAME_MOB_BET_REQ;
import com.cyvolio.android.data.CPKG_MATCH_FAIL_IND;
import com.cyvolio.android.data.CPKG_SERVER_NOTIFY_IND;
import com.cyvolio.android.data.CPKG_TALK_GAME_IND;
import com.cyvolio.android.data.CPK_GAME_INVITE_REQ;
import com.cyvolio.android.data.CPK_GET_MEMO_RSP;
import com.cyvolio.android.data.CPK_MOB_GAMES_RSP;
import com.cyvolio.android.data.CPK_SEND_MEMO_REQ;
import com.cyvolio.android.data.CPK_SEND_MEMO_RSP;
import com.cyvolio.android.data.CPK_TALK_IND;
import com.cyvolio.android.data.CTEXTEXP_INFO_GAME_STORE_INFO;
import com.cyvolio.android.data.CTEXTEXP_REFER_GAME_STORE_INFO;
import com.cyvolio.android.data.TerritoryData;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.data.GAME_CHANGEDEADSTONE;
import com.cyvolio.android.data.GAME_CHANGETIME;
import com.cyvolio.android.data.GAME_NOTISUSUN;
import com.cyvolio.android.data.GAME_TURNCOLOR;
import com.cyvolio.android.data.GAME_WHO_INFO;
import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.data.LOGIN_REQ;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.data.NAMEUSER;
import com.cyvolio.android.data.N_COUNTING_REQ;
import com.cyvolio.android.data.N_COUNTING_RSP;
import com.cyvolio.android.data.STORE_INFO_FIXED_RATIO;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NativeListener;
import com.cyvolio.android.util.NativeListenerNew;
import com.cyvolio.android.util.NativeSubject;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.BaseActivity;
import com.cyvolio.android.ux.SceneAiGame;
import com.cyvolio.android.ux.SceneAutoDaekukSetting;
import com.cyvolio.android.ux.SceneDaekuk;
import com.cyvolio.android.ux.SceneGameRoom;
import com.cyvolio.android.ux.SceneLogin;
import com.cyvolio.android.ux.SceneMain;
import com.cyvolio.android.ux.SceneMyInfo;
import com.cyvolio.android.ux.SceneShop;
import com.cyvolio.android.ux.SceneWatcher;
import com.cyvolio.android.ux.task.OnAlertClickListener;
import com.cyvolio.android.ux.uxBaseActivity;
import com.cyvolio.android.ux.uxDialogPermissionsNotice;
import com.cyvolio.android.ux.uxMemoActivity;
import com.cyvolio.android.ux.widget.tyToast;
import com.dalvinix.UBTerritory;

import java.security.Key;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TygemRoot implements NativeListenerNew, NativeListener
{
	public TygemApp mApp = null;
	public Context mCtx = null;
	/**
	 * Bound to the main looper, so every RCMD_/RMSG_ handler runs on the UI thread, whichever
	 * thread the native callback came from.
	 */
	private Handler _handler = null;
	/**
	 * Only one activity is held; it is the single target for all forwarded events and the host for
	 * every ShowAlert overload.
	 */
	private Activity mCurrentActivity = null;
	private tyToast mTYToast = null;
	
	public boolean mClickExit = false;
	public boolean mAliveSocket = true;
	/**
	 * Cleared by RCMD_INTERRUPT when codes 3 or 4 arrive while no uxBaseActivity is registered.
	 */
	public boolean mValid = false;

	/**
	 * The listener is registered last, after the handler exists, so any native callback that
	 * reaches sendUI finds a non-null _handler.
	 */
	public TygemRoot(TygemApp app)
	{
		TygemApp.LOG("TygemRoot constructor()");
		
		mApp = app;
		mCtx = mApp.getApplicationContext();
		mTYToast = new tyToast(mCtx);
		
		_handler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					case Define.CMD_TERRAIN :			RCMD_TERRAIN(msg.obj);				break;
					case Define.TNS_LOGIN: 			RCMD_LOGIN(msg.obj);				break;
					case Define.TNS_FLUSH_LISTEND:			RCMD_FLUSH_LISTEND(msg.obj);		break;
					case Define.TNS_ROOMLIST: 				RCMD_ROOM_LIST(msg.obj);			break;
					case Define.TNS_PERSONLIST: 				RCMD_USER_LIST(msg.obj);			break;
					case Define.TNS_ROOMLIST_SORT:				RCMD_ROOM_LIST_SORT(msg.obj);		break;
					case Define.TNS_JOINROOM: 		RCMD_JOIN_ROOM(msg.obj);			break;
					// Both person-list tags share one handler, which accepts either a single
					// GAME_WHO_INFO or an array of them.
					case Define.TNS_ROOMPERSONLIST:			
					case Define.TNS_ROOMPERSONLIST_DATA:	RCMD_ROOM_PERSON_LIST(msg.obj);		break;
					case Define.TNS_USER_INFO: 			RCMD_USER_INFO(msg.obj);			break;
					case Define.TNS_CREATEROOM: 		RCMD_CREATEROOM(msg.obj);		break;
					case Define.TNS_TALK_IND: 		RCMD_TALK_IND(msg.obj);				break;
					case Define.TNS_GAME_TALK_IND: 		RCMD_GAME_TALK_IND(msg.obj);		break;

					// game room commands
					case Define.TNS_GAME_ROOMDATAEND:
					case Define.TNS_GAME_REDRAWSCREEN:
					case Define.TNS_GAME_DRAWSTONE:
					case Define.TNS_GAME_TURNCOLOR:
					case Define.TNS_GAME_CHANGEDEADSTONE:
					case Define.TNS_GAME_CHANGETIME:
					case Define.TNS_GAME_NOTIFYSUSUN:
					case Define.TNS_GAME_MATCH_IND:
					case Define.TNS_GAME_USER_IND:
					case Define.TNS_GAME_MATCH_FAIL_IND:
					case Define.TNS_GAMEBET_REQ:
					case Define.TNS_BET_PLAYINFO_RSP:
					case Define.TNS_GAME_GUMTO_REDRAWSCREEN:
					case Define.TNS_GAME_GUMTO_DRAWSTONE:
					case Define.TNS_LIVETEXT_INFO:
					case Define.TNS_LIVETEXT_EXPLAIN:
					case Define.TNS_GAMEBET_RSP:
					case Define.TNS_MOB_BET_REQ:
					case 165:
					case 167:
					case Define.MSGTAG_GAME_DONE_IND:
					case Define.MSGTAG_GAME_DEAD_REQ:
					case Define.MSGTAG_GAME_DEAD_RSP:
					case Define.MSGTAG_ON_PASS_IND:
					case Define.MSGTAG_ON_PASS_IND_RESULT:
					case Define.MSGTAG_DEAD_CONFIRM:
					case Define.MSGTAG_ON_PASS_RESULT:
					case Define.MSGTAG_PLAYER_EXIT:
					case Define.MSGTAG_HALT_TIME:
					case Define.MSGTAG_GAME_HALT:
					case Define.MSGTAG_RESULT_CONFIRM:
					case Define.MSGTAG_GAME_LOSE_IND:
					case Define.MSGTAG_RESERVED_GAME_HOST:
					case Define.MSGTAG_RESERVED_GAME_MATCH_REQ:
					case Define.MSGTAG_RESERVED_GAME_MATCH:
					case Define.MSGTAG_RESERVED_GAME_NOT_READY:
								// The tag is passed along because RCMD_GAME_COMMAND branches on it
								// again to choose the payload type and the scene callback.
								RCMD_GAME_COMMAND(msg.what, msg.obj);			break;

					case Define.TNS_MOB_GAMES_RSP:		RCMD_MOB_GAMES_RSP(msg.obj);		break;

					case Define.TNS_DB_DATA: 			RCMD_MY_GEM_MONEY(msg.obj);		break;
					case Define.TNS_USER_MEMO_LIST:	RCMD_USER_MEMO_LIST(msg.obj);		break;
					case Define.TNS_SEND_MESSAGE_REQ:		RCMD_SEND_MESSAGE_REQ(msg.obj);		break;
					case Define.TNS_GET_FRINED_LIST: 		RCMD_GET_FRIEND_REQ(msg.obj);		break;
					case Define.TNS_USER_MEMO:		RCMD_USER_MEMO(msg.obj);			break;
					case Define.TNS_USER_MEMO_SEND_RSP: 	RCMD_USER_MEMO_SEND_RSP(msg.obj);		break;
					case Define.MSGTAG_RE_MATCH_QUESTION:	RCMD_REMATCH_QUESTION(msg.obj);		break;
					case Define.MSGTAG_RESERVED_MATCH_QUESTION:	RCMD_RESERVED_MATCH_QUESTION(msg.obj);		break;
					case Define.TNS_SERVER_NOTI_IND: 	RCMD_SERVER_NOTI_IND(msg.obj);		break;
					case Define.TNS_INTERRUPT:
						RCMD_INTERRUPT(msg.obj);
						break;
						
					// Raw tag 166 carries an N_COUNTING_RSP, which is the type RCMD_COUNTING casts
					// the payload to.
					case 166:
						RCMD_COUNTING(msg.obj);
						break;

					case Define.MSGTAG_GAME_MATCH_REQ : RMSG_GAME_MATCH_REQ(msg.obj);	break;
					case Define.MSGTAG_GAME_MATCH_RSP : RMSG_GAME_MATCH_RSP(msg.obj);	break;

					case Define.MSGTAG_INVITE_GAME : RMSG_INVITE_GAME(msg.obj);			break;
					case Define.MSGTAG_GAME_INVITE_RSP : RMSG_GAME_INVITE_RSP(msg.obj);	break;
					
					// 1008 is also the tag that SCMD_MSGTAG_INVITE_GAME_JOIN sends back through
					// sendConfirmMessage.
					case 1008 : RMSG_INVITE_GAME_JOIN(msg.obj);break;
				}
				// Tags that match no case fall through to here and only reach the superclass
				// handler.
				super.handleMessage(msg);
			}
		}; 

		NativeSubject.getInstance().addNativieListener(this);
	}
	
	/**
	 * Unregistration happens only here, so it depends on the garbage collector running finalize.
	 */
	@Override
    public void finalize()
    {
		TygemApp.LOG("TygemRoot destructor()");
		NativeSubject.getInstance().removeNativieListener(this);
    }

	/**
	 * Data callbacks go through OnReceived, which applies the fixed 50 ms delay.
	 */
	@Override
	public void onReceiveNativeData(int msgTag, Object msgData)
	{
		OnReceived(msgTag, msgData);
	}

	/**
	 * Message-box callbacks go through OnReceivedMSG, so their handlers receive a CMsgParam
	 * instead of the raw payload.
	 */
	@Override
	public void onMessageBox(int msgTag, String confimMessage, int timeLimite, int maxBtnCount, Object data)
	{
		OnReceivedMSG(msgTag, confimMessage, timeLimite, maxBtnCount, data);
	}

	/**
	 * Queues the payload so that handleMessage later dispatches it on msg.what = cmd.
	 */
	public void OnReceived(int cmd, Object obj)
	{
		sendUI(cmd, obj, 50);
	}
	
	/**
	 * Wraps all message-box arguments in one CMsgParam. This is why handlers for these tags unwrap
	 * param.obj.
	 */
	public void OnReceivedMSG(int msgTag, final String findString,int timeLimite,int btnType,final Object data)
	{
		sendUIMSG(msgTag, findString, timeLimite, btnType, data , 50);		
	}
	
	//**********************************************************************
	// native interface
	//**********************************************************************
	
	// send message
	public void sendUI(int cmd, Object obj, long delay)
	{
		Message msg = _handler.obtainMessage();
		msg.what = cmd;
		msg.obj = obj;
		_handler.sendMessageDelayed(msg, delay);
	}

	public void sendUIMSG(int msgTag, String findString,int timeLimite,int btnType,Object data, long delay)
	{
		// msg.what comes from param.msgTag, which equals the msgTag argument, so switch dispatch
		// is the same as for sendUI.
		final CMsgParam param = new CMsgParam(msgTag, findString, timeLimite, btnType, data);
		Message msg = _handler.obtainMessage();
		msg.what = param.msgTag;
		msg.obj = param;
		_handler.sendMessageDelayed(msg, delay);
	}

	// set / remove current activity
	public void AddActivity(Activity act)
	{
		mCurrentActivity = act;
	}

	/**
	 * The argument is not compared with the stored activity; every call clears the registration.
	 */
	public void RemoveActivity(Activity act)
	{
		mCurrentActivity = null;
	}

	public Activity GetCurrentActivity()
	{
		return mCurrentActivity;
	}

	/**
	 * When server is null, the result of getNextServerInfo(-1) is used. The attempted ID and
	 * password are saved before sending so that RCMD_LOGIN can promote them to the saved
	 * credentials on success. The request goes out as command 1.
	 */
	public void SCMD_LOGIN(CfgServerInfo server, String strID, String strPW)
	{
		if(server == null)
			server = CfgUtil.getInstance().getNextServerInfo(-1);

		SharedPrefUtil.setTryUserID(mCtx, strID);
		SharedPrefUtil.setTryUserPassword(mCtx, strPW);
		SharedPrefUtil.setServerIP( mCtx, server.getIp());
		
		// The stored encoding setting is passed into build_LoginReq together with the server IP
		// and credentials.
		String szEncoding = SharedPrefUtil.getEncoding(mCtx); 
		LOGIN_REQ loginInfo = StringUtil.build_LoginReq(server.getIp(), strID, strPW, szEncoding);
		TygemApp.LOG(loginInfo.toString());

		// The connect credentials come from the built request, not from the raw arguments.
		// RCMD_LOGIN clears them to empty strings when login fails.
		SharedPrefUtil.setConnectUserID(mCtx, loginInfo.m_szID);
		SharedPrefUtil.setConnectUserPW(mCtx, loginInfo.m_szPassword);
		
		NativeTygem.sendCommand(1, loginInfo);
	}

	/**
	 * On success, a copy of the response is stored and the try-credentials become the saved ones.
	 * Three follow-ups are then sent in order: device info, the client version message and the
	 * games request. On failure, level -1 is stored, the connect credentials are cleared and the
	 * manager logs out. The UI is notified in both cases.
	 */
	public void RCMD_LOGIN(Object obj)
	{
		TygemApp.LOG("RCMD_LOGIN");
		if(obj == null) return;
		
		LOGIN_RSP info = (LOGIN_RSP) obj;
		if(info.ok)
		{
			TygemManager.getInstance().set_userInfo(info.copy());

			SharedPrefUtil.setUserID(mCtx, SharedPrefUtil.getTryUserId(mCtx));
			SharedPrefUtil.setUserPassword(mCtx, SharedPrefUtil.getTryUserPassword(mCtx));

			SharedPrefUtil.setServerIP( mCtx, SharedPrefUtil.getServerIP(mCtx));
			// The level stored here is what later screens read. On failure it is overwritten with
			// -1 below.
			SharedPrefUtil.setUserLevel(mCtx, info.level);

			// Any level other than MEMBER_WINNERS has its chat font colour reset to the default at
			// each successful login.
			if(info.level != GlobalEnum.MEMBER_WINNERS)	
				SharedPrefUtil.setChattingFontColor(mCtx, GlobalEnum.CHATTING_FONT_COLOR_DEFAULT);
			
			SCMD_DEVICE_INFO(info);
			// Produces text such as "MOB_VER <package> <versionName>(<versionCode>)", built from
			// Define values.
			String sMsg = new String("MOB_VER " + Define.PACKAGE_NAME + " " + Define.GetVersionName() + "(" + Define.GetVersion() + ")");
			SCMD_CLIENT_MSG(sMsg);
			SCMD_GAMES_REQ();
		}
		else
		{
			SharedPrefUtil.setUserLevel(mCtx, -1);
			SharedPrefUtil.setConnectUserID(mCtx, "");
			SharedPrefUtil.setConnectUserPW(mCtx, "");
			TygemManager.getInstance().logout(mCtx);
		}
		
		Activity act = GetCurrentActivity();
		if(act == null) return;

		// Only a failed login reaches OnLoginFailed. A registered SceneLogin still gets
		// OnRecvLogin below in either case.
		if(act instanceof uxBaseActivity && info.ok==false)
		{
			if(act instanceof uxBaseActivity)
				((uxBaseActivity) act).OnLoginFailed();
		}
	
		if (act instanceof SceneLogin){
			( (SceneLogin)act).OnRecvLogin(info);
		}
	}

	/**
	 * Sends command 3 with no payload. It is called automatically after each successful login.
	 */
	public void SCMD_GAMES_REQ()
	{
		TygemApp.LOG("SCMD_GAMES_REQ");
		NativeTygem.sendCommand(3, null);
	}

	/**
	 * Any non-null payload counts as the end of the login lists, and a registered uxBaseActivity
	 * is told that login has completed.
	 */
	public void RCMD_FLUSH_LISTEND(Object obj)
	{
		TygemApp.LOG("RCMD_FLUSH_LISTEND : "+obj);
		if(obj != null)
		{
			Activity act = GetCurrentActivity();
			if(act instanceof uxBaseActivity && act instanceof uxBaseActivity)
				((uxBaseActivity) act).OnLoginCompleted();
		}
	}

	/**
	 * Guests send nothing. Otherwise the stored device ID is sent as command 41, but only when it
	 * is non-null and non-empty.
	 */
	public void SCMD_DEVICE_INFO(LOGIN_RSP info)
	{
		if(info.isGeust)
			return;

		String strDevice = SharedPrefUtil.getDeviceID(mCtx);
		if(strDevice != null && strDevice.length() > 0)
			NativeTygem.sendCommand(41, strDevice);
	}

	/**
	 * String.getBytes() uses the platform default charset. The bytes are sent as command 68.
	 */
	public void SCMD_CLIENT_MSG(String str)
	{
		byte[] buf = str.getBytes();
		NativeTygem.sendCommand(68, buf);
	}

	/**
	 * The list type is boxed and sent as command 52. RCMD_MOB_GAMES_RSP passes m_listType on so
	 * the watcher can tell which list a reply belongs to.
	 */
	public void SCMD_MOBILE_GAMES_REQ(int listType)
	{
		NativeTygem.sendCommand(52, Integer.valueOf(listType));
	}

	/**
	 * Replies are dropped unless SceneWatcher is the current activity.
	 */
	public void RCMD_MOB_GAMES_RSP(Object obj)
	{
		if(obj == null) return;
		
		CPK_MOB_GAMES_RSP pData = (CPK_MOB_GAMES_RSP) obj;
		Activity act = GetCurrentActivity();
		if(act instanceof SceneWatcher)
			( (SceneWatcher)act).OnRecvMobGamesRsp(pData.m_listType, pData.m_arObject);
	}

	public void SCMD_GET_MEMO_LIST()
	{
		NativeTygem.sendCommand(47, null);
	}

	/**
	 * Memos go into the manager even when no memo screen is registered. A uxMemoActivity is only
	 * told that the list changed.
	 */
	public void RCMD_USER_MEMO_LIST(Object obj)
	{
		if(obj == null) return;

		TygemManager.getInstance().addMemos(obj);
		
		Activity act = GetCurrentActivity();
		if(act instanceof uxMemoActivity)
			( (uxMemoActivity)act).OnRecvUserMemoList();
	}
	
	/**
	 * The memo ID is boxed and sent as command 24.
	 */
	public void SCMD_MEMO_REQ(int memoid)
	{
		NativeTygem.sendCommand(24, Integer.valueOf(memoid));
	}
	
	/**
	 * Unlike the memo list, a single memo is not stored; it is lost when no uxMemoActivity is
	 * registered.
	 */
	public void RCMD_USER_MEMO(Object obj)
	{
		if(obj == null) return;

		CPK_GET_MEMO_RSP pData = (CPK_GET_MEMO_RSP)obj;
		Activity act = GetCurrentActivity();
		if(act instanceof uxMemoActivity)
			( (uxMemoActivity)act).OnRecvUserMemo(pData);
	}

	public void SCMD_SEND_MEMO_REQ(CPK_SEND_MEMO_REQ memo)
	{
		NativeTygem.sendCommand(50, memo);
	}

	/**
	 * The memo screen receives a copy of the response, not the native object.
	 */
	public void RCMD_USER_MEMO_SEND_RSP(Object obj)
	{
		if(obj == null) return;
		
		CPK_SEND_MEMO_RSP pData = (CPK_SEND_MEMO_RSP) obj;
		Activity act = GetCurrentActivity();
		if(act instanceof uxMemoActivity)
			( (uxMemoActivity)act).OnRecvUserMemoSendRsp(pData.copy());
	}

	public void SCMD_GET_FRIEND_REQ()
	{
		NativeTygem.sendCommand(49, null);
	}
	
	/**
	 * The manager's friend list is rebuilt in place: it is cleared, then refilled with copies. A
	 * payload that is not an array leaves the list unchanged.
	 */
	public void RCMD_GET_FRIEND_REQ(Object obj)
	{
		if(obj != null)
		{
			ArrayList<NAMEUSER> _friends = TygemManager.getInstance().GetFriendList();

			if(obj == null || !obj.getClass().isArray())
				return;
			
			NAMEUSER[] users = (NAMEUSER[])obj;
			if(_friends == null)
				_friends = new ArrayList<NAMEUSER>();
			else
				_friends.clear();
			
			// skip entries with grade 254 or 255
			for(NAMEUSER u:users)
				if(u.geuk != 254 && u.geuk != 255)
				_friends.add(u.copy());
		}
	}

	/**
	 * The ID bytes are passed through unchanged as command 44.
	 */
	public void SCMD_USER_INFO(byte[] id)
	{
		NativeTygem.sendCommand(44, id);
	}

	/**
	 * Only the user's own info (isMine) is handled; replies about other users are ignored. Grade
	 * goes to preferences, and SceneMain or SceneShop refresh from the manager.
	 */
	public void RCMD_USER_INFO(Object obj)
	{
		if(obj == null) return;

		CUSERINFO_RSP info = (CUSERINFO_RSP)obj;
		if(info.isMine)
		{
			TygemManager.getInstance().set_detailMyInfo(info);
			SharedPrefUtil.setUserGrade(mCtx, info.geuk);
			Activity act = GetCurrentActivity();
			if(act instanceof SceneMain)
				((SceneMain)act).setUserInfo();

			if(act instanceof SceneShop)
				((SceneShop)act).setUserInfo();
		}
	}

	/**
	 * Rooms are stored in the manager with no UI notification. Screens read them later.
	 */
	public void RCMD_ROOM_LIST(Object obj)
	{
		if(obj == null) return;
		TygemManager.getInstance().addRooms(obj);
	}

	public void RCMD_ROOM_LIST_SORT(Object obj){
	}

	/**
	 * Users are stored the same way as rooms, without notifying any screen.
	 */
	public void RCMD_USER_LIST(Object obj)
	{
		if(obj == null) return;
		TygemManager.getInstance().addUsers(obj);
	}
	
	/**
	 * Waiting-room chat goes out as command 4, and room chat as command 27 in SCMD_ROOM_CHAT.
	 */
	public void SCMD_WAIT_CHAT(Object obj)
	{
		NativeTygem.sendCommand(4, obj);
	}

	public void RCMD_TALK_IND(Object obj)
	{
		if(obj == null) return;
		
		CPK_TALK_IND talk = (CPK_TALK_IND)obj;
		// A copy is stored before the UI is notified, so chat history builds up even when
		// SceneGameRoom is not shown.
		TygemManager.getInstance().updateReady_chatting(talk.copy());
		Activity act = GetCurrentActivity();
		if(act instanceof SceneGameRoom)
			( (SceneGameRoom)act).UpdateWaitTalk(talk);
	}

	public void SCMD_ROOM_CHAT(Object obj)
	{
		NativeTygem.sendCommand(27, obj);
	}

	public void RCMD_GAME_TALK_IND(Object obj)
	{
		if(obj == null) return;
		
		CPKG_TALK_GAME_IND talk = (CPKG_TALK_GAME_IND)obj;
		// Game-room chat is cached in the same way as waiting-room chat, using a separate manager
		// list.
		TygemManager.getInstance().updateGame_chatting(talk.copy());
		Activity act = GetCurrentActivity();
		if(act instanceof SceneGameRoom)
			( (SceneGameRoom)act).UpdateRoomTalk(talk);
	}
	
	/**
	 * Sends the mode as command 38. In RCMD_MY_GEM_MONEY only replies with mode 11 update the gem
	 * count.
	 */
	public void SCMD_SCMD_DB_DATAREQ(int mode)
	{
		NativeTygem.sendCommand(38, Integer.valueOf(mode) );	
	}
	
	/**
	 * livemoney is always stored, and the gem count is stored only for mode 11. Whichever of the
	 * three scene types is current is then refreshed with the same response.
	 */
	public void RCMD_MY_GEM_MONEY(Object obj)
	{
		if(obj == null) return;

		CPKG_DB_DATA_RSP db = (CPKG_DB_DATA_RSP)obj;
		if(db.mode == 11)
			TygemManager.getInstance().setMyGem(db.mobileGem);

		TygemManager.getInstance().setMyMoney(db.livemoney);
		Activity act = GetCurrentActivity();

		if(act instanceof SceneGameRoom)
			( (SceneGameRoom)act).UpdateDbDataInfo(db);

		if(act instanceof SceneShop)
			((SceneShop)act).UpdateDbDataInfo(db);

		if(act instanceof SceneMyInfo)
			((SceneMyInfo)act).UpdateMyInfo(db);
	}
	
	/**
	 * The room number is boxed and sent as command 9.
	 */
	public void SCMD_GAME_EXIT(int roomNo)
	{
		NativeTygem.sendCommand(9, Integer.valueOf(roomNo) );
	}
	
	/**
	 * nParam is passed as the confirm value for message tag 1015.
	 */
	public void SCMD_MSGTAG_GAME_INVITE_RSP(int nParam)
	{
		TygemApp.LOG("SCMD_MSGTAG_GAME_INVITE_RSP : "+ nParam);
		NativeTygem.sendConfirmMessage(1015, nParam);
	}
	
	/**
	 * Same as above, but for tag 1008. The matching incoming invite-join message is handled by
	 * RMSG_INVITE_GAME_JOIN.
	 */
	public void SCMD_MSGTAG_INVITE_GAME_JOIN(int nParam)
	{
		TygemApp.LOG("SCMD_MSGTAG_INVITE_GAME_JOIN : "+ nParam);
		NativeTygem.sendConfirmMessage(1008, nParam);
	}
	
	/**
	 * nParam is only logged; command 32 is sent with no payload.
	 */
	public void SCMD_RE_MATCH(int nParam)
	{
		TygemApp.LOG("SCMD_RE_MATCH : "+ nParam);
		NativeTygem.sendCommand(32, null);
	}

	public void SCMD_JOIN_ROOM(int roomNo)
	{
		TygemApp.LOG("SCMD_JOIN_ROOM : "+ roomNo);
		NativeTygem.sendCommand(5, Integer.valueOf(roomNo) );
	}
	
	/**
	 * result 1 records the room number in both the manager and the JoinRoomManager. Any other
	 * result sets the current room to -1 and leaves the room manager's number as it was.
	 * SceneGameRoom is told either way.
	 */
	public void RCMD_JOIN_ROOM(Object obj)
	{
		if(obj == null) return;
		
		JOINROOM joinRoom = (JOINROOM)obj;
		if(joinRoom.result==1)
		{
			TygemManager.getInstance().setCurrentJoinRoom(joinRoom.roomNo);
			TygemManager.getInstance().getJoinRoomManager().setRoomNo(joinRoom.roomNo);
		}
		else
		{
			TygemManager.getInstance().setCurrentJoinRoom(-1);
		}

		Activity act = GetCurrentActivity();
		if(act instanceof SceneGameRoom)
			((SceneGameRoom)act).OnJoinRoom(joinRoom);
	}

	/**
	 * The judgement runs on a new thread so the UI thread is not blocked. The board array is
	 * passed to that thread and into TerritoryData without being copied here.
	 */
	public void SCMD_TERRAIN(byte[] board)
	{
		new Thread(new Runnable() {
			@Override
			public void run() 
			{
				// One-element arrays act as out-parameters; SA_PB_PositionalJudgement writes the
				// black and white counts into them.
				short [] pBTs = new short[1];
				short [] pWTs = new short[1];
				
				UBTerritory ubt = new UBTerritory();
				ubt.SA_PB_PositionalJudgement(19, 0, board, pBTs, pWTs);
				
				// TerritoryData takes the white count first and the black count second, the
				// opposite of the judgement call's order.
				TerritoryData obj = new TerritoryData(pWTs[0], pBTs[0], board);
				// Zero delay sends the result straight back onto the main-looper handler, so the
				// UI callback runs on the UI thread.
				sendUI(-103, obj, 0);
			}
		}).start();
	}
	
	public void RCMD_TERRAIN(Object obj)
	{
		if(obj == null) return;

		TerritoryData data = (TerritoryData)obj;
		Activity act = GetCurrentActivity();
		if(act instanceof SceneGameRoom)
			((SceneGameRoom)act).OnTerrain(data);
	}
	
	public void RCMD_REMATCH_QUESTION(Object obj)
	{
		if(obj == null) return;
		
		// The payload must be a boxed Short. Any other boxed type makes this cast throw
		// ClassCastException.
		short m_haltRoomNo = (short)obj;
		TygemManager.getInstance().set_haltRoomNo((int)m_haltRoomNo);
		Activity act = GetCurrentActivity();
		// SceneMain checks the stored halt room number at once. Other screens can read it from the
		// manager later.
		if(act instanceof SceneMain)
		{
			((SceneMain)act).CheckHaltReserved();
		}
	}
	
	public void RCMD_RESERVED_MATCH_QUESTION(Object obj)
	{
		if(obj == null) return;
		
		short m_reservedRoomNo = (short)obj;
		// Only stored; no screen is notified of a reserved match question.
		TygemManager.getInstance().set_reservedRoomNo((int)m_reservedRoomNo);
		
	}

	public void RCMD_SERVER_NOTI_IND(Object obj)
	{
		if(obj == null) return;
		
		CPKG_SERVER_NOTIFY_IND info = (CPKG_SERVER_NOTIFY_IND)obj;
		Activity act = GetCurrentActivity();
		// Server notices go to whichever uxBaseActivity is current, not to a particular scene.
		if(act instanceof uxBaseActivity)
			( (uxBaseActivity)act).OnRecvServerNotiInd(info);
	}
	
	public void RCMD_SEND_MESSAGE_REQ(Object obj)
	{
		if(obj == null)
			return;
		
		CPK_SEND_MEMO_REQ info = (CPK_SEND_MEMO_REQ)obj;
		Activity act = GetCurrentActivity();
		if(act instanceof uxBaseActivity)
			((uxBaseActivity)act).OnRecvSendMessageReq(info);
	}
	
	public void RCMD_CREATEROOM(Object obj)
	{
		if(obj == null) return;
		
		JOINROOM info = (JOINROOM)obj;
		Activity act = GetCurrentActivity();
		if(act instanceof uxBaseActivity)
			((uxBaseActivity)act).OnRecvCreateRoom(info);
	}
	
	/**
	 * A registered uxBaseActivity handles every error code itself. Only when none is registered do
	 * codes 3 and 4 clear mValid, and other codes are then only logged.
	 */
	public void RCMD_INTERRUPT(Object obj)
	{
		if(obj == null) return;
		
		Integer errCode = (Integer)obj;
		TygemApp.LOG("Interrupted :::: " + errCode );
		Activity act = GetCurrentActivity();

		if(act != null && act instanceof uxBaseActivity)
			( (uxBaseActivity)act).OnRecvInterrupt(errCode);
		else
		{
			if(errCode == 4 || errCode == 3)
			{
				mValid = false;
				TygemApp.LOG("Interrupted SSN_BROKENERROR :::: " + errCode );
			}
		}
	}
	
	/**
	 * Merges updates into the room's user map, keyed by the string form of each ID. Mode 0 removes
	 * the user. Any other mode adds or updates the user, but skips empty entries and system IDs.
	 * For example, an entry with mode 0 and ID "abc" deletes key "abc", while mode 1 with the same
	 * ID updates or inserts it.
	 */
	public void RCMD_ROOM_PERSON_LIST(Object obj)
	{
		if(obj == null) return;
		
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		Map<String, GAME_WHO_INFO> userlist= roomMgr.GetUserList();
		GAME_WHO_INFO[] oa = null;
		// A single object is wrapped in a one-element array so both payload shapes share the loop
		// below.
		if(obj.getClass().isArray()) oa = (GAME_WHO_INFO[]) obj;
		else
		{
			oa = new GAME_WHO_INFO[1];
			oa[0] = (GAME_WHO_INFO) obj;
		}
		
		GAME_WHO_INFO o= null;
	
		// The merge holds the map's own lock, and the scene is notified only after the lock is
		// released.
		synchronized (userlist)
		{
			for(int i=0, len=oa.length; i<len; i++)
			{
				o = oa[i];
				if(o == null) continue;
				// Ghost entries are skipped before the mode check, so they are never removed
				// either.
				if(o.isghost!=0) continue;

				String key = StringUtil.GetString(o.Id);
				if(o.mode == 0)
				{
					userlist.remove(key);
				}
				else
				{					
					if(o.IsEmpty() == true) continue;
					if(o.isSystemID() == true)
						continue;
					// existed person update
					GAME_WHO_INFO old = userlist.get(key);
					// New users are stored as the received object, while existing ones are updated
					// in place with copyFrom. Other code holding the old object therefore sees the
					// new values.
					if (old == null) userlist.put(key, o);
					else old.copyFrom(o);
				}
			}
		}

		Activity act = GetCurrentActivity();
		if(act instanceof SceneGameRoom)
			((SceneGameRoom)act).OnRecvRoomPersonList();
	}
	
	/**
	 * Each event's payload is stored in the JoinRoomManager before anything is notified. A
	 * SceneGameRoom opened later can then read the data behind any pending flag.
	 */
	public void RCMD_GAME_COMMAND(int cmd, Object obj)
	{
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		SceneGameRoom scn = null;
		
		Activity act = GetCurrentActivity();
		if(act instanceof SceneGameRoom)
			scn = (SceneGameRoom)act;
		
		// when no game room scene is shown, the matching mRecv* flag is set instead
		switch(cmd)
		{
			case Define.TNS_GAME_ROOMDATAEND:
				if(scn != null) scn.OnRecvGameRoomDataEnd();
				else roomMgr.mRecvGameRoomDataEnd = true;
				break;
			case Define.TNS_GAME_REDRAWSCREEN:
			case Define.TNS_GAME_DRAWSTONE:
				// Full redraw and single-stone tags both carry lb_Draw. cmd is forwarded so the
				// scene can tell them apart.
				lb_Draw lbdraw2 = (lb_Draw)obj;
				roomMgr.SetStoneData(lbdraw2);
				if(scn != null) scn.OnRecvGameStoneData(cmd);
				else roomMgr.mRecvStoneData = true;
				break;
			case Define.TNS_GAME_TURNCOLOR:
				if(obj != null && obj instanceof GAME_TURNCOLOR)
				{
					GAME_TURNCOLOR turn = (GAME_TURNCOLOR)obj;
					roomMgr.set_currentTurn(turn.nStoneType);
					roomMgr.SetTurnColor(turn.copy());
					if(scn != null) scn.OnRecvGameTurnColor();
					else roomMgr.mRecvGameTurnColor = true;
				}
				break;
			case Define.TNS_GAME_CHANGEDEADSTONE:
				if(obj != null && obj instanceof GAME_CHANGEDEADSTONE)
				{
					GAME_CHANGEDEADSTONE deadStone = (GAME_CHANGEDEADSTONE)obj;
					// Stone type 1 updates black's dead-stone count; any other value updates
					// white's.
					if(deadStone.nStoneType==1)
						roomMgr.set_deadStoneB(deadStone.nDaedStone);
					else
						roomMgr.set_deadStoneW(deadStone.nDaedStone);
					if(scn != null) scn.OnRecvGameChangeDeadStone(cmd);
					else roomMgr.mRecvGameChangeDeadStone = true;
				}
				break;
			case Define.TNS_GAME_CHANGETIME:	//응수타임이 변경되서 들어온 경우
				if(obj != null )
				{
					if(obj instanceof GAME_CHANGETIME)
					{
						GAME_CHANGETIME changeTime = (GAME_CHANGETIME)obj;			
						
						// Uses the same rule, with 1 for black and any other value for white. The
						// last change time is stored for either colour.
						if(changeTime.nStoneType ==1)
							roomMgr.set_blackChangeTime(changeTime.copy());
						else
							roomMgr.set_whiteChangeTime(changeTime.copy());
						roomMgr.SetLastChangeTime(changeTime.copy());
						if(scn != null) scn.OnRecvGameChangeTime(cmd);
						else roomMgr.mRecvGameChangeTime = true;
					}
				}
				break;
			case Define.TNS_GAME_NOTIFYSUSUN:
				if(cmd == Define.TNS_GAME_NOTIFYSUSUN)
					TygemApp.LOG("TNS_GAME_NOTIFYSUSUN");

				if(obj != null)
				{
					roomMgr.SetGameNotiSusun((GAME_NOTISUSUN)obj);
					if(scn != null) scn.OnRecvGameNotifySusun();
					else roomMgr.mRecvGameNotifySusun = true;
				}
				break;
			case Define.TNS_GAME_MATCH_IND : //게임시작
				if(obj != null && obj instanceof CPKG_GAME_MATCH_IND_EX)
				{
					CPKG_GAME_MATCH_IND_EX match = (CPKG_GAME_MATCH_IND_EX) obj;
					// Previous game data is cleared before the new match info is stored, so
					// nothing from the last game carries over.
					roomMgr.GameDataClear();
					
					// Separate copies go to the manager and to the room manager, so neither shares
					// the native object.
					TygemManager.getInstance().set_JoinRoomGameMatchInd(match.copy());
					roomMgr.setGameInfo(match.copy());
					roomMgr.SetGameStart(true);
					if(scn != null) scn.OnRecvGameMatchInd(cmd);
					else roomMgr.mRecvMatchInd = true;
				}					
				break;
			case Define.TNS_GAME_USER_IND:
			case Define.MSGTAG_GAME_DEAD_REQ:
			case Define.MSGTAG_GAME_DEAD_RSP:
			case Define.MSGTAG_ON_PASS_IND:
			case Define.MSGTAG_ON_PASS_IND_RESULT:
			case Define.MSGTAG_ON_PASS_RESULT:
				// These tags can arrive as a raw payload or wrapped in a CMsgParam from the
				// message-box path. A null inner payload returns before anything is stored.
				if(obj instanceof CMsgParam)
				{
					CMsgParam gobj = (CMsgParam)obj;
					obj = gobj.obj;
				}
				
				if(obj == null) return;
				roomMgr.SetGameEvent(cmd, obj);
				if(scn != null){
					scn.OnRecvGameUserInd();
				}else {
					// Sub-commands 193 and 195 leave mRecvGameEvent unchanged, even though the
					// event itself is still stored above.
					int subcmd = roomMgr.GetGameEvent().subcmd ;
					if( subcmd != 193 && subcmd != 195)
						roomMgr.mRecvGameEvent = true;
				}
				break;
			case Define.TNS_GAME_MATCH_FAIL_IND://(70) 겜 중지. 
				if(obj != null && obj instanceof CPKG_MATCH_FAIL_IND)
				{
					CPKG_MATCH_FAIL_IND matchFail = (CPKG_MATCH_FAIL_IND)obj;
					roomMgr.SetGameFailInd(matchFail);
					
					if(scn != null) scn.OnRecvGameMatchFailInd();
					else roomMgr.mRecvGameFailInd = true;
				}				
				break;
			case Define.TNS_GAMEBET_REQ:
				if(obj != null && obj instanceof CGAME_BETREQ)
				{
					// The false flag separates this request from the mobile bet request, which is
					// stored with true. The scene or pending flag below is signalled even when the
					// payload is not a CGAME_BETREQ.
					roomMgr.addBettingReq(false, obj);
				}
				if(scn != null) scn.OnRecvGameBetReq();
				else roomMgr.mRecvGameBetReq = true;
				break;
			case Define.TNS_BET_PLAYINFO_RSP:
				if(obj != null&& obj instanceof CPKG_BET_PLAYER_INFO_RSP)
				{
					CPKG_BET_PLAYER_INFO_RSP info = (CPKG_BET_PLAYER_INFO_RSP)obj;
					roomMgr.mBetPlayerInfo = info.copy();
					if(scn != null) scn.OnRecvBetPlayInfo();
					else roomMgr.mRecvBetPlayInfo = true;
				}
				break;
			case Define.TNS_GAME_GUMTO_REDRAWSCREEN:
			case Define.TNS_GAME_GUMTO_DRAWSTONE:
				lb_Draw lbdraw = (lb_Draw)obj;
				roomMgr.SetGumtoData(lbdraw);
				if(scn != null) scn.OnRecvGameGumtoData(cmd);
				else roomMgr.mRecvGumtoData = true;
				break; 
			case Define.TNS_LIVETEXT_INFO :  //텍스트 전달
				if(obj != null)
				{
					CTEXTEXP_INFO_GAME_STORE_INFO info = (CTEXTEXP_INFO_GAME_STORE_INFO)obj;
					roomMgr.set_StoreTextInfo(info.copy());
				}
				break;
			case Define.TNS_LIVETEXT_EXPLAIN :
				if(obj != null)
				{
					CTEXTEXP_REFER_GAME_STORE_INFO info = (CTEXTEXP_REFER_GAME_STORE_INFO)obj;
					roomMgr.set_StoreReferenceInfo(info.copy());
				}
				break;	
			case Define.TNS_GAMEBET_RSP:
				if(obj != null && obj instanceof  CPKG_GAME_BET_RSP)
				{
					CPKG_GAME_BET_RSP info = (CPKG_GAME_BET_RSP)obj; 
					TygemApp.LOG("act 있나?"+scn);
					// Bet responses are not stored; without a SceneGameRoom they are only logged.
					if(scn !=null)
						scn.OnRecvGameBetRsp(info);
				}
				break;
			case Define.TNS_MOB_BET_REQ:
				if(obj!=null && obj instanceof  CPKG_GAME_MOB_BET_REQ)
				{
					// Mobile bet requests are stored only; no scene is notified and no flag is
					// set.
					roomMgr.addBettingReq(true, obj);
				}
				break;
			case 165:
				// Only sets a room-manager value; no scene is notified.
				roomMgr.SetBetPredictEnd(true);
				break;
			case 167:
			{
				STORE_INFO_FIXED_RATIO info = (STORE_INFO_FIXED_RATIO)obj;
				roomMgr.SetFixedRate(info);
				break;
			}
			case Define.MSGTAG_GAME_DONE_IND: //겜끝
			{
				// A raw payload is wrapped in a new CMsgParam so both delivery paths share the
				// type check below.
				CMsgParam gobj = (obj instanceof CMsgParam) ? (CMsgParam)obj : new CMsgParam(cmd, null, 0, 0, obj);
				if(gobj.obj != null && gobj.obj instanceof CPKG_GAME_DONE_IND)
				{
					CPKG_GAME_DONE_IND info = (CPKG_GAME_DONE_IND)gobj.obj;
					roomMgr.set_gameDone(info);
					if(scn != null) scn.OnRecvGameDone(cmd);
					else roomMgr.mRecvGameDone = true;
				}
				break;
			}
			case Define.MSGTAG_RESULT_CONFIRM:
			case Define.MSGTAG_DEAD_CONFIRM:
			{
				if(scn != null) scn.OnRecvGameGegaRel(cmd);
				else {
					if(cmd == Define.MSGTAG_DEAD_CONFIRM){//계가완료 
						// Without a scene, the result-display flag is set, the confirm time is
						// recorded in milliseconds, and 1000*20 = 20000 is passed as the cancel
						// delay.
						roomMgr.mGegaResultShow = true;
						roomMgr.set_gegaConfirmTime(System.currentTimeMillis());
						roomMgr.set_cancelGegaConformDelayed(1000*20);
					}
				}
				break;
			}
			case Define.MSGTAG_PLAYER_EXIT:
			case Define.MSGTAG_HALT_TIME:
			case Define.MSGTAG_GAME_HALT:
			case Define.MSGTAG_GAME_LOSE_IND:
			case Define.MSGTAG_RESERVED_GAME_NOT_READY:
			{
				// These tags need both a payload and a SceneGameRoom. Without a scene they are
				// dropped and leave no pending flag.
				if(obj != null && scn != null) scn.OnRecvDaekukCommand(cmd, obj);
				break;	
			}
			case Define.MSGTAG_RESERVED_GAME_HOST:
			case Define.MSGTAG_RESERVED_GAME_MATCH_REQ:
			{
				
				if(obj instanceof CMsgParam)
				{
					CMsgParam gobj = (CMsgParam)obj;
					obj = gobj.obj;
				}
				
				if(obj == null) return;
				CPKG_GAME_MATCH_REQ_EX pkt = (CPKG_GAME_MATCH_REQ_EX)obj; 
				// The reserved partner is whichever of sendID or recvID is not the user's own ID,
				// compared by content with Arrays.equals. If the own ID matches neither, the
				// partner is left unchanged.
				byte[] myID = TygemManager.getInstance().getMyId();
				if(Arrays.equals(myID, pkt.sendID)){
					TygemManager.getInstance().SetReservedPartner( pkt.recvID );
				}else if(Arrays.equals(myID, pkt.recvID )){
					TygemManager.getInstance().SetReservedPartner( pkt.sendID );
				}
				if(scn != null) scn.OnRecvDaekukCommand(cmd, obj);
				break;
			}
		}
	}

	/**
	 * The bet request goes out as command 39, and game invites as command 7 below.
	 */
	public void SCMD_GAME_BET_REQ(CGAME_BETREQ betReq)
	{
		NativeTygem.sendCommand(39, betReq);
	}

	public void SCMD_GAME_INVITE_REQ(Object param)
	{
		NativeTygem.sendCommand(7, param);	
	}
	
	/**
	 * The raw CMsgParam is passed to SceneDaekuk or SceneAutoDaekukSetting, whichever is current.
	 */
	public void RMSG_GAME_INVITE_RSP(Object obj)
	{
		if(obj == null)
			return;
			
		CMsgParam param = (CMsgParam) obj;

		Activity act = GetCurrentActivity();
		if(act instanceof SceneDaekuk)
			((SceneDaekuk) act).OnRecGame_Invite_Rsp(param);

		if (act instanceof SceneAutoDaekukSetting)
			((SceneAutoDaekukSetting) act).OnRecGame_Invite_Rsp(param);
		
	}
	
	
	public void RMSG_INVITE_GAME(Object obj)
	{
		if(obj == null)
			return;
		
		// The inner payload is cast to CPK_GAME_INVITE_REQ, and any uxBaseActivity may show the
		// invite.
		CMsgParam param = (CMsgParam) obj;
		CPK_GAME_INVITE_REQ info = (CPK_GAME_INVITE_REQ)param.obj;
		Activity act = GetCurrentActivity();
		if(act instanceof uxBaseActivity)
			( (uxBaseActivity)act).OnRecvInviteGame(info);
	}

	
	public void RMSG_INVITE_GAME_JOIN(Object obj)
	{
		if(obj == null)
			return;
		
		CMsgParam param = (CMsgParam) obj;
		CPK_GAME_INVITE_REQ info = (CPK_GAME_INVITE_REQ)param.obj;
		Activity act = GetCurrentActivity();
		if(act instanceof uxBaseActivity)
			( (uxBaseActivity)act).OnRecvInviteGameJoin(info);
	}		

	/**
	 * Match request and response messages reach only a SceneGameRoom; on other screens they are
	 * dropped.
	 */
	public void RMSG_GAME_MATCH_REQ(Object obj)
	{
		if(obj == null)
			return;
		CMsgParam param = (CMsgParam) obj;
		CPKG_GAME_MATCH_REQ_EX info = (CPKG_GAME_MATCH_REQ_EX)param.obj;
		Activity act = GetCurrentActivity();
		if(act instanceof SceneGameRoom)
			( (SceneGameRoom)act).OnRecvGameMatchReq(info);
	}

	public void RMSG_GAME_MATCH_RSP(Object obj)
	{
		if(obj == null)
			return;
		CMsgParam param = (CMsgParam) obj;
		CPKG_GAME_MATCH_REQ_EX info = (CPKG_GAME_MATCH_REQ_EX)param.obj;
		Activity act = GetCurrentActivity();
		if(act instanceof SceneGameRoom)
			( (SceneGameRoom)act).OnRecvGameMatchRsp(info);
	}
	
	/**
	 * This is the room-number form of the counting request. No board, size, rule or komi fields
	 * are filled in, and it is sent as command 69.
	 */
	public void SCMD_Counting(int action,int roomNo,int clientmode){
		N_COUNTING_REQ data = new N_COUNTING_REQ();
		data.m_Action = (byte)action;
		data.SetRoomNo (roomNo);
		data.m_ClientMode = (byte)clientmode;
		data.type = 0; //게임룸에서 요청 type = 0 바둑판에서 요청 type=1;
		NativeTygem.sendCommand(69, data);
	}
	
	/**
	 * boarddata must hold one decimal digit per point, with length equal to boardsize squared; for
	 * boardsize 19 that is 361 characters. On a length mismatch the method returns without
	 * sending. A character that is not a digit makes parseInt throw NumberFormatException.
	 */
	public void SCMD_Counting( int action,String boarddata ,int boardsize,int rule,int dum,int clientmode ){
		N_COUNTING_REQ data = new N_COUNTING_REQ();
		data.m_Action = (byte)action;
		data.m_BoardSize = (byte)boardsize;
		data.m_Rule = (byte)rule;
		data.m_Dum = (byte)dum;
		data.m_ClientMode = (byte)clientmode;
		int len = boarddata.length();
		
		if(len == boardsize * boardsize) {
			byte[] ary = new byte[len];
			for(int i = 0 ; i < len ;i++ )
			{
				int a = Integer.parseInt(boarddata.substring(i,i+1));
				// Each digit is narrowed to a byte; for example the character '2' becomes byte 2.
				ary[i] = (byte)a;
			}
			data.m_Board = ary;
		}
		else {
			return;
		}
		
		data.type = 1;
		NativeTygem.sendCommand(69, data);
	}
	
	/**
	 * On SceneGameRoom, action 1 goes to OnTerrain and action 2 to OnGega, and other actions are
	 * ignored. SceneAiGame gets every action through OnTerritory.
	 */
	public void RCMD_COUNTING(Object obj){
		if(obj == null) return;
		
		N_COUNTING_RSP data = (N_COUNTING_RSP)obj;
		Activity act = GetCurrentActivity();
		
		if(act instanceof SceneGameRoom){

			if(data.m_Action ==1 ){
				( (SceneGameRoom)act).OnTerrain(data);
			}else if(data.m_Action ==2 ){
				( (SceneGameRoom)act).OnGega(data);
			}
		}else if(act instanceof SceneAiGame){
			if(act != null) ( (SceneAiGame)act).OnTerritory(data);
		}
		
	}
	
	//*****************************************************************
	//***********		UI core function							***********
	//*****************************************************************

	public String GetString(int id)
	{
		// Resources are resolved through the application context, not the current activity.
		return mCtx.getString(id);
	}

	/**
	 * Every ShowAlert overload requires a registered current activity that is a BaseActivity;
	 * otherwise the cast or the call throws.
	 */
	public void ShowAlert(int which, String title, String content, String positive, String neutral, String negative, boolean isShowAni, OnAlertClickListener l)
	{
		BaseActivity act = (BaseActivity)GetCurrentActivity();
		act.showAlert(which, title, content, positive, neutral, negative, isShowAni, l);
	}

	public void ShowAlert(int which, String title, String content, String positive, String neutral, String negative, int duration, OnAlertClickListener l)
	{
		BaseActivity act = (BaseActivity)GetCurrentActivity();
		act.showAlert(which, title, content, positive, neutral, negative, duration, l);
	}
	
	public void ShowAlert(int which, String title, String content, String positive, String neutral, String negative, OnAlertClickListener l)
	{
		BaseActivity act = (BaseActivity)GetCurrentActivity();
		act.showAlert(which, title, content, positive, neutral, negative, l);
	}

	public void ShowAlert(String title, String content, String positive, String neutral, String negative, OnAlertClickListener l)
	{
		BaseActivity act = (BaseActivity)GetCurrentActivity();
		act.showAlert(title, content, positive, neutral, negative, l);
	}
	
	public void ShowAlert(String title, String content, String positive, String neutral, String negative, boolean isShowAni, OnAlertClickListener l)
	{
		BaseActivity act = (BaseActivity)GetCurrentActivity();
		act.showAlert(title, content, positive, neutral, negative, isShowAni, l);
	}
	
	public void ShowAlert(String title, String content, String positive, String neutral, String negative, int duration, OnAlertClickListener l)
	{
		BaseActivity act = (BaseActivity)GetCurrentActivity();
		act.showAlert(title, content, positive, neutral, negative, duration, l);
	}

	public void ShowAlert(String title, String text)
	{
		BaseActivity act = (BaseActivity)GetCurrentActivity();
		act.showAlert(title, text);
	}

	public void ShowAlert(String text)
	{
		BaseActivity act = (BaseActivity)GetCurrentActivity();
		act.showAlert(text);
	}

	public void ShowAlert(int titleId, int textId)
	{
		BaseActivity act = (BaseActivity)GetCurrentActivity();

		// Both resource IDs are resolved before the dialog is shown.
		String title = GetString(titleId);
		String text = GetString(textId);
		act.showAlert(title, text);
	}

	public void ShowAlert(int titleId, String text)
	{
		BaseActivity act = (BaseActivity)GetCurrentActivity();
			String title = GetString(titleId);
			act.showAlert(title, text);
	}

	public void ShowToast(String text, int ty)
	{
		mTYToast.showToast(text, ty);
	}
	
	/**
	 * Resolves the string resource and then uses the typed toast path.
	 */
	public void ShowToast(int TextId, int ty)
	{
		String text = GetString(TextId);
		ShowToast(text, ty);
	}

	public void ShowToast(String text)
	{
		// Uses type 0 when no type is given.
		mTYToast.showToast(text, 0);
	}
	
	public void ShowPermissionsNotice(Activity act)
	{
		// Runs only while the first-execution flag is set and Define.IsKorea() is true. The flag
		// is cleared right after the dialog is created, so it appears at most once.
		if( Define.IsKorea() && SharedPrefUtil.getFirstExec(mCtx) )
		{
			new uxDialogPermissionsNotice(act, null, 0);
			SharedPrefUtil.setFirstExec(mCtx, false);
		}
	}

	/**
	 * Reads from the same preference file as SharedPrefUtil and returns false for a missing key.
	 */
	public boolean GetSharedData(String strkey){
		Context context = mCtx;
		String LAUNCHSTATE= SharedPrefUtil.SHARED_PREF_NAME;
		SharedPreferences sp= context.getSharedPreferences(LAUNCHSTATE, Activity.MODE_PRIVATE);
		return sp.getBoolean(strkey,false);
	}
	
	public void SetSharedData(String strkey,boolean bData) {
		Context context = mCtx;
		String LAUNCHSTATE= SharedPrefUtil.SHARED_PREF_NAME;
		SharedPreferences sp= context.getSharedPreferences(LAUNCHSTATE, Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit= sp.edit();
		edit.putBoolean(strkey,bData); 
		// commit() writes synchronously on the calling thread before returning.
		edit.commit();   	
	}
	
	public Key getAESKey() throws Exception
	{
		String key = "AES_KEY_PLACEHOLDER_00000000000000";
		key.substring(0, 16);
		
		// The fixed 16-byte buffer gives an AES-128 key. Longer input is cut to 16 bytes, and
		// shorter input leaves the remaining bytes zero.
		byte[] keyBytes = new byte[16];

		byte[] b = key.getBytes("UTF-8");
		int len = b.length;
		if(len > keyBytes.length)
			len = keyBytes.length;
		
		System.arraycopy(b, 0, keyBytes, 0, len);
		Key keySpec =  new SecretKeySpec(keyBytes, "AES");
		return keySpec;
	}

	public String encAES(String str) throws Exception 
	{	
		Key keySpec = getAESKey();
		String iv = "0987654321654321";
		
		// CBC with PKCS5 padding. decAES must use the same key and IV string for a round trip to
		// succeed.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes("UTF-8")));
		
		// Base64.DEFAULT wraps long output and adds a trailing newline. decAES decodes with the
		// same flag.
		String enStr = Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.DEFAULT);
		return enStr;
	}
	
	public String decAES(String enStr) throws Exception 
	{	
		Key keySpec = getAESKey();
		String iv = "0987654321654321";
		
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes("UTF-8")));
		
		// Input that is not valid Base64, or ciphertext made with another key, makes decode or
		// doFinal throw. The exception propagates to the caller.
		byte[] byteStr = Base64.decode(enStr.getBytes("UTF-8"), Base64.DEFAULT);
		
		String decStr =  new String(cipher.doFinal(byteStr), "UTF-8");
		return decStr;
	}
	
	
	public void TurnWifi(boolean bEnable) 
	{
		// Enabling always calls setWifiEnabled. Disabling happens only when the active network is
		// Wi-Fi, and it shows a toast first.
		if (bEnable)
		{
			WifiManager wManager_ = (WifiManager) TygemApp.gRoot.mCtx.getSystemService(Context.WIFI_SERVICE);
			wManager_.setWifiEnabled(bEnable);
		}
		else 
		{
			ConnectivityManager connManager_ = (ConnectivityManager) TygemApp.gRoot.mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = connManager_.getActiveNetworkInfo();
			if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				TygemApp.gRoot.ShowToast("wifi");
				WifiManager wManager_ = (WifiManager) TygemApp.gRoot.mCtx.getSystemService(Context.WIFI_SERVICE);
				wManager_.setWifiEnabled(bEnable);
			}
		}
	}
	
	
}
