package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.lb_Draw;
import com.cyvolio.android.ux.widget.uxBadukBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PortableJobTest {

	private ActivityController<ScenePortable> controller;
	private ScenePortable scene;
	private uxBadukBoard board;

	/** Ends the screen as the phone would, so it stops listening to the offline board. */
	@After
	public void close() {
		if (controller != null) controller.pause().stop().destroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the offline board's thread has answered (bounded). */
	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(what, done.getAsBoolean());
	}

	private void tap(int id) {
		scene.findViewById(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) scene.findViewById(id)).getText().toString();
	}

	private int at(int x, int y) {
		lb_Draw d = board.getBoard();
		return d == null ? 0 : d.m_SDType[x][y];
	}

	private int moves() {
		lb_Draw d = board.getBoard();
		return d == null ? 0 : d.m_stoneindex;
	}

	/** Taps point (x, y) of the 19x19 board, as a player does. */
	private void touch(int x, int y) {
		int d = board.getWidth();
		int gap = Math.round(d / 19f);
		int offset = (d - gap * 18) / 2;
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, offset + gap * x, offset + gap * y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, offset + gap * x, offset + gap * y, 0);
		board.dispatchTouchEvent(down);
		board.dispatchTouchEvent(up);
		idle();
	}

	/** Plays a move and waits until the offline board shows it. */
	private void play(int x, int y) throws InterruptedException {
		int n = moves();
		touch(x, y);
		await("move " + x + "," + y, () -> moves() == n + 1);
	}

	private void awaitToast(int res) throws InterruptedException {
		String want = scene.getString(res);
		await(want, () -> want.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** From the login screen (#Offline as the ID) to a started game with the host on black. */
	private void startFromLogin() {
		SceneLogin login = Robolectric.buildActivity(SceneLogin.class).setup().get();
		((TextView) login.findViewById(R.id.popupTvID)).setText("#Offline");
		login.findViewById(R.id.popupBtnLogin).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.portableBaduk).getVisibility());
		login.findViewById(R.id.portableBaduk).performClick();
		controller = Robolectric.buildActivity(ScenePortable.class, shadowOf(login).getNextStartedActivity());
		scene = controller.setup().get();
		idle();
		board = (uxBadukBoard) scene.findViewById(R.id.aiBakuk_board);

		tap(R.id.btnSelectDol);
		ListView items = (ListView) scene.findViewById(R.id.lvMatchItems);
		items.performItemClick(null, 0, 0);
		idle();
		assertEquals(scene.getString(R.string.match_black_dol), text(R.id.btnSelectDol));
		tap(R.id.btn_start);
		assertEquals(View.VISIBLE, scene.findViewById(R.id.portable_game).getVisibility());
	}

	@Test
	public void offlineGameReviewedSavedLoadedAndDeleted() throws Exception {
		startFromLogin();
		int[][] game = { { 9, 9 }, { 10, 9 }, { 11, 9 }, { 5, 5 }, { 10, 8 }, { 5, 6 } };
		for (int[] m : game) play(m[0], m[1]);
		play(10, 10);
		assertEquals(0, at(10, 9));
		assertEquals("1", text(R.id.portable_hostDeadStone));
		// a tap on a stone already there changes nothing: no pass, the same side to play
		touch(9, 9);
		Thread.sleep(300);
		idle();
		assertEquals(7, moves());

		// a pass, then undo twice gives the captured stone back
		tap(R.id.btnAiPass);
		await("pass", () -> moves() == 8);
		tap(R.id.btnAiGoBack);
		tap(R.id.btnAiGoBack);
		await("undo", () -> at(10, 9) == 2 && moves() == 6);
		assertEquals("0", text(R.id.portable_hostDeadStone));
		play(10, 10);

		// review: seek to the start and one move on, move numbers, a move tried out
		tap(R.id.btnGumto);
		tap(R.id.btn_first);
		await("first", () -> moves() == 0);
		tap(R.id.btn_next);
		await("next", () -> moves() == 1 && at(9, 9) == 1);
		int numbers = board.getSusunMode();
		tap(R.id.portableGumtoSusun);
		assertEquals((numbers + 1) % 3, board.getSusunMode());
		touch(3, 3);
		touch(3, 3);
		await("tried move", () -> at(3, 3) == 2);
		tap(R.id.portableGumtoClose);
		await("back to the game", () -> moves() == 7 && at(3, 3) == 0);

		// save with names and ranks
		tap(R.id.portableSaveGibo);
		((TextView) scene.findViewById(R.id.edtBlackName)).setText("Kim");
		((TextView) scene.findViewById(R.id.edtWhiteName)).setText("Lee");
		tap(R.id.btnblack_badukRank);
		((ViewGroup) scene.findViewById(R.id.gl_dan)).getChildAt(0).performClick();
		tap(R.id.btnWhite_badukRank);
		((ViewGroup) scene.findViewById(R.id.gl_geuk)).getChildAt(0).performClick();
		assertEquals("9d", text(R.id.btnblack_badukRank));
		tap(R.id.btnOk);
		awaitToast(R.string.saveGibo_success);
		File folder = scene.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		assertEquals(1, folder.list().length);

		// the record comes back with its moves
		for (int i = 0; i < 7; i++) tap(R.id.btnAiGoBack);
		await("all undone", () -> moves() == 0);
		tap(R.id.portableLoadGibo);
		ListView list = (ListView) scene.findViewById(R.id.lvGibo);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Kim 9d", ((TextView) row.findViewById(R.id.txtBlackName)).getText().toString());
		assertEquals("Lee 1k", ((TextView) row.findViewById(R.id.txtWhiteName)).getText().toString());
		list.performItemClick(row, 0, 0);
		awaitToast(R.string.loadGibo_success);
		await("loaded", () -> moves() == 7);
		assertEquals(1, at(10, 10));
		assertEquals(0, at(10, 9));

		// a long press deletes it
		tap(R.id.portableLoadGibo);
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		idle();
		tap(R.id.btnPositive);
		awaitToast(R.string.deleteGibo_success);
		assertEquals(0, folder.list().length);
		tap(R.id.btnClose);
		tap(R.id.portableLoadGibo);
		assertEquals(0, ((ListView) scene.findViewById(R.id.lvGibo)).getAdapter().getCount());

		// exit asks first
		tap(R.id.btnClose);
		tap(R.id.portableEnd);
		tap(R.id.btnPositive);
		assertTrue(scene.isFinishing());
	}

	@Test
	public void territoryAndCountAddKomiAndPrisoners() throws Exception {
		startFromLogin();
		// black walls off columns 0-8, white columns 11-18
		for (int y = 0; y < 19; y++) {
			play(9, y);
			play(10, y);
		}
		// a white stone thrown in on black's side is taken
		play(1, 0);
		play(0, 0);
		play(0, 1);
		assertEquals("1", text(R.id.portable_hostDeadStone));

		// territory: black 169 + 1 prisoner, white 152 (no komi in the preview)
		tap(R.id.btnAiTerrian);
		await("territory", () -> scene.findViewById(R.id.portableTerritory).getVisibility() == View.VISIBLE);
		assertEquals("Black leads by 18 points", text(R.id.txtInfo));
		assertTrue(board.get_withDrawTerrain());
		tap(R.id.btnAiTerrian);
		assertFalse(board.get_withDrawTerrain());

		// the count gives white komi 6.5 and black its prisoner
		tap(R.id.btnAiGega);
		await("count", () -> scene.findViewById(R.id.uxDailog) != null);
		assertEquals("\n[White] 158.5 points VS [Black] 169 points\n\nBlack wins 11.5\n",
				((TextView) scene.findViewById(R.id.uxDailog).findViewById(R.id.body)).getText().toString());
	}

	@Test
	public void aClockPausedByAPromptRunsOnceAfterTheScreenComesBack() throws Exception {
		startFromLogin();
		play(3, 3);
		String start = text(R.id.portable_guestUserTime);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		String running = text(R.id.portable_guestUserTime);
		assertFalse(start.equals(running));

		// the exit prompt stops the clock; the screen goes away and comes back; cancel resumes it
		tap(R.id.portableEnd);
		controller.pause().stop().restart().start().resume();
		idle();
		tap(R.id.btnNegative);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(seconds(running) - 6, seconds(text(R.id.portable_guestUserTime)));

		// a running clock goes on after the screen comes back
		controller.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(seconds(running) - 9, seconds(text(R.id.portable_guestUserTime)));
	}

	private static int seconds(String mmss) {
		String[] p = mmss.split(":");
		return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
	}
}
