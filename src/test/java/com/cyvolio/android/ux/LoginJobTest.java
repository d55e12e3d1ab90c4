package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Picture;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvolio.android.Define;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.TygemRoot;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.dialog.AlertDialog;
import com.cyvolio.android.util.CfgServerInfo;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NativeListener;
import com.cyvolio.android.util.NativeSubject;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Log in, the server list, the main menu, log out and reconnect, sign up: from the launcher
 * screen through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

	@Before
	@After
	public void answersGoToThisAppOnly() {
		// the roots of earlier tests in this process are still registered with the subject, and
		// refuseLogins puts a filter in front of this one
		NativeSubject.getInstance().setNativieListener(TygemApp.gRoot);
	}

	// ----- the jobs -----

	@Test
	public void logInWithTwoAccountsAndLogOutFromBottomBarAndMyInfo() {
		SceneMain main = logIn(startLogin(), "j10ann", "pw11");
		until("user info", () -> text(main, R.id.myId).equals("j10ann " + StringUtil.Util_GradeToText(main, 18, false)));
		assertEquals("j10ann", text(main, R.id.txtMainUserId));
		// the friend request of the main menu: a new account lists the lobby's players
		until("friends", () -> !TygemManager.getInstance().GetFriendList().isEmpty());

		main.findViewById(R.id.btnMyinfoLogout).performClick();
		SceneMain main2 = logIn(next(SceneLogin.class), "j10ben", "pw22");
		assertEquals("j10ben", text(main2, R.id.txtMainUserId));

		SceneMyInfo info = tap(main2, R.id.ll_slide_myinfo, SceneMyInfo.class);
		info.findViewById(R.id.btnMyinfoLogout).performClick();
		next(SceneLogin.class);
		assertTrue(TygemManager.getInstance().is_isLogout());
	}

	@Test
	public void tooShortIdOrPasswordIsRefusedOnTheScreen() {
		SceneLogin login = startLogin();
		type(login, "a", "secret");
		assertEquals(login.getString(R.string.miss_id), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isShowLoading());
		type(login, "j10cid", "p");
		assertEquals(login.getString(R.string.miss_pw), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isShowLoading());
		// no request was sent
		assertEquals("", SharedPrefUtil.getTryUserId(login));
	}

	@Test
	public void refusedLoginShowsTheServersReason() {
		SceneMain main = logIn(startLogin(), "j10cat", "pw33");
		main.findViewById(R.id.btnMyinfoLogout).performClick();
		SceneLogin login = next(SceneLogin.class);
		type(login, "j10cat", "wrong");
		String refusal = StringUtil.parsingLoginErrorMessage(login, 4);
		until("refusal", () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isShowLoading());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void fullServerAndRankRefusalTryTheNextServer() {
		SharedPrefUtil.setServerIP(RuntimeEnvironment.getApplication(), "127.0.0.2");
		SceneLogin login = startLogin();
		refuseLogins(6, 17);
		SceneMain main = logIn(login, "j10dan", "pw44");
		// server II is full: its next is server I (priority digit 5), where the rank refusal retries
		assertEquals("127.0.0.1", SharedPrefUtil.getServerIP(main));
		assertEquals(CfgUtil.getInstance().getServer("127.0.0.1").getNameKo(), text(main, R.id.txtTitleName));
	}

	@Test
	public void fullServersEverywhereEndWithNoServerLeft() {
		SceneLogin login = startLogin();
		refuseLogins(6, 6, 6);
		type(login, "j10eli", "pw55");
		until("no server left", () -> login.getString(R.string.msg_no_available_server).equals(alertBody()));
		assertFalse(login.isShowLoading());
	}

	@Test
	public void rankRefusalsEverywhereEndWithNoServerLeft() {
		SceneLogin login = startLogin();
		refuseLogins(17, 17, 17, 17, 17);
		type(login, "j10kit", "pw88");
		until("no server left", () -> login.getString(R.string.msg_no_available_server).equals(alertBody()));
		assertFalse(login.isShowLoading());
	}

	@Test
	public void chooseServerAtLoginAndChangeItFromTheMainMenu() {
		SceneLogin login = startLogin();
		List<CfgServerInfo> servers = CfgUtil.getInstance().getServerList();
		login.onClickServer(null);
		cell(login, 1).performClick();
		assertEquals(servers.get(1).getNameKo().substring(0, 6) + "...", text(login, R.id.login_server));
		SceneMain main = logIn(login, "j10fay", "pw66");
		assertEquals(servers.get(1).getNameKo(), text(main, R.id.txtTitleName));
		until("user info", () -> TygemManager.getInstance().get_detailMyInfo() != null);

		SceneServerList list = tap(main, R.id.btnServer, SceneServerList.class);
		// the junior server takes ranks up to 17 only (the user is 18)
		cell(list, 3).performClick();
		assertEquals(list.getString(R.string.login_error_17), alertBody());
		cell(list, 2).performClick();
		until("connected", () -> list.isFinishing());
		until("toast", () -> String.format(list.getString(R.string.login_conn_server_success), servers.get(2).getNameKo()).equals(ShadowToast.getTextOfLatestToast()));
		close();
		assertEquals(servers.get(2).getNameKo(), text(main, R.id.txtTitleName));
	}

	@Test
	public void mainMenuSlideMenuAndBottomBarOpenTheirScreens() {
		SceneMain main = logIn(startLogin(), "j10gus", "pw77");
		// the TV button is for the test server only
		assertEquals(View.GONE, main.findViewById(R.id.btnTygemTV).getVisibility());
		Object[][] targets = {
			{R.id.btnMainDaekuk, SceneDaekuk.class}, {R.id.btnMainWatcher, SceneWatcher.class},
			{R.id.btnMainAIDaekuk, SceneAISetting.class}, {R.id.btnMainGibo, uxGiboActivity.class},
			{R.id.btnMainNews, SceneNews.class}, {R.id.btnMainShop, SceneShop.class},
			{R.id.txtTitleName, SceneServerList.class}, {R.id.btnServer, SceneServerList.class},
			{R.id.portableBaduk, ScenePortable.class}, {R.id.btnMainSetting, SceneSetting.class},
			{R.id.btnMyBetting, uxMyBettingInfoActivity.class}, {R.id.btnMyMemo, uxMemoActivity.class},
			{R.id.btnMySetting, SceneSetting.class}, {R.id.llCategoryMyinfo, SceneMyInfo.class},
			{R.id.llCategoryMyinfoMemo, uxMemoActivity.class}, {R.id.llCategoryDaekukAuto, SceneAutoDaekukSetting.class},
			{R.id.llCategoryDaekukAI, SceneAISetting.class}, {R.id.llCategoryDaekukPortable, ScenePortable.class},
			{R.id.llCategoryNewsNow, SceneNews.class}, {R.id.llCategoryGibo, uxGiboActivity.class},
			{R.id.llCategoryDaekukUserlist, SceneDaekuk.class}, {R.id.llCategoryWatcherLive, SceneWatcher.class},
			{R.id.llCategoryShopGem, SceneShop.class},
		};
		for (Object[] t : targets) {
			main.findViewById((Integer) t[0]).performClick();
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertNotNull(main.getResources().getResourceEntryName((Integer) t[0]), i);
			assertEquals(((Class<?>) t[1]).getName(), i.getComponent().getClassName());
		}
		// lessons need a membership (the gate stays)
		main.findViewById(R.id.btnMainEdu).performClick();
		assertEquals(main.getString(R.string.edu_deny), alertBody());

		DrawerLayout drawer = main.findViewById(R.id.dl_activity_main_drawer);
		main.findViewById(R.id.btnMainTitleSubmenu).performClick();
		until("drawer open", () -> drawer.isDrawerOpen(Gravity.LEFT));
		main.findViewById(R.id.btnClose).performClick();
		until("drawer closed", () -> !drawer.isDrawerVisible(Gravity.LEFT));
	}

	@Test
	public void interruptAsksToLogInAgainAndGoesBackToLogin() {
		SceneMain main = logIn(startLogin(), "j10hal", "pw88");
		// the network library reports a broken connection
		NativeSubject.getInstance().setDataFromJNI(80, Integer.valueOf(4));
		until("question", () -> main.getString(R.string.network_interrupt_login).equals(alertBody()));
		alert().findViewById(R.id.btnPositive).performClick();
		SceneLogin login = next(SceneLogin.class);
		assertTrue(main.isFinishing());
		assertEquals("j10hal", text(logIn(login, "j10hal", "pw88"), R.id.txtMainUserId));
	}

	@Test
	public void backOnLoginAndMainAsksToExit() {
		SceneLogin login = startLogin();
		login.onBackPressed();
		assertEquals(login.getString(R.string.exit_app), alertBody());
		alert().findViewById(R.id.btnNegative).performClick();
		SceneMain main = logIn(login, "j10ivy", "pw99");
		main.onBackPressed();
		assertEquals(main.getString(R.string.exit_app), alertBody());
		alert().findViewById(R.id.btnPositive).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void signUpOpensTheRegistrationPageWhichLogsTheNewAccountIn() {
		SceneLogin login = startLogin();
		login.findViewById(R.id.popupBtnAccout).performClick();
		WebView web = login.findViewById(R.id.uxlogin_registorweb);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.uxlogin_account).getVisibility());
		assertEquals(Define.GetAccountRegistUrl(), shadowOf(web).getLastLoadedUrl());
		// the page reports the new account: it logs in
		shadowOf(web).getWebViewClient().onPageStarted(web, "join:id=j10joy&pwd=pw10", null);
		SceneMain main = next(SceneMain.class);
		assertEquals("j10joy", text(main, R.id.txtMainUserId));
	}

	// ----- rules the jobs rest on -----

	@Test
	public void shippedConfigurationGivesServersVersionAndOptions() throws Exception {
		startLogin();
		CfgUtil cfg = CfgUtil.getInstance();
		List<CfgServerInfo> servers = cfg.getServerList();
		assertEquals(4, servers.size());
		String[] names = {"\u4e2d\u56fd\u9ad8\u624b\u623f I", "\u4e2d\u56fd\u4e1a\u4f59\u623f II", "\u81ea\u7531\u623f", "\u5c11\u5e74\u623f"};
		int[] priorities = {55555, 44444, 11111, 22222};
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], servers.get(i).getNameKo());
			assertEquals("127.0.0." + (i + 1), servers.get(i).getIp());
			assertEquals(priorities[i], servers.get(i).getPriority());
		}
		assertEquals(109, cfg.getCfgVersion());
		assertEquals(0, cfg.getCfg_ServicePosible());
		assertEquals('1', cfg.GetOptCfg(3));
		assertEquals('0', cfg.GetOptCfg(9));
		// the next server after one with priority digit 4 is the first with digit 5
		cfg.getServer("127.0.0.2");
		assertEquals("127.0.0.1", cfg.getNextServerInfo(0).getIp());
	}

	@Test
	public void serverAccessFollowsThePriorityDigitOfTheServiceRankAndDays() {
		CfgServerInfo s = new CfgServerInfo();
		// digits: service 0 -> 1 (free), 2 -> 3 (special days), 1 -> 5, 4 -> 0, 3 -> 2
		s.setPriority(13502);
		s.setCode("0017");
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int other = today == 1 ? 2 : 1;
		s.setSpecialDate(String.format("2%02d", other));
		assertEquals(0, s.isPossible(0, 0, 20));
		assertEquals(0, s.isPossible(3, 0, 10));
		assertEquals(R.string.login_error_17, s.isPossible(3, 0, 18));
		assertEquals(R.string.login_error_17, s.isPossible(1, 0, 18));
		assertEquals(0, s.isPossible(3, 1, 18));
		assertEquals(0, s.isPossible(3, 0, 26));
		assertEquals(today < 31 ? R.string.login_error_16 : 0, s.isPossible(2, 0, 10));
	}

	@Test
	public void specialWeekdaysOpenTheServerOnThoseDaysOnly() {
		Calendar now = Calendar.getInstance();
		String today = "SMTWtFs".substring(now.get(Calendar.DAY_OF_WEEK) - 1, now.get(Calendar.DAY_OF_WEEK));
		String others = "SMTWtFs".replace(today, "");
		// service 2 reads digit 3 (special days); day 31 is never checked
		assertEquals(0, specialDays("2*" + today).isPossible(2, 0, 10));
		assertEquals(now.get(Calendar.DAY_OF_MONTH) < 31 ? R.string.login_error_16 : 0, specialDays("2*" + others).isPossible(2, 0, 10));
		assertEquals(0, specialDays("2*" + others + today).isPossible(2, 0, 10));
	}

	private static CfgServerInfo specialDays(String days) {
		CfgServerInfo s = new CfgServerInfo();
		s.setPriority(13502);
		s.setCode("0017");
		s.setSpecialDate(days);
		return s;
	}

	@Test
	public void loginRefusalCodesHaveTheirTexts() {
		Activity act = startLogin();
		assertEquals(act.getString(R.string.login_error_1), StringUtil.parsingLoginErrorMessage(act, 2));
		assertEquals(act.getString(R.string.login_error_4), StringUtil.parsingLoginErrorMessage(act, 4));
		assertEquals(act.getString(R.string.login_error_6), StringUtil.parsingLoginErrorMessage(act, 6));
		assertEquals(act.getString(R.string.FAILED_LOGIN), StringUtil.parsingLoginErrorMessage(act, 17));
	}

	// ----- the phone -----

	/** Runs the main looper (and draws, as each frame does) until cond holds; the stand-in answers on its own thread. */
	private void until(String what, BooleanSupplier cond) {
		for (int t = 0; !cond.getAsBoolean(); t += 10) {
			if (t > 5000) throw new AssertionError("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (!opened.isEmpty()) {
				View root = opened.get(opened.size() - 1).get().getWindow().getDecorView();
				root.draw(new Picture().beginRecording(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1)));
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private SceneLogin startLogin() {
		SceneLogin login = start(new Intent(RuntimeEnvironment.getApplication(), SceneLogin.class));
		until("server list", () -> CfgUtil.getInstance().getServerList() != null);
		return login;
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			if (!opened.isEmpty()) opened.get(opened.size() - 1).pause();
			ActivityController<T> c = Robolectric.buildActivity(cls, intent);
			opened.add(c);
			return c.setup().windowFocusChanged(true).get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the activity the app starts next and starts it. */
	private <T extends Activity> T next(Class<T> expected) {
		final Intent[] next = new Intent[1];
		until(expected.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return start(next[0]);
	}

	private <T extends Activity> T tap(Activity from, int viewId, Class<T> expected) {
		from.findViewById(viewId).performClick();
		return next(expected);
	}

	/** Takes the top activity away and resumes the one below. */
	private void close() {
		opened.remove(opened.size() - 1).pause().stop().destroy();
		opened.get(opened.size() - 1).resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(SceneLogin login, String id, String pw) {
		((TextView) login.findViewById(R.id.popupTvID)).setText(id);
		((TextView) login.findViewById(R.id.popupTvPW)).setText(pw);
		login.findViewById(R.id.popupBtnLogin).performClick();
	}

	private SceneMain logIn(SceneLogin login, String id, String pw) {
		type(login, id, pw);
		return next(SceneMain.class);
	}

	/** The server answers the next logins with these refusals, in turn. */
	private void refuseLogins(int... reasons) {
		final int[] n = {0};
		final TygemRoot root = TygemApp.gRoot;
		NativeSubject.getInstance().setNativieListener(new NativeListener() {
			@Override
			public void onReceiveNativeData(int cmd, Object obj) {
				if (cmd == 2 && n[0] < reasons.length) {
					LOGIN_RSP r = new LOGIN_RSP();
					r.reason = reasons[n[0]++];
					obj = r;
				}
				root.onReceiveNativeData(cmd, obj);
			}

			@Override
			public void onMessageBox(int tag, String text, int timeLimit, int maxBtnCount, Object data) {
				root.onMessageBox(tag, text, timeLimit, maxBtnCount, data);
			}
		});
	}

	private static View cell(Activity act, int n) {
		return ((ViewGroup) act.findViewById(R.id.glServerlist)).getChildAt(n);
	}

	/** The text of the alert on top, null when none shows. */
	private static String alertBody() {
		Dialog d = alert();
		return d == null ? null : ((TextView) d.findViewById(R.id.body)).getText().toString();
	}

	private static Dialog alert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return shown.get(i);
		}
		return null;
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}
}
