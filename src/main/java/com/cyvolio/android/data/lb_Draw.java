package com.cyvolio.android.data;

/**
 * The 19x19 board of a room, indexed [x][y] (x column, y row). m_SDType: 0 empty, 1 black, 2
 * white. m_SDindex: move number (from 1) of the stone standing there, 0 for none. m_stoneindex:
 * moves played so far; m_last_x/m_last_y: the last move, -1 for none. m_sharpdata: territory
 * marks on empty points, 6 black, 7 white, 127 neutral, 0 none. m_nViewType: 0 game board, 9
 * reference board.
 */
public class lb_Draw extends TData {
	public int bangNo;
	public int m_nViewType;
	public byte[][] m_SDType = new byte[19][19];
	public int[][] m_SDindex = new int[19][19];
	public byte[][] m_sharpdata = new byte[19][19];
	public int m_stoneindex;
	public int m_last_x = -1;
	public int m_last_y = -1;

	public lb_Draw copy() {
		lb_Draw rtn = new lb_Draw();
		rtn.bangNo = bangNo;
		rtn.m_nViewType = m_nViewType;
		for (int x = 0; x < 19; x++) {
			rtn.m_SDType[x] = m_SDType[x].clone();
			rtn.m_SDindex[x] = m_SDindex[x].clone();
			rtn.m_sharpdata[x] = m_sharpdata[x].clone();
		}
		rtn.m_stoneindex = m_stoneindex;
		rtn.m_last_x = m_last_x;
		rtn.m_last_y = m_last_y;
		return rtn;
	}
}
