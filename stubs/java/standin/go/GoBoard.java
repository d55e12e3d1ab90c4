/*
 * Stand-in helper: the rules of Go shared by the stand-ins for the outside engine libraries
 * (libubengine06, libubautogega, libubterritory) and for libNativeTygem. Captures, simple ko,
 * suicide, passes and a move record that can be taken back.
 */
package standin.go;

import java.util.ArrayList;
import java.util.List;

public final class GoBoard {
	public static final int EMPTY = 0, BLACK = 1, WHITE = 2;

	private final int size;
	private final int[] points;
	private final List<Move> record = new ArrayList<Move>();

	private static final class Move {
		int x, y, color;
		int[] captured;

		Move(int x, int y, int color, int[] captured) {
			this.x = x;
			this.y = y;
			this.color = color;
			this.captured = captured;
		}
	}

	public GoBoard(int size) {
		this.size = size;
		this.points = new int[size * size];
	}

	public int size() {
		return size;
	}

	public int get(int x, int y) {
		return points[y * size + x];
	}

	public void set(int x, int y, int color) {
		points[y * size + x] = color;
	}

	public int play(int x, int y, int color) {
		if (x < 0) {
			record.add(new Move(-1, -1, color, new int[0]));
			return 0;
		}
		int rc = check(x, y, color);
		if (rc != 0)
			return rc;
		int p = y * size + x;
		points[p] = color;
		int[] captured = capturesOf(p, color);
		for (int q : captured)
			points[q] = EMPTY;
		record.add(new Move(x, y, color, captured));
		return 0;
	}

	public boolean undo() {
		if (record.isEmpty())
			return false;
		Move m = record.remove(record.size() - 1);
		if (m.x >= 0) {
			points[m.y * size + m.x] = EMPTY;
			for (int q : m.captured)
				points[q] = 3 - m.color;
		}
		return true;
	}

	public int moveCount() {
		return record.size();
	}

	public int[] moveAt(int i) {
		Move m = record.get(i);
		return new int[] { m.x, m.y, m.color };
	}

	public int capturedOf(int color, int upToMoves) {
		int n = 0;
		for (int i = 0; i < upToMoves && i < record.size(); i++) {
			Move m = record.get(i);
			if (m.color != color)
				n += m.captured.length;
		}
		return n;
	}

	public int consecutivePasses() {
		int n = 0;
		for (int i = record.size() - 1; i >= 0 && record.get(i).x < 0; i--)
			n++;
		return n;
	}

	public GoBoard copy() {
		GoBoard b = new GoBoard(size);
		System.arraycopy(points, 0, b.points, 0, points.length);
		for (Move m : record)
			b.record.add(new Move(m.x, m.y, m.color, m.captured.clone()));
		return b;
	}

	public List<int[]> legalMoves(int color) {
		List<int[]> moves = new ArrayList<int[]>();
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				if (check(x, y, color) == 0)
					moves.add(new int[] { x, y });
		return moves;
	}

	private int check(int x, int y, int color) {
		if (x < 0 || y < 0 || x >= size || y >= size)
			return -1;
		int p = y * size + x;
		if (points[p] != EMPTY)
			return -4;
		points[p] = color;
		int[] captured = capturesOf(p, color);
		boolean suicide = captured.length == 0 && countLiberties(group(p)) == 0;
		points[p] = EMPTY;
		if (suicide)
			return -7;
		// Simple ko: refused when it would bring back the position before the opponent's last
		// move, that is a single stone taking back the single stone that just took.
		if (captured.length == 1 && !record.isEmpty()) {
			Move last = record.get(record.size() - 1);
			if (last.color != color && last.x >= 0 && last.captured.length == 1
					&& last.captured[0] == p && captured[0] == last.y * size + last.x)
				return -5;
		}
		return 0;
	}

	private int[] capturesOf(int p, int color) {
		List<Integer> dead = new ArrayList<Integer>();
		for (int q : neighbours(p)) {
			if (points[q] != 3 - color || dead.contains(q))
				continue;
			List<Integer> g = group(q);
			if (countLiberties(g) == 0)
				dead.addAll(g);
		}
		int[] out = new int[dead.size()];
		for (int i = 0; i < out.length; i++)
			out[i] = dead.get(i);
		return out;
	}

	private List<Integer> group(int p) {
		List<Integer> g = new ArrayList<Integer>();
		boolean[] seen = new boolean[points.length];
		g.add(p);
		seen[p] = true;
		for (int i = 0; i < g.size(); i++)
			for (int q : neighbours(g.get(i)))
				if (!seen[q] && points[q] == points[p]) {
					seen[q] = true;
					g.add(q);
				}
		return g;
	}

	private int countLiberties(List<Integer> g) {
		boolean[] seen = new boolean[points.length];
		int n = 0;
		for (int p : g)
			for (int q : neighbours(p))
				if (points[q] == EMPTY && !seen[q]) {
					seen[q] = true;
					n++;
				}
		return n;
	}

	private int[] neighbours(int p) {
		int x = p % size, y = p / size;
		int[] n = new int[4];
		int k = 0;
		if (x > 0)
			n[k++] = p - 1;
		if (x < size - 1)
			n[k++] = p + 1;
		if (y > 0)
			n[k++] = p - size;
		if (y < size - 1)
			n[k++] = p + size;
		return java.util.Arrays.copyOf(n, k);
	}
}
