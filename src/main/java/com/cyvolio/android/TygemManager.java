package com.cyvolio.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.cyvolio.android.data.BettingSectionInfo;
import com.cyvolio.android.data.CContestDesc;
import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.CMEMO_ITEM;
import com.cyvolio.android.data.CPKG_BET_PLAYER_INFO_RSP;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.data.CPKG_GAME_MATCH_REQ_EX;
import com.cyvolio.android.data.CPKG_GAME_MOB_BET_REQ;
import com.cyvolio.android.data.CPKG_TALK_GAME_IND;
import com.cyvolio.android.data.CPK_GET_MEMOLIST_RSP;
import com.cyvolio.android.data.CPK_GET_MEMO_RSP;
import com.cyvolio.android.data.CPK_TALK_IND;
import com.cyvolio.android.data.CPeopleDesc;
import com.cyvolio.android.data.CSERVER_INFO;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.data.CUSERNAME;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.data.GAME_CHANGEDEADSTONE;
import com.cyvolio.android.data.GAME_CHANGETIME;
import com.cyvolio.android.data.GAME_NOTISUSUN;
import com.cyvolio.android.data.GAME_TURNCOLOR;
import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.data.JoinRoomInfo;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.data.NAMEUSER;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.dialog.TygemManagerListener;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @class TygemManager
 */
public class TygemManager {
	/**
	 * @var TygemManager _sInstance
	 */
	private static volatile TygemManager _sInstance = null;

	private LOGIN_RSP _myInfo = null;
	private CUSERINFO_RSP _detailMyInfo = null;
	private Map<String, CWHO_INFO> _userList = null;
	private Map<Integer, CGAME_INFO> _roomList = null;
	private ChattingManager _chattingMgr = null;
	private RoomManager _roomMgr = null;
	private WhoManager _whoMgr = null;
	private JoinRoomManager _joinRoomMgr = null;
	private PeopleDictionary _peopledicMgr = null;
	private int _currentJoinRoomNo = -1;
	private Map<Integer, JoinRoomInfo> _joinRoomMap = null;
	
	private int _haltRoomNo = -1;
	private int _reservedRoomNo = -1;
	private int _gameMatchRoom = -1;
	private int _gameIngRoom = -1;
	private int _bettingRoom = -1;
	private boolean _gotoMain = false;
	
	private TreeMap<Integer, Bitmap> _nationFlagMap = null;
	private CfgServerInfo _currentServer = null;
	private String _currentTestServerName = null;
	
	private boolean _isDaekukReady = false;
	private CPKG_GAME_MATCH_REQ_EX _gameMatch = null;
	private boolean _isDaekuk = false;
	private CPKG_GAME_MATCH_IND_EX _joinRoomGameMatch = null;
	private CWHO_INFO _daekuk_partner = null;
	
	private Activity _currentViewClass = null;
	private List<Activity> _activityList = null;
	
	private CMEMO_ITEM[] _memoInfo = null;
	private CPK_GET_MEMO_RSP _memoOne = null;
	private int _memo_new_count = 0;
	
	private LogAnalytics _logAnaly = null;
	
	private int _skinSelect = 0;
	private int _blackDeadStone = 0;
	private int _whiteDeadStone = 0;
	
	private TygemManagerListener _tygemDataListener = null;
	private boolean[] _tygemDataListenerFilter = null;
	
	private Bitmap _myImage = null;
	
	private boolean _isLogout = false;
	
	private boolean _onTestServer = false;
	
	private JOINROOM _gamerExit = null;
	
	private List<CfgServerInfo> _listServerInfos = null;
	
	private ArrayList<NAMEUSER> _friendList = new ArrayList<NAMEUSER>();
	private byte[] _reservedPartner = null;
	private AutoDaekukManager _autoDaekukMgr = new AutoDaekukManager();
	private Map<String, CContestDesc> _contestList = new HashMap<String, CContestDesc>();
	private long _myGem = 0;
	private long _myMoney = 0;
	
	public boolean _onTestSound = false;
	
	/**
	 * @constructor TygemManager
	 */
	private TygemManager() {
		_userList = new HashMap<String, CWHO_INFO>();
		_roomList = new HashMap<Integer, CGAME_INFO>();
		_joinRoomMap = new HashMap<Integer, JoinRoomInfo>();
		_activityList = new ArrayList<Activity>();
		_currentJoinRoomNo = -1;
		_beforeJoinRoomNo = -1;
		_roomMgr = new RoomManager();
		_whoMgr = new WhoManager();
		_joinRoomMgr = new JoinRoomManager();
		_chattingMgr = new ChattingManager();
		_peopledicMgr = new PeopleDictionary();
	}
	
	/**
	 * @fn getInstance
	 * @param void
	 * @return TygemManager
	 */
	public static TygemManager getInstance() {
		if (_sInstance == null) {
			synchronized (TygemManager.class) {
				if (_sInstance == null) {
					_sInstance = new TygemManager();
				}
			}
		}
		
		return _sInstance;
	}
	
	/**
	 * @fn startSessionLogAnaly
	 * @param Context ctx
	 * @return void
	 */
	public void startSessionLogAnaly(Context ctx) {
		// An existing analytics object is reused for each new session.
		if (_logAnaly == null) {
			_logAnaly = new LogAnalytics();
		}

		_logAnaly.onStartSession(ctx);
	}

	/**
	 * @fn sendLogEvent
	 * @param String eventId
	 * @param Map parameters
	 * @return void
	 */
	public void sendLogEvent(final String eventId, Map parameters) {
		// Logging does nothing until startSessionLogAnaly has run.
		if (_logAnaly != null) {
			_logAnaly.logEvent(eventId, parameters);
		}
	}
	
	/**
	 * @fn sendLogEventDeviceInfo
	 * @param Context ctx
	 * @return void
	 */
	public void sendLogEventDeviceInfo(Context ctx) {
		if (_logAnaly != null) {
			Map<String, String> param = new HashMap<String, String>();
			String strLog = Build.BRAND;
			param.put("BRAND", strLog);
			strLog = Build.MODEL;
			param.put("MODEL", strLog);
			strLog = Build.VERSION.RELEASE;
			param.put("ANDROID_VER", strLog);
			
			TelephonyManager tm =  (TelephonyManager)ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			strLog = tm.getNetworkOperatorName();
			param.put("TELEPHONY_SERVICE", strLog);
			
			long now = System.currentTimeMillis();
			Date date = new Date(now);
			// Uses the device's default time zone and locale.
			SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			strLog = sdfNow.format(date);
			param.put("CONN_TIME", strLog);
			
			_logAnaly.logEvent("INITIAL_INFO", param);
		}
	}
	
