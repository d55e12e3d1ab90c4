package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.NativeTygem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class RecordsBetsNoticeJobTest {

	@Test
	public void recordsAndBetsOpenFromTheirButtons() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("records1", "pw1234");
		uxGiboActivity gibo = app.tap(main, R.id.btnMainGibo, uxGiboActivity.class);
		assertEquals(2, ((ViewPager) gibo.findViewById(R.id.vpScenePage)).getAdapter().getCount());
		app.close();
		uxMyBettingInfoActivity bets = app.tap(main, R.id.btnMyBetting, uxMyBettingInfoActivity.class);
		// the betting page of this build, posted the login
		WebView page = bets.findViewById(R.id.wvMyBetting);
		assertEquals("http://127.0.0.1/client/betting/mobile/bet_ing.html", shadowOf(page).getLastLoadedUrl());
		String login = "uid=records1&pw=" + NativeTygem.getEncodingPassword() + "&scode=" + TygemManager.getInstance().getMyServiceCode();
		assertEquals(login, new String(((PostedWebViewShadow) Shadow.extract(page)).getLastPostData(), Charset.forName("EUC-KR")));
	}

	@Test
	public void aNotificationOpensTheMainScreenAtTheScreenItsTypeNames() {
		JobDriver app = new JobDriver();
		app.login("records2", "pw1234");
		Intent tap = new Intent(RuntimeEnvironment.getApplication(), uxNotificationConfrimActivity.class);
		// type 1 with id 2: the game records; type 0: the memo box
		app.start(tap.putExtra("GCM_TYPE", "1").putExtra("GCM_MEMO_ID", "2"));
		SceneMain main = app.next(SceneMain.class);
		assertEquals("1", main.getIntent().getStringExtra("GCM_TYPE"));
		app.next(uxGiboActivity.class);
		app.start(new Intent(tap).putExtra("GCM_TYPE", "0").putExtra("GCM_MEMO_ID", "7"));
		app.next(SceneMain.class);
		assertTrue(app.next(uxMemoActivity.class) != null);
	}
}
