package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * m_type 0: m_cnt left before the legend player is named; otherwise the player of colour m_color
 * (0 black, 1 white) is named.
 */
public class GAME_LEGEND_USER_OPEN extends TData {
	public int m_type;
	public int m_cnt;
	public int m_color;
	@AtPrintString
	public byte[] m_id;
	@AtPrintString
	public byte[] m_nick;
	public int m_sCode;

	public GAME_LEGEND_USER_OPEN copy() {
		GAME_LEGEND_USER_OPEN rtn = new GAME_LEGEND_USER_OPEN();
		rtn.m_type = m_type;
		rtn.m_cnt = m_cnt;
		rtn.m_color = m_color;
		rtn.m_id = dup(m_id);
		rtn.m_nick = dup(m_nick);
		rtn.m_sCode = m_sCode;
		return rtn;
	}
}