	/**
	 * @fn sendLogOnPageView
	 * @param void
	 * @return void
	 */
	public void sendLogOnPageView() {
		if (_logAnaly != null) {
			_logAnaly.onPageview();
		}
	}
	
	/**
	 * @fn endSesseionLogAnaly
	 * @param Context ctx
	 * @return void
	 */
	public void endSesseionLogAnaly(Context ctx) {
		if (_logAnaly != null) {
			_logAnaly.onEndSession(ctx);
		}
	}

	/**
	 * @fn clearUsers
	 * @param void
	 * @return void
	 */
	public void clearUsers() {
		if (_userList != null) {
			_userList.clear();
		}
	}

	/**
	 * @fn clearRooms
	 * @param void
	 * @return void
	 */
	public void clearRooms() {
		if (_roomList != null) {
			_roomList.clear();
		}
		
		// The same locks guard add and read calls, so a clear never runs in the middle of an add.
		synchronized (_roomMgr) {
			_roomMgr.clear();
		}
		
		synchronized (_whoMgr) {
			_whoMgr.clear();
		}
	}
	
	/**
	 * @fn addUsers
	 * @param Object src
	 * @return void
	 */
	public void addUsers(Object src) {
		synchronized (_whoMgr) {
			_whoMgr.addWho(src);
		}
		_autoDaekukMgr.addWho(src);
	}

	/**
	 * @fn addRooms
	 * @param Object src
	 * @return void
	 */
	public void addRooms(Object src) {
		synchronized (_roomMgr) {
			_roomMgr.addRoom(src);
		}
	}

	/**
	 * @fn getUser
	 * @param byte[] id
	 * @return CWHO_INFO
	 */
	public synchronized CWHO_INFO getUser(byte[] id) {
		
		// Holds both this object's lock and _whoMgr's lock while reading.
		synchronized (_whoMgr) {
			return _whoMgr.getUser(id);
		}
	}

	/**
	 * @fn getUserList
	 * @param void
	 * @return Map<String, CWHO_INFO>
	 */
	public Map<String, CWHO_INFO> getUserList() {
		return _userList;
	}

	/**
	 * @fn getUserList
	 * @param int flag
	 * @param ArrayList<CWHO_INFO> rtn
	 * @return void
	 */
	public void getUserList(int flag, ArrayList<CWHO_INFO> rtn) {
		synchronized (_whoMgr) {
			_whoMgr.getUserList(flag, rtn);
		}
	}
	
	/**
	 * Users of the chosen grades (index = grade, pros count as the last); all or none chosen
	 * lists everyone. My own entry stays first.
	 */
	public void getUserList(boolean[] grades, ArrayList<CWHO_INFO> rtn) {
		getUserList(0, rtn);
		boolean any = false, all = true;
		for (boolean b : grades) {
			any |= b;
			all &= b;
		}
		if (!any || all) {
			return;
		}
		for (int i = rtn.size() - 1; i >= 0; i--) {
			int geuk = Math.min(rtn.get(i).geuk, grades.length - 1);
			if (!isMine(rtn.get(i).Id) && (geuk < 0 || !grades[geuk])) {
				rtn.remove(i);
			}
		}
	}
	
	/**
	 * @fn getUserListSearchFilter
	 * @param int searchType
	 * @param String word
	 * @param ArrayList<CWHO_INFO> rtn
	 * @return void
	 */
	public void getUserListSearchFilter(int searchType, String word, ArrayList<CWHO_INFO> rtn) {
		synchronized (_whoMgr) {
			_whoMgr.getSearchFilter(searchType, word, rtn);
		}
	}
	
	/**
	 * @fn updateUserList
	 * @param int flag
	 * @param ArrayList<String> upUsers
	 * @param ArrayList<CWHO_INFO> rtn
	 * @return void
	 */
	public void updateUserList(int flag, ArrayList<String> upUsers, ArrayList<CWHO_INFO> rtn) {
		synchronized (_whoMgr) {
			_whoMgr.updateUserList(flag, upUsers, rtn);
		}
	}
	
	/**
	 * @fn getGameRoom
	 * @param int roomNo
	 * @return CGAME_INFO
	 */
	public CGAME_INFO getGameRoom(int roomNo) {
		synchronized (_roomMgr) {
			return _roomMgr.getRoomList(roomNo);
		}
	}

	/**
	 * @fn getRoomList
	 * @param int flag
	 * @param ArrayList<CGAME_INFO> rtn
	 * @return void
	 */
	public void getRoomList(int flag, ArrayList<CGAME_INFO> rtn) {
		synchronized (_roomMgr) {
			_roomMgr.getRoomList(flag, rtn);
		}
	}

	/**
	 * @fn updateRoomList
	 * @param int flag
	 * @param ArrayList<Short> upRooms
	 * @param ArrayList<CGAME_INFO> rtn
	 * @return void
	 */
	public void updateRoomList(int flag, ArrayList<Short> upRooms, ArrayList<CGAME_INFO> rtn) {
		synchronized (_roomMgr) {
			_roomMgr.updateRoomList(flag, upRooms, rtn);
		}
	}
	
	/**
	 * @fn setRoomSearchFilter
	 * @param int searchType
	 * @param String word
	 * @return void
	 */
	public void setRoomSearchFilter(int searchType, String word) {
		synchronized (_roomMgr) {
			_roomMgr.setSearchFilter(searchType, word);
		}
	}
	
	/**
	 * @fn addPeople
	 * @param CPeopleDesc obj
	 * @return void
	 */
	public void addPeople(CPeopleDesc obj) {
		if (_peopledicMgr != null) {
			_peopledicMgr.addPeople(obj);
		}
	}
	
	/**
	 * @fn getPeople
	 * @param byte[] nick
	 * @return CPeopleDesc
	 */
	public CPeopleDesc getPeople(String nick) {
		return (_peopledicMgr != null) ? _peopledicMgr.getPeople(nick.getBytes()) : null;
	}
	
