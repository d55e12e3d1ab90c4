/*
 * Stand-in for the outside engine library libubengine06 (com.dalvinix.UBEngine06): the native
 * shim stubs/native/ubengine06.c hands every call to the static method of the same name here.
 * One current game: rules, record, replay, edit board, play settings and a plain computer player.
 * Boards are 361 bytes, point (x, y) at y*19+x, 0 empty / 1 black / 2 white.
 */
package standin.engine;

import java.util.ArrayList;
import java.util.List;

import standin.go.Counting;
import standin.go.GoBoard;

public final class Engine06 {
	private static final int STRIDE = 19;
	private static final int REPLAY_END = 8192;

	private static int boardSize = 19, handicap, dom, comColor, comLevel, secCount;
	private static GoBoard game = new GoBoard(19);
	private static byte[] iniBoard = new byte[361];
	private static final List<Long> moveTimes = new ArrayList<Long>();
	private static long turnStart = System.currentTimeMillis();
	private static int turn = GoBoard.BLACK, status;
	private static int replayNum = -1;
	private static GoBoard edit;
	private static int editTurn;
	private static volatile boolean thinking, stopThink;
	private static int[] comMove = { -1, -1 };

	private Engine06() {
	}

	public static synchronized int SS_CreateEngine() {
		newGame();
		status = 0;
		return 0;
	}

	public static void SS_DeleteEngine() {
		SS_StopThink();
		synchronized (Engine06.class) {
			boardSize = 19;
			handicap = dom = comColor = comLevel = secCount = 0;
			iniBoard = new byte[361];
			newGame();
			status = 0;
		}
	}

	public static synchronized int SS_GetBoardSize() {
		return boardSize;
	}

	public static synchronized int SS_GetPassCount() {
		return game.consecutivePasses();
	}

	public static synchronized int SS_PutStone(int x, int y, int color) {
		if (color != GoBoard.BLACK && color != GoBoard.WHITE)
			color = turn;
		if (x < -1)
			return -1;
		if (edit != null)
			return edit.play(x, y, color);
		int rc = game.play(x, y, color);
		if (rc == 0) {
			replayNum = -1;
			long now = System.currentTimeMillis();
			moveTimes.add(now - turnStart);
			turnStart = now;
		}
		return rc;
	}

	public static synchronized void SS_Retract() {
		GoBoard b = edit != null ? edit : game;
		if (b.moveCount() == 0)
			return;
		turn = b.moveAt(b.moveCount() - 1)[2];
		b.undo();
		if (b == game) {
			moveTimes.remove(moveTimes.size() - 1);
			replayNum = -1;
		}
	}

	public static synchronized void SS_NextTurn() {
		turn = 3 - turn;
	}

	/** Starts the record again from the initial position, keeping the settings; gives its length. */
	public static synchronized int SS_InitMoveKifu(int nType) {
		newGame();
		return game.moveCount();
	}

	public static synchronized int SS_GetKifuSize() {
		return game.moveCount();
	}

	public static synchronized void SS_OnEditBoard() {
		GoBoard b = shown();
		edit = new GoBoard(boardSize);
		for (int y = 0; y < boardSize; y++)
			for (int x = 0; x < boardSize; x++)
				edit.set(x, y, b.get(x, y));
		editTurn = turn;
	}

	public static synchronized void SS_ExitEditBoard(int bCheckDead) {
		if (edit == null)
			return;
		edit = null;
		turn = editTurn;
	}

	/** Stones of `color` captured in the first moveNumber moves. */
	public static synchronized int SS_GetDeadToNum(int moveNumber, int color) {
		return game.capturedOf(color, moveNumber);
	}

	public static synchronized int SS_GetDeadCount(int color) {
		return game.capturedOf(color, game.moveCount());
	}

	public static synchronized int SS_Replay_Add(int n) {
		replayNum = Math.max(0, Math.min(game.moveCount(), currentNum() + n));
		return replayNum;
	}

	public static synchronized int SS_Replay(int nType) {
		replayNum = (nType & REPLAY_END) != 0 ? game.moveCount() : 0;
		return replayNum;
	}

	/** The judged position: live stones 1/2, territory 3/4, neutral 0. */
	public static synchronized void SS_GetTerritory(byte[] data) {
		toBytes(shown(), data);
		Counting.judge(data, boardSize);
	}

	/** Sets the edit board, or outside editing the current position, without rules. */
	public static synchronized void SS_SetBoard(byte[] data) {
		GoBoard b = edit != null ? edit : game;
		for (int y = 0; y < boardSize; y++)
			for (int x = 0; x < boardSize; x++)
				b.set(x, y, data[y * STRIDE + x]);
	}

	/** Sets the initial position (handicap stones and the like) and starts the record again. */
	public static synchronized void SS_SetIniBoard(byte[] data) {
		System.arraycopy(data, 0, iniBoard, 0, 361);
		newGame();
	}

	public static synchronized void SS_GetBoard(byte[] data) {
		toBytes(shown(), data);
	}

	public static synchronized void SS_GetIniBoard(byte[] data) {
		System.arraycopy(iniBoard, 0, data, 0, 361);
	}

	public static synchronized int SS_GetMove(int[] move) {
		move[0] = comMove[0];
		move[1] = comMove[1];
		return 0;
	}

