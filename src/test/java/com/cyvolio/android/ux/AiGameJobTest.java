package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.ux.widget.AIBadukBoard;
import com.dalvinix.ASSPlaySet;
import com.dalvinix.UBEngine06;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AiGameJobTest {

	/** Reads the engine the board plays on (the library keeps one current game). */
	private final UBEngine06 engine = new UBEngine06();

	private SceneAiGame game;
	private AIBadukBoard board;

	private SceneAiGame open(ActivityController<SceneAiGame> c) {
		game = c.setup().get();
		c.windowFocusChanged(true);
		idle();
		board = (AIBadukBoard) game.findViewById(R.id.aiBakuk_board);
		return game;
	}

	/** A game of two players on this device (no computer colour) on a 9x9 board, komi as the code gives it. */
	private void openTwoPlayers() {
		ASSPlaySet set = ASSPlaySet.getInstance();
		set.m_nComColor = 0;
		set.m_nBoardSize = 9;
		set.m_nComLevel = 2;
		set.m_nHandicap = 0;
		set.m_nDom = 65;
		open(Robolectric.buildActivity(SceneAiGame.class));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
		idle();
	}

	/** Taps point (x, y) of the 9x9 board and confirms with the popup, as a player does. */
	private void put(int x, int y) {
		int d = board.getWidth();
		int gap = Math.round(d / 9f);
		int offset = (d - gap * 8) / 2;
		touch(board, offset + gap * x, offset + gap * y);
		View popup = game.findViewById(R.id.popup_chaksu);
		touch(popup, 5, 5);
	}

	private int at(int x, int y) {
		byte[] b = new byte[361];
		engine.SS_GetBoard(b);
		return b[y * 19 + x];
	}

	private int stones() {
		byte[] b = new byte[361];
		engine.SS_GetBoard(b);
		int n = 0;
		for (byte v : b) if (v != 0) n++;
		return n;
	}

	private static boolean computerThinking() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && t.getClass().getName().endsWith("AIBadukBoard$EngineThread")) return true;
		return false;
	}

	/** Waits (bounded) until the computer has answered and its thread has ended. */
	private void awaitComputer() throws InterruptedException {
		for (int i = 0; i < 500 && (computerThinking() || !board.isMyTurn()); i++) {
			idle();
			Thread.sleep(10);
		}
		idle();
		assertTrue("the computer answers", board.isMyTurn());
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	@Test
	public void aiGameFromTheSettingsToTheCount() throws Exception {
		SceneAISetting setting = Robolectric.buildActivity(SceneAISetting.class).setup().get();
		setting.findViewById(R.id.btn_level_r).performClick();
		setting.findViewById(R.id.btn_level_r).performClick();
		setting.findViewById(R.id.btn_start).performClick();
		ASSPlaySet set = ASSPlaySet.getInstance();
		assertEquals(9, set.m_nBoardSize);
		assertEquals(2, set.m_nComColor);
		assertEquals(2, set.m_nComLevel);
		open(Robolectric.buildActivity(SceneAiGame.class, shadowOf(setting).getNextStartedActivity()));
		assertEquals("9x9", text(R.id.txtAiBadukSize));

		int[][] mine = { { 4, 4 }, { 2, 2 }, { 6, 6 } };
		for (int i = 0; i < mine.length; i++) {
			put(mine[i][0], mine[i][1]);
			assertEquals(1, at(mine[i][0], mine[i][1]));
			awaitComputer();
			assertEquals(2 * (i + 1), stones());
		}
		assertEquals(6, engine.SS_GetCurrentNum());

		// undo takes back my move and the computer's answer
		game.findViewById(R.id.btnAiGoBack).performClick();
		idle();
		assertEquals(4, stones());
		assertEquals(0, at(6, 6));

		// the preview of territory, then the count and its result
		game.findViewById(R.id.btnAiTerrian).performClick();
		idle();
		assertEquals(View.VISIBLE, game.findViewById(R.id.ll_territory).getVisibility());
		game.findViewById(R.id.btnAiTerrian).performClick();
		game.findViewById(R.id.btnAiGega).performClick();
		idle();
		View dlg = game.findViewById(R.id.uxDailog);
		assertEquals(game.getString(R.string.PR_GAMERESULT), ((TextView) dlg.findViewById(R.id.title)).getText().toString());
		assertTrue(((TextView) dlg.findViewById(R.id.body)).getText().toString().contains("[White] "));

		// after the end the replay buttons step through the record
		game.findViewById(R.id.btn_first).performClick();
		assertEquals(0, stones());
		game.findViewById(R.id.btn_next).performClick();
		assertEquals(1, stones());
		game.findViewById(R.id.btn_last).performClick();
		assertEquals(4, stones());

		// OK starts a new game; exit asks first
		dlg.findViewById(R.id.btnPositive).performClick();
		idle();
		assertEquals(0, stones());
		game.findViewById(R.id.btnAiExit).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void capturesKoSuicideOccupiedAndUndoThatGivesBackACapture() throws Exception {
		openTwoPlayers();
		int[][] moves = { { 1, 0 }, { 2, 0 }, { 0, 1 }, { 3, 1 }, { 1, 2 }, { 2, 2 }, { 8, 8 }, { 1, 1 } };
		for (int[] m : moves) put(m[0], m[1]);
		// black takes the white stone at (1,1)
		put(2, 1);
		assertEquals(0, at(1, 1));
		assertEquals("1", text(R.id.b_deadstone));
		assertEquals(2, engine.SS_GetTurn());

		// white may not retake at once (ko), nor play where it has no liberty, nor on a stone
		put(1, 1);
		assertEquals(0, at(1, 1));
		put(0, 0);
		assertEquals(0, at(0, 0));
		put(1, 0);
		assertEquals(1, at(1, 0));
		assertEquals(9, engine.SS_GetCurrentNum());
		assertEquals(2, engine.SS_GetTurn());

		// after a move elsewhere, undo takes back both moves and gives the stone back
		put(8, 0);
		game.findViewById(R.id.btnAiGoBack).performClick();
		idle();
		assertEquals(2, at(1, 1));
		assertEquals(0, at(2, 1));
		assertEquals(1, engine.SS_GetTurn());
		assertEquals("0", text(R.id.b_deadstone));
	}

	@Test
	public void twoPassesEndTheGameAndTheCountAddsKomiAndPrisoners() throws Exception {
		openTwoPlayers();
		// black walls off the left four columns, white the right three
		for (int y = 0; y < 9; y++) {
			put(4, y);
			put(5, y);
		}
		// a white stone thrown in on black's side is taken
		put(1, 0);
		put(0, 0);
		put(0, 1);
		assertEquals(0, at(0, 0));
		game.findViewById(R.id.btnAiPass).performClick();
		idle();
		assertEquals(4, engine.SS_GetStatus());
		game.findViewById(R.id.btnAiPass).performClick();
		idle();
		assertEquals(1, engine.SS_GetStatus());

		// black 34 points of territory and 1 prisoner; white 27 points and komi 6.5
		View dlg = game.findViewById(R.id.uxDailog);
		assertEquals("\n[White] 33.5 points VS [Black] 34 points\n\nBlack wins 1.5\n",
				((TextView) dlg.findViewById(R.id.body)).getText().toString());
	}

	@Test
	public void draggingThePlaceStonePopupSidewaysMovesItAndPlacesNothing() throws Exception {
		openTwoPlayers();
		int d = board.getWidth();
		int gap = Math.round(d / 9f);
		int offset = (d - gap * 8) / 2;
		touch(board, offset + gap * 4, offset + gap * 4);
		View popup = game.findViewById(R.id.popup_chaksu);
		float x = popup.getTranslationX();
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + 50 * i, actions[i], 5 + (i == 0 ? 0 : 40), 5, 0);
			popup.dispatchTouchEvent(e);
			e.recycle();
		}
		idle();
		assertEquals(0, at(4, 4));
		assertEquals(0, stones());
		assertTrue(popup.getTranslationX() != x);
	}
}
