package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.NativeTygem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.nio.charset.Charset;

import standin.net.NativeTygemStandIn;

@RunWith(RobolectricTestRunner.class)
public class PagesJobTest {

	@After
	public void freeMembership() {
		NativeTygemStandIn.memberLevel = 0;
	}

	private static WebView page(Activity act) {
		return act.findViewById(R.id.wvNews);
	}

	private static String body(Activity act) {
		byte[] b = ((PostedWebViewShadow) Shadow.extract(page(act))).getLastPostData();
		return b == null ? null : new String(b, Charset.forName("EUC-KR"));
	}

	@Test
	public void newsTabsNoticesAndTheListPostTheLoginToThisMachine() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("pages1", "pw1234");
		String login = "uid=pages1&pw=" + NativeTygem.getEncodingPassword() + "&scode=" + TygemManager.getInstance().getMyServiceCode();

		// the main menu's button names no tab: the first one
		SceneNews news = app.tap(main, R.id.btnMainNews, SceneNews.class);
		assertEquals("http://127.0.0.1/app/newslist.php?gubun=1", shadowOf(page(news)).getLastLoadedUrl());
		assertEquals(login, body(news));
		news.findViewById(R.id.btnNewsBottom).performClick();
		assertEquals("http://127.0.0.1/app/newslist.php", shadowOf(page(news)).getLastLoadedUrl());
		app.close();

		int[] tabs = { R.id.llCategoryNewsNow, R.id.llCategoryNewsInternal, R.id.llCategoryNewsExternal, R.id.llCategoryNewsPhoto };
		for (int i = 0; i < tabs.length; i++) {
			news = app.tap(main, tabs[i], SceneNews.class);
			assertEquals("http://127.0.0.1/app/newslist.php?gubun=" + (i + 1), shadowOf(page(news)).getLastLoadedUrl());
			assertEquals(login, body(news));
			app.close();
		}

		SceneMyInfo info = app.tap(main, R.id.ll_slide_myinfo, SceneMyInfo.class);
		SceneNotice notice = app.tap(info, R.id.btnMyNotic, SceneNotice.class);
		assertEquals("http://127.0.0.1/Vevent/eventmain.asp?gubun=1", shadowOf(page(notice)).getLastLoadedUrl());
		assertEquals(login, body(notice));
	}

	@Test
	public void lessonsOpenForPaidMembersOnly() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("pages2", "pw1234");
		main.findViewById(R.id.btnMainEdu).performClick();
		assertEquals(main.getString(R.string.edu_deny), JobDriver.alertText(R.id.body));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		NativeTygemStandIn.memberLevel = 20;
		main = app.login(app.tap(main, R.id.btnMyinfoLogout, SceneLogin.class), "pages2", "pw1234");
		SceneEdu edu = app.tap(main, R.id.btnMainEdu, SceneEdu.class);
		assertEquals("http://127.0.0.1/mobile/lecture/list.php?sdk=" + Build.VERSION.SDK_INT, shadowOf(page(edu)).getLastLoadedUrl());
	}
}
