/*
 * Keeps betting totals for one section, split into white and black sides, with payout rates
 * derived from the money on each side. add merges another section's bettor lists into this one and
 * then recomputes counts, money and rates from the full lists. addBetUser only appends a bettor
 * and leaves totals and rates unchanged until the next add. The getters return snapshot lists. The
 * public methods share one lock on the instance.
 */
package com.cyvolio.android.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class BettingSectionInfo extends TData {
	/**
	 * One bettor's name and stake, copied field by field when sections are merged.
	 */
	public class BettingUser{
		public String _userName;
		public long _betMoney;
		
		public BettingUser() {}
		public BettingUser(String userName, long betMoney) {
			_userName = userName;
			_betMoney = betMoney;
		}
	}
	
	public byte _setion;
	
	public long _totMoney;
	public long _whiteMoney;
	public long _blackMoney;
	
	/**
	 * Payout multiplier with one decimal place, set by add; 0 means no money on that side.
	 */
	public double _whiteRate;
	public double _blackRate;
	
	public int _whiteBetUserCount;
	public int _blackBetUserCount;
	
	public boolean _bFixedRate;
	
	private Collection<BettingUser> _whiteBettingUser;
	private Collection<BettingUser> _blackBettingUser;
	
	public BettingSectionInfo() {
		init();
	}
	
	/**
	 * Zeroes all money, counts and rates and swaps in fresh synchronized bettor lists; _setion and
	 * _bFixedRate are left as they are.
	 */
	public void init() {
		_totMoney 			= 0l;
		_whiteMoney 		= 0l;
		_blackMoney 		= 0l;
		_whiteRate 			= 0;
		_blackRate 			= 0;
		_whiteBetUserCount 	= 0;
		_blackBetUserCount 	= 0;
		_whiteBettingUser 	= Collections.synchronizedCollection(new ArrayList<BettingUser>());
		_blackBettingUser 	= Collections.synchronizedCollection(new ArrayList<BettingUser>());
	}
	
	/**
	 * Appends copies of the other section's bettors, so merging the same bettors twice counts them
	 * twice; totals are then rebuilt from every entry, not added incrementally.
	 */
	public synchronized void add(BettingSectionInfo object) {
		if (object._whiteBettingUser.size() > 0) {
			for (BettingUser user : object._whiteBettingUser) {
				_whiteBettingUser.add(new BettingUser(user._userName, user._betMoney));
			}
		}
		if (object._blackBettingUser.size() > 0) {
			for (BettingUser user : object._blackBettingUser) {
				_blackBettingUser.add(new BettingUser(user._userName, user._betMoney));
			}
		}
		
		_whiteBetUserCount = _whiteBettingUser.size();
		_blackBetUserCount = _blackBettingUser.size();
		
		_whiteMoney = 0;
		_blackMoney = 0;
		for (BettingUser user : _whiteBettingUser) {
			_whiteMoney += user._betMoney;
		}
		for (BettingUser user : _blackBettingUser) {
			_blackMoney += user._betMoney;
		}
		_totMoney = _whiteMoney + _blackMoney;
		
		// Rate is 96% of the pool over the side's stake, truncated to one decimal: white 300,
		// black 100 gives 400*0.96/300 = 1.28, so 1.2, and 3.84, so 3.8.
		double wTemp =  (_totMoney * 0.96 / _whiteMoney) * 10.0;
		double bTemp =  (_totMoney * 0.96 / _blackMoney) * 10.0;
		
		// A side with no money divides by zero, giving NaN or Infinity, so its rate is forced to 0
		// here.
		if (_whiteMoney == 0l)		wTemp = 0;
		if (_blackMoney == 0l)		bTemp = 0;
		
		_whiteRate = (double)((int)wTemp) / 10.0;	// 배당율
		_blackRate = (double)((int)bTemp) / 10.0;	// 배당율
		
		// A side holding all the money gets 0.96, truncated to 0.9; positive rates under 1.0 are
		// raised to 1.0.
		if (_whiteRate < 1.0 && _whiteRate > 0)		_whiteRate = 1.0d;
		if (_blackRate < 1.0 && _blackRate > 0)		_blackRate = 1.0d;
	}
	
	/**
	 * Only records the bettor; call add afterwards to refresh counts, money and rates.
	 */
	public synchronized void addBetUser(boolean isWhite, String userName, long betMoney) {
		if(isWhite) {
			if (_whiteBettingUser == null) {
				_whiteBettingUser = new ArrayList<BettingUser>();
			}
			_whiteBettingUser.add(new BettingUser(userName, betMoney));
		} else {
			if (_blackBettingUser == null) {
				_blackBettingUser = new ArrayList<BettingUser>();
			}
			_blackBettingUser.add(new BettingUser(userName, betMoney));
		}
	}
	
	/**
	 * Returns a new list so callers can iterate without holding the lock.
	 */
	public synchronized ArrayList<BettingUser> getWhiteBettingUser() {
		return new ArrayList<BettingSectionInfo.BettingUser>(_whiteBettingUser);
	}

	public synchronized ArrayList<BettingUser> getBlackBettingUser() {
		return new ArrayList<BettingSectionInfo.BettingUser>(_blackBettingUser);
	}
	
}
