/*
 * Stand-in for the search of the outside engine library libubengine06: a plain computer player.
 * It takes stones it can take, saves its own stones in atari, ataris, and otherwise plays where
 * both colours meet or in wide open areas, preferring the third and fourth lines; it never fills
 * its own eyes, never plays into atari without taking, stays out of small areas walled in by one
 * colour, and passes when nothing is left. Ties are broken by a generator seeded by the position.
 */
package standin.engine;

import java.util.List;
import java.util.Random;

import standin.go.GoBoard;

final class Player {
	private Player() {
	}

	/** {x, y} of the chosen move for `color`, {-1, -1} to pass. */
	static int[] choose(GoBoard b, int color) {
		int n = b.size();
		int[] region = new int[n * n];
		int[] regionSize = new int[n * n + 1];
		int[] regionBorder = new int[n * n + 1];
		regions(b, region, regionSize, regionBorder);
		long seed = b.moveCount();
		for (int y = 0; y < n; y++)
			for (int x = 0; x < n; x++)
				seed = seed * 31 + b.get(x, y);
		Random random = new Random(seed);
		int opponent = 3 - color;
		int bestScore = 0;
		int[] best = { -1, -1 };
		List<int[]> moves = b.legalMoves(color);
		for (int[] m : moves) {
			if (Engine06.stopped() && best[0] >= 0)
				break;
			int x = m[0], y = m[1];
			if (ownEye(b, x, y, color))
				continue;
			int before = b.capturedOf(opponent, b.moveCount());
			int[] oldLibs = { -1, -1, -1, -1 };
			int[][] nb = neighbours(n, x, y);
			for (int i = 0; i < nb.length; i++)
				if (b.get(nb[i][0], nb[i][1]) != GoBoard.EMPTY)
					oldLibs[i] = liberties(b, nb[i][0], nb[i][1]);
			b.play(x, y, color);
			int taken = b.capturedOf(opponent, b.moveCount()) - before;
			int libs = liberties(b, x, y);
			int score = 0;
			if (taken > 0)
				score = (libs < 2 ? 300 : 1000) + 10 * taken;
			else if (libs < 2)
				score = -1;
			else {
				for (int i = 0; i < nb.length; i++) {
					int c = b.get(nb[i][0], nb[i][1]);
					if (c == color && oldLibs[i] == 1)
						score = Math.max(score, 500);
					else if (c == opponent && oldLibs[i] > 1 && liberties(b, nb[i][0], nb[i][1]) == 1)
						score = Math.max(score, 200);
				}
				int r = region[y * n + x];
				int border = regionBorder[r];
				if (score == 0 && (border == 0 || border == 3 || regionSize[r] > n * n / 4))
					score = (border == 3 ? 100 : 50) + lineBonus(n, x, y) + libs;
			}
			b.undo();
			if (score > 0)
				score = score * 4 + random.nextInt(8);
			if (score > bestScore) {
				bestScore = score;
				best = new int[] { x, y };
			}
		}
		return best;
	}

	private static int lineBonus(int n, int x, int y) {
		int line = Math.min(Math.min(x, y), Math.min(n - 1 - x, n - 1 - y)) + 1;
		if (n < 13)
			return line == 3 ? 20 : line == 1 ? 0 : 10;
		return line == 3 || line == 4 ? 20 : line == 1 ? 0 : line == 2 ? 5 : 10;
	}

	private static boolean ownEye(GoBoard b, int x, int y, int color) {
		for (int[] q : neighbours(b.size(), x, y))
			if (b.get(q[0], q[1]) != color)
				return false;
		return true;
	}

	/** Labels the empty regions; size and bordering colours (bit 1 black, bit 2 white) per label. */
	private static void regions(GoBoard b, int[] region, int[] regionSize, int[] regionBorder) {
		int n = b.size();
		int label = 0;
		int[] stack = new int[n * n];
		for (int p = 0; p < n * n; p++) {
			if (region[p] != 0 || b.get(p % n, p / n) != GoBoard.EMPTY)
				continue;
			label++;
			int top = 0;
			stack[top++] = p;
			region[p] = label;
			while (top > 0) {
				int q = stack[--top];
				regionSize[label]++;
				for (int[] r : neighbours(n, q % n, q / n)) {
					int c = b.get(r[0], r[1]);
					int k = r[1] * n + r[0];
					if (c != GoBoard.EMPTY)
						regionBorder[label] |= c;
					else if (region[k] == 0) {
						region[k] = label;
						stack[top++] = k;
					}
				}
			}
		}
	}

	private static int liberties(GoBoard b, int x, int y) {
		int n = b.size();
		int color = b.get(x, y);
		boolean[] seen = new boolean[n * n];
		boolean[] counted = new boolean[n * n];
		int[] stack = new int[n * n];
		int top = 0, libs = 0;
		stack[top++] = y * n + x;
		seen[y * n + x] = true;
		while (top > 0) {
			int p = stack[--top];
			for (int[] r : neighbours(n, p % n, p / n)) {
				int k = r[1] * n + r[0];
				int c = b.get(r[0], r[1]);
				if (c == GoBoard.EMPTY && !counted[k]) {
					counted[k] = true;
					libs++;
				} else if (c == color && !seen[k]) {
					seen[k] = true;
					stack[top++] = k;
				}
			}
		}
		return libs;
	}

	private static int[][] neighbours(int n, int x, int y) {
		int[][] all = { { x - 1, y }, { x + 1, y }, { x, y - 1 }, { x, y + 1 } };
		int k = 0;
		int[][] in = new int[4][];
		for (int[] q : all)
			if (q[0] >= 0 && q[1] >= 0 && q[0] < n && q[1] < n)
				in[k++] = q;
		return java.util.Arrays.copyOf(in, k);
	}
}