	/**
	 * @fn addJoinRoom
	 * @param Object joinRoomResult
	 * @return boolean
	 */
	public synchronized boolean addJoinRoom(Object joinRoomResult) {
		if (joinRoomResult instanceof JOINROOM) {
			JOINROOM joinRoom = (JOINROOM)joinRoomResult;
			
			// Only result 1 counts as a join. Any other result leaves all state untouched and
			// returns false.
			if (joinRoom.result == 1) {
				JoinRoomInfo roomInfo = new JoinRoomInfo();
				// The key is stored as int so it matches the int room numbers used for lookups
				// elsewhere.
				roomInfo._roomNo = (int) joinRoom.roomNo;
				// Joining a room that is already in the map replaces its JoinRoomInfo. Bets, chat
				// and game state stored for it are lost.
				_joinRoomMap.put((int) joinRoom.roomNo, roomInfo);
				// Only one earlier room is remembered. removeJoinRoom falls back to it when the
				// current room is removed.
				_beforeJoinRoomNo = _currentJoinRoomNo;
				_currentJoinRoomNo = joinRoom.roomNo;
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * @fn updateJoinRoom
	 * @param int roomNo
	 * @param int cmd
	 * @param Object src
	 * @return void
	 */
	public synchronized void updateJoinRoom(int roomNo, int cmd, Object src) {
	}
	
	public void removeJoinRoom(Integer roomNo) {
		_joinRoomMap.remove(roomNo);
		
		// Falling back is one step deep. Removing two rooms in a row does not walk further back
		// than the saved room.
		if (_currentJoinRoomNo == roomNo.intValue()) {
			_currentJoinRoomNo = _beforeJoinRoomNo;
		}
	}
	
	private int _beforeJoinRoomNo;
	
	/**
	 * @fn getCurrentJoinRoomNo
	 * @param void
	 * @return int
	 */
	public int getCurrentJoinRoomNo() {
		return _currentJoinRoomNo;
	}
	
	public synchronized JoinRoomInfo getCurrentJoinRoom() {
		return _joinRoomMap.get(_currentJoinRoomNo);
	}
	
	public void exitGameRoom() {
		// Only positive numbers count as a joined room, and -1 means none. The room's entry stays
		// in the join-room map after leaving.
		if (_currentJoinRoomNo > 0) {
			NativeTygem.sendCommand(9, Integer.valueOf(_currentJoinRoomNo));
			if (_joinRoomMgr != null) {
				_joinRoomMgr.clear();
			}
			_currentJoinRoomNo = -1;
			// The exit state is cleared together with the room, so IsGamerExit is false
			// afterwards.
			_gamerExit= null;
		}
	}
	
	/**
	 * @fn setCurrentJoinRoom
	 * @param int roomNo
	 * @return void
	 */
	public void setCurrentJoinRoom(int roomNo) {
		_currentJoinRoomNo = roomNo;
	}
	
	/**
	 * @fn getJoinRoom
	 * @param int roomNo
	 * @return JoinRoomInfo
	 */
	public JoinRoomInfo getJoinRoom(int roomNo) {
		return _joinRoomMap.get(roomNo);
	}
	
	public JoinRoomManager getJoinRoomManager() {
		return _joinRoomMgr;
	}
	
	public int getJoinRoomCount() {
		return _joinRoomMap.size();
	}
	
	public ArrayList<JoinRoomInfo> getJoinRoomList() {
		// Returns a snapshot, so changes to the list do not touch the map.
		return new ArrayList<JoinRoomInfo>(_joinRoomMap.values());
	}
	
	public void clearJoinRoomList() {
		if (_joinRoomMap != null) {
			_joinRoomMap.clear();
		}
	}
	
	public void addGameBetReq(Object data) {
		CGAME_BETREQ betreq   = (CGAME_BETREQ)data;
		int roomNo            = betreq.roomNo;
		JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
		if (roomInfo != null) {
			roomInfo.addBetInfo(betreq);
		}
	}
	
	public void addGameMobileBetReq(Object data) {
		CPKG_GAME_MOB_BET_REQ betreq = (CPKG_GAME_MOB_BET_REQ)data;
		int roomNo            = betreq.roomNo;
		JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
		if (roomInfo != null) {
			roomInfo.addMobileBetInfo(betreq);
		}
	}
	
	public BettingSectionInfo[] getGameBetReq(int roomNo) {
		JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
		return (roomInfo == null) ? null : roomInfo.getGameBettInfo();
	}
	
	public BettingSectionInfo[] getGameMobileBetReq(int roomNo) {
		JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
		return (roomInfo == null) ? null : roomInfo.getGameMobileBettInfo();
	}
	
	public BettingSectionInfo[] getGameBettingReq(int roomNo) {
		JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
		return (roomInfo == null) ? null : roomInfo.getGameBettingInfo();
	}
	
	public ArrayList<CGAME_BETREQ> getMyBettingInfo(int roomNo) {
		JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
		return (roomInfo == null) ? null : roomInfo.getMyBetInfo();
	}
	
	public ArrayList<CPKG_GAME_MOB_BET_REQ> getMyMobileBettingInfo(int roomNo) {
		JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
		return (roomInfo == null) ? null : roomInfo.getMyMobileBetInfo();
	}
	
	public void addGameBetPlayerInfo(Object data) {
		if (data != null) {
			CPKG_BET_PLAYER_INFO_RSP playerInfo = (CPKG_BET_PLAYER_INFO_RSP)data;
			int roomNo = playerInfo.roomNo;
			JoinRoomInfo info = _joinRoomMap.get(roomNo);
		}
	}
	
	/**
	 * @fn updateMyMoneyNitems
	 * @param Object data
	 * @return void
	 */
	public void updateMyMoneyNitems(Object data) {
		// Nothing is updated when no listener is set. Mode 0 expects _detailMyInfo to be set
		// already.
		if (data != null && _tygemDataListener != null) {
			CPKG_DB_DATA_RSP dbData = (CPKG_DB_DATA_RSP)data;
			if (dbData.mode == 0) {
				_detailMyInfo.cybermoney = dbData.livemoney;
				// Sent without checking the filter.
				_tygemDataListener.onTygemData(154, data);
			}
		}
	}
	
	/**
	 * @fn updateRoom_daekukInfo
	 * @param CPKG_GAME_MATCH_IND_EX data
	 * @return void
	 */
	synchronized public void updateRoom_daekukInfo(CPKG_GAME_MATCH_IND_EX data) {
		// Rooms not in the join-room map are skipped silently.
		int roomNo = data.groomno;
		JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
		if (roomInfo != null) {
			roomInfo._daekukInfo = data;
		}
	}
	
	/**
	 * @fn getJoinRoom_daekukInfo
	 * @param int roomNo
	 * @return CPKG_GAME_MATCH_IND_EX
	 */
	synchronized public CPKG_GAME_MATCH_IND_EX getJoinRoom_daekukInfo(int roomNo) {
		if (_joinRoomMap != null) {
			JoinRoomInfo room = _joinRoomMap.get(roomNo);
			if (room != null) {
				return room._daekukInfo;
			}
		}
		
		return null;
	}
	
	/**
	 * @fn updateRoom_turnColor
	 * @param GAME_TURNCOLOR data
	 * @return void
	 */
	synchronized public void updateRoom_turnColor(GAME_TURNCOLOR data) {
		if (data != null ) {
			int roomNo = data.roomNo;
			JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
			if (roomInfo != null) {
				roomInfo._turnClr = data;
			}
		}
	}
	
	/**
	 * @fn getJoinRoom_turnColor
	 * @param int roomNo
	 * @return GAME_TURNCOLOR
	 */
	synchronized public GAME_TURNCOLOR getJoinRoom_turnColor(int roomNo) {
		// The room must be in the join-room map, since the lookup result is dereferenced directly.
		return (_joinRoomMap.get(roomNo))._turnClr;
	}
	
	/**
	 * @fn updataRoom_changeTime
	 * @param GAME_CHANGETIME data
	 * @return void
	 */
	synchronized public void updataRoom_changeTime(GAME_CHANGETIME data) {
		if (data != null) {
			int roomNo = data.roomNo;
			JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
			if (roomInfo != null ) {
				// Stone type 1 is stored as black. Every other value is stored as white.
				if (data.nStoneType == 1) {
					roomInfo._blackChangeTime = data;
				} else {
					roomInfo._whiteChangeTime = data;
				}
			}
		}
	}
	
	/**
	 * @fn updataRoom_changeDeadStone
	 * @param GAME_CHANGEDEADSTONE data
	 * @return void
	 */
	synchronized public void updataRoom_changeDeadStone(GAME_CHANGEDEADSTONE data) {
		if (data != null) {
			int roomNo = data.roomNo;
			JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
			if (roomInfo != null ) {
				// Stone type 1 is stored as black. Every other value is stored as white.
				if (data.nStoneType == 1) {
					roomInfo._blackDeadStone = data;
				} else {
					roomInfo._whiteDeadStone = data;
				}
			}
		}
	}
	
	/**
	 * @fn updateRoom_notiSusun
	 * @param GAME_NOTISUSUN data
	 * @return void
	 */
	synchronized public void updateRoom_notiSusun(GAME_NOTISUSUN data) {
		if (data != null) {
			int roomNo = data.roomNo;
			JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
			if (roomInfo != null ) {
				roomInfo._notiSusun = data;
			}
		}
	}
	
	/**
	 * @fn getJoinRoom_notiSusun
	 * @param int roomNo
	 * @return GAME_NOTISUSUN
	 */
	synchronized public GAME_NOTISUSUN getJoinRoom_notiSusun(int roomNo) {
		// The room must be in the join-room map, since the lookup result is dereferenced directly.
		return (_joinRoomMap.get(roomNo))._notiSusun;
	}
	
	/**
	 * @fn updateReady_chatting
	 * @param Object data
	 * @return void
	 */
	synchronized public void updateReady_chatting(Object data) {
		_chattingMgr.updateReady_chatting(data);
	}
	
	/**
	 * @fn getChattingList
	 * @param void
	 * @return ArrayList<CPK_TALK_IND>
	 */
	synchronized public ArrayList<CPK_TALK_IND> getChattingList() {
		return _chattingMgr.getChattingList();
	}
	
	/**
	 * @fn clearChattingList
	 * @param boolean isGameChattinglist
	 * @return void
	 */
	synchronized public void clearChattingList(boolean isGameChattinglist) {
		_chattingMgr.clearChattingList(isGameChattinglist);
	}
	
	/**
	 * @fn updateGame_chatting
	 * @param Object data
	 * @return void
	 */
	synchronized public void updateGame_chatting(Object data) {
		_chattingMgr.updateGame_chatting(data);
	}
	
	/**
	 * @fn getGameChattingList
	 * @param void
	 * @return ArrayList<CPKG_TALK_GAME_IND>
	 */
	synchronized public ArrayList<CPKG_TALK_GAME_IND> getGameChattingList() {
		return _chattingMgr.getGameChattingList();
	}
	
	/**
	 * @fn updateRoom_chatting
	 * @param Object data
	 * @return void
	 */
	synchronized public void updateRoom_chatting(Object data) {
		if (data != null) {
			CPKG_TALK_GAME_IND talk = (CPKG_TALK_GAME_IND)data;
			
			String msg = StringUtil.GetString(talk.content);
			// messages prefixed with code "0" are kept without the prefix, others are dropped
			if (msg != null && msg.length() > 3) {
				String code = msg.substring(0, 1);
				if (code != null && code.equals("0")) {
					msg = msg.substring(1);
				} else {
					return;
				}
			}
			
			// Rooms not in the join-room map are skipped. Messages of three characters or fewer are
			// kept unchanged, prefix included.
			int roomNo = talk.groomno;
			JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
			if (roomInfo != null) {
				roomInfo.addChatting(msg);
			}
		}
	}
	
	/**
	 * @fn setNationFlag
	 * @param Context ctx
	 * @return void
	 */
	public void setNationFlag(Context ctx) {
		if (_nationFlagMap == null) {
			_nationFlagMap = new TreeMap<Integer, Bitmap>();
		}
	}
	
	/**
	 * @fn downloadBitMap
	 * @param String url
	 * @return Bitmap
	 */
	public Bitmap downloadBitMap(String url) {
		Bitmap image = null;
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		
		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 yields null.
			if (statusCode != HttpStatus.SC_OK) {
				image = null;
			} else {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = null;
					try {
						inputStream = entity.getContent();
						image = BitmapFactory.decodeStream(inputStream);
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						entity.consumeContent();
					}
				}
			}
		} catch (Exception e) {
			// Any exception aborts the request and leaves the result null.
			getRequest.abort();
		} finally {
			client.getConnectionManager().shutdown();
		}
		
		return image;
	}
	
	/**
	 * @fn getMyImage
	 * @param void
	 * @return Bitmap
	 */
	public Bitmap getMyImage() {
		return _myImage;
	}
	
	/**
	 * @fn getAnimal
	 * @param Context ctx
	 * @param int index
	 * @return Bitmap
	 */
	public Bitmap getAnimal(Context ctx, int index) {
		// the sheet holds 3 animals per row, each 115x94
		int x = ((index - 1) % 3) * 115;
		// Each cell is 115x94 and index counts from 1. Index 5 gives x = (4 % 3) * 115 = 115 and y
		// = (4 / 3) * 94 = 94, so the second column of the second row. Index 0 or less gives
		// negative offsets, which Bitmap.createBitmap rejects.
		int y = ((index - 1) / 3) * 94;
		
		Bitmap source = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.animals);
		int height = source.getHeight();
		int width = source.getWidth();
		return Bitmap.createBitmap(source, x, y, 115, 94);
	}
	
