/*
 * Stand-in helper: the plain positional judgement behind the stand-ins for the outside counting
 * libraries (libubautogega, libubterritory) and the counting of the libNativeTygem stand-in.
 *
 * Rule: a group with exactly one liberty is dead when the region it lies in (empty points and
 * such groups) touches only live stones of the other colour; then every region of empty points
 * and dead stones that touches only one colour's live stones is that colour's sure territory.
 * Territory counting: each side gets its territory points (dead stones' points included) plus
 * the dead stones it takes, in half points; komi and earlier prisoners are left to the caller.
 */
package standin.go;

public final class Counting {
	private static final int STRIDE = 19;

	private Counting() {
	}

	public static int[] judge(byte[] board, int size) {
		for (int p : onBoard(size))
			if (board[p] != 1 && board[p] != 2)
				board[p] = 0;
		boolean[] atari = new boolean[board.length];
		for (int p : onBoard(size))
			if (board[p] != 0 && !atari[p]) {
				int[] g = fill(board, size, p, null);
				if (liberties(board, size, g) == 1)
					for (int q : g)
						atari[q] = true;
			}

		boolean[] dead = new boolean[board.length];
		boolean[] done = new boolean[board.length];
		for (int p : onBoard(size))
			if (atari[p] && !done[p]) {
				int[] region = fill(board, size, p, atari);
				int border = border(board, size, region, atari);
				for (int q : region) {
					done[q] = true;
					if (board[q] != 0 && border == 3 - board[q])
						dead[q] = true;
				}
			}

		int[] result = new int[2];
		byte[] codes = board.clone();
		done = new boolean[board.length];
		for (int p : onBoard(size))
			if ((board[p] == 0 || dead[p]) && !done[p]) {
				int[] region = fill(board, size, p, dead);
				int border = border(board, size, region, dead);
				for (int q : region) {
					done[q] = true;
					if (border == 1 || border == 2) {
						codes[q] = (byte) (border + 2);
						result[border - 1] += dead[q] ? 4 : 2;
					} else if (!dead[q]) {
						codes[q] = 0;
					}
				}
			}
		System.arraycopy(codes, 0, board, 0, board.length);
		return result;
	}

	private static int[] onBoard(int size) {
		int[] pts = new int[size * size];
		for (int a = 0; a < size; a++)
			for (int b = 0; b < size; b++)
				pts[a * size + b] = a * STRIDE + b;
		return pts;
	}

	/**
	 * Points joined to p: with `open` null, the stones of p's colour; otherwise the empty points
	 * and the points marked in `open`.
	 */
	private static int[] fill(byte[] board, int size, int p, boolean[] open) {
		int[] stack = new int[size * size];
		boolean[] seen = new boolean[board.length];
		int n = 0;
		stack[n++] = p;
		seen[p] = true;
		for (int i = 0; i < n; i++)
			for (int q : neighbours(size, stack[i]))
				if (!seen[q] && (open == null ? board[q] == board[p] : board[q] == 0 || open[q])) {
					seen[q] = true;
					stack[n++] = q;
				}
		return java.util.Arrays.copyOf(stack, n);
	}

	private static int liberties(byte[] board, int size, int[] group) {
		boolean[] seen = new boolean[board.length];
		int n = 0;
		for (int p : group)
			for (int q : neighbours(size, p))
				if (board[q] == 0 && !seen[q]) {
					seen[q] = true;
					n++;
				}
		return n;
	}

	/** Colours of the stones outside `open` that touch the region: bit 1 black, bit 2 white. */
	private static int border(byte[] board, int size, int[] region, boolean[] open) {
		int colours = 0;
		for (int p : region)
			for (int q : neighbours(size, p))
				if (board[q] != 0 && !open[q])
					colours |= board[q];
		return colours;
	}

	private static int[] neighbours(int size, int p) {
		int a = p / STRIDE, b = p % STRIDE;
		int[] n = new int[4];
		int k = 0;
		if (a > 0)
			n[k++] = p - STRIDE;
		if (a < size - 1)
			n[k++] = p + STRIDE;
		if (b > 0)
			n[k++] = p - 1;
		if (b < size - 1)
			n[k++] = p + 1;
		return java.util.Arrays.copyOf(n, k);
	}
}
