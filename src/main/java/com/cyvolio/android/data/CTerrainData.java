/*
 * Pairs a 361-byte board snapshot with white and black values, and builds that snapshot from a
 * board widget.
 */
package com.cyvolio.android.data;

import com.cyvolio.android.ux.widget.uxBadukBoard;

public class CTerrainData {
	public byte[]							mBoardData;
	public short							mWhite;
	public short							mBlack;
	
	public CTerrainData(byte[] boardData, short white, short black) {
		mBoardData = boardData;
		mWhite = white;
		mBlack = black;
	}
	
	public static byte[] GetBoardData(uxBadukBoard baduk_board) {
		lb_Draw board = baduk_board != null ? baduk_board.getBoard() : null;
		// 19 by 19 cells; a null widget or board gives an array of all zeros.
		byte[] boardData = new byte[19 * 19];
		if (baduk_board != null && board != null) {
			// Locks the board so the copy is not taken while another holder of the same lock
			// changes it.
			synchronized (board) {
				for (int x = 0; x < 19; x++) {
					for (int y = 0; y < 19; y++) {
						// Stored column by column: cell (x, y) goes to x*19 + y, so (1, 0) lands
						// at 19.
						boardData[x*19 + y] = Byte.valueOf(board.m_SDType[x][y]);
					}
				}
			}
		}
		
		return boardData;
	}

}
