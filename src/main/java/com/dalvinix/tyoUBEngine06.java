package com.dalvinix;

/**
 * UBEngine06 with the game setup and the move-number reads of the AI board. Boards and move
 * numbers are 361 entries, y*19+x.
 */
public class tyoUBEngine06 extends UBEngine06 {

	public static final int BLACK = 1;
	public static final int WHITE = 2;

	/**
	 * Starts a new game with the settings: the engine places the handicap stones, white moves first
	 * after a handicap of 2 or more, and the engine is left in play status.
	 */
	public void startGame(ASSPlaySet set) {
		SS_CreateEngine();
		SS_SetPlayInfo(set.m_nBoardSize, set.m_nHandicap, set.m_nDom, set.m_nComColor, set.m_nComLevel, set.m_nComTime);
		SS_SetTurn(set.m_nHandicap > 1 ? WHITE : BLACK);
		SS_SetStatus(SS_ST_PLAY);
	}

	/**
	 * Fills the move number of every stone on the position shown, 0 where there is none.
	 */
	public void SS_GetBoardSusun(int[] susun) {
		byte[] board = new byte[361];
		int[] move = new int[3];
		int num = SS_GetCurrentNum();

		SS_GetBoard(board);
		java.util.Arrays.fill(susun, 0);
		for (int i = 0; i < num; i++) {
			SS_GetKifuMove(i, move);
			// A later move on the same point, after a capture, takes its place.
			if (move[0] >= 0 && move[1] >= 0)
				susun[move[1] * 19 + move[0]] = i + 1;
		}
		for (int i = 0; i < 361; i++) {
			if (board[i] == 0)
				susun[i] = 0;
		}
	}

	/**
	 * y*19+x of the last move shown, negative when there is none or it was a pass.
	 */
	public int getLastSusunPosition() {
		return SS_GetCurrentPos();
	}

	/**
	 * The number of the last move shown.
	 */
	public int getLastSusun() {
		return SS_GetCurrentNum();
	}
}
