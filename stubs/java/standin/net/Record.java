/*
 * Part of the libNativeTygem stand-in: one game record (board size, handicap stones, moves) with
 * the Go rules of standin.go.GoBoard, turned into the lb_Draw the client's boards draw.
 */
package standin.net;

import com.cyvolio.android.data.lb_Draw;

import java.util.ArrayList;
import java.util.List;

import standin.go.GoBoard;

final class Record {

	private static final int[][] HANDICAP = {
			{15, 3}, {3, 15}, {15, 15}, {3, 3}, {9, 9}, {3, 9}, {15, 9}, {9, 3}, {9, 15} };

	final int size;
	int handicap;
	int komi;		// in tenths
	final List<int[]> moves = new ArrayList<int[]>();	// {x, y, color}, x = -1 for a pass
	GoBoard board;

	Record(int size, int handicap, int komi) {
		this.size = size;
		this.handicap = handicap;
		this.komi = komi;
		board = fresh();
	}

	/** Handicap points in the usual order: corners, then the sides, the centre for odd numbers. */
	List<int[]> setup() {
		List<int[]> pts = new ArrayList<int[]>();
		int n = Math.min(handicap, 9);
		if (n < 2 || size != 19) return pts;
		for (int i = 0; i < Math.min(n, 4); i++) pts.add(HANDICAP[i]);
		if (n >= 6) {
			pts.add(HANDICAP[5]);
			pts.add(HANDICAP[6]);
		}
		if (n >= 8) {
			pts.add(HANDICAP[7]);
			pts.add(HANDICAP[8]);
		}
		if (n >= 5 && n % 2 == 1) pts.add(HANDICAP[4]);
		return pts;
	}

	private GoBoard fresh() {
		GoBoard b = new GoBoard(size);
		for (int[] p : setup()) b.set(p[0], p[1], GoBoard.BLACK);
		return b;
	}

	int firstColor() {
		return handicap > 1 ? GoBoard.WHITE : GoBoard.BLACK;
	}

	int turn() {
		return turnAfter(moves, moves.size());
	}

	int turnAfter(List<int[]> line, int n) {
		return n == 0 ? firstColor() : 3 - line.get(n - 1)[2];
	}

	/** Plays for the side to move; 0 when accepted, else GoBoard's refusal code. */
	int play(int x, int y) {
		int color = turn();
		int rc = board.play(x, y, color);
		if (rc == 0) moves.add(new int[] { x < 0 ? -1 : x, x < 0 ? -1 : y, color });
		return rc;
	}

	boolean undo() {
		if (moves.isEmpty()) return false;
		moves.remove(moves.size() - 1);
		board.undo();
		return true;
	}

	int passesAtEnd() {
		int n = 0;
		for (int i = moves.size() - 1; i >= 0 && moves.get(i)[0] < 0; i--) n++;
		return n;
	}

	/** Stones of this colour taken off by the other side so far. */
	int captured(int color) {
		return board.capturedOf(color, board.moveCount());
	}

	/** Replays the first n moves of line onto the handicap setup; null if one is refused. */
	GoBoard replay(List<int[]> line, int n) {
		GoBoard b = fresh();
		for (int i = 0; i < n; i++) {
			int[] m = line.get(i);
			if (b.play(m[0], m[1], m[2]) != 0) return null;
		}
		return b;
	}

	lb_Draw draw(int bangNo) {
		return draw(moves, moves.size(), bangNo);
	}

	/** The position after the first n moves of line, with move numbers and the last move. */
	lb_Draw draw(List<int[]> line, int n, int bangNo) {
		GoBoard b = fresh();
		int[][] index = new int[19][19];
		lb_Draw d = new lb_Draw();
		d.m_last_x = -1;
		d.m_last_y = -1;
		for (int i = 0; i < n; i++) {
			int[] m = line.get(i);
			if (b.play(m[0], m[1], m[2]) != 0) continue;
			if (m[0] >= 0) {
				index[m[0]][m[1]] = i + 1;
				d.m_last_x = m[0];
				d.m_last_y = m[1];
			} else {
				d.m_last_x = -1;
				d.m_last_y = -1;
			}
		}
		d.m_SDType = new byte[19][19];
		d.m_SDindex = new int[19][19];
		d.m_sharpdata = new byte[19][19];
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				d.m_SDType[x][y] = (byte) b.get(x, y);
				d.m_SDindex[x][y] = b.get(x, y) == GoBoard.EMPTY ? 0 : index[x][y];
			}
		}
		d.m_stoneindex = n;
		d.m_nViewType = 0;
		d.bangNo = bangNo;
		return d;
	}

	/** The board as Counting reads it: point (x, y) at x*19+y. */
	byte[] flat() {
		byte[] out = new byte[361];
		for (int x = 0; x < size; x++)
			for (int y = 0; y < size; y++)
				out[x * 19 + y] = (byte) board.get(x, y);
		return out;
	}

	// ----- the plain text form written to a file -----

	String toText() {
		StringBuilder sb = new StringBuilder();
		sb.append("GIBO 1\n");
		sb.append("SIZE ").append(size).append('\n');
		sb.append("HANDICAP ").append(handicap).append('\n');
		sb.append("KOMI ").append(komi).append('\n');
		for (int[] m : moves) {
			sb.append(m[2] == GoBoard.BLACK ? 'B' : 'W');
			if (m[0] < 0) sb.append(" PASS\n");
			else sb.append(' ').append(m[0]).append(' ').append(m[1]).append('\n');
		}
		return sb.toString();
	}

	/** Reads toText's form back; null when the text is not such a record or a move is illegal. */
	static Record fromText(String text) {
		String[] lines = text.split("\n");
		if (lines.length < 4 || !lines[0].trim().equals("GIBO 1")) return null;
		try {
			int size = Integer.parseInt(lines[1].trim().substring(5));
			int handicap = Integer.parseInt(lines[2].trim().substring(9));
			int komi = Integer.parseInt(lines[3].trim().substring(5));
			Record r = new Record(size, handicap, komi);
			for (int i = 4; i < lines.length; i++) {
				String[] f = lines[i].trim().split(" ");
				if (f.length < 2) continue;
				int color = f[0].equals("B") ? GoBoard.BLACK : GoBoard.WHITE;
				if (color != r.turn()) return null;
				int rc = f[1].equals("PASS") ? r.play(-1, -1) : r.play(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
				if (rc != 0) return null;
			}
			return r;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
