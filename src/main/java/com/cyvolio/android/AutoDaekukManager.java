/*
 * Keeps a list of candidate opponents for automatic game invitations and hands them out one at a
 * time. addWho filters incoming user records (ghosts, the own id, nonzero mode, grades more than
 * one step away) and inserts or refreshes entries keyed by id; getNextUser returns a copy of the
 * first id still eligible in the current round. Each setAutoDaekukStart(true) raises the round
 * limit, so every listed user can be returned once more. getNextUser and addWho lock both this
 * object and the map.
 */
package com.cyvolio.android;

import com.cyvolio.android.data.AutoDaekukUser;
import com.cyvolio.android.data.CPKG_GAME_MATCH_REQ_EX;
import com.cyvolio.android.data.CWHO_INFO;

import java.util.Arrays;
import java.util.HashMap;

public class AutoDaekukManager {
	private boolean 											_isAutoDaekuk = false;
	private byte[]												_myId = null;
	private short												_myGrade = 0;
	/**
	 * Round limit: a user can be returned while its mCount is below this value.
	 */
	private int													_maxCount = 0;
	private CPKG_GAME_MATCH_REQ_EX								_match = null;
	
	private HashMap<String, AutoDaekukUser>						_rivalList = null;
	
	public AutoDaekukManager() {
		this._rivalList = new HashMap<String, AutoDaekukUser>();
	}

	public void setAutoDaekukStart(boolean onOff) {
		this._isAutoDaekuk = onOff;
		this._match = null;
		if (onOff == true)
			this._maxCount++;
	}

	public boolean isAutoDaekukInvite() {
		return this._isAutoDaekuk;
	}
	
	public synchronized byte[] getNextUser() {
		if (this._isAutoDaekuk == false)
			return null;
		
		byte[] rtn = null;

		synchronized (this._rivalList) {
			for (AutoDaekukUser id : this._rivalList.values() ) {

				// HashMap iteration order is unspecified, so which eligible user comes first is
				// not fixed. Example: after one start _maxCount is 1, and a user with mCount 0 is
				// returned and moves to 1, so it is skipped until the next start.
				if (id.mCount < this._maxCount && id.mInvite == 0 && id.mPos <= 1) {
					rtn = Arrays.copyOf(id.mId, id.mId.length);
					id.mCount++;
					break;
				}
			}
		}
		
		return rtn;
	}
	
	boolean checkUserFilter(CWHO_INFO who, int userSortNum, int geuk)
	{
		if (who == null)
			return false;

		boolean flag = false;
		switch(userSortNum)
		{
			case 0: // 모두.
				flag = true;
				break;
			case 1: // 초보급 인가?.
				if(geuk < who.geuk)
					flag = true;
				break;
			case 2: // 동급인가?
				// With own grade 5 this accepts records whose geuk is 4, 5 or 6.
				if(geuk >= (who.geuk-1) && geuk <= (who.geuk+1))
					flag = true;
				break;
			case 3: // 고급인가?
				if(geuk > who.geuk)
					flag = true;
				break;
		}
		return flag;
	}

	
	public synchronized void addWho(Object objWhos)
	{
		if (objWhos == null)
			return;

		CWHO_INFO[] whos;
		// Accepts a CWHO_INFO array or a single CWHO_INFO; any other type fails the cast.
		if (objWhos.getClass().isArray()) {
			whos = (CWHO_INFO[])objWhos;
		} else {
			whos = new CWHO_INFO[1];
			whos[0] = (CWHO_INFO)objWhos;
		}
		
		synchronized (this._rivalList) {
			for (CWHO_INFO who : whos) {
				if ( who == null || who.Id == null)
					continue;

				if (who.isghost != 0)
					continue;

				if (this._myId != null && Arrays.equals(who.Id, this._myId) == true)
					continue;

				String key = new String(who.Id);
				// A nonzero mode removes a known user instead of adding or updating it.
				if (who.mode != 0) {
					this._rivalList.remove( new String(who.Id) );
					continue;
				}

				if (who.IsEmpty() == false && who.isSystemID() == false && who.IsGhost() == false) {
					if (this.checkUserFilter(who, 2, this._myGrade) == true) {
						AutoDaekukUser user = this._rivalList.get(key);
						// A new entry starts with mCount 0; an update keeps the existing count, so
						// a refreshed user is not offered again in the same round.
						if ( user == null ) {
							this._rivalList.put(key, new AutoDaekukUser(who.Id, who.geuk, who.pos, who.invite));
						} else {
							user.mGrade = who.geuk;
							user.mPos = who.pos;
							user.mInvite = who.invite;
						}
					}
				}
			}
		}
	}

	public void setMyName(byte[] Id, short geuk) {
		if (Id != null)
			this._myId = Arrays.copyOf(Id, Id.length);
		
		this._myGrade = geuk;
		// Setting the own identity also turns automatic invites off until the next start.
		this._isAutoDaekuk = false;
	}

	public void clear() {
		if (this._rivalList == null)
			this._rivalList = new HashMap<String, AutoDaekukUser>();
		else
			this._rivalList.clear();
		
		// The map is emptied and the round limit returns to 0, so the next start begins again at
		// round 1.
		this._maxCount = 0;
	}

	public void setGameMatch(CPKG_GAME_MATCH_REQ_EX match) {
		if (match != null)
			this._match = match.copy();
	}

	public CPKG_GAME_MATCH_REQ_EX getGameMatch() {
		return this._match;
	}


}
