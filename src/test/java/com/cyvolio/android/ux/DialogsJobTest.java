package com.cyvolio.android.ux;

import static com.cyvolio.android.ux.JobDriver.idle;
import static com.cyvolio.android.ux.JobDriver.text;
import static com.cyvolio.android.ux.JobDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.Define;
import com.cyvolio.android.MyDefine;
import com.cyvolio.android.R;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.ux.task.ServerListTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The overlay dialogs of the login screen: the first-run permissions notice (Korean builds) and the
 * operator question of the server list task, whose answer starts reading the servers.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsJobTest {

	private final JobDriver app = new JobDriver();

	@Test
	public void theFirstStartOfAKoreanBuildShowsThePermissionsNoticeOnce() {
		// this build (the China one) shows none and keeps its first run
		assertFalse(login().findViewById(R.id.uxDailog).isShown());
		assertTrue(SharedPrefUtil.getFirstExec(RuntimeEnvironment.getApplication()));
		app.close();

		// the build's package named as the Korean one (the Korean build's Play services check needs a phone)
		String korean = MyDefine.PACKAGE_KO;
		MyDefine.PACKAGE_KO = Define.PACKAGE_NAME;
		try {
			SceneLogin login = login();
			View notice = login.findViewById(R.id.uxDailog);
			assertTrue(notice.isShown());
			assertEquals(login.getString(R.string.permission_request_title), ((TextView) notice.findViewById(R.id.title)).getText().toString());
			notice.findViewById(R.id.btnPositive).performClick();
			assertFalse(notice.isShown());
			app.close();
			assertFalse(login().findViewById(R.id.uxDailog).isShown());
		} finally {
			MyDefine.PACKAGE_KO = korean;
		}
	}

	@Test
	public void theOperatorAnswerStartsTheServerListAndItsStateReachesTheLoginScreen() {
		SceneLogin login = login();
		// the screen's own server list task is done; the saved server is shown when a task ends
		idle(1000);
		new ServerListTask(true).execute(login);
		View question = login.findViewById(R.id.uxDailog);
		assertEquals(login.getString(R.string.operator_user), ((TextView) question.findViewById(R.id.body)).getText().toString());
		SharedPrefUtil.setServerIP(login, "127.0.0.3");
		idle(500);
		assertEquals(login.getString(R.string.login_default_sever_name), text(login, R.id.login_server));

		question.findViewById(R.id.btnPositive).performClick();
		assertFalse(question.isShown());
		until("the saved server", 3000, () -> text(login, R.id.login_server).equals("自由房"));
	}

	private SceneLogin login() {
		return app.start(new Intent(RuntimeEnvironment.getApplication(), SceneLogin.class));
	}
}
