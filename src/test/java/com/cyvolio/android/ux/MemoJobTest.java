package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.CMEMO_ITEM;
import com.cyvolio.android.data.CPK_GET_MEMOLIST_RSP;
import com.cyvolio.android.util.NativeSubject;
import com.cyvolio.android.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoJobTest {

	private static void write(uxMemoActivity box, String to, String title, String body) {
		box.findViewById(R.id.btnMemoWrite).performClick();
		((TextView) box.findViewById(R.id.etMemoRecv)).setText(to);
		((TextView) box.findViewById(R.id.etMemoTitle)).setText(title);
		((TextView) box.findViewById(R.id.etMemoContent)).setText(body);
		box.findViewById(R.id.btnMemoSend).performClick();
	}

	@Test
	public void aSentMemoIsListedForItsAddresseeAndOpens() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("memoann", "pw1234");
		main = app.login(app.tap(main, R.id.btnMyinfoLogout, SceneLogin.class), "memoben", "pw1234");
		uxMemoActivity box = app.tap(main, R.id.btnMyMemo, uxMemoActivity.class);
		ListView list = box.findViewById(R.id.lvMemo);
		app.until("the memo list", 3000, () -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
		write(box, "memoann", "Tomorrow", "A game at eight?");
		app.until("the answer", 3000, () -> box.findViewById(R.id.llMemoList).getVisibility() == View.VISIBLE);
		app.close();

		main = app.login(app.tap(main, R.id.btnMyinfoLogout, SceneLogin.class), "memoann", "pw1234");
		uxMemoActivity inbox = app.tap(main, R.id.btnMyMemo, uxMemoActivity.class);
		ListView in = inbox.findViewById(R.id.lvMemo);
		app.until("the memo list", 3000, () -> in.getAdapter() != null && in.getAdapter().getCount() == 1);
		CMEMO_ITEM memo = (CMEMO_ITEM) in.getAdapter().getItem(0);
		assertEquals("memoben", StringUtil.GetString(memo.id));
		assertEquals("Tomorrow", StringUtil.GetString(memo.data));

		in.performItemClick(in.getAdapter().getView(0, null, in), 0, 0);
		app.until("the memo", 3000, () -> inbox.findViewById(R.id.llMemoRead).getVisibility() == View.VISIBLE);
		assertEquals(inbox.getString(R.string.memoSender) + "memoben", JobDriver.text(inbox, R.id.memoSender));
		assertEquals("A game at eight?", JobDriver.text(inbox, R.id.memoMessage));
	}

	@Test
	public void anIncomingMemoIsAnnouncedAndListed() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("memocat", "pw1234");
		uxMemoActivity box = app.tap(main, R.id.btnMyMemo, uxMemoActivity.class);
		write(box, "hanul", "Hello", "Shall we play?");
		// the stand-in player answers with a memo of its own
		app.until("the alert", 5000, () -> JobDriver.alert() != null);
		assertEquals(box.getString(R.string.MEMOLIST_SUBJECT) + " : Re: Hello", JobDriver.alertText(R.id.title));
		assertTrue(JobDriver.alertText(R.id.body).startsWith(box.getString(R.string.ST_SEND) + " : hanul\n"));
		ListView list = box.findViewById(R.id.lvMemo);
		app.until("the new memo in the list", 3000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	@Test
	public void aMemoWithoutAddresseeIsNotSent() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("memodan", "pw1234");
		uxMemoActivity box = app.tap(main, R.id.btnMyMemo, uxMemoActivity.class);
		write(box, "", "Hello", "Shall we play?");
		assertEquals(box.getString(R.string.memo_input_empty), JobDriver.alertText(R.id.body));
		assertEquals(View.VISIBLE, box.findViewById(R.id.llMemoWrite).getVisibility());
	}

	@Test
	public void aMemoListWithUnusedSlotsShowsItsMemos() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("memoeve", "pw1234");
		uxMemoActivity box = app.tap(main, R.id.btnMyMemo, uxMemoActivity.class);
		ListView list = box.findViewById(R.id.lvMemo);
		app.until("the memo list", 3000, () -> list.getAdapter() != null);
		// two slots, of which only the first holds a memo
		CMEMO_ITEM memo = new CMEMO_ITEM();
		memo.memoid = 7;
		memo.id = "hanul".getBytes();
		memo.data = "Hello".getBytes();
		memo.date = "2026-12-18";
		CPK_GET_MEMOLIST_RSP rsp = new CPK_GET_MEMOLIST_RSP();
		rsp.cnt = 1;
		rsp.memoList = new CMEMO_ITEM[] { memo, new CMEMO_ITEM() };
		NativeSubject.getInstance().setDataFromJNI(150, rsp);
		app.until("the memo", 3000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		CMEMO_ITEM shown = (CMEMO_ITEM) list.getAdapter().getItem(0);
		assertEquals("hanul", StringUtil.GetString(shown.id));
		assertEquals("Hello", StringUtil.GetString(shown.data));
	}
}
