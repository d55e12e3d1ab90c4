package com.cyvolio.android.ux;

import static com.cyvolio.android.ux.JobDriver.idle;
import static com.cyvolio.android.ux.JobDriver.text;
import static com.cyvolio.android.ux.JobDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.ux.widget.uxBadukBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Auto match with conditions (SceneAutoDaekukSetting, from the main menu): the conditions, the
 * start that invites a free player of the same grade and plays on the chosen terms, the cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoMatchJobTest {

	private final JobDriver app = new JobDriver();

	@After
	public void leave() {
		JobDriver.logout();
	}

	@Test
	public void theStartInvitesAPlayerAndTheGameRunsOnTheChosenTerms() {
		SceneAutoDaekukSetting setting = open("k3start");
		setting.findViewById(R.id.btnFast).performClick();
		setting.findViewById(R.id.chkUseRetry).performClick();
		setting.findViewById(R.id.btn_start).performClick();
		assertTrue(setting.findViewById(R.id.uxDailog).isShown());

		// the room opens with the partner, and the terms go out without the terms view
		SceneGameRoom room = app.next(SceneGameRoom.class);
		until("the game", 3000, () -> ((uxBadukBoard) room.findViewById(R.id.uxBakuk_board)).getChaksuMode());
		CPKG_GAME_MATCH_IND_EX game = TygemManager.getInstance().get_JoinRoomGameMatchInd();
		assertEquals(300, game.time);
		assertEquals(1, game.backallow);
		assertEquals(0, game.daekuktype);
		assertTrue(text(room, R.id.w_id_bp).startsWith("hanul") || text(room, R.id.b_id_bp).startsWith("hanul"));
	}

	@Test
	public void aCancelledMatchSendsNoTerms() {
		SceneAutoDaekukSetting setting = open("k3cancel");
		setting.findViewById(R.id.btn_start).performClick();
		// back while the loading dialog shows cancels, and the screen stays
		setting.onBackPressed();
		assertFalse(setting.isFinishing());
		assertFalse(TygemManager.getInstance().getAutoDaekukManager().isAutoDaekukInvite());
		View loading = setting.findViewById(R.id.uxDailog);
		assertTrue(loading == null || !loading.isShown());

		// the invitation already out is accepted: the room opens, but waits for terms of the user's own
		SceneGameRoom room = app.next(SceneGameRoom.class);
		until("the terms view", 3000, () -> room.findViewById(R.id.uxGameRoomReady).isShown());
		idle(1500);
		assertFalse(((uxBadukBoard) room.findViewById(R.id.uxBakuk_board)).getChaksuMode());
		assertEquals(room.getString(R.string.request_match), text(room, R.id.btnAccept));
	}

	@Test
	public void ratedGamesKeepColourAndKomiAndTheSpeedSetsTheTime() {
		SceneAutoDaekukSetting setting = open("k3terms");
		setting.findViewById(R.id.btnSelectDol).performClick();
		assertEquals(setting.getString(R.string.match_daekukrule_not_change), ShadowToast.getTextOfLatestToast());

		// friendly: colours alternate, so the komi stays as it is
		setting.findViewById(R.id.btnFriend).performClick();
		setting.findViewById(R.id.btnDum).performClick();
		assertEquals(setting.getString(R.string.match_dum_not_change), ShadowToast.getTextOfLatestToast());

		setting.findViewById(R.id.btnSlow).performClick();
		assertEquals(setting.getString(R.string.match_60min), text(setting, R.id.btnTime));
	}

	private SceneAutoDaekukSetting open(String id) {
		SceneMain main = app.login(id, "pw");
		return app.tap(main, R.id.llCategoryDaekukAuto, SceneAutoDaekukSetting.class);
	}
}
