package com.cyvolio.android.data;

/**
 * A request to count. type 0: the game of room roomNo; type 1: m_Board (m_BoardSize squared
 * bytes, 0 empty, 1 black, 2 white) with m_Rule and m_Dum. m_Action 1 territory, 2 the final count.
 */
public class N_COUNTING_REQ extends TData {
	public int type;
	public int roomNo;
	public byte m_Action;
	public byte m_ClientMode;
	public byte m_BoardSize;
	public byte m_Rule;
	public byte m_Dum;
	public byte[] m_Board;

	public void SetRoomNo(int roomNo) {
		this.roomNo = roomNo;
	}
}
