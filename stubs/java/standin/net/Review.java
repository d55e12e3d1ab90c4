/*
 * Part of the libNativeTygem stand-in: review (gumto) of a Record. The line starts as the game's
 * moves; seeking moves the shown position and a test move there replaces the rest of the line.
 */
package standin.net;

import com.cyvolio.android.data.lb_Draw;

import java.util.ArrayList;
import java.util.List;

import standin.go.GoBoard;

final class Review {

	private List<int[]> line = new ArrayList<int[]>();
	private int pos;			// moves of the line shown
	private int testFrom = -1;	// pos when test moves began, -1 when not testing

	void start(Record game) {
		line = new ArrayList<int[]>(game.moves);
		pos = line.size();
		testFrom = -1;
	}

	/** Shows a line of its own, e.g. a reference diagram: the game's first moves and a continuation. */
	void show(List<int[]> moves, int at) {
		line = new ArrayList<int[]>(moves);
		pos = Math.max(0, Math.min(at, line.size()));
		testFrom = -1;
	}

	void startTest() {
		testFrom = pos;
	}

	/** Drops the test moves and goes back to where they began. */
	void stopTest(Record game) {
		if (testFrom < 0) return;
		line = new ArrayList<int[]>(game.moves);
		pos = Math.min(testFrom, line.size());
		testFrom = -1;
	}

	boolean insert(Record game, int x, int y) {
		if (testFrom < 0) testFrom = pos;
		GoBoard b = game.replay(line, pos);
		int color = game.turnAfter(line, pos);
		if (b == null || b.play(x, y, color) != 0) return false;
		line = new ArrayList<int[]>(line.subList(0, pos));
		line.add(new int[] { x, y, color });
		pos++;
		return true;
	}

	/** flag 1 first, 2 back by offset, 3 forward by offset, 4 last. */
	void seek(int flag, int offset) {
		if (flag == 1) pos = 0;
		else if (flag == 2) pos -= offset;
		else if (flag == 3) pos += offset;
		else if (flag == 4) pos = line.size();
		pos = Math.max(0, Math.min(pos, line.size()));
	}

	lb_Draw draw(Record game, int bangNo) {
		return game.draw(line, pos, bangNo);
	}
}
