package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.dialog.BettingDoingConformDialog;
import com.cyvolio.android.dialog.MacroChatDialog;
import com.cyvolio.android.dialog.MatchDialog;
import com.cyvolio.android.dialog.MatchDumDialog;
import com.cyvolio.android.dialog.RoomSortDialog;
import com.cyvolio.android.dialog.UserSortDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dialog activities: each shows its items and gives back what was picked. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivitiesTest {

	@Test
	public void pickersReturnTheTappedItem() throws Exception {
		Class<?>[] declared = { MacroChatDialog.class, RoomSortDialog.class, UserSortDialog.class, MatchDialog.class,
				MatchDumDialog.class, BettingDoingConformDialog.class, PushPopupActivity.class };
		for (Class<?> c : declared)
			RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), c), 0);

		Intent chat = pick(start(MacroChatDialog.class, new Intent()), R.id.macroChat, 2, 8);
		assertEquals("Have a good game.", chat.getStringExtra("CHAT_MSG"));
		Intent room = pick(start(RoomSortDialog.class, new Intent()), R.id.roomSortlist, 1, 5);
		assertEquals(1, room.getIntExtra("ROOM_SORT", -1));
		assertEquals("Betting", room.getStringExtra("ROOM_CATEGORT"));
		Intent user = pick(start(UserSortDialog.class, new Intent()), R.id.roomSortlist, 3, 4);
		assertEquals(3, user.getIntExtra("USER_SORT", -1));
		assertEquals("Weaker", user.getStringExtra("USER_CATEGORT"));
		// ITEM_FLAG chooses the list: 4 the rule or handicap, 6 the colour
		Intent rule = pick(start(MatchDialog.class, new Intent().putExtra("ITEM_FLAG", MatchDialog.MATCH_RULE)), R.id.lvMatchItems, 2, 10);
		assertEquals("2 stones", rule.getStringExtra("ITEM_NAME"));
		Intent colour = pick(start(MatchDialog.class, new Intent().putExtra("ITEM_FLAG", MatchDialog.MATCH_DOL)), R.id.lvMatchItems, 1, 3);
		assertEquals("White", colour.getStringExtra("ITEM_NAME"));

		start(PushPopupActivity.class, new Intent());
	}

	@Test
	public void komiEntryIgnoresBackAndReturnsTheTextOrCancel() {
		MatchDumDialog dum = start(MatchDumDialog.class, new Intent());
		dum.onBackPressed();
		assertFalse(dum.isFinishing());
		((EditText) dum.findViewById(R.id.matchDum)).setText("6.5");
		dum.findViewById(R.id.btnOk).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(dum).getResultCode());
		assertEquals("6.5", shadowOf(dum).getResultIntent().getStringExtra("ITEM_NAME"));

		MatchDumDialog cancel = start(MatchDumDialog.class, new Intent());
		cancel.findViewById(R.id.btnCancel).performClick();
		assertTrue(cancel.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
	}

	@Test
	public void betConfirmShowsUserAndAmountAndAnswersOkOrCanceled() {
		Intent bet = new Intent().putExtra("USER", "hanul").putExtra("MONEY", 1234567L);
		BettingDoingConformDialog ok = start(BettingDoingConformDialog.class, bet);
		assertEquals("hanul", ((TextView) ok.findViewById(R.id.tvBetUser)).getText().toString());
		assertEquals(java.text.NumberFormat.getInstance().format(1234567L), ((TextView) ok.findViewById(R.id.tvBetMoney)).getText().toString());
		ok.findViewById(R.id.btnOk).performClick();
		assertTrue(ok.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());

		BettingDoingConformDialog back = start(BettingDoingConformDialog.class, bet);
		back.onBackPressed();
		assertTrue(back.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
		assertNull(shadowOf(back).getResultIntent());
	}

	private <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/** Taps row n of the list (of count rows) and returns the result the dialog finishes with. */
	private Intent pick(Activity dlg, int listId, int n, int count) {
		AdapterView<?> list = dlg.findViewById(listId);
		assertEquals(count, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
		assertTrue(dlg.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dlg).getResultCode());
		return shadowOf(dlg).getResultIntent();
	}
}
