package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

public class MOB_GAME_INFO extends TData {
	public static int E_CONTESTADDFUNC_NONE = 0;

	public int m_roomNo;
	public int m_roomType;			// as CGAME_INFO.bangType
	public short m_roomState;		// Util_RoomstatusToText
	public int m_exListType;		// 0 or 3 live list, 1 other list
	public int m_bettingFlag;		// 0 no betting
	public int m_rsvd;				// nonzero while more rooms of the list follow
	@AtPrintString
	public byte[] m_title;
	public short m_titleLen;
	@AtPrintString
	public byte[] m_whiteIdOrNick;
	public int m_whiteGrade;
	public short m_whiteNcode;
	public float m_whiteRate;		// tenths
	@AtPrintString
	public byte[] m_blackIdOrNick;
	public int m_blackGrade;
	public short m_blackNcode;
	public float m_blackRate;		// tenths

	// contest the game belongs to, 0 for none
	public int m_contestNum;
	public int m_contestName;		// CContestDesc number
	public int m_contestVs;			// CONTEST_STEP<n> text
	public int m_contestRound;
	public int m_contestKuk;
	public int m_contestSCode;		// nonzero: the title is not shown
	public int m_addFunc;			// E_CONTESTADDFUNC_*

	public MOB_GAME_INFO copy() {
		MOB_GAME_INFO rtn = new MOB_GAME_INFO();
		rtn.m_roomNo = m_roomNo;
		rtn.m_roomType = m_roomType;
		rtn.m_roomState = m_roomState;
		rtn.m_exListType = m_exListType;
		rtn.m_bettingFlag = m_bettingFlag;
		rtn.m_rsvd = m_rsvd;
		rtn.m_title = dup(m_title);
		rtn.m_titleLen = m_titleLen;
		rtn.m_whiteIdOrNick = dup(m_whiteIdOrNick);
		rtn.m_whiteGrade = m_whiteGrade;
		rtn.m_whiteNcode = m_whiteNcode;
		rtn.m_whiteRate = m_whiteRate;
		rtn.m_blackIdOrNick = dup(m_blackIdOrNick);
		rtn.m_blackGrade = m_blackGrade;
		rtn.m_blackNcode = m_blackNcode;
		rtn.m_blackRate = m_blackRate;
		rtn.m_contestNum = m_contestNum;
		rtn.m_contestName = m_contestName;
		rtn.m_contestVs = m_contestVs;
		rtn.m_contestRound = m_contestRound;
		rtn.m_contestKuk = m_contestKuk;
		rtn.m_contestSCode = m_contestSCode;
		rtn.m_addFunc = m_addFunc;
		return rtn;
	}

	public int getAddFunc() {
		return m_addFunc;
	}

	public int getTonament_num() {
		return m_contestNum;
	}

	/**
	 * Nonzero when the game belongs to a named contest.
	 */
	public int getTonament_name() {
		return m_contestName;
	}

	/**
	 * The contest number as TygemManager.getContest looks it up.
	 */
	public int getTonament_nameEx() {
		return m_contestName;
	}

	public int getTonament_vs() {
		return m_contestVs;
	}

	public int getTonament_round() {
		return m_contestRound;
	}

	public int getTonament_kuk() {
		return m_contestKuk;
	}

	public int getTonament_ServiceCode() {
		return m_contestSCode;
	}
}