	/**
	 * @fn get_userInfo
	 * @param void
	 * @return LOGIN_RSP
	 */
	public LOGIN_RSP get_userInfo() {
		return this._myInfo;
	}
	
	/**
	 * @fn set_userInfo
	 * @param LOGIN_RSP _userInfo
	 * @return void
	 */
	public void set_userInfo(LOGIN_RSP _userInfo) {
		this._myInfo = _userInfo;
		
		// New login info drops every joined room, so no room state carries over between logins.
		if (_joinRoomMap.size() > 0) {
			_joinRoomMap.clear();
		}
	}
	
	/**
	 * @fn get_detailMyInfo
	 * @param void
	 * @return CUSERINFO_RSP
	 */
	public CUSERINFO_RSP get_detailMyInfo() {
		return this._detailMyInfo;
	}
	
	/**
	 * @fn getMyId
	 * @param void
	 * @return byte[]
	 */
	public byte[] getMyId() {
		return (_detailMyInfo == null) ? null : _detailMyInfo.id;
	}
	
	/**
	 * @fn getMyUserNick
	 * @param void
	 * @return byte[]
	 */
	public byte[] getMyUserNick() {
		return (_detailMyInfo == null) ? null : _detailMyInfo.UserNick;
	}
	
	/**
	 * @fn getMyServiceCode
	 * @param void
	 * @return byte
	 */
	public byte getMyServiceCode() {
		// Without login info the code falls back to the device language: 2 for Chinese, 0
		// otherwise.
		return (_myInfo == null) ? ((Locale.getDefault().getLanguage().equals("zh")) ? (byte) 2 : (byte) 0) : _myInfo.cCode;
	}
	
