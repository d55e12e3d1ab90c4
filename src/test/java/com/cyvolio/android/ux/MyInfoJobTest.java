package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoJobTest {

	@Test
	public void myInfoShowsGradeRecordsMoneyItemsPhotoAndAnItemsDescription() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("myinfo1", "pw1234");
		SceneMyInfo info = app.tap(main, R.id.ll_slide_myinfo, SceneMyInfo.class);
		app.until("my money", 3000, () -> JobDriver.text(info, R.id.myTmoney).equals("1,000,000"));
		assertEquals("30", JobDriver.text(info, R.id.myGem));
		assertEquals("myinfo1  " + StringUtil.Util_GradeToText(info, 18, false), JobDriver.text(info, R.id.myId));
		assertEquals(info.getString(R.string.myinfo_record, 0, 0, 0, 0), JobDriver.text(info, R.id.myTotalScore));
		// no picture uploaded: the bundled animal stands in
		app.until("the photo", 3000, () -> ((ImageView) info.findViewById(R.id.ivProfile)).getDrawable() != null);

		// the double items (a new account holds three of code 98), then the shields
		View doubles = info.findItemView(98);
		assertSame(info.findViewById(R.id.llItemGroup), doubles.getParent());
		assertEquals("3", ((TextView) doubles.findViewById(R.id.item_count)).getText().toString());
		info.findViewById(R.id.myProtectItem).performClick();
		ViewGroup group = info.findViewById(R.id.llItemGroup);
		assertSame(group, info.findItemView(82).getParent());
		assertEquals("2", ((TextView) info.findItemView(82).findViewById(R.id.item_count)).getText().toString());

		info.findItemView(82).performClick();
		View dlg = info.findViewById(R.id.uxDailog);
		assertEquals(View.VISIBLE, dlg.getVisibility());
		assertEquals(info.getString(R.string.betting_item_shield_200man) + "\n x 2", ((TextView) dlg.findViewById(R.id.body)).getText().toString());
	}

	@Test
	public void topAndBottomGradesShowOnlyTheFirstHalfOfTheirStep() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("myinfo2", "pw1234");
		CUSERINFO_RSP me = TygemManager.getInstance().get_detailMyInfo();
		me._upNdn = new int[] { 2, 3, 1, 4 };
		me.geuk = 25;
		SceneMyInfo top = app.tap(main, R.id.ll_slide_myinfo, SceneMyInfo.class);
		String up = top.getString(R.string.player_upgrade_dan, 2, 3);
		String down = top.getString(R.string.player_downgrade_dan, 1, 4);
		assertEquals(up.substring(0, up.indexOf("/")) + "  " + down, JobDriver.text(top, R.id.myScoreSummery));
		app.close();

		me.geuk = 1;
		SceneMyInfo bottom = app.tap(main, R.id.ll_slide_myinfo, SceneMyInfo.class);
		up = bottom.getString(R.string.player_upgrade_geuk, 2, 3);
		down = bottom.getString(R.string.player_downgrade_geuk, 1, 4);
		assertEquals(up + "  " + down.substring(0, down.indexOf("/")), JobDriver.text(bottom, R.id.myScoreSummery));
	}
}
