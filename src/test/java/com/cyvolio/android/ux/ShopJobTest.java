package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.Item_desc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

	/** The shop tiles of one kind (Item_desc.TYPE_...) under v. */
	private static void tiles(View v, int type, List<View> out) {
		if (v.getTag() instanceof Item_desc && ((Item_desc) v.getTag()).get_type() == type) out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tiles(((ViewGroup) v).getChildAt(i), type, out);
		}
	}

	private static List<View> tiles(SceneShop shop, int type) {
		List<View> t = new ArrayList<View>();
		tiles(shop.findViewById(R.id.vpScenePage), type, t);
		return t;
	}

	private static String names(SceneShop shop, int type) {
		List<String> n = new ArrayList<String>();
		for (View v : tiles(shop, type)) n.add(((TextView) v.findViewById(R.id.shop_item_name)).getText().toString());
		return n.toString();
	}

	private static void showTab(SceneShop shop, int nameRes) {
		ViewGroup tabs = shop.findViewById(R.id.llTabGroup);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View t = tabs.getChildAt(i);
			if (((TextView) t).getText().toString().equals(shop.getString(nameRes))) t.performClick();
		}
	}

	@Test
	public void theShopListsItemsAndAvatarsAndGemsStayUnpaid() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("shop1", "pw1234");
		SceneShop shop = app.tap(main, R.id.btnMainShop, SceneShop.class);
		// no billing service here: the gem page says so and offers nothing to buy
		app.until("the billing answer", 3000, () -> JobDriver.alert() != null);
		assertEquals(shop.getString(R.string.category_shop_gem), JobDriver.alertText(R.id.title));
		assertEquals("Billing service unavailable on device.", JobDriver.alertText(R.id.body));
		JobDriver.alert().findViewById(R.id.btnPositive).performClick();
		app.until("my gems", 3000, () -> JobDriver.text(shop, R.id.tvMyGem).equals("30"));
		assertEquals("1,000,000", JobDriver.text(shop, R.id.tvMyMoney));
		assertEquals("[]", names(shop, Item_desc.TYPE_GEM));

		showTab(shop, R.string.category_shop_item);
		// the shop data's items, codes beginning with 9 first
		app.until("the items", 3000, () -> !tiles(shop, Item_desc.TYPE_PREDICTION).isEmpty());
		assertEquals("[Game item, Double item, Shield item]", names(shop, Item_desc.TYPE_PREDICTION));
		tiles(shop, Item_desc.TYPE_PREDICTION).get(1).performClick();
		app.until("the offer", 1000, () -> JobDriver.alert() != null);
		assertEquals("Double item", JobDriver.alertText(R.id.title));
		JobDriver.alert().findViewById(R.id.btnPositive).performClick();
		// bought on the shop's page, on this machine
		Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("http://127.0.0.1/appshop/data/item_buy.asp?order=98", buy.getDataString());

		showTab(shop, R.string.category_shop_avata);
		app.until("the avatars", 3000, () -> !tiles(shop, Item_desc.TYPE_AVATA).isEmpty());
		assertEquals("[Crane, Tiger, Dragon]", names(shop, Item_desc.TYPE_AVATA));
		app.close();

		// the slide menu opens the shop at its page
		SceneShop avatars = app.tap(main, R.id.llCategoryShopAvata, SceneShop.class);
		assertEquals(2, ((ViewPager) avatars.findViewById(R.id.vpScenePage)).getCurrentItem());
	}

	@Test
	public void minorsAreRefusedTheShop() {
		JobDriver app = new JobDriver();
		SceneMain main = app.login("shop2", "pw1234");
		TygemManager.getInstance().get_userInfo().memoblock = 2;
		main.findViewById(R.id.btnMainShop).performClick();
		assertEquals(main.getString(R.string.non_support_betting_item), JobDriver.alertText(R.id.body));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