	public byte getMyLevel() {
		return (_myInfo == null) ? (byte) 0 : _myInfo.level;
	}
	
	/**
	 * @fn isMine
	 * @param byte[] id
	 * @return boolean
	 */
	public boolean isMine(byte[] id) {
		// False whenever either side is missing, so it is false before detailed info arrives.
		return (id != null &&
				_detailMyInfo != null &&
				_detailMyInfo.id != null &&
				Arrays.equals(id, _detailMyInfo.id));
	}
	
	/**
	 * @fn set_detailMyInfo
	 * @param Object obj
	 * @return void
	 */
	public void set_detailMyInfo(Object obj) {
		if (obj != null) {
			if (obj instanceof CUSERINFO_RSP) {
				CUSERINFO_RSP detailMyInfo = (CUSERINFO_RSP)obj;
				// Info about other users is ignored here.
				if (detailMyInfo.isMine) {
					this._detailMyInfo = detailMyInfo;
					this._myMoney = detailMyInfo.cybermoney;
					_autoDaekukMgr.setMyName(detailMyInfo.id, detailMyInfo.geuk);
					
					if (_detailMyInfo.imageflag != 0) { 
			    		int imval = _detailMyInfo.imagevalue;
			    		// The image number is split into three path parts before the full number
			    		// is used as the file name. For example, 12345678 gives 12, 345 and 678,
			    		// and the file tu000_12345678.jpg.
			    		String url = String.format("http://images.example/wuser/%d/%d/%d/photo/thumbs/tu000_%d.jpg",
			    				imval / 1000000, (imval / 1000) % 1000, imval % 1000, imval);
			    		// downloadBitMap runs on the calling thread and blocks until the request
			    		// finishes. On any failure _myImage becomes null.
			    		_myImage = downloadBitMap(url);
					}
					
					if (_whoMgr != null) {
						_whoMgr.setMyGeuk();
					}
				}
			}
		}
	}
	
	public synchronized void updateServerUserCount(Object data) {
		if (data != null) {
			Object[] srcList = (Object[])data;
			for (int i = 0; i < srcList.length; i++) {
				// Every entry must be a CSERVER_INFO. Servers that CfgUtil does not know are
				// skipped.
				CSERVER_INFO svrInfo = (CSERVER_INFO)srcList[i];
				CfgServerInfo serverInfo = CfgUtil.getInstance().getServer(svrInfo.ip);
				
				if (serverInfo != null) {
					synchronized(serverInfo) {
						serverInfo.setUserCount(svrInfo.membercnt);
					}
				}
			}
		}
	}
	
	public int getServerUserCount(String ip) {
		CfgServerInfo serverInfo = CfgUtil.getInstance().getServer(ip);
		return (serverInfo == null) ? 0 : serverInfo.getUserCount();
	}
	
	/**
	 * @fn addMemos
	 * @param Object src
	 * @return void
	 */
	public void addMemos(Object src) {
		synchronized (src) {
			// The unread count is reset here so it reflects only this list.
			_memo_new_count = 0;
			CPK_GET_MEMOLIST_RSP memoListRsp = (CPK_GET_MEMOLIST_RSP)src;
			CMEMO_ITEM[] memoItems = memoListRsp.memoList;
			// The count is clamped to the range 0 to memoList.length. For example, cnt 5 with 3
			// items gives 3, cnt -1 gives 0, and a null list gives 0.
			int memoCount = Math.max(0, memoListRsp.cnt);
			memoCount = (memoItems == null) ? 0 : Math.min(memoCount, memoItems.length);
			// The array is replaced on every call. Arrays handed out earlier by get_memoInfo keep
			// their old contents.
			_memoInfo = new CMEMO_ITEM[memoCount];
			StringBuilder s = new StringBuilder();
		
			if (src instanceof CPK_GET_MEMOLIST_RSP) {
				CMEMO_ITEM[] datalist = memoItems;
				
				// copied in reverse order, counting unread memos
				for (int i = 0; i < memoCount; i++) {
					// The index counts back from memoCount, not from the end of the whole array.
					// With 4 items and memoCount 2, slots 1 and 0 are taken. Each item goes
					// through copy() instead of being shared with the response.
					_memoInfo[i] = datalist[memoCount - i - 1].copy();
					if (_memoInfo[i].bread == 0) {
						_memo_new_count++;
					}
					byte[] data = _memoInfo[i].data;
				}
			}
		}
	}
	
