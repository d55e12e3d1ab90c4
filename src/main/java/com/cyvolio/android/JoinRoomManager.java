/*
 * Keeps the client-side state of one joined game room. This covers the room number, bets from
 * desktop and mobile clients, clocks, dead-stone counts, turn, board drawings, commentary text,
 * the counting (gega) confirmation state and the room's user map. Network handlers store received
 * packets through the setters, and the screen reads them back later, using the public mRecv flags
 * to see which commands still need handling. Almost every accessor locks the instance, while the
 * user map is guarded by its own monitor. clear() resets the whole room; GameDataClear() resets
 * only one game's data and cancels the delayed counting refusal posted on the main looper.
 */
package com.cyvolio.android;

import android.os.Handler;
import android.os.Looper;

import com.cyvolio.android.data.BettingSectionInfo;
import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CPKG_BET_PLAYER_INFO_RSP;
import com.cyvolio.android.data.CPKG_GAME_DONE_IND;
import com.cyvolio.android.data.CPKG_GAME_EVENT;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.data.CPKG_GAME_MOB_BET_REQ;
import com.cyvolio.android.data.CPKG_MATCH_FAIL_IND;
import com.cyvolio.android.data.CTEXTEXP_INFO_GAME_STORE_INFO;
import com.cyvolio.android.data.CTEXTEXP_REFER_GAME_STORE_INFO;
import com.cyvolio.android.data.GAME_CHANGETIME;
import com.cyvolio.android.data.GAME_LEGEND_USER_INFO;
import com.cyvolio.android.data.GAME_NOTISUSUN;
import com.cyvolio.android.data.GAME_TURNCOLOR;
import com.cyvolio.android.data.GAME_WHO_INFO;
import com.cyvolio.android.data.JExplainData;
import com.cyvolio.android.data.SCMD_Object;
import com.cyvolio.android.data.STORE_INFO_FIXED_RATIO;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.util.Arrays;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JoinRoomManager {
	/**
	 * -1 means no room is joined; clear() sets it back to -1.
	 */
	public int _roomNo = -1;

	public GAME_NOTISUSUN _notiSusun;

	private CPKG_GAME_DONE_IND _gameDone = null;

	/**
	 * Bets from non-mobile clients, with the section in sectionInfo and the colour in wincolor.
	 * The constructor creates it and nothing replaces it, so clear() and the section queries use
	 * it without null checks.
	 */
	public ArrayList<CGAME_BETREQ> _betList = null;

	/**
	 * Bets from mobile clients, with the section in section and the colour in stoneColor; created
	 * once in the constructor like _betList.
	 */
	public ArrayList<CPKG_GAME_MOB_BET_REQ> _betMobileList = null;

	private int _deadStoneB = 0;

	private int _deadStoneW = 0;

	/**
	 * Starts true, while clear() sets it false.
	 */
	public boolean _isDoing = true;

	/* 시간 관련 */
	private GAME_CHANGETIME _whiteChangeTime;

	private GAME_CHANGETIME _blackChangeTime;

	/* 레전드 */
	private GAME_LEGEND_USER_INFO _legendUser = null;

	/* 판맞이 관련 */
	private CTEXTEXP_INFO_GAME_STORE_INFO _textInfo = null;
	private CTEXTEXP_REFER_GAME_STORE_INFO _refInfo = null;
	/**
	 * Move number whose explanation pieces are being collected in _refInfoSB; -1 after clear()
	 * means none collected yet.
	 */
	private short _refInfoSusun = -1;
	/**
	 * All explanation pieces received for _refInfoSusun, one per line; emptied when a piece for
	 * another move number arrives.
	 */
	private StringBuilder _refInfoSB = new StringBuilder();
	/**
	 * Explanation per move number, kept across moves, unlike _refInfoSB, which holds only the
	 * current move.
	 */
	private Map<Integer, JExplainData> _explainMap = new HashMap<Integer, JExplainData>();

	/* 도움 요청: 직접 요청, 계가 거부 후 요청 */
	private long _callHelpTime = 0;
	/**
	 * Help calls are timed separately for a direct request and for one after a counting refusal;
	 * the boolean passed to get_callHelpTime/set_callHelpTime picks the field.
	 */
	private long _callHelpTimeGega = 0;

	/* 게임방 화면이 없을 때 받은 명령 (화면이 열리면 처리) */
	public boolean mRecvGameRoomDataEnd = false;
	public boolean mRecvStoneData = false;
	public boolean mRecvGameTurnColor = false;
	public boolean mRecvGameChangeDeadStone = false;
	public boolean mRecvGameChangeTime = false;
	public boolean mRecvGameNotifySusun = false;
	public boolean mRecvMatchInd = false;
	public boolean mRecvGameEvent = false;
	public boolean mRecvGameFailInd = false;
	public boolean mRecvGameBetReq = false;
	public boolean mRecvBetPlayInfo = false;
	public boolean mRecvGumtoData = false;
	public boolean mRecvGameDone = false;

	/* 계가 */
	public boolean mGegaResultShow = false;
	public boolean mGegaConfirmReject = false;
	/**
	 * -1 marks no confirmation time recorded; GameDataClear() restores it.
	 */
	private long _gegaConfirmTime = -1L;
	/**
	 * Bound to the main looper, so the refusal runnable runs on the UI thread whichever thread
	 * posted it.
	 */
	private Handler _gegaHandler = new Handler(Looper.getMainLooper());
	/**
	 * The pending refusal runnable, or null; at most one is kept because each new timer removes
	 * the previous one first.
	 */
	private Runnable _gegaCancel = null;

	/* 베팅 */
	public boolean mbFixedRate = false;
	/**
	 * Fixed payout rates from SetFixedRate, 0 when none; mbFixedRate is true only when both are
	 * above 0.
	 */
	public double mBRate = 0;
	public double mWRate = 0;
	public CPKG_BET_PLAYER_INFO_RSP mBetPlayerInfo = null;
	private boolean _betPredictEnd = false;
	/**
	 * Section of the most recent bet from addBettingReq, read by GetRecentSectionInfo; 0 after
	 * clear().
	 */
	private int _recentSection = 0;

	/* 대국 */
	public int mGameEventCmd = 0;
	private CPKG_GAME_EVENT _gameEvent = null;
	private CPKG_MATCH_FAIL_IND _gameFailInd = null;
	private CPKG_GAME_MATCH_IND_EX _gameInfo = null;
	private boolean _gameStart = false;
	private int _currentTurn = 0;
	private GAME_TURNCOLOR _turnColor = null;
	private GAME_CHANGETIME _lastChangeTime = null;
	private lb_Draw _stoneData = null;
	private lb_Draw _gumtoData = null;

	/**
	 * Users in the room, keyed by id text. Callers change it under its own lock.
	 */
	private Map<String, GAME_WHO_INFO> _userList = new HashMap<String, GAME_WHO_INFO>();

	/**
	 * The bet lists are built here so every other method can assume they exist.
	 */
	public JoinRoomManager() {
		super();
		_betMobileList = new ArrayList<CPKG_GAME_MOB_BET_REQ>();
		_betList = new ArrayList<CGAME_BETREQ>();
	}

	public void setRoomNo(int roomNo) {
		_roomNo = roomNo;
	}

	public int getRoomNo() {
		return _roomNo;
	}

	public synchronized void addBettingReq(boolean isMobile, Object betreq) {
		// betreq must match isMobile, or the cast throws ClassCastException. Either branch also
		// records the bet's section, e.g. a mobile bet for section 3 makes GetRecentSectionInfo
		// report section 3.
		if (isMobile) {
			CPKG_GAME_MOB_BET_REQ bet = (CPKG_GAME_MOB_BET_REQ) betreq;
			_betMobileList.add(bet);
			_recentSection = bet.section;
		} else {
			CGAME_BETREQ bet = (CGAME_BETREQ) betreq;
			_betList.add(bet);
			_recentSection = bet.sectionInfo;
		}
	}

	public synchronized ArrayList<CGAME_BETREQ> getBettingList() {
		// The caller gets a new list filled with each bet's copy(), and an empty list rather than
		// null when there are no bets.
		ArrayList<CGAME_BETREQ> rtn = new ArrayList<CGAME_BETREQ>();

		if (_betList == null || _betList.size() == 0) {
			return rtn;
		}

		for (CGAME_BETREQ bet : _betList) {
			rtn.add(bet.copy());
		}
		return rtn;
	}

	public synchronized ArrayList<CPKG_GAME_MOB_BET_REQ> getBettingList4Mobile() {
		// Same as getBettingList, but for the mobile bets.
		ArrayList<CPKG_GAME_MOB_BET_REQ> rtn = new ArrayList<CPKG_GAME_MOB_BET_REQ>();

		if (_betMobileList == null || _betMobileList.size() == 0) {
			return rtn;
		}

		for (CPKG_GAME_MOB_BET_REQ bet : _betMobileList) {
			rtn.add(bet.copy());
		}
		return rtn;
	}

	public void setPlaying(boolean isStarting) {
		_isDoing = isStarting;
	}

	public boolean isPlaying() {
		return _isDoing;
	}

	/**
	 * Full reset for leaving a room: room number, bets, commentary, help times, game data, board
	 * drawings, rates and users.
	 */
	public synchronized void clear() {
		_roomNo = -1;
		_isDoing = false;
		_betList.clear();

		_betMobileList.clear();

		_whiteChangeTime = null;
		_blackChangeTime = null;

		_deadStoneB = 0;
		_deadStoneW = 0;
		_gameDone = null;
		_legendUser = null;
		_textInfo = null;
		_refInfo = null;
		_refInfoSusun = -1;
		_refInfoSB.setLength(0);

		_callHelpTime = 0;
		_callHelpTimeGega = 0;
		_explainMap.clear();

		// Also removes any pending counting-refusal runnable, so it cannot fire after the room is
		// left.
		GameDataClear();
		_stoneData = null;
		_gumtoData = null;
		_gameInfo = null;
		_gameStart = false;
		_betPredictEnd = false;
		_recentSection = 0;
		mbFixedRate = false;
		mBRate = 0;
		mWRate = 0;
		mBetPlayerInfo = null;
		// The user map is cleared under its own lock, the same one isEnterPartner and the map's
		// other callers use.
		synchronized (_userList) {
			_userList.clear();
		}
	}

	public synchronized int get_deadStoneB() {
		return _deadStoneB;
	}

	public synchronized int get_deadStoneW() {
		return _deadStoneW;
	}

	public synchronized void set_deadStoneB(int _deadStoneB) {
		this._deadStoneB = _deadStoneB;
	}

	public synchronized void set_deadStoneW(int _deadStoneW) {
		this._deadStoneW = _deadStoneW;
	}

	public synchronized GAME_CHANGETIME get_whiteChangeTime() {
		return _whiteChangeTime;
	}

	public synchronized GAME_CHANGETIME get_blackChangeTime() {
		return _blackChangeTime;
	}

	public synchronized void set_whiteChangeTime(
			GAME_CHANGETIME _whiteChangeTime) {
		this._whiteChangeTime = _whiteChangeTime;
	}

	public synchronized void set_blackChangeTime(
			GAME_CHANGETIME _blackChangeTime) {
		this._blackChangeTime = _blackChangeTime;
	}

	public synchronized CPKG_GAME_DONE_IND get_gameDone() {
		return _gameDone;
	}

	public synchronized void set_gameDone(CPKG_GAME_DONE_IND _gameDone) {
		this._gameDone = _gameDone;
	}

	public synchronized void set_StoreTextInfo(
			CTEXTEXP_INFO_GAME_STORE_INFO info) {
		this._textInfo = info;
	}

	/**
	 * refInfo must not be null. Each piece is added in two ways. It is appended to _refInfoSB,
	 * e.g. pieces "a" then "b" for move 5 give "a\nb\n", and a piece for move 6 restarts the text.
	 * It also becomes the JExplainData for its move number, created on first use, where setExplain
	 * keeps the latest piece.
	 */
	public synchronized void set_StoreReferenceInfo(
			CTEXTEXP_REFER_GAME_STORE_INFO refInfo) {
		this._refInfo = refInfo;
		if (refInfo.susun != _refInfoSusun) {
			_refInfoSB.setLength(0);
			_refInfoSusun = refInfo.susun;
		}
		_refInfoSB.append(StringUtil.GetString(refInfo.explain));
		_refInfoSB.append("\n");
		JExplainData explain = _explainMap.get((int) refInfo.susun);
		if (explain == null) {
			explain = new JExplainData();
			explain.setSusun(refInfo.susun);
			_explainMap.put((int) refInfo.susun, explain);
		}
		explain.setExplain(StringUtil.GetString(refInfo.explain));
		// "##ref##N" in a piece names reference board N; the piece is its text
		Matcher ref = Pattern.compile("##ref##(\\d+)").matcher(StringUtil.GetString(refInfo.explain));
		// Each "##ref##N" in one piece adds a map entry, so "see ##ref##2 and ##ref##7" links
		// boards 2 and 7 to the same text.
		while (ref.find())
			explain.putReferenceMap(Integer.valueOf(ref.group(1)), StringUtil.GetString(refInfo.explain));
	}

	public synchronized String get_StoreReferenceText() {
		return _refInfoSB.toString();
	}

	public synchronized CTEXTEXP_INFO_GAME_STORE_INFO get_StoreTextInfo() {
		return _textInfo;
	}

	/**
	 * The explanation stored for a move number, or null.
	 */
	public synchronized JExplainData get_StoreReferenceInfo(int susun) {
		return _explainMap.get(susun);
	}

	public GAME_LEGEND_USER_INFO get_legendUser() {
		return _legendUser;
	}

	public void set_legendUser(GAME_LEGEND_USER_INFO _legendUser) {
		this._legendUser = _legendUser;
	}

	public long get_callHelpTime(boolean gegaReject) {
		// true reads the time of the help call made after a counting refusal; false reads the
		// direct one.
		return gegaReject ? _callHelpTimeGega : _callHelpTime;
	}

	public void set_callHelpTime(long time, boolean gegaReject) {
		if (gegaReject) {
			_callHelpTimeGega = time;
		} else {
			_callHelpTime = time;
		}
	}


	public Map<String, GAME_WHO_INFO> GetUserList() {
		// The live map is returned, not a copy, so changes made through it change this room's
		// users.
		return _userList;
	}

	public boolean isEnterPartner(byte[] partnerID) {
		synchronized (_userList) {
			// A null id gives false. Otherwise the id is turned into text with
			// StringUtil.GetString, and it matches only if the map keys were built the same way.
			return partnerID != null && _userList.containsKey(StringUtil.GetString(partnerID));
		}
	}

	/**
	 * Clears what belongs to one game (turn, times, dead stones, events, counting), keeping the
	 * room, its users and the bets.
	 */
	public synchronized void GameDataClear() {
		// Room number, users, bets, board drawings, match info and the game-start flag are left
		// alone; only per-game fields are reset.
		_turnColor = null;
		_currentTurn = 0;
		_lastChangeTime = null;
		_whiteChangeTime = null;
		_blackChangeTime = null;
		_deadStoneB = 0;
		_deadStoneW = 0;
		_notiSusun = null;
		_gameDone = null;
		_gameEvent = null;
		mGameEventCmd = 0;
		_gameFailInd = null;
		mGegaResultShow = false;
		mGegaConfirmReject = false;
		_gegaConfirmTime = -1L;
		// Cancels a pending counting refusal so it cannot fire into the next game.
		removeGegaConfirmCancelTimer();
	}

	public synchronized void SetStoneData(lb_Draw draw) {
		_stoneData = draw;
	}

	public synchronized lb_Draw GetStoneData() {
		return _stoneData;
	}

	public synchronized void SetGumtoData(lb_Draw draw) {
		_gumtoData = draw;
	}

	public synchronized lb_Draw GetGumtoData() {
		return _gumtoData;
	}

	public synchronized void set_currentTurn(int stoneType) {
		_currentTurn = stoneType;
	}

	public synchronized int get_currentTurn() {
		return _currentTurn;
	}

	public synchronized void SetTurnColor(GAME_TURNCOLOR turn) {
		_turnColor = turn;
	}

	public synchronized GAME_TURNCOLOR GetTurnColor() {
		return _turnColor;
	}

	public synchronized void SetLastChangeTime(GAME_CHANGETIME time) {
		_lastChangeTime = time;
	}

	public synchronized GAME_CHANGETIME GetLastChangeTime() {
		return _lastChangeTime;
	}

	public synchronized void SetGameNotiSusun(GAME_NOTISUSUN susun) {
		_notiSusun = susun;
	}

	public synchronized GAME_NOTISUSUN GetGameNotiSusun() {
		return _notiSusun;
	}

	public synchronized void setGameInfo(CPKG_GAME_MATCH_IND_EX info) {
		_gameInfo = info;
	}

	public synchronized void SetGameStart(boolean start) {
		_gameStart = start;
	}

	public synchronized boolean GetGameStart() {
		return _gameStart;
	}

	/**
	 * The colour that moves first (1 black, 2 white): white after two or more handicap stones
	 * (rule 2 to 9), black otherwise.
	 */
	public synchronized int getStartColor() {
		// With no match info yet the answer is 1 (black); e.g. daekukrule 1 gives 1 and daekukrule
		// 3 gives 2.
		return (_gameInfo != null && _gameInfo.daekukrule >= 2) ? 2 : 1;
	}

	public synchronized void SetGameEvent(int cmd, Object event) {
		// event must be a CPKG_GAME_EVENT or the cast throws; the command code is kept separately
		// in mGameEventCmd.
		mGameEventCmd = cmd;
		_gameEvent = (CPKG_GAME_EVENT) event;
	}

	public synchronized CPKG_GAME_EVENT GetGameEvent() {
		return _gameEvent;
	}

	public synchronized void SetGameFailInd(CPKG_MATCH_FAIL_IND info) {
		_gameFailInd = info;
	}

	public synchronized CPKG_MATCH_FAIL_IND GetGameFailInd() {
		return _gameFailInd;
	}

	public synchronized void SetBetPredictEnd(boolean end) {
		_betPredictEnd = end;
	}

	public synchronized boolean GetBetPredictEnd() {
		return _betPredictEnd;
	}

	public synchronized void SetFixedRate(STORE_INFO_FIXED_RATIO info) {
		// A null info sets both rates to 0. Rates of 1.5 and 0 still clear mbFixedRate, because
		// both must be above 0.
		mBRate = (info == null) ? 0 : info.blackRate;
		mWRate = (info == null) ? 0 : info.whiteRate;
		mbFixedRate = (mBRate > 0 && mWRate > 0);
	}

	public synchronized void set_gegaConfirmTime(long time) {
		_gegaConfirmTime = time;
	}

	public synchronized long get_gegaConfirmTime() {
		return _gegaConfirmTime;
	}

	/**
	 * A counting result that nobody answers within delay ms is refused (flag 0), and the game
	 * room tells the user so when it opens.
	 */
	public synchronized void set_cancelGegaConformDelayed(int delay) {
		// Drops any earlier timer so only one refusal can be pending.
		removeGegaConfirmCancelTimer();
		// The room number is read now, so the message names the room that was current when the
		// timer was set.
		final int roomNo = _roomNo;
		_gegaCancel = new Runnable() {
			@Override
			public void run() {
				// The flags change under the instance lock, and the native send happens after the
				// lock is released.
				synchronized (JoinRoomManager.this) {
					_gegaCancel = null;
					mGegaConfirmReject = true;
				}
				NativeTygem.sendConfirmMessage(1021, new SCMD_Object(roomNo, 0, 0, null));
			}
		};
		// delay is in milliseconds; removeGegaConfirmCancelTimer or GameDataClear stops the
		// refusal before then.
		_gegaHandler.postDelayed(_gegaCancel, delay);
	}

	public synchronized void removeGegaConfirmCancelTimer() {
		// Does nothing when no timer is pending.
		if (_gegaCancel != null) {
			_gegaHandler.removeCallbacks(_gegaCancel);
			_gegaCancel = null;
		}
	}

	/**
	 * Bets of every bettor in a section (1 to 4; 0 before the game), with money, counts and
	 * rates. Never null.
	 */
	public synchronized BettingSectionInfo GetBettingSectionInfo(int section) {
		// Desktop and mobile bets of the requested section are gathered into one object, with
		// colour 1 passed as the boolean. That result is then wrapped in a second object that
		// carries the section number. For example, section 2 collects desktop bets with
		// sectionInfo 2 and mobile bets with section 2.
		BettingSectionInfo bets = new BettingSectionInfo();
		for (CGAME_BETREQ bet : _betList) {
			if (bet.sectionInfo == section) {
				bets.addBetUser(bet.wincolor == 1, StringUtil.GetString(bet.id), bet.betmoney);
			}
		}
		for (CPKG_GAME_MOB_BET_REQ bet : _betMobileList) {
			if (bet.section == section) {
				bets.addBetUser(bet.stoneColor == 1, StringUtil.GetString(bet.bettorId), bet.mobBetMoney);
			}
		}
		BettingSectionInfo info = new BettingSectionInfo();
		// The section is narrowed to a byte, which holds the 0 to 4 range.
		info._setion = (byte) section;
		info.add(bets);
		return info;
	}

	/**
	 * The section of the latest bet received.
	 */
	public synchronized BettingSectionInfo GetRecentSectionInfo() {
		// Before any bet arrives, or after clear(), this reports section 0.
		return GetBettingSectionInfo(_recentSection);
	}

	/**
	 * My own bets (the full list holds every bettor's).
	 */
	public synchronized ArrayList<CGAME_BETREQ> getMyBettingList() {
		// getBettingList returns copies, so removing entries here leaves the stored bets alone.
		// Only desktop bets are checked.
		ArrayList<CGAME_BETREQ> rtn = getBettingList();
		byte[] myId = TygemManager.getInstance().getMyId();
		// The loop walks backwards so each removal shifts only entries already checked.
		for (int i = rtn.size() - 1; i >= 0; i--) {
			if (!Arrays.equals(rtn.get(i).id, myId)) {
				rtn.remove(i);
			}
		}
		return rtn;
	}

	/**
	 * The colour (0 black, 1 white) of my bets in a section counted from 0, or -1 with none.
	 */
	public synchronized int GetMyBettedColor(int section) {
		// The section argument counts from 0 while stored sections count from 1, so section 0
		// matches sectionInfo 1. The first matching bet's colour wins.
		for (CGAME_BETREQ bet : getMyBettingList()) {
			if (bet.sectionInfo == section + 1) {
				return bet.wincolor;
			}
		}
		return -1;
	}

	public synchronized int GetMyBettedCount(int section) {
		// Same 0-based to 1-based section shift as GetMyBettedColor; e.g. section 1 counts my bets
		// with sectionInfo 2.
		int count = 0;
		for (CGAME_BETREQ bet : getMyBettingList()) {
			if (bet.sectionInfo == section + 1) {
				count++;
			}
		}
		return count;
	}
}
