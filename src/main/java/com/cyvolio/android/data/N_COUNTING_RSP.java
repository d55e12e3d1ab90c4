package com.cyvolio.android.data;

/**
 * A count, for m_Action 1 (territory) or 2 (final count). m_Board: 361 bytes, point (x,y) at
 * x*19+y: 0 neutral, 1/2 live black/white stone, 3/4 black/white territory (dead stones included),
 * 5/6 probable black/white territory. m_WZip/m_BZip: territory points; m_WDead/m_BDead: dead
 * stones of that colour left on the board. m_Rule 0 with komi 6.5 (7.5 when m_ChinaRule is 1); m_Dum: extra komi points.
 */
public class N_COUNTING_RSP extends TData {
	public int m_Action;
	public byte[] m_Board;
	public short m_WZip;
	public short m_BZip;
	public short m_WDead;
	public short m_BDead;
	public int m_Rule;
	public int m_ChinaRule;
	public int m_Dum;
}