	/**
	 * @fn get_memoInfo
	 * @param void
	 * @return CMEMO_ITEM[]
	 */
	public CMEMO_ITEM[] get_memoInfo() {
		return this._memoInfo;
	}
	
	/**
	 * @fn get_memoNewCount
	 * @param void
	 * @return int
	 */
	public int get_memoNewCount() {
		return _memo_new_count;
	}
	
	/**
	 * @fn MemoOne
	 * @param Object src
	 * @return void
	 */
	public void MemoOne(Object src) {
		_memoOne = (CPK_GET_MEMO_RSP)src;
	}
	
	/**
	 * @fn get_memoOne
	 * @param void
	 * @return CPK_GET_MEMO_RSP
	 */
	public CPK_GET_MEMO_RSP get_memoOne() {
		return this._memoOne;
	}
	
	/**
	 * @fn get_currentServer
	 * @param void
	 * @return CfgServerInfo
	 */
	public CfgServerInfo get_currentServer() {
		return this._currentServer;
	}
	
	/**
	 * @fn getServerInfo
	 * @param String ip
	 * @return CfgServerInfo
	 */
	public CfgServerInfo getServerInfo(String ip) {
		return CfgUtil.getInstance().getServer(ip);
	}
	
	/**
	 * @fn set_currentServer
	 * @param CfgServerInfo _currentServer
	 * @return void
	 */
	public void set_currentServer(CfgServerInfo _currentServer) {
		this._currentServer = _currentServer;
	}
	
	/**
	 * @fn setLB_Draw
	 * @param short bangNo
	 * @param lb_Draw lbdraw
	 * @return void
	 */
	public void setLB_Draw(short bangNo, lb_Draw lbdraw) {
		// Widened to Integer because a Short key would never equal the Integer keys in the map.
		Integer roomNo = Integer.valueOf(bangNo);
		JoinRoomInfo roomInfo = _joinRoomMap.get(roomNo);
		if (roomInfo != null) {
			// A draw with bangNo 0 is ignored and the previous draw is kept.
			if (lbdraw.bangNo != 0) {
				roomInfo._lbdraw = lbdraw;
			}
		}
	}
	
	/**
	 * @fn delete
	 * @param Context ctx
	 * @return void
	 */
	public void delete(Context ctx) {
		if (ctx != null) {
			// Logout runs first, while the managers and maps it uses still exist.
			logout(ctx);
			endSesseionLogAnaly(ctx.getApplicationContext());
		}
		
		this._currentViewClass = null;
		this._myInfo = null;
		this._detailMyInfo = null;
		this._userList = null;
		this._roomList = null;
		this._joinRoomMap = null;
		this._nationFlagMap = null;
		this._currentServer = null;
		// Dropping the singleton makes the next getInstance build a fresh manager. References
		// already held still point to this object with its maps nulled.
		_sInstance = null;
		
		NativeTygem.destory();
		// _activityList is not nulled above, so this loop can still finish every registered
		// activity.
		finishActivity();
	}
	
	public void finishActivity() {
		for (Activity act: _activityList) {
			if (act != null) {
				act.finish();
			}
		}
	}
	
	/**
	 * @fn get_current_GameMatch
	 * @param void
	 * @return CPKG_GAME_MATCH_IND_EX
	 */
	public CPKG_GAME_MATCH_IND_EX get_current_GameMatch() {
		JoinRoomInfo roomInfo = _joinRoomMap.get(_currentJoinRoomNo);
		return (roomInfo == null) ? null : roomInfo._daekukInfo;
	}
	
	/**
	 * @fn set_JoinRoomGameMatchInd
	 * @param CPKG_GAME_MATCH_IND_EX match
	 * @return void
	 */
	public void set_JoinRoomGameMatchInd(CPKG_GAME_MATCH_IND_EX match) {
		_joinRoomGameMatch = match;
	}
	
	/**
	 * @fn get_JoinRoomGameMatchInd
	 * @param void
	 * @return CPKG_GAME_MATCH_IND_EX
	 */
	public CPKG_GAME_MATCH_IND_EX get_JoinRoomGameMatchInd() {
		return _joinRoomGameMatch;
	}
	
	/**
	 * @fn get_gameMatch
	 * @param void
	 * @return CPKG_GAME_MATCH_REQ_EX
	 */
	public CPKG_GAME_MATCH_REQ_EX get_gameMatch() {
		return _gameMatch;
	}
	
	/**
	 * @fn set_gameMatch
	 * @param CPKG_GAME_MATCH_REQ_EX _gameMatch
	 * @return void
	 */
	public void set_gameMatch(CPKG_GAME_MATCH_REQ_EX _gameMatch) {
		if (_gameMatch != null) {
			// A copy is stored, so later edits by the caller do not change it. Passing null clears
			// the match and also turns the daekuk flag off.
			this._gameMatch = _gameMatch.copy();
			_isDaekuk = true;
		} else {
			this._gameMatch = null;
			_isDaekuk = false;
		}
	}
	
	/**
	 * @fn get_isDaekuk
	 * @param void
	 * @return boolean
	 */
	public boolean get_isDaekuk() {
		return _isDaekuk;
	}
	
	/**
	 * @fn set_isDaekuk
	 * @param boolean isDaekuk
	 * @return void
	 */
	public void set_isDaekuk(boolean isDaekuk) {
		_isDaekuk = isDaekuk;
	}
	
	/**
	 * @fn get_daekuk_partner
	 * @param void
	 * @return CWHO_INFO
	 */
	public CWHO_INFO get_daekuk_partner() {
		return _daekuk_partner;
	}
	
