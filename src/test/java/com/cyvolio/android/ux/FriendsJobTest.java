package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.NAMEUSER;
import com.cyvolio.android.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsJobTest {

	@Test
	public void theFriendsPageListsTheFriendsTheServerReturns() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("friend1", "pw1234");
		// a memo makes its addressee a friend; the list is asked for when the main screen opens
		uxMemoActivity box = app.tap(main, R.id.btnMyMemo, uxMemoActivity.class);
		box.findViewById(R.id.btnMemoWrite).performClick();
		((TextView) box.findViewById(R.id.etMemoRecv)).setText("gosu7");
		((TextView) box.findViewById(R.id.etMemoTitle)).setText("Hi");
		((TextView) box.findViewById(R.id.etMemoContent)).setText("A game?");
		box.findViewById(R.id.btnMemoSend).performClick();
		app.until("the answer", 3000, () -> box.findViewById(R.id.llMemoList).getVisibility() == View.VISIBLE);
		app.close();
		main = app.login(app.tap(main, R.id.btnMyinfoLogout, SceneLogin.class), "friend1", "pw1234");
		app.until("the friend list", 3000, () -> TygemManager.getInstance().GetFriendList().size() == 1);

		SceneDaekuk lobby = app.tap(main, R.id.btnMainDaekuk, SceneDaekuk.class);
		ViewGroup tabs = lobby.findViewById(R.id.llTabGroup);
		String friendsTab = lobby.getString(R.string.waitFriend);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View t = tabs.getChildAt(i);
			if (t instanceof TextView && ((TextView) t).getText().toString().equals(friendsTab)) t.performClick();
		}
		app.until("the friends page", 3000, () -> friendsList(lobby) != null);
		ListAdapter friends = friendsList(lobby).getAdapter();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < friends.getCount(); i++) ids.add(StringUtil.GetString(((NAMEUSER) friends.getItem(i)).id));
		assertEquals("[gosu7]", ids.toString());
		assertNotNull(friends.getView(0, null, friendsList(lobby)));
	}

	/** The list of the page that has an empty-list note: the friends page. */
	private static ListView friendsList(SceneDaekuk lobby) {
		ViewGroup pages = lobby.findViewById(R.id.vpScenePage);
		for (int i = 0; i < pages.getChildCount(); i++) {
			View p = pages.getChildAt(i);
			if (p.findViewById(R.id.listEmpty) != null) return p.findViewById(R.id.lvDaekukLive);
		}
		return null;
	}
}
