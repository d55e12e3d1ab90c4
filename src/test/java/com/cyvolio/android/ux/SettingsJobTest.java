package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

	private static boolean on(Activity act, int id) {
		return act.findViewById(id).isSelected();
	}

	private static void tap(Activity act, int id) {
		act.findViewById(id).performClick();
	}

	@Test
	public void changedSettingsSurviveAReopenAndRefusalReachesTheServer() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("setting1", "pw1234");
		SceneSetting set = app.tap(main, R.id.btnMainSetting, SceneSetting.class);
		assertFalse(on(set, R.id.setting_daekuk_invite_reject));
		boolean vibrate = on(set, R.id.setting_daekuk_myturn_vibrator);
		boolean chat = on(set, R.id.setting_chatting);
		assertTrue(on(set, R.id.setting_room_invite));
		tap(set, R.id.setting_daekuk_invite_reject);
		tap(set, R.id.setting_room_invite);
		tap(set, R.id.setting_daekuk_myturn_vibrator);
		tap(set, R.id.setting_chatting);
		tap(set, R.id.setting_skin2);
		tap(set, R.id.setting_confirm);
		assertTrue(set.isFinishing());
		app.close();

		set = app.tap(main, R.id.btnMainSetting, SceneSetting.class);
		assertTrue(on(set, R.id.setting_daekuk_invite_reject));
		assertFalse(on(set, R.id.setting_room_invite));
		assertEquals(!vibrate, on(set, R.id.setting_daekuk_myturn_vibrator));
		assertEquals(!chat, on(set, R.id.setting_chatting));
		assertTrue(on(set, R.id.setting_skin2));
		assertFalse(on(set, R.id.setting_skin0));
		app.close();

		// the server keeps the refusal: a new login brings it back
		main = app.login(app.tap(main, R.id.btnMyinfoLogout, SceneLogin.class), "setting1", "pw1234");
		set = app.tap(main, R.id.btnMainSetting, SceneSetting.class);
		assertTrue(on(set, R.id.setting_daekuk_invite_reject));
		assertFalse(on(set, R.id.setting_room_invite));
	}

	@Test
	public void helpResetAndTheBoardSkinOfTheGame() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("setting2", "pw1234");
		SceneSetting set = app.tap(main, R.id.btnMainSetting, SceneSetting.class);
		tap(set, R.id.setting_chaksu_help);
		View help = set.findViewById(R.id.uxDailog);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertEquals(set.getString(R.string.chaksu_help), ((TextView) help.findViewById(R.id.body)).getText().toString());
		set.onBackPressed();
		assertFalse(set.isFinishing());

		tap(set, R.id.setting_chatting);
		tap(set, R.id.setting_skin1);
		tap(set, R.id.setting_room_invite);
		app.close();

		// the board of a game against the computer takes the chosen skin
		SceneAISetting ai = app.tap(main, R.id.btnMainAIDaekuk, SceneAISetting.class);
		SceneAiGame game = app.tap(ai, R.id.btn_start, SceneAiGame.class);
		assertEquals(R.drawable.go_board_repeat_1, shadowOf(game.findViewById(R.id.aiBakuk_board).getBackground()).getCreatedFromResId());
		app.close();
		app.close();

		set = app.tap(main, R.id.btnMainSetting, SceneSetting.class);
		tap(set, R.id.setting_incipient);
		app.close();
		set = app.tap(main, R.id.btnMainSetting, SceneSetting.class);
		assertTrue(on(set, R.id.setting_daekuk_invite_reject));
		assertTrue(on(set, R.id.setting_room_invite));
		assertFalse(on(set, R.id.setting_daekuk_myturn_vibrator));
		assertFalse(on(set, R.id.setting_chatting));
		assertTrue(on(set, R.id.setting_chaksu_sound));
		assertTrue(on(set, R.id.setting_sec_sound));
		assertTrue(on(set, R.id.setting_gcm));
		assertTrue(on(set, R.id.setting_skin0));
	}
}
