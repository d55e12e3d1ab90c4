package com.cyvolio.android.ux;

import static com.cyvolio.android.ux.JobDriver.alert;
import static com.cyvolio.android.ux.JobDriver.alertText;
import static com.cyvolio.android.ux.JobDriver.idle;
import static com.cyvolio.android.ux.JobDriver.press;
import static com.cyvolio.android.ux.JobDriver.text;
import static com.cyvolio.android.ux.JobDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.widget.uxBadukBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a game against a stand-in player: the rematch, the adjourned game the user comes back to
 * after the connection broke, and the game the stand-in player books when it takes no more rematches.
 */
@RunWith(RobolectricTestRunner.class)
public class RematchJobTest {

	private final JobDriver app = new JobDriver();

	@After
	public void leave() {
		System.clearProperty("standin.dropAtMove");
		JobDriver.logout();
	}

	@Test
	public void aRematchStartsANewGameInTheRoomWithTheColoursChanged() {
		SceneGameRoom room = game(app.login("k2rematch", "pw"));
		assertEquals("k2rematch 1d", text(room, R.id.b_id_bp));
		resign(room);

		// the new-game button after the end asks for a rematch; the stand-in player takes it
		rematch(room);
		until("the second game", 3000, () -> text(room, R.id.b_id_bp).startsWith("hanul"));
		assertEquals("k2rematch 1d", text(room, R.id.w_id_bp));
		assertTrue(TygemManager.getInstance().getJoinRoomManager().isPlaying());
	}

	@Test
	public void afterALostConnectionTheAdjournedGameIsTakenUpFromTheUserList() {
		System.setProperty("standin.dropAtMove", "1");
		SceneGameRoom room = game(app.login("k2halt", "pw"));
		int roomNo = room.getRoomNo();
		// the first move, and the connection breaks
		press(room.findViewById(R.id.uxBakuk_board), 60, 60);
		press(room.findViewById(R.id.popup_chaksu));
		until("the broken connection", 3000, () -> alert() != null && alertText(R.id.body).equals(room.getString(R.string.network_interrupt_login)));
		alert().findViewById(R.id.btnPositive).performClick();

		// logged in again, the main screen asks about the adjourned game; the user list offers it too
		SceneMain main = app.login(app.next(SceneLogin.class), "k2halt", "pw");
		assertEquals(String.format(main.getString(R.string.IDS_HALTGAME_Q), roomNo), alertText(R.id.body));
		alert().findViewById(R.id.btnNegative).performClick();
		SceneDaekuk lobby = app.tap(main, R.id.btnMainDaekuk, SceneDaekuk.class);
		assertEquals(roomNo + main.getString(R.string.haltmessage), text(lobby, R.id.tvHaltGame));
		lobby.findViewById(R.id.btnHaltGameEnter).performClick();
		alert().findViewById(R.id.btnPositive).performClick();
		SceneGameRoom back = app.next(SceneGameRoom.class);
		assertEquals(SceneGameRoom.SHOW_TYPE_HALT, back.getIntent().getIntExtra("SHOW_TYPE", -1));

		// the game goes on where it stood: the user's stone, then the stand-in player's answer
		uxBadukBoard board = back.findViewById(R.id.uxBakuk_board);
		until("the game again", 3000, () -> board.getChaksuMode() && stones(board, '1') == 1 && stones(board, '2') == 1);
		assertEquals("k2halt 1d", text(back, R.id.b_id_bp));
		assertEquals(-1, TygemManager.getInstance().get_haltRoomNo());
	}

	@Test
	public void afterThreeGamesThePartnerRefusesARematchAndTheBookedGameStartsFromTheMainScreen() {
		SceneGameRoom room = game(app.login("k2booked", "pw"));
		int roomNo = room.getRoomNo();
		for (int game = 2; game <= 3; game++) {
			resign(room);
			rematch(room);
			String black = game == 2 ? "hanul" : "k2booked";
			until("game " + game, 3000, () -> text(room, R.id.b_id_bp).startsWith(black));
		}
		resign(room);
		rematch(room);
		until("the refusal", 3000, () -> alert() != null && alertText(R.id.body).equals(String.format(room.getString(R.string.REJ_GAME1), "hanul")));
		alert().findViewById(R.id.btnPositive).performClick();
		idle(300);
		app.close();
		app.close();

		// back on the main screen the booked game is offered; in its room the stand-in player asks with the terms
		until("the booked game", 3000, () -> alert() != null && alertText(R.id.body).equals(String.format(room.getString(R.string.IDS_MOVE_ROOM), roomNo)));
		alert().findViewById(R.id.btnPositive).performClick();
		SceneGameRoom booked = app.next(SceneGameRoom.class);
		until("the terms", 3000, () -> alert() != null && alertText(R.id.title).equals(room.getString(R.string.daekuk_game_reserved)));
		alert().findViewById(R.id.btnPositive).performClick();
		// the same colours as the refused rematch would have had
		until("the booked game", 3000, () -> text(booked, R.id.b_id_bp).equals("hanul 2d"));
		assertEquals("k2booked 1d", text(booked, R.id.w_id_bp));
	}

	// ----- the way there -----

	/** Invites hanul from the user list, sends the ready view's terms and waits for the game. */
	private SceneGameRoom game(SceneMain main) {
		SceneDaekuk lobby = app.tap(main, R.id.btnMainDaekuk, SceneDaekuk.class);
		ListView list = lobby.findViewById(R.id.lvDaekukLive);
		until("the user list", 3000, () -> row(list, "hanul") >= 0);
		int n = row(list, "hanul");
		list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
		idle(50);
		alert().findViewById(R.id.btnPositive).performClick();
		SceneGameRoom room = app.next(SceneGameRoom.class);
		until("the ready view", 3000, () -> room.findViewById(R.id.uxGameRoomReady).isShown());
		room.findViewById(R.id.btnAccept).performClick();
		uxBadukBoard board = room.findViewById(R.id.uxBakuk_board);
		until("the game", 3000, () -> board.getChaksuMode() && text(room, R.id.b_id_bp).startsWith(TygemUtil.getMyName()));
		return room;
	}

	private static int row(ListView list, String id) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof CWHO_INFO && id.equals(StringUtil.GetString(((CWHO_INFO) o).Id))) return i;
		}
		return -1;
	}

	private void rematch(SceneGameRoom room) {
		press(room.findViewById(R.id.popup_daekukreq));
		assertEquals(room.getString(R.string.daekuk_game_rematch), alertText(R.id.title));
		alert().findViewById(R.id.btnPositive).performClick();
	}

	private static int stones(uxBadukBoard board, char colour) {
		return board.GetBoardDataToString().replaceAll("[^" + colour + "]", "").length();
	}

	private void resign(SceneGameRoom room) {
		press(room.findViewById(R.id.btn_room_daekuk_giveup));
		alert().findViewById(R.id.btnPositive).performClick();
		until("the end", 3000, () -> room.findViewById(R.id.popup_daekukreq) != null && room.findViewById(R.id.popup_daekukreq).isShown());
	}
}
