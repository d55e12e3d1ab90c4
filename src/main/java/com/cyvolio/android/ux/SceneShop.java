package com.cyvolio.android.ux;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.data.Item_desc;
import com.cyvolio.android.util.IabHelper;
import com.cyvolio.android.util.IabResult;
import com.cyvolio.android.util.Inventory;
import com.cyvolio.android.ux.page.ScenePageShopAvata;
import com.cyvolio.android.ux.page.ScenePageShopFree;
import com.cyvolio.android.ux.page.ScenePageShopGem;
import com.cyvolio.android.ux.page.ScenePageShopItem;
import com.cyvolio.android.ux.task.ItemShopListTask;
import com.cyvolio.android.ux.task.OnAlertClickListener;
import com.cyvolio.android.ux.task.uxBaseTask;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

// shop
public class SceneShop extends SceneViewPage implements OnAlertClickListener {
	/*************************************************
	 * MENU in the order of the pages
	 *************************************************/
	public static int [] CATEGORY_PAGE_MENU = {
		R.id.llCategoryShopGem,			// gems
		R.id.llCategoryShopItem,		// items
		R.id.llCategoryShopAvata,		// avatars
		R.id.llCategoryShopFree			// memberships
	};

	/**
	 * Page message codes: a tile was tapped (obj is its Item_desc) and a page finished building.
	 */
	private static final int BUY_ITEM = 1000;
	private static final int INIT_END = 37008;

	// ItemShopListTask list codes (code / 1000 picks the list)
	private static final int LIST_AVATA = 2000;
	private static final int LIST_ITEM = 3000;

	private final int ALERT_BUY = -997;

	private Class [] m_ClassPages = {
		ScenePageShopGem.class,
		ScenePageShopItem.class,
		ScenePageShopAvata.class,
		ScenePageShopFree.class
	};

	private IabHelper mHelper = null;
	private IabResult mBillingResult = null;
	private ItemShopListTask mItemTask = null;
	private ItemShopListTask mAvataTask = null;
	private boolean [] mPageInit = new boolean[4];
	private Item_desc mBuyItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleName(getString(R.string.uxmain_shop));

		// my gems and money
		View v = findViewById(R.id.page_root);
		if (v != null && v instanceof LinearLayout) {
			LinearLayout ll = (LinearLayout)v;
			View moneyLayout = getLayoutInflater().inflate(R.layout.scene_shop_mymoney, ll, false);
			ll.addView(moneyLayout, 1);
		}

		// the charge page builds itself
		mPageInit[3] = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// set up once the screen can show the result
		if (mHelper == null) {
			inAppBilling_StartUp();
		}
	}

	@Override
	protected void OnReadyCompleted() {
		super.OnReadyCompleted();

		showLoading(true, getString(R.string.loading));
		TygemApp.gRoot.SCMD_SCMD_DB_DATAREQ(11);

		if (!mPageInit[1] && mItemTask == null) {
			mItemTask = new ItemShopListTask();
			mItemTask.execute(this, Integer.valueOf(LIST_ITEM));
		}
		if (!mPageInit[2] && mAvataTask == null) {
			mAvataTask = new ItemShopListTask();
			mAvataTask.execute(this, Integer.valueOf(LIST_AVATA));
		}
	}

	@Override
	protected void onDestroy() {
		if (mItemTask != null) mItemTask.destory();
		if (mAvataTask != null) mAvataTask.destory();
		super.onDestroy();
	}

	private void inAppBilling_StartUp() {
		mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		mHelper.enableDebugLogging(false);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				mBillingResult = result;
				if (result.isFailure()) {
					// opened on the gem page: say at once that nothing can be bought
					if (getCurrentItem() == 0) {
						showAlert(getString(R.string.category_shop_gem), result.getMessage());
					}
					return;
				}

				List<String> skus = new ArrayList<String>();
				for (String s : SKU_GEMS) {
					skus.add(s);
				}
				mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inv) {
						mBillingResult = result;
						if (result.isSuccess()) {
							updatePage(CATEGORY_PAGE_MENU[0], inv);
						}
					}
				}, skus);
			}
		});
	}

	public void UpdateDbDataInfo(CPKG_DB_DATA_RSP db) {
		showLoading(false, null);

		NumberFormat nf = NumberFormat.getInstance();
		if (db.mode == 11) {
			setTextToTextView(R.id.tvMyGem, nf.format(db.mobileGem));
			setTextToTextView(R.id.myGem, nf.format(db.mobileGem));
		}
		setTextToTextView(R.id.tvMyMoney, nf.format(db.livemoney));
		setTextToTextView(R.id.myTmoney, nf.format(db.livemoney));
	}

	@Override
	public void OnTaskState(uxBaseTask task, int state) {
		super.OnTaskState(task, state);

		if (state != 5) return;

		if (task == mItemTask) {
			updatePage(CATEGORY_PAGE_MENU[1], mItemTask.getItemList());
		} else if (task == mAvataTask) {
			updatePage(CATEGORY_PAGE_MENU[2], mAvataTask.getItemList());
		}
	}

	@Override
	protected void recvPageMessage(int cmd, int arg1, int arg2, Object msg) {
		if (cmd == BUY_ITEM) {
			if (msg != null && msg instanceof Item_desc) {
				buyItem((Item_desc)msg);
			}
		} else if (cmd == INIT_END) {
			if (arg1 >= 0 && arg1 < mPageInit.length) {
				mPageInit[arg1] = true;
			}
		} else if (cmd == R.id.txtCategoryShopGem) {
			// gem list built
			mPageInit[0] = true;
		}
	}

	private void buyItem(Item_desc item) {
		if (item.get_type() == Item_desc.TYPE_GEM) {
			// no purchase without the billing service: the user is told why
			String msg = (mBillingResult != null) ? mBillingResult.getMessage() : getString(R.string.unpaid);
			showAlert(item.get_name(), msg);
			return;
		}

		mBuyItem = item;
		StringBuilder sb = new StringBuilder();
		if (item.get_desc() != null) {
			sb.append(item.get_desc()).append("\n");
		}
		sb.append(item.get_price());
		showAlert(ALERT_BUY, item.get_name(), sb.toString(), getString(R.string.ok), null, getString(R.string.close), this);
	}

	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType) {
		dialog.dismiss();

		// the item is bought on its purchase page (the server checks and charges)
		if (which == ALERT_BUY && btnType == 1 && mBuyItem != null && mBuyItem.get_purchaseURL() != null) {
			Uri uri = Uri.parse(mBuyItem.get_purchaseURL()).buildUpon().appendQueryParameter("order", mBuyItem.get_order()).build();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mBuyItem = null;
	}

	@Override
	protected Class[] getPageClassList() {
		return m_ClassPages;
	}

	@Override
	protected int[] getPageMenu() {
		return CATEGORY_PAGE_MENU;
	}

	static final String [] SKU_GEMS = {
		"com.tygem.baduk.tgem30", "com.tygem.baduk.tgem50", "com.tygem.baduk.tgem100",
		"com.tygem.baduk.tgem300", "com.tygem.baduk.tgem500", "com.tygem.baduk.tgem1000"
	};
}