	/** Move `index` of the record: {x, y, colour}, x = -1 for a pass. */
	public static synchronized void SS_GetKifuMove(int index, int[] move) {
		int[] m = game.moveAt(index);
		System.arraycopy(m, 0, move, 0, Math.min(m.length, move.length));
	}

	/** The colour that played the move shown, -1 before the first move. */
	public static synchronized int SS_GetCurrentPlayer() {
		int n = currentNum();
		return n == 0 ? -1 : game.moveAt(n - 1)[2];
	}

	/** New game with these settings: handicap stones placed, black to play, or white after a handicap. */
	public static synchronized void SS_SetPlayInfo(int size, int nHandicap, int nDom, int nComColor,
			int nComLevel, int nSecCount) {
		boardSize = size == 9 || size == 13 ? size : 19;
		handicap = nHandicap;
		dom = nDom;
		comColor = nComColor;
		comLevel = nComLevel;
		secCount = nSecCount;
		iniBoard = new byte[361];
		int[] star = { boardSize < 13 ? 2 : 3, boardSize / 2, boardSize - (boardSize < 13 ? 3 : 4) };
		int lo = star[0], mid = star[1], hi = star[2];
		int[][] order = { { hi, lo }, { lo, hi }, { hi, hi }, { lo, lo }, { lo, mid }, { hi, mid }, { mid, lo },
				{ mid, hi } };
		if (handicap >= 2) {
			int corners = Math.min(handicap, 4);
			int sides = handicap >= 6 ? (handicap >= 8 ? 4 : 2) : 0;
			for (int i = 0; i < corners; i++)
				iniBoard[order[i][1] * STRIDE + order[i][0]] = GoBoard.BLACK;
			for (int i = 4; i < 4 + sides; i++)
				iniBoard[order[i][1] * STRIDE + order[i][0]] = GoBoard.BLACK;
			if (handicap % 2 == 1 && handicap >= 5)
				iniBoard[mid * STRIDE + mid] = GoBoard.BLACK;
		}
		newGame();
	}

	public static synchronized void SS_GetPlayInfo(int[] info) {
		int[] v = { boardSize, handicap, dom, comColor, comLevel, secCount };
		System.arraycopy(v, 0, info, 0, Math.min(v.length, info.length));
	}

	public static synchronized void SS_SetTurn(int nTurn) {
		turn = nTurn;
	}

	public static synchronized int SS_GetTurn() {
		return turn;
	}

	public static synchronized void SS_SetStatus(int nStatus) {
		status = nStatus;
	}

	public static synchronized int SS_GetStatus() {
		return status;
	}

	public static synchronized int SS_GetDom() {
		return dom;
	}

	public static synchronized int SS_GetComColor() {
		return comColor;
	}

	public static synchronized int SS_GetHandicap() {
		return handicap;
	}

	/** Point y*19+x of the move shown, -1 for none or a pass. */
	public static synchronized int SS_GetCurrentPos() {
		int n = currentNum();
		if (n == 0)
			return -1;
		int[] m = game.moveAt(n - 1);
		return m[0] < 0 ? -1 : m[1] * STRIDE + m[0];
	}

	public static synchronized int SS_GetCurrentNum() {
		return currentNum();
	}

	public static synchronized int SS_GetComLevel() {
		return comLevel;
	}

	/** Chooses the computer's move for the side to play; returns when chosen or stopped. */
	public static int SS_StartThink() {
		GoBoard b;
		int color;
		synchronized (Engine06.class) {
			b = game.copy();
			color = turn;
			thinking = true;
			stopThink = false;
		}
		int[] move = Player.choose(b, color);
		synchronized (Engine06.class) {
			comMove = move;
			thinking = false;
		}
		return 0;
	}

	public static void SS_StopThink() {
		stopThink = true;
	}

	static boolean stopped() {
		return stopThink;
	}

	public static int SS_IsThinking() {
		return thinking ? 1 : 0;
	}

	/** Seconds `color` spent on its moves among the first moveNumber moves. */
	public static synchronized int SS_GetTimeToNum(int color, int moveNumber) {
		long ms = 0;
		for (int i = 0; i < moveNumber && i < moveTimes.size(); i++)
			if (game.moveAt(i)[2] == color)
				ms += moveTimes.get(i);
		return (int) (ms / 1000);
	}

	private static void newGame() {
		game = new GoBoard(boardSize);
		for (int y = 0; y < boardSize; y++)
			for (int x = 0; x < boardSize; x++)
				game.set(x, y, iniBoard[y * STRIDE + x]);
		moveTimes.clear();
		turnStart = System.currentTimeMillis();
		turn = handicap >= 2 ? GoBoard.WHITE : GoBoard.BLACK;
		replayNum = -1;
		edit = null;
	}

	private static int currentNum() {
		return status == 1 && edit == null && replayNum >= 0 ? Math.min(replayNum, game.moveCount())
				: game.moveCount();
	}

	/** The board on view: the edit board, the replay position, or the game. */
	private static GoBoard shown() {
		if (edit != null)
			return edit;
		GoBoard b = game.copy();
		for (int n = currentNum(); b.moveCount() > n;)
			b.undo();
		return b;
	}

	private static void toBytes(GoBoard b, byte[] data) {
		java.util.Arrays.fill(data, (byte) 0);
		for (int y = 0; y < b.size(); y++)
			for (int x = 0; x < b.size(); x++)
				data[y * STRIDE + x] = (byte) b.get(x, y);
	}
}
