/*
 * Holds the state of a joined game room: users, timing, dead stones, turn, chat and bets. Each bet
 * is stored in its list and also added into per-section totals. Desktop bets go to _betSection,
 * mobile bets to _betMobileSection, and both kinds go to _betSectionBoth. Each holds five sections
 * indexed by the bet's section byte. Rates are recomputed after every single bet, whereas
 * BettingSectionInfo.add rebuilds them from bettor lists. The bettor lists themselves are never
 * filled here. The "my bets" getters filter stored bets by the id from TygemManager.
 */
package com.cyvolio.android.data;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.Arrays;

import java.util.ArrayList;

public class JoinRoomInfo extends TData {
	private BettingSectionInfo [] _betSection = null;
	private BettingSectionInfo [] _betMobileSection = null;
	private BettingSectionInfo [] _betSectionBoth = null;
		
	public int _roomNo;
	public ArrayList<CWHO_INFO> _userList;
	public GAME_NOTISUSUN _notiSusun;
	public GAME_CHANGETIME _whiteChangeTime;
	public GAME_CHANGETIME _blackChangeTime;
	public GAME_CHANGEDEADSTONE _whiteDeadStone;
	public GAME_CHANGEDEADSTONE _blackDeadStone;
	public ArrayList<CGAME_BETREQ> _betList = null;
	public ArrayList<CPKG_GAME_MOB_BET_REQ> _betMobileList = null;
	public BettingPlayerInfo _betPlayerInfo = null;
	public boolean _isDoing = true;
	public CPKG_GAME_MATCH_IND_EX _daekukInfo;
	public ArrayList<String> _chattingList;
	public GAME_TURNCOLOR _turnClr;
	public lb_Draw _lbdraw;
	
	public JoinRoomInfo() {
		// Five slots, so valid section ids are 0 to 4; slots stay null until a bet arrives.
		_betSection 		= new BettingSectionInfo[3+2];
		_betMobileSection 	= new BettingSectionInfo[3+2];
		_betSectionBoth		= new BettingSectionInfo[3+2];
		_betList 			= new ArrayList<CGAME_BETREQ>();
		_betMobileList 		= new ArrayList<CPKG_GAME_MOB_BET_REQ>();
		_chattingList 		= new ArrayList<String>();
	}

	/**
	 * Same rule as BettingSectionInfo: tot 500, side 200 gives 500*0.96/200 = 2.4. A side of 0
	 * gives 0, and positive results below 1.0 are raised to 1.0.
	 */
	private double computeBettingRate(long tot, long side) {
		double tempRate = (tot * 0.96 / side) * 10;
		double rate = (double)((side == 0 ? 0 : (int)tempRate)) / 10.0d;
		if (rate < 1.0 && rate > 0) rate = 1.0d;
		return rate;
	}
	
	/**
	 * The combined array is updated before the desktop-only one.
	 */
	public void addBetInfo(CGAME_BETREQ betInfo) {
		_betList.add(betInfo);
		addBettingInfo(_betSectionBoth, betInfo.sectionInfo, betInfo.wincolor, betInfo.betmoney);
		addBettingInfo(_betSection, betInfo.sectionInfo, betInfo.wincolor, betInfo.betmoney);
	}
	private void addBettingInfo(BettingSectionInfo[] sections, byte sectionInfo, byte wincolor, long betmoney) {
		byte sectionID = sectionInfo;
		
		// An out-of-range section is ignored for totals, but the caller has already stored the bet
		// in its list.
		if (sectionID < 0 || sectionID >= sections.length) {
			return;
		}
		
		if (sections[sectionID] == null) {
			sections[sectionID] = new BettingSectionInfo();
		}
		
		sections[sectionID]._setion = sectionID;
		// color 1 is white, anything else counts as black
		if (wincolor == 1) {
			sections[sectionID]._whiteMoney += betmoney;
			sections[sectionID]._whiteBetUserCount++;
		} else {
			sections[sectionID]._blackMoney += betmoney;
			sections[sectionID]._blackBetUserCount++;
		}
		
		// Money and counts grow by one bet at a time; nothing is ever subtracted.
		sections[sectionID]._totMoney += betmoney;
		
		sections[sectionID]._whiteRate = computeBettingRate(sections[sectionID]._totMoney, sections[sectionID]._whiteMoney);
		sections[sectionID]._blackRate = computeBettingRate(sections[sectionID]._totMoney, sections[sectionID]._blackMoney);
		
	}

	public void addMobileBetInfo(CPKG_GAME_MOB_BET_REQ betInfo) {
		_betMobileList.add(betInfo);
		addBettingInfo(_betSectionBoth, betInfo.section, betInfo.stoneColor, betInfo.mobBetMoney);
		addBettingInfo(_betMobileSection, betInfo.section, betInfo.stoneColor, betInfo.mobBetMoney);
	}
	
	/**
	 * Returns the live array, not a copy.
	 */
	public BettingSectionInfo[] getGameBettInfo(){ 
		return _betSection; 
	}
	public BettingSectionInfo[] getGameMobileBettInfo(){ 
		return _betMobileSection; 
	}
	public BettingSectionInfo[] getGameBettingInfo(){ return _betSectionBoth; }
	
	/**
	 * When an add brings the list to 1000, the oldest line is dropped, so at most 999 lines remain
	 * after each call.
	 */
	public void addChatting(String chatMessage) {
		if (_chattingList == null) {
			_chattingList = new ArrayList<String>();
		}
		
		_chattingList.add(chatMessage);
		if (_chattingList.size() >= 1000) {
			_chattingList.remove(0);
		}
	}
	public ArrayList<String> getChattig() {
		return _chattingList;
	}
	/**
	 * Covers only the desktop sections and skips empty slots.
	 */
	public String betInfoToString() {
		StringBuilder result = new StringBuilder();
		
		for (int i=0; i<5; i++) {
			if (_betSection[i] != null)
				result.append(_betSection[i].toString()).append("\n");
		}
		
		return result.toString();
	}

	/**
	 * Returns null rather than an empty list when none of the bets match the local id.
	 */
	public ArrayList<CGAME_BETREQ> getMyBetInfo() {
		ArrayList<CGAME_BETREQ> rtn = null;
		byte[] id = TygemManager.getInstance().getMyId();
		
		for(CGAME_BETREQ betreq : _betList) {
			if(betreq != null) {
				if(Arrays.equals(id, betreq.id)) {
					if(rtn == null) {
						rtn = new ArrayList<CGAME_BETREQ>();
					}
					rtn.add(betreq);
				}
			}
		}

		return rtn;
	}
	
	/**
	 * Returns null both when the list is missing and when nothing matches.
	 */
	public ArrayList<CPKG_GAME_MOB_BET_REQ> getMyMobileBetInfo() {
		ArrayList<CPKG_GAME_MOB_BET_REQ> rtn = null;
		if(_betMobileList != null) {
			byte[] id = TygemManager.getInstance().getMyId();
			for(CPKG_GAME_MOB_BET_REQ betreq : _betMobileList) {
				if(betreq != null) {
					if(Arrays.equals(betreq.bettorId, id)) {
						if(rtn == null) {
							rtn = new ArrayList<CPKG_GAME_MOB_BET_REQ>();
						}
						rtn.add(betreq);
					}
				}
			}
			
			return rtn;
		}
		
		return null;
	}

	/**
	 * Prefers the notified move number, then the board's stone index, and returns 0 when neither
	 * is set.
	 */
	public int getLastSusun() {
		return _notiSusun!=null ? _notiSusun.lastSusun : _lbdraw!=null ? _lbdraw.m_stoneindex : 0;
	}
}