	/**
	 * @fn set_daekuk_partner
	 * @param CWHO_INFO _daekuk_partner
	 * @return void
	 */
	public void set_daekuk_partner(CWHO_INFO _daekuk_partner) {
		if (_daekuk_partner != null) {
			// A clone is stored, so later changes to the caller's object are not seen here.
			this._daekuk_partner = _daekuk_partner.clone();
		} else {
			this._daekuk_partner = null;
		}
	}
	
	/**
	 * @fn set_daekuk_partner
	 * @param Object data
	 * @return void
	 */
	public void set_daekuk_partner(Object data) {
		// Anything that is not a CWHO_INFO, including null, clears the partner.
		if (data != null && data instanceof CWHO_INFO) {
			_daekuk_partner = ((CWHO_INFO)data).clone();
		} else {
			_daekuk_partner = null;
		}
	}
	
	/**
	 * @fn get_currentViewClass
	 * @param void
	 * @return Activity
	 */
	public Activity get_currentViewClass() {
		return _currentViewClass;
	}
	
	/**
	 * @fn set_currentViewClass
	 * @param Activity _currentViewClass
	 * @return void
	 */
	public void set_currentViewClass(Activity _currentViewClass) {
		this._currentViewClass = _currentViewClass;
	}

	/**
	 * @fn addActivity
	 * @param Activity act
	 * @return void
	 */
	public void addActivity(Activity act) {
		_activityList.add(act);
	}
	
	/**
	 * @fn removeActivity
	 * @param Activity act
	 * @return void
	 */
	public void removeActivity(Activity act) {
		if (_activityList != null && _activityList.size() > 0) {
			Activity endAct = _activityList.get(_activityList.size() - 1);
			// Only the top entry is ever removed, and only when its class matches act's class. The
			// entries are not compared by identity, and an activity deeper in the list stays.
			if (endAct != null && act.getClass().equals(endAct.getClass())) {
				_activityList.remove(_activityList.size() - 1);
			}
		}
	}
	
	/**
	 * @fn getUserPlatform
	 * @param String id
	 * @return int
	 */
	public int getUserPlatform(String id) {
		// Users not in the list report platform 0.
		return getUserPlatform(id == null ? null : id.getBytes());
	}
	
	public int getUserPlatform(byte[] id) {
		CWHO_INFO who = getUser(id);
		return (who == null) ? 0 : who.platform;
	}
	
	public int getUserNationCode(byte[] id) {
		CWHO_INFO who = getUser(id);
		return (who == null) ? 0 : who.nation_code;
	}
	
	/**
	 * @fn set_skinSelect
	 * @param int _skinSelect
	 * @return void
	 */
	public void set_skinSelect(int _skinSelect) {
		this._skinSelect = _skinSelect;
	}
	
	/**
	 * @fn get_skinSelect
	 * @param void
	 * @return int
	 */
	public int get_skinSelect() {
		return _skinSelect;
	}
	
	/**
	 * @fn get_haltRoomNo
	 * @param void
	 * @return int
	 */
	public int get_haltRoomNo() {
		return _haltRoomNo;
	}
	
	/**
	 * @fn set_haltRoomNo
	 * @param int _haltRoomNo
	 * @return void
	 */
	public void set_haltRoomNo(int _haltRoomNo) {
		this._haltRoomNo = _haltRoomNo;
	}
	
	/**
	 * @fn get_reservedRoomNo
	 * @param void
	 * @return int
	 */
	public int get_reservedRoomNo() {
		return _reservedRoomNo;
	}
	
	/**
	 * @fn set_reservedRoomNo
	 * @param int _reservedRoomNo
	 * @return void
	 */
	public void set_reservedRoomNo(int _reservedRoomNo) {
		this._reservedRoomNo = _reservedRoomNo;
	}

	/**
	 * @fn get_gameMatchRoom
	 * @param void
	 * @return int
	 */
	public int get_gameMatchRoom() {
		return _gameMatchRoom;
	}
	
	/**
	 * @fn set_gameMatchRoom
	 * @param int _gameMatchRoom
	 * @return void
	 */
	public void set_gameMatchRoom(int _gameMatchRoom) {
		this._gameMatchRoom = _gameMatchRoom;
	}
	
	/**
	 * @fn set_blackDeadStone
	 * @param int _blackDeadStone
	 * @return void
	 */
	public void set_blackDeadStone(int _blackDeadStone) {
		this._blackDeadStone = _blackDeadStone;
	}
	
	/**
	 * @fn get_blackDeadStone
	 * @param void
	 * @return int
	 */
	public int get_blackDeadStone() {
		return _blackDeadStone;
	}
	
	/**
	 * @fn set_whiteDeadStone
	 * @param int _whiteDeadStone
	 * @return void
	 */
	public void set_whiteDeadStone(int _whiteDeadStone) {
		this._whiteDeadStone = _whiteDeadStone;
	}
	
	/**
	 * @fn get_whiteDeadStone
	 * @param void
	 * @return int
	 */
	public int get_whiteDeadStone() {
		return _whiteDeadStone;
	}
	
	/**
	 * @fn set_listServerInfos
	 * @param List<CfgServerInfo> _listServerInfos
	 * @return void
	 */
	public void set_listServerInfos(List<CfgServerInfo> _listServerInfos) {
		this._listServerInfos = _listServerInfos;
	}
	
	/**
	 * @fn get_listServerInfos
	 * @param void
	 * @return List<CfgServerInfo>
	 */
	public List<CfgServerInfo> get_listServerInfos() {
		return _listServerInfos;
	}
	
	/**
	 * @fn isReentryRoom
	 * @param int roomNO
	 * @return boolean
	 */
	public boolean isReentryRoom(int roomNO) {
		return _joinRoomMap.containsKey(roomNO);
	}
	
	public byte[] get_UserName(byte[] userId) {
		// Requires login info, since _myInfo is dereferenced.
		return _whoMgr.getUserById(userId, _myInfo.cCode);
	}
	
	public CGAME_INFO[] getNativeRoomList() {
		return (CGAME_INFO[]) NativeTygem.getRoomList();
	}
	
	public CWHO_INFO[] getNativeUserList() {
		return (CWHO_INFO[]) NativeTygem.getUserList();
	}
	
	public String get_currentTestServerName() {
		return _currentTestServerName;
	}
	
	public void set_currentTestServerName(String _currentTestServerName) {
		this._currentTestServerName = _currentTestServerName;
	}
	
