package com.cyvolio.android.ux;

import static com.cyvolio.android.ux.JobDriver.idle;
import static com.cyvolio.android.ux.JobDriver.press;
import static com.cyvolio.android.ux.JobDriver.text;
import static com.cyvolio.android.ux.JobDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.data.CTEXTEXP_REFER_GAME_STORE_INFO;
import com.cyvolio.android.data.MOB_GAME_INFO;
import com.cyvolio.android.ux.widget.uxBadukBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Watching from the login on: the live and normal lists of SceneWatcher, a joined game whose moves
 * arrive, the betting view of a bet game, and the commentary of a commentary room.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchJobTest {

	private final JobDriver app = new JobDriver();

	@After
	public void leave() {
		JobDriver.logout();
		// the room data outlives the test's screens in this process
		TygemManager.getInstance().getJoinRoomManager().clear();
	}

	@Test
	public void theLiveListJoinsACommentaryRoomWhereMovesArrive() {
		SceneWatcher watcher = watcher("j12live");
		ListView live = watcher.findViewById(R.id.lvWatcherLive);
		until("the live list", 3000, () -> live.getAdapter() != null && live.getAdapter().getCount() > 0);
		MOB_GAME_INFO game = (MOB_GAME_INFO) live.getAdapter().getItem(0);
		assertEquals(102, game.m_roomNo);
		View row = live.getAdapter().getView(0, null, live);
		assertEquals("Kaya vs Rin", ((TextView) row.findViewById(R.id.tvRoomSubject)).getText().toString().trim());
		live.performItemClick(row, 0, 0);
		SceneGameRoom room = app.next(SceneGameRoom.class);
		assertEquals(102, room.getIntent().getIntExtra("JOIN_ROOM", -1));
		assertTrue(room.getIntent().getBooleanExtra("EXPLAIN_GAME", false));

		// joined once (no rejoin on every game start), the watchers' list holds the players and me
		JoinRoomManager mgr = TygemManager.getInstance().getJoinRoomManager();
		until("the join", 3000, () -> mgr.getRoomNo() == 102 && mgr.GetUserList().containsKey("j12live"));
		assertTrue(mgr.GetUserList().containsKey("kaya27"));
		assertEquals(View.VISIBLE, room.findViewById(R.id.menuGroup_desc).getVisibility());
		int before = Integer.parseInt(text(room, R.id.tvSeekSusun));
		until("a new move", 12000, () -> Integer.parseInt(text(room, R.id.tvSeekSusun)) > before);
	}

	@Test
	public void theNormalListJoinsABetGameWithItsBettingView() {
		SceneGameRoom room = betGame("j12bet");
		assertTrue(room.getIntent().getBooleanExtra("BETTING_GAME", false));
		until("the betting menu", 3000, () -> room.findViewById(R.id.btn_room_betting_betting).isShown());

	}

	@Test
	public void aConfirmedBetLowersTheMoneyShownByTheStake() {
		SceneGameRoom room = betGame("j12money");
		until("the players", 3000, () -> text(room, R.id.b_id_bp).length() > 0);
		press(room.findViewById(R.id.btn_room_betting_betting));
		until("my money", 3000, () -> text(room, R.id.tvMyMoney).length() > 0);
		long before = money(room);
		room.findViewById(R.id.tvRoomBlack).performClick();
		room.findViewById(R.id.btnCoin1).performClick();
		room.findViewById(R.id.btnDoBetting).performClick();
		room.findViewById(R.id.btnOk).performClick();
		until("the money after the bet", 3000, () -> money(room) == before - 10000);
	}

	@Test
	public void theCommentaryPanelShowsTheTextAndStepsTheReferenceBoard() {
		ListView live = watcher("j12desc").findViewById(R.id.lvWatcherLive);
		until("the live list", 3000, () -> live.getAdapter() != null && live.getAdapter().getCount() > 0);
		live.performItemClick(live.getAdapter().getView(0, null, live), 0, 0);
		SceneGameRoom room = app.next(SceneGameRoom.class);
		JoinRoomManager mgr = TygemManager.getInstance().getJoinRoomManager();
		until("a move's commentary", 9000, () -> text(room, R.id.tvSeekSusun).matches("[1-9]\\d*")
				&& mgr.get_StoreReferenceInfo(Integer.parseInt(text(room, R.id.tvSeekSusun))) != null);

		// the panel shows the move's commentary once, with its reference button
		press(room.findViewById(R.id.btn_room_desc_desc));
		String explain = text(room, R.id.tvExplain);
		assertTrue(explain, explain.matches("(?s)\\d+\\. [^.]*"));
		ViewGroup refs = room.findViewById(R.id.llreferMap);
		assertEquals(2, refs.getChildCount());

		// reference 1 opens the reference board; next and prev step through its moves
		refs.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, room.findViewById(R.id.uxReferenceDailog).getVisibility());
		uxBadukBoard board = room.findViewById(R.id.bbReferBoard);
		until("the reference board", 3000, () -> board.getBoard() != null);
		int shown = board.getBoard().m_stoneindex;
		room.findViewById(R.id.btnReferNext).performClick();
		until("the next reference move", 3000, () -> board.getBoard().m_stoneindex == shown + 1);
		room.findViewById(R.id.btnReferPrev).performClick();
		until("the previous reference move", 3000, () -> board.getBoard().m_stoneindex == shown);
	}

	@Test
	public void theReferenceMarksOfAPieceMakeTheReferenceButtons() {
		JoinRoomManager mgr = new JoinRoomManager();
		CTEXTEXP_REFER_GAME_STORE_INFO piece = new CTEXTEXP_REFER_GAME_STORE_INFO();
		piece.susun = 7;
		piece.explain = "7. A ##ref##2 or ##ref##3".getBytes();
		mgr.set_StoreReferenceInfo(piece);
		piece.explain = "plain".getBytes();
		mgr.set_StoreReferenceInfo(piece);
		assertEquals(2, mgr.get_StoreReferenceInfo(7).getReferenceMap().size());
		assertEquals("7. A ##ref##2 or ##ref##3", mgr.get_StoreReferenceInfo(7).getReferenceExplain(3));
		assertEquals("7. A ##ref##2 or ##ref##3\nplain\n", mgr.get_StoreReferenceInfo(7).getExplain());
	}

	@Test
	public void theLiveListTakesOnlyCommentaryTypesWithBothNames() {
		SceneWatcher watcher = watcher("j12filter");
		MOB_GAME_INFO live = game(4, 0, "kaya27", "rin26");
		MOB_GAME_INFO noWhite = game(6, 3, "kaya27", "");
		MOB_GAME_INFO other = game(1, 1, "gosu7", "sansu9");
		MOB_GAME_INFO wrongList = game(1, 0, "gosu7", "sansu9");
		live.m_rsvd = 0;
		live.m_whiteGrade = 27;
		watcher.OnRecvMobGamesRsp(0, new Object[] { live, noWhite, wrongList });
		other.m_rsvd = 0;
		watcher.OnRecvMobGamesRsp(1, new Object[] { other });
		assertEquals(1, watcher.getRoomList(0).size());
		assertEquals(4, watcher.getRoomList(0).get(0).m_roomType);
		assertEquals(1, watcher.getRoomList(1).size());
		// a pro who is not in the people table keeps his id, with no game room to fall back on
		ListView list = watcher.findViewById(R.id.lvWatcherLive);
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.tvRoomWhite)).getText().toString().startsWith("rin26 "));
		// a grown-up sees [PBT] rooms and codes of 6000 and more
		assertTrue(watcher.CheckAddRoom(6000, 0, "[PBT] final"));
	}

	// ----- helpers -----

	private static MOB_GAME_INFO game(int roomType, int listType, String black, String white) {
		MOB_GAME_INFO m = new MOB_GAME_INFO();
		m.m_roomType = roomType;
		m.m_exListType = listType;
		m.m_blackIdOrNick = black.getBytes();
		m.m_whiteIdOrNick = white.getBytes();
		m.m_title = new byte[0];
		m.m_rsvd = 1;
		return m;
	}

	private SceneGameRoom betGame(String id) {
		SceneWatcher watcher = watcher(id);
		((ViewPager) watcher.findViewById(R.id.vpScenePage)).setCurrentItem(2);
		idle(50);
		ListView normal = watcher.findViewById(R.id.lvWatcherNormal);
		until("the normal list", 3000, () -> normal.getAdapter() != null && normal.getAdapter().getCount() > 0);
		assertEquals(101, ((CGAME_INFO) normal.getAdapter().getItem(0)).bangNo);
		normal.performItemClick(normal.getAdapter().getView(0, null, normal), 0, 0);
		return app.next(SceneGameRoom.class);
	}

	private static long money(SceneGameRoom room) {
		return Long.parseLong(text(room, R.id.tvMyMoney).replace(",", ""));
	}

	private SceneWatcher watcher(String id) {
		SceneMain main = app.login(id, "pw");
		main.findViewById(R.id.btnMainWatcher).performClick();
		return app.next(SceneWatcher.class);
	}
}
