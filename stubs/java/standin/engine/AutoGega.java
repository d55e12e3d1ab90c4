/*
 * Stand-in for the outside counting library libubautogega (com.dalvinix.UBAutoGega): the native
 * shim stubs/native/ubautogega.c hands every call to the static method of the same name here.
 * Counts with standin.go.Counting; sizes in half points, without komi and prisoners.
 */
package standin.engine;

import java.util.ArrayList;
import java.util.List;

import standin.go.Counting;

public final class AutoGega {
	private static final List<int[]> changes = new ArrayList<int[]>();
	private static int black, white;

	private AutoGega() {
	}

	public static synchronized void AG_PB_AutoCounting(int size, int komi, byte[] board, short[] black,
			short[] white) {
		int[] r = Counting.judge(board, boardSize(size));
		black[0] = (short) r[0];
		white[0] = (short) r[1];
	}

	/** Marks point nPoint, if it holds nFrom, to be taken as nTo by the next AG_PB_GetTerritory. */
	public static synchronized void AG_PB_ChangePT(int nPoint, byte nFrom, byte nTo) {
		changes.add(new int[] { nPoint, nFrom, nTo });
	}

	/** Judges the board in place, applies the marked changes and keeps the counts for AG_PB_EnumTerritory. */
	public static synchronized void AG_PB_GetTerritory(int size, int komi, byte[] board) {
		byte[] before = board.clone();
		Counting.judge(board, boardSize(size));
		for (int[] c : changes)
			if (c[0] >= 0 && c[0] < board.length && before[c[0]] == c[1])
				board[c[0]] = (byte) c[2];
		changes.clear();
		black = 0;
		white = 0;
		for (int p = 0; p < board.length; p++) {
			int side = board[p] == 3 || board[p] == 5 ? 1 : board[p] == 4 || board[p] == 6 ? 2 : 0;
			int points = side == 0 ? 0 : before[p] == 3 - side ? 4 : 2;
			if (side == 1)
				black += points;
			else
				white += points;
		}
	}

	/** [0] black's size, [1] white's, in half points. */
	public static synchronized void AG_PB_EnumTerritory(short[] out) {
		out[0] = (short) black;
		if (out.length > 1)
			out[1] = (short) white;
	}

	static int boardSize(int size) {
		return size > 0 && size <= 19 ? size : 19;
	}
}
