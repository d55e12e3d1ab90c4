package com.cyvolio.android;

import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CPKG_GAME_DONE_IND;
import com.cyvolio.android.data.CPKG_GAME_MOB_BET_REQ;
import com.cyvolio.android.data.CTEXTEXP_INFO_GAME_STORE_INFO;
import com.cyvolio.android.data.CTEXTEXP_REFER_GAME_STORE_INFO;
import com.cyvolio.android.data.GAME_CHANGETIME;
import com.cyvolio.android.data.GAME_LEGEND_USER_INFO;
import com.cyvolio.android.data.GAME_NOTISUSUN;
import com.cyvolio.android.util.StringUtil;

import java.util.ArrayList;

/**
 * State for the single room this client has joined. clear() resets it so the same instance serves
 * the next room.
 */
public class JoinRoomManager {
	/**
	 * -1 means no room is joined, and clear() puts it back to -1.
	 */
	public int _roomNo = -1;

	public GAME_NOTISUSUN _notiSusun;

	private CPKG_GAME_DONE_IND _gameDone = null;

	public ArrayList<CGAME_BETREQ> _betList = null;

	public ArrayList<CPKG_GAME_MOB_BET_REQ> _betMobileList = null;

	private int _deadStoneB = 0;

	private int _deadStoneW = 0;

	/**
	 * Starts true, but clear() sets it to false, so a reused instance reports not playing until
	 * setPlaying(true).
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
	 * -1 until the first reference piece arrives, so that piece starts a new text unless its susun
	 * is also -1.
	 */
	private short _refInfoSusun = -1;
	private StringBuilder _refInfoSB = new StringBuilder();

	private long _callHelpTime = 0;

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

	/**
	 * isMobile picks both the list and the cast. Passing the other request type throws
	 * ClassCastException.
	 */
	public synchronized void addBettingReq(boolean isMobile, Object betreq) {
		if (isMobile) {
			CPKG_GAME_MOB_BET_REQ bet = (CPKG_GAME_MOB_BET_REQ) betreq;
			_betMobileList.add(bet);
		} else {
			CGAME_BETREQ bet = (CGAME_BETREQ) betreq;
			_betList.add(bet);
		}
	}

	/**
	 * Copies each bet under the lock, so callers can iterate while new bets arrive. Returns an
	 * empty list, never null.
	 */
	public synchronized ArrayList<CGAME_BETREQ> getBettingList() {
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

		_callHelpTime = 0;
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
	 * Pieces sharing a susun are joined, each followed by a newline. A new susun starts over.
	 * Example: susun 3 "a", susun 3 "b" gives "a\nb\n", then susun 4 "c" gives "c\n". refInfo must
	 * not be null.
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
	}

	public synchronized String get_StoreReferenceText() {
		return _refInfoSB.toString();
	}

	public synchronized CTEXTEXP_INFO_GAME_STORE_INFO get_StoreTextInfo() {
		return _textInfo;
	}

	public synchronized CTEXTEXP_REFER_GAME_STORE_INFO get_StoreReferenceInfo() {
		return _refInfo;
	}

	public GAME_LEGEND_USER_INFO get_legendUser() {
		return _legendUser;
	}

	public void set_legendUser(GAME_LEGEND_USER_INFO _legendUser) {
		this._legendUser = _legendUser;
	}

	public long get_callHelpTime() {
		return _callHelpTime;
	}

	public void set_callHelpTime(long _callHelpTime) {
		this._callHelpTime = _callHelpTime;
	}

}
