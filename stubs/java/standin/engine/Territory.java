/*
 * Stand-in for the outside positional-judgement library libubterritory (com.dalvinix.UBTerritory):
 * the native shim stubs/native/ubterritory.c hands the call to the static method of the same name
 * here. Judges with standin.go.Counting; sizes in half points, without komi and prisoners.
 */
package standin.engine;

import standin.go.Counting;

public final class Territory {
	private Territory() {
	}

	public static void SA_PB_PositionalJudgement(int size, int komi, byte[] board, short[] black,
			short[] white) {
		int[] r = Counting.judge(board, AutoGega.boardSize(size));
		black[0] = (short) r[0];
		white[0] = (short) r[1];
	}
}