	public void setTygemDataListener(TygemManagerListener l) {
		_tygemDataListener = l;
		
		if (_tygemDataListenerFilter == null) {
			// There are 256 slots, so command numbers must be 0 to 255. A larger or negative
			// number throws ArrayIndexOutOfBoundsException in the add, remove and onReceivedData
			// calls.
			_tygemDataListenerFilter = new boolean[256];
		}
		// Setting a listener turns every command off, so filters must be added after this call.
		Arrays.fill(_tygemDataListenerFilter, false);
	}
	
	public void addTygemDataListenerFilter(int... cmds) {
		if (_tygemDataListenerFilter != null) {
			for (int cmd : cmds) {
				_tygemDataListenerFilter[cmd] = true;
			}
		}
	}
	
	public void removeTygemDataListenerFilter(int... cmds) {
		if (_tygemDataListenerFilter != null) {
			for (int cmd : cmds) {
				_tygemDataListenerFilter[cmd] = false;
			}
		}
	}
	
	/**
	 * The filter array is kept. A later setTygemDataListener resets it anyway.
	 */
	public void removeTygemDataListener() {
		_tygemDataListener = null;
	}
	
	/**
	 * @fn gameBetRepsonse
	 * @param Object data
	 * @return void
	 */
	public void gameBetRepsonse(Object data) {
		if (_tygemDataListener != null) {
			// Sent without checking the filter, unlike onReceivedData.
			_tygemDataListener.onTygemData(155, data);
		}
	}
	
	public void onReceivedData(int cmd, Object data) {
		// A command reaches the listener only when a listener is set and that command's flag is
		// on.
		if (_tygemDataListener != null && _tygemDataListenerFilter != null
				&& _tygemDataListenerFilter[cmd]) {
			_tygemDataListener.onTygemData(cmd, data);
		}
	}
	
	public void set_gameIngRoom(int roomNo) {
		_gameIngRoom = roomNo;
	}
	
	public int get_gameIngRoom() {
		return _gameIngRoom;
	}
	
	public boolean isMinior() {
		// With no login info the user is treated as a minor.
		return (_myInfo == null) || (_myInfo.memoblock == 2);
	}
	
	public boolean isGuest() {
		// With no login info the user is treated as a guest.
		return (_myInfo == null) ? true : _myInfo.isGeust;
	}

	public boolean is_isDaekukReady() {
		return _isDaekukReady;
	}

	public void set_isDaekukReady(boolean _isDaekukReady) {
		this._isDaekukReady = _isDaekukReady;
	}
	
	public void logout(Context ctx) {
		_isLogout = true;
		setCurrentJoinRoom(-1);
		
		// Rooms and users are cleared only after the command is sent.
		NativeTygem.sendCommand(2, null);
		
		// The saved ID and password are blanked.
		SharedPrefUtil.setConnectUserID(ctx, "");
		SharedPrefUtil.setConnectUserPW(ctx, "");
		
		clearRooms();
		clearUsers();
		
		// False is passed as isGameChattinglist.
		clearChattingList(false);
	}
	
	public boolean is_isLogout() {
		return _isLogout;
	}
	
	public void set_isLogout(boolean _isLogout) {
		this._isLogout = _isLogout;
	}
	
	public boolean is_onTestServer() {
		return _onTestServer;
	}
	
	public void set_onTestServer(boolean _onTestServer) {
		this._onTestServer = _onTestServer;
	}
	
	public int get_bettingRoom() {
		return _bettingRoom;
	}

	public void set_bettingRoom(int _bettingRoom) {
		this._bettingRoom =	_bettingRoom;
	}
	
	public boolean is_gotoMain() {
		return _gotoMain;
	}

	public void set_gotoMain(boolean _gotoMain) {
		this._gotoMain = _gotoMain;
	}
	
	/**
	 * @fn isOptimusVu
	 * @param void
	 * @return boolean
	 */
	public boolean isOptimusVu() {
		if (Build.MODEL.startsWith("LG-F100") ||
			Build.MODEL.startsWith("LG-F200")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @fn IsGamerExit
	 * @param int roomNo
	 * @return boolean
	 */
	public boolean IsGamerExit(int roomNo) {
		// Matches only for this room and only with result 1.
		return (_gamerExit != null && _gamerExit.roomNo == roomNo && _gamerExit.result == 1);
	}
	
	/**
	 * @fn set_gamerExit
	 * @param JOINROOM gamerExit
	 * @return void
	 */
	public void set_gamerExit(JOINROOM gamerExit) {
		_gamerExit = gamerExit;
	}
	
	public Activity getLastActivity() {
		// Returns the entry just below the top, or null when fewer than two are listed.
		return (_activityList != null && _activityList.size() > 1) ? _activityList.get(_activityList.size() - 2) : null;
	}
	
	/**
	 * The friend list, refilled in place by each friend list reply.
	 */
	public ArrayList<NAMEUSER> GetFriendList() {
		return _friendList;
	}
	
	public byte[] GetReservedPartner() {
		return _reservedPartner;
	}
	
	public void SetReservedPartner(byte[] partnerId) {
		_reservedPartner = partnerId;
	}
	
	public AutoDaekukManager getAutoDaekukManager() {
		return _autoDaekukMgr;
	}
	
	/**
	 * The partner accepted: any room still joined is left, and the server's room (command 10)
	 * opens the game.
	 */
	public void CreateRoom(Activity act) {
		exitGameRoom();
		set_isDaekukReady(true);
	}
	
	/**
	 * Tells the user that the invited partner refused: the id for our own service code, the
	 * nickname otherwise.
	 */
	public void InviteReject(Activity act, CUSERNAME inviter) {
		if (act == null || inviter == null) {
			return;
		}
		String name = (getMyServiceCode() == inviter.getNation()) ? StringUtil.GetString(inviter.getId()) : StringUtil.GetString(inviter.getNick());
		Toast.makeText(act, String.format(act.getString(R.string.IDS_MSG_XREJECT), name), Toast.LENGTH_SHORT).show();
	}
	
	public boolean isContest() {
		return (_myInfo != null && _myInfo.isContest == 1);
	}
	
	public CContestDesc getContest(String no) {
		return _contestList.get(no);
	}
	
	public long getMyGem() {
		return _myGem;
	}
	
	public void setMyGem(long gem) {
		_myGem = gem;
	}
	
	public long getMyMoney() {
		return _myMoney;
	}
	
	public void setMyMoney(long money) {
		_myMoney = money;
	}
}
