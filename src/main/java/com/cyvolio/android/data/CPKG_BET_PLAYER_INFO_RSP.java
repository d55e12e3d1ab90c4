package com.cyvolio.android.data;

/**
 * The two players of a betting game. dolColor 0: fightInfo[0] is black's record and [1] white's; 1
 * the other way. recent5: their last five games together.
 */
public class CPKG_BET_PLAYER_INFO_RSP extends TData {
	public int roomNo;
	public int dolColor;
	public CBET_PLAYER_FIGHT_INFO[] fightInfo = new CBET_PLAYER_FIGHT_INFO[2];
	public CBET_PLAYER_RECENTLY5_INFO[] recent5 = new CBET_PLAYER_RECENTLY5_INFO[5];

	public CPKG_BET_PLAYER_INFO_RSP copy() {
		CPKG_BET_PLAYER_INFO_RSP rtn = new CPKG_BET_PLAYER_INFO_RSP();
		rtn.roomNo = roomNo;
		rtn.dolColor = dolColor;
		if (fightInfo != null) {
			rtn.fightInfo = new CBET_PLAYER_FIGHT_INFO[fightInfo.length];
			for (int i = 0; i < fightInfo.length; i++)
				rtn.fightInfo[i] = (fightInfo[i] == null) ? null : fightInfo[i].copy();
		}
		if (recent5 != null) {
			rtn.recent5 = new CBET_PLAYER_RECENTLY5_INFO[recent5.length];
			for (int i = 0; i < recent5.length; i++)
				rtn.recent5[i] = (recent5[i] == null) ? null : recent5[i].copy();
		}
		return rtn;
	}
}
