package com.cyvolio.android.ux;

import static com.cyvolio.android.ux.JobDriver.alert;
import static com.cyvolio.android.ux.JobDriver.alertText;
import static com.cyvolio.android.ux.JobDriver.idle;
import static com.cyvolio.android.ux.JobDriver.press;
import static com.cyvolio.android.ux.JobDriver.text;
import static com.cyvolio.android.ux.JobDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_GAME_MATCH_REQ_EX;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.widget.uxBadukBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A game against a stand-in player of the server stand-in, from the login screen on: the user list
 * and invitations, the match terms, playing, the menu, counting and the result, an invitation from
 * a stand-in player.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameJobTest {

	private final JobDriver app = new JobDriver();

	@After
	public void leave() {
		System.clearProperty("standin.inviteAfter");
		JobDriver.logout();
	}

	@Test
	public void anInvitedPlayerAcceptsAndAMoveOfEachColourIsPlayed() {
		SceneGameRoom room = invite(lobby("j11play"), "hanul");
		acceptTerms(room, false);
		uxBadukBoard board = room.findViewById(R.id.uxBakuk_board);
		assertTrue(board.is_isMyturn());
		// each row shows its player's stone: white's row first, then black's (the user's)
		assertEquals(R.drawable.match_dol_white, rowStone(room, R.id.w_id_bp));
		assertEquals(R.drawable.match_dol_black, rowStone(room, R.id.b_id_bp));

		// tap a point, then confirm it with the place-stone popup
		tapPoint(board, 3, 3);
		View place = room.findViewById(R.id.popup_chaksu);
		assertEquals(View.VISIBLE, place.getVisibility());
		press(place);
		until("the partner's answer", 3000, () -> stones(board, '2') == 1 && board.is_isMyturn());
		idle(300);
		assertEquals(1, stones(board, '1'));
		assertEquals(1, board.getBoard().m_SDType[3][3]);

		// an occupied point is refused on the board: nothing is sent, the turn stays
		int[] white = point(board, '2');
		String before = board.GetBoardDataToString();
		tapPoint(board, white[0], white[1]);
		idle(1000);
		assertEquals(before, board.GetBoardDataToString());
		assertTrue(board.is_isMyturn());

		// the turn and the clock follow the move
		assertTrue(text(room, R.id.b_time).length() > 0);
		assertTrue(text(room, R.id.txtTitleName).contains("2"));
	}

	@Test
	public void aRefusedInvitationSaysSoAndYourselfIsNotInvited() {
		SceneDaekuk lobby = lobby("j11refuse");
		clickUser(lobby, "j11refuse");
		assertEquals(lobby.getString(R.string.requestDaekuk_error), alertText(R.id.body));
		alert().findViewById(R.id.btnPositive).performClick();

		clickUser(lobby, "mirae");
		alert().findViewById(R.id.btnPositive).performClick();
		until("the refusal", 3000, () -> String.format(lobby.getString(R.string.IDS_MSG_XREJECT), "mirae").equalsIgnoreCase(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aResignedGameIsLeftAndTheNextGameIsPlayed() {
		SceneDaekuk lobby = lobby("j11again");
		SceneGameRoom first = invite(lobby, "hanul");
		acceptTerms(first, false);
		// the move help shown at the start is closed with its button
		first.findViewById(R.id.uxDailog).findViewById(R.id.btnPositive).performClick();
		press(first.findViewById(R.id.btn_room_daekuk_giveup));
		assertEquals(first.getString(R.string.LS_GIVEUP_Q), alertText(R.id.body));
		alert().findViewById(R.id.btnPositive).performClick();
		until("the result", 3000, () -> find(first.getWindow().getDecorView(), first.getString(R.string.PR_GAMERESULT)) != null
				&& first.findViewById(R.id.menuGroup_normal).isShown());
		// the game is over: back asks to leave, not to resign
		first.onBackPressed();
		assertEquals(first.getString(R.string.daekuk_exit_confirm), alertText(R.id.body));
		alert().findViewById(R.id.btnPositive).performClick();
		assertTrue(first.isFinishing());
		app.close();
		ListView list = lobby.findViewById(R.id.lvDaekukLive);
		until("hanul free again", 3000, () -> row(list, "hanul") >= 0 && ((CWHO_INFO) list.getAdapter().getItem(row(list, "hanul"))).pos != 2);
		// leaving cleared the room's state; the next game's start makes it playing again
		acceptTerms(invite(lobby, "hanul"), false);
	}

	@Test
	public void theRankFilterOpensTheRankDialog() {
		SceneDaekuk lobby = lobby("j11rank");
		lobby.findViewById(R.id.tvDaekuk_bakukrank).performClick();
		idle(50);
		View ok = lobby.findViewById(R.id.btnBadukRankOK);
		assertTrue(ok != null && ok.isShown());
		ok.performClick();
		idle(50);
		assertTrue(lobby.findViewById(R.id.btnBadukRankOK) == null || !lobby.findViewById(R.id.btnBadukRankOK).isShown());
	}

	@Test
	public void bothPassTheCountFollowsThePositionAndTheResultIsShown() {
		SceneGameRoom room = invite(lobby("j11count"), "hanul");
		acceptTerms(room, false);
		uxBadukBoard board = room.findViewById(R.id.uxBakuk_board);
		play(room, board, 3, 3);

		// the menu's "Pass" row passes; the stand-in player passes after it
		menu(room, room.getString(R.string.daekuk_item_liedonw));
		assertEquals(room.getString(R.string.GM_SKIPONCE), alertText(R.id.title));
		alert().findViewById(R.id.btnPositive).performClick();
		until("both passed", 3000, () -> alert() != null && alertText(R.id.body).equals(room.getString(R.string.LS_PASS_AUTOGEGA)));
		alert().findViewById(R.id.btnPositive).performClick();

		// two lone stones make no territory: no points, no captures, no komi in this game: a draw
		until("the count", 3000, () -> alert() != null && alertText(R.id.body).endsWith(room.getString(R.string.LS_RESULT_Q)));
		String count = alertText(R.id.body);
		assertTrue(count, count.startsWith(String.format(room.getString(R.string.ST_WHITEHOUSE), 0, 0)));
		assertTrue(count, count.contains(String.format(room.getString(R.string.ST_BLACKHOUSE), 0, 0)));
		assertTrue(count, count.contains(room.getString(R.string.game_equal)));
		alert().findViewById(R.id.btnPositive).performClick();
		until("the result", 3000, () -> find(room.getWindow().getDecorView(), room.getString(R.string.PR_GAMERESULT)) != null);
		View result = (View) find(room.getWindow().getDecorView(), room.getString(R.string.PR_GAMERESULT)).getParent();
		assertEquals(room.getString(R.string.WINTYPE_2), ((TextView) result.findViewById(R.id.body)).getText().toString());
	}

	@Test
	public void theMenuRowsDoWhatTheySay() {
		SceneGameRoom room = invite(lobby("j11menu"), "hanul");
		acceptTerms(room, true);
		uxBadukBoard board = room.findViewById(R.id.uxBakuk_board);
		play(room, board, 15, 15);

		// "Take back" asks to take back a move; with undo allowed the partner agrees and the move goes
		menu(room, room.getString(R.string.daekuk_item_pass));
		assertEquals(room.getString(R.string.GM_GOBACK), alertText(R.id.title));
		alert().findViewById(R.id.btnPositive).performClick();
		until("the take-back", 3000, () -> stones(board, '1') == 0 && stones(board, '2') == 0);
		until("the move number", 3000, () -> text(room, R.id.txtTitleName).endsWith(" 0"));
		assertEquals(room.getString(R.string.daekuk_req_pass_result_ok), alertText(R.id.body));
		alert().findViewById(R.id.btnPositive).performClick();
	}

	@Test
	public void aDrawOfferIsAnsweredByThePartner() {
		SceneGameRoom room = invite(lobby("k3draw"), "hanul");
		until("the ready view", 3000, () -> room.findViewById(R.id.uxGameRoomReady).isShown());
		// the draw row is offered in friendly games only, at these grades
		room.findViewById(R.id.btnFriend).performClick();
		acceptTerms(room, false);

		// an even game without komi, on the empty board: the stand-in player takes the draw and the game ends
		menu(room, room.getString(R.string.daekuk_item_1n1_));
		assertEquals(room.getString(R.string.GM_REQUSTEQUAL), alertText(R.id.title));
		alert().findViewById(R.id.btnPositive).performClick();
		until("the result", 3000, () -> find(room.getWindow().getDecorView(), room.getString(R.string.PR_GAMERESULT)) != null);
		View result = (View) find(room.getWindow().getDecorView(), room.getString(R.string.PR_GAMERESULT)).getParent();
		assertEquals(room.getString(R.string.WINTYPE_2), ((TextView) result.findViewById(R.id.body)).getText().toString());
	}

	@Test
	public void aCallForHelpGoesOutOnceInNinetySeconds() {
		SceneGameRoom room = invite(lobby("k3help"), "hanul");
		acceptTerms(room, false);
		menu(room, room.getString(R.string.daekuk_item_call_help));
		pick(room, 3);
		String reason = "(" + room.getString(R.string.daekuk_item_call_help_02) + ")";
		until("the call in the room", 3000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(reason));

		// a second call at once is refused on the spot
		menu(room, room.getString(R.string.daekuk_item_call_help));
		pick(room, 0);
		assertEquals(room.getString(R.string.msg_help_already), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anInvitationFromAStandInPlayerOpensTheRoomAndTheGameStarts() {
		System.setProperty("standin.inviteAfter", "300");
		SceneMain main = app.login("j11guest", "pw");
		until("the invitation", 3000, () -> alert() != null && alertText(R.id.title).equals(main.getString(R.string.RCM_REQGAME)));
		assertTrue(alertText(R.id.body).startsWith("hanul"));
		alert().findViewById(R.id.btnPositive).performClick();
		SceneGameRoom room = app.next(SceneGameRoom.class);
		assertEquals(SceneGameRoom.SHOW_TYPE_RECEIVER, room.getIntent().getIntExtra("SHOW_TYPE", -1));
		// the partner's terms arrive in the ready view: accept them and the game starts
		until("the terms", 3000, () -> room.findViewById(R.id.uxGameRoomReady).isShown());
		room.findViewById(R.id.btnAccept).performClick();
		until("the game", 3000, () -> TygemManager.getInstance().getJoinRoomManager().isPlaying());
		assertTrue(text(room, R.id.w_id_bp).startsWith("hanul") || text(room, R.id.b_id_bp).startsWith("hanul"));
	}

	@Test
	public void refusingAStandInPlayersInvitationOpensNoRoom() {
		System.setProperty("standin.inviteAfter", "300");
		SceneMain main = app.login("k3refuse", "pw");
		until("the invitation", 3000, () -> alert() != null && alertText(R.id.title).equals(main.getString(R.string.RCM_REQGAME)));
		alert().findViewById(R.id.btnNegative).performClick();
		idle(1500);
		assertNull(alert());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// the player who asked is still free in the lobby
		assertEquals(0, TygemManager.getInstance().getUser("hanul".getBytes()).pos);
	}

	@Test
	public void termsForABetGameAreRefusedAndThePartnerIsFreeAgain() {
		System.setProperty("standin.inviteAfter", "300");
		SceneMain main = app.login("k3betterms", "pw");
		until("the invitation", 3000, () -> alert() != null && alertText(R.id.title).equals(main.getString(R.string.RCM_REQGAME)));
		alert().findViewById(R.id.btnPositive).performClick();
		SceneGameRoom room = app.next(SceneGameRoom.class);
		until("the terms", 3000, () -> room.findViewById(R.id.uxGameRoomReady).isShown());

		// terms for a game played for money are not taken here: the only button refuses them
		CPKG_GAME_MATCH_REQ_EX bet = new CPKG_GAME_MATCH_REQ_EX();
		bet.sendID = "hanul".getBytes();
		bet.response = 1;
		bet.moneytype = 1;
		room.OnRecvGameMatchReq(bet);
		assertEquals(room.getString(R.string.match_reject_betting_game), alertText(R.id.body));
		alert().findViewById(R.id.btnPositive).performClick();
		until("hanul free again", 3000, () -> TygemManager.getInstance().getUser("hanul".getBytes()).pos == 0);
		assertTrue(room.isFinishing());
	}

	@Test
	public void roomChatAndReviewOfTheGame() {
		SceneGameRoom room = invite(lobby("j11chat"), "hanul");
		acceptTerms(room, false);
		uxBadukBoard board = room.findViewById(R.id.uxBakuk_board);
		play(room, board, 3, 15);

		menu(room, room.getString(R.string.chat));
		((TextView) room.findViewById(R.id.edtChatting_input)).setText("good luck");
		room.findViewById(R.id.btnSendChatting).performClick();
		until("the line in the room", 3000, () -> text(room, R.id.tvChattingContent).endsWith("good luck"));
		// your own line shows in its red, not in a transparent colour
		Spanned chat = (Spanned) ((TextView) room.findViewById(R.id.tvChattingContent)).getText();
		ForegroundColorSpan[] own = chat.getSpans(chat.length() - 1, chat.length(), ForegroundColorSpan.class);
		assertEquals(Color.parseColor("#d23028"), own[own.length - 1].getForegroundColor());

		// review: the seek buttons step through the moves of the game
		press(room.findViewById(R.id.btn_room_daekuk_gumto));
		until("the review", 3000, () -> room.findViewById(R.id.llSeekBar).isShown() && text(room, R.id.tvSeekSusun).equals("2"));
		press(room.findViewById(R.id.btn_seek_l));
		until("one move back", 3000, () -> text(room, R.id.tvSeekSusun).equals("1") && stones(board, '2') == 0);
		press(room.findViewById(R.id.btn_seek_r));
		until("one move on", 3000, () -> text(room, R.id.tvSeekSusun).equals("2") && stones(board, '2') == 1);
	}

	@Test
	public void autoMatchInvitesAFreePlayerOfTheSameGradeAndOpensTheRoom() {
		SceneDaekuk lobby = lobby("j11auto");
		clickUser(lobby, "hanul");
		alert().findViewById(R.id.btnNegative).performClick();
		lobby.findViewById(R.id.btnDaekukAuto).performClick();
		SceneGameRoom room = app.next(SceneGameRoom.class);
		assertEquals(SceneGameRoom.SHOW_TYPE_SENDER, room.getIntent().getIntExtra("SHOW_TYPE", -1));
		until("the partner in the room", 3000, () -> room.findViewById(R.id.uxGameRoomReady).isShown());
		assertTrue(text(room, R.id.tvUserInfo).startsWith("hanul"));
	}

	// ----- the way there -----

	private SceneDaekuk lobby(String id) {
		return app.tap(app.login(id, "pw"), R.id.btnMainDaekuk, SceneDaekuk.class);
	}

	/** Taps the user's row in the list of all users. */
	private void clickUser(SceneDaekuk lobby, String id) {
		ListView list = lobby.findViewById(R.id.lvDaekukLive);
		until("the user list", 3000, () -> row(list, id) >= 0);
		int n = row(list, id);
		list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
		idle(50);
	}

	private static int row(ListView list, String id) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof CWHO_INFO && id.equals(StringUtil.GetString(((CWHO_INFO) o).Id))) return i;
		}
		return -1;
	}

	/** Invites the player and opens the game room the accepted invitation creates. */
	private SceneGameRoom invite(SceneDaekuk lobby, String id) {
		clickUser(lobby, id);
		assertEquals(String.format(lobby.getString(R.string.game_request), id), alertText(R.id.body));
		alert().findViewById(R.id.btnPositive).performClick();
		SceneGameRoom room = app.next(SceneGameRoom.class);
		assertEquals(SceneGameRoom.SHOW_TYPE_SENDER, room.getIntent().getIntExtra("SHOW_TYPE", -1));
		return room;
	}

	/** Sends the terms of the ready view (undo allowed when asked) and waits for the game. */
	private void acceptTerms(SceneGameRoom room, boolean undo) {
		until("the ready view", 3000, () -> room.findViewById(R.id.uxGameRoomReady).isShown());
		if (undo) room.findViewById(R.id.txUseRetry).performClick();
		room.findViewById(R.id.btnAccept).performClick();
		until("the game", 3000, () -> TygemManager.getInstance().getJoinRoomManager().isPlaying()
				&& ((uxBadukBoard) room.findViewById(R.id.uxBakuk_board)).getChaksuMode());
	}

	/** Opens the room menu and taps the row with that label. */
	private void menu(SceneGameRoom room, String label) {
		press(room.findViewById(R.id.btn_room_daekuk_menu));
		ViewGroup rows = room.findViewById(R.id.uxSubMenuDailog);
		TextView found = find(rows, label);
		assertNotNull(label, found);
		found.performClick();
		idle(50);
	}

	/** Taps row n of the list dialog on top (the reasons of a call for help). */
	private static void pick(SceneGameRoom room, int n) {
		ListView rows = room.findViewById(R.id.lvMatchItems);
		rows.performItemClick(rows.getAdapter().getView(n, null, rows), n, rows.getAdapter().getItemId(n));
		idle(50);
	}

	/** The shown row with that label (menus of earlier states stay behind, hidden). */
	private static TextView find(View v, String label) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return (TextView) v;
		if (!(v instanceof ViewGroup)) return null;
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), label);
			if (t != null) return t;
		}
		return null;
	}

	// ----- the board -----

	/** Plays the first stone at (i, j) and waits for the partner's answer. */
	private void play(SceneGameRoom room, uxBadukBoard board, int i, int j) {
		tapPoint(board, i, j);
		press(room.findViewById(R.id.popup_chaksu));
		until("the partner's answer", 3000, () -> stones(board, '2') == 1 && board.is_isMyturn());
		idle(300);
	}

	/** Taps the board at point (i, j), finding the pixels through the board's own mapping. */
	private void tapPoint(uxBadukBoard board, int i, int j) {
		press(board, middle(board, i, true), middle(board, j, false));
		idle(350);
	}

	private static float middle(uxBadukBoard board, int k, boolean x) {
		int lo = -1, hi = -1;
		for (int p = 0; p < (x ? board.getWidth() : board.getHeight()); p++) {
			if ((x ? board.parserBoardPositionX(p) : board.parserBoardPositionY(p)) == k) {
				if (lo < 0) lo = p;
				hi = p;
			}
		}
		return (lo + hi) / 2f;
	}

	private static int stones(uxBadukBoard board, char colour) {
		String s = board.GetBoardDataToString();
		int n = 0;
		for (int i = 0; i < s.length(); i++) if (s.charAt(i) == colour) n++;
		return n;
	}

	private static int[] point(uxBadukBoard board, char colour) {
		int i = board.GetBoardDataToString().indexOf(colour);
		return new int[] { i / 19, i % 19 };
	}

	/** The stone icon at the start of the row of the name view. */
	private static int rowStone(SceneGameRoom room, int nameId) {
		View icon = ((ViewGroup) room.findViewById(nameId).getParent()).getChildAt(0);
		return shadowOf(icon.getBackground()).getCreatedFromResId();
	}
}
