/*
 * Shows the signed-in player's own profile screen: photo, ID and grade, four game records,
 * promotion and demotion progress, recent win/loss marks, money balances and item counts. onCreate
 * builds the views and fills the profile fields from the detail info cached in TygemManager. Each
 * onResume sends a data request and shows a loading indicator, which UpdateMyInfo or OnTaskState
 * hides again. Item views are inflated once per code in GlobalEnum.PC_ITEM_LIST and kept in
 * _itemViewMap. Switching tabs only swaps which cached views sit in _llItems, so counts bound by
 * UpdateMyInfo survive tab changes.
 */
package com.cyvolio.android.ux;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.android.GlobalEnum;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.BET_ITEM;
import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.util.TygemUtil;
import com.cyvolio.android.ux.task.uxBaseTask;
import com.cyvolio.android.ux.widget.PhotoView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.HashMap;

public class SceneMyInfo extends SceneBase implements View.OnClickListener
{

	private PhotoView 				_ivMyinfo 			= null;
	private TextView 				_tvMyname 			= null;

	/**
	 * The currently highlighted tab view; onClick_selMenu un-highlights it before replacing it.
	 */
	private View 					_itemAreaSelView 	= null;
	private LinearLayout 			_llItems 			= null;	
	/**
	 * Item code mapped to its inflated item view, filled once in initView. Both the tab lists and
	 * bindItemCount look views up here, so a code outside PC_ITEM_LIST yields null.
	 */
	private HashMap<Integer, View> 	_itemViewMap 		= null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_myinfo, false);

		setVisibilityView(R.id.main_grade_mark, View.GONE);
		setVisibilityView(R.id.btnGotoMain, View.INVISIBLE);
		setTitleBack(true);
		setTitleName(getString(R.string.uxmain_myinfo));

		initView();
		setUI();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// My Info 요청
		TygemApp.gRoot.SCMD_SCMD_DB_DATAREQ(11);
		// The indicator stays up until UpdateMyInfo, OnTaskState or a back press hides it.
		showLoading(true, null);
	}

	@Override
	public void onBackPressed()
	{
		// While loading, back only dismisses the indicator; a second press leaves the screen.
		if ( isShowLoading() == true )
			showLoading(false, null);
		else
			super.onBackPressed();
	}

	/**
	 * Fills the profile fields from cached detail info; if nothing is cached yet, the fields keep
	 * their layout defaults.
	 */
	private void setUI()
	{
		// get_detailMyInfo
		CUSERINFO_RSP myInfo = TygemManager.getInstance().get_detailMyInfo();
		if ( myInfo != null )
		{
			// 프로필, 닉네임, 급수
			update_playerPhoto(myInfo.imageflag, myInfo.imagevalue, myInfo.avatanum, _ivMyinfo);

			String strID 		= StringUtil.GetString(myInfo.id);
			String strGrade 	= StringUtil.Util_GradeToText(this, myInfo.geuk, false);
			StringBuilder sb 	= new StringBuilder(); 
			
			// Null parts are skipped, so the label is "ID  grade", or either one alone.
			if ( strID != null )
				sb.append(strID).append("  ");

			if ( strGrade != null )
				sb.append(strGrade);

			_tvMyname.setText(sb.toString());

			// set Record
			String record 	= getResources().getString(R.string.myinfo_record);
			// Each record array supplies four ints to the same myinfo_record format through
			// getRecordString.
			String score 	= getRecordString(record, myInfo.getTotalRecord());
			TextView txtView = null;
			View v 			= findViewById(R.id.myTotalScore);
			
			if ( v != null )
			{
				txtView = (TextView)v;
				txtView.setText(score);
			}
			
			v = findViewById(R.id.myCurrentScore);
			if ( v != null )
			{
				txtView = (TextView)v;
				txtView.setText(getRecordString(record, myInfo.getCURecord()));
			}

			v = findViewById(R.id.myOfficalScore);
			if ( v != null )
			{
				txtView = (TextView)v;
				txtView.setText(getRecordString(record, myInfo.getEqualRecord()));
			}

			v = findViewById(R.id.myFriendshipScore);
			if ( v != null )
			{
				txtView = (TextView)v;
				txtView.setText(getRecordString(record, myInfo.getFrindshipRecord()));
			}

			// UP, Down
			record 	= getResources().getString(R.string.player_upgrade_dan);
			
			// A geuk value below 18 selects the geuk wording, any other value the dan wording; the
			// demotion text below uses the same split.
			if ( myInfo.geuk < 18 )
				record = getResources().getString(R.string.player_upgrade_geuk);
			
			sb.setLength(0);
			
			// _upNdn[0..1] fill the promotion format and _upNdn[2..3] fill the demotion format.
			String strUP = String.format(record, myInfo._upNdn[0], myInfo._upNdn[1]);

			// 최고단, 최고급 예외처리
			if ( myInfo.geuk >= 26 )
				strUP = "";
			else if ( myInfo.geuk == 25 )
				strUP = strUP.substring(0, strUP.indexOf("/"));

			// txtView is the last record TextView found, so if none of the four exists, neither
			// progress text is added. A zero _upNdn[0] also omits the promotion text.
			if ( txtView != null )
			{
				if (myInfo._upNdn[0] > 0)
				{
					sb.append(strUP);
				}
			}
			
			// 급수 강등
			if (myInfo.geuk < 18)
				record = getResources().getString(R.string.player_downgrade_geuk);
			else
				record = getResources().getString(R.string.player_downgrade_dan);

			strUP = String.format(record, myInfo._upNdn[2], myInfo._upNdn[3]);

			// 최초단, 최하급 예외처리
			if ( myInfo.geuk == 0)
				strUP = "";

			if ( myInfo.geuk == 1 )
				strUP = strUP.substring(0, strUP.indexOf("/"));

			if (txtView != null)
			{
				if (myInfo._upNdn[2] > 0)
				{
					sb.append("  ").append(strUP);
				}
			}

			v = findViewById(R.id.myScoreSummery);
			if ( v != null )
				((TextView)v).setText(sb.toString());

			updateWinNLose(myInfo.lastfight);	
		}
	}

	/**
	 * Order matters here: _itemViewMap must be filled before onClick_selMenu runs at the end,
	 * because that call looks the cached views up.
	 */
	private void initView()
	{
		View v = findViewById(R.id.ivProfile);
		if ( v != null )
			_ivMyinfo = (PhotoView)findViewById(R.id.ivProfile);

		View 	nameView 			= findViewById(R.id.myId);
		if ( nameView != null )
			_tvMyname 				= (TextView)nameView;

		// Minior Money, Item
		if ( TygemManager.getInstance().isMinior() )
		{
			// Users for whom isMinior is true see neither betting nor the owned-item area.
			setVisibilityView(R.id.btnMyBetting, View.GONE);	// 베팅
			setVisibilityView(R.id.itemArea, View.GONE); 		// 보유아이템
		}

		_itemAreaSelView 				= findViewById(R.id.myDoubleItem);
		_llItems 						= (LinearLayout)findViewById(R.id.llItemGroup);

		int[] itemMenuList = {
								R.id.btnMyinfoLogout,
								R.id.btnMyBetting,
								R.id.btnMyMemo,
								R.id.btnMyNotic,
								R.id.btnMySetting,
								R.id.myDoubleItem,
								R.id.myProtectItem,
								R.id.myGameItem
							};

		for (int id : itemMenuList)
			setOnClickListener(id, this);

		// 탭 UI 초기화
		initView_selItemTab(findViewById(R.id.myDoubleItem), false);
		initView_selItemTab(findViewById(R.id.myProtectItem), false);
		initView_selItemTab(findViewById(R.id.myGameItem), false);

		// selMenu 리스트 초기화
		{
			_itemViewMap 	= new HashMap<Integer, View>();
			int count 		= 0;
			
			for (int itemcode : GlobalEnum.PC_ITEM_LIST)
			{
				View itemView = getLayoutInflater().inflate(R.layout.inc_itemview, _llItems, false);
				itemView.setTag(itemcode);
				itemView.setOnClickListener(this);
				// count stays 0 through the loop, so every item is first bound with 0; real counts
				// arrive later through bindItemCount.
				TygemUtil.bindPCItem(itemView, count, itemcode);
				_itemViewMap.put(itemcode, itemView);
			}
		}

		// _itemAreaSelView already points at the double-item tab, so this call re-highlights the
		// same tab and fills the list with the double-item codes.
		onClick_selMenu(_itemAreaSelView, GlobalEnum.PC_ITEM_DOUBLE_LIST);
		initView_selItemTab(_itemAreaSelView, true);
	}

	/**
	 * Only TextView tabs are styled. Selected text becomes white and unselected text light brown,
	 * and the matching bar under the tab is recoloured too.
	 */
	private void initView_selItemTab(View v, boolean isSelection)
	{
		if ( v == null )
			return;

		TextView txtView = null;
		
		if ( v instanceof TextView )
			txtView = (TextView)v;

		if ( txtView == null )
			return;

		Resources r = getResources();
		txtView.setTextColor(isSelection ? Color.WHITE : r.getColor(R.color.s4_lightbrown_item_tab));
		initView_selItemTabBar(v.getId(), isSelection);
	}

	/**
	 * Maps each tab ID to its underline bar: dark brown when selected, light brown otherwise.
	 */
	private void initView_selItemTabBar(int tabViewID, boolean isSelection)
	{
		View bar = null;
		if ( tabViewID == R.id.myDoubleItem )
			bar = findViewById(R.id.mySelDoubleItem);
		else if ( tabViewID == R.id.myProtectItem )
			bar = findViewById(R.id.mySelProtectItem);
		else if ( tabViewID == R.id.myGameItem )
			bar = findViewById(R.id.mySelGameItem);
		
		Resources r = getResources();
		bar.setBackgroundColor(isSelection ? r.getColor(R.color.s4_darkbrown_item_tab_bar_sel) : r.getColor(R.color.s4_lightbrown_item_tab_bar));
	}

	/**
	 * Returns null for a code that has no inflated view.
	 */
	public View findItemView(Integer code)
	{
		return _itemViewMap.get(code);
	}

	/**
	 * Sends a HEAD request and returns true only on HTTP 200; a malformed URL or an I/O failure
	 * returns false. setFollowRedirects is static, so it applies to every later HttpURLConnection
	 * in the process.
	 */
	private boolean hasURLImageFile(String url)
	{
		boolean result = false;

		try
		{
			URL urlPathString = new URL(url);
			HttpURLConnection con = (HttpURLConnection) urlPathString.openConnection();
			con.setRequestMethod("HEAD");
			HttpURLConnection.setFollowRedirects(false);

			if ( con.getResponseCode() == HttpURLConnection.HTTP_OK )
				result = true;
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Adds one bold coloured label per recognised byte; other byte values are skipped. Text size
	 * steps down with the value from getDpFromDevice: for example, 640 gives 14sp and 359 gives
	 * 10sp.
	 */
	private void updateWinNLose(byte[] lastfight)
	{
		LinearLayout 	llImageWinLose 	= null;
		View 			v 				= findViewById(R.id.myRecentScoreWinLose);
		
		if (v != null && v instanceof LinearLayout)
			llImageWinLose = (LinearLayout)v;

		float displaySize = TygemUtil.getDpFromDevice(getResources());

		float textSize;

		if (displaySize >= 720)
			textSize = 16;
		else if (displaySize >= 600)
			textSize = 14;
		else if (displaySize >= 360)
			textSize = 12;
		else
			textSize = 10;

		for (int i = 0; i < lastfight.length; ++i)
		{
			TextView txtWinLose = new TextView(this);
			txtWinLose.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			txtWinLose.setTypeface(null, Typeface.BOLD);
			txtWinLose.setGravity(Gravity.CENTER);
			txtWinLose.setPadding(4, 0, 4, 0);

			// 이겼을때 (O)
			if (79 == lastfight[i])
			{
				txtWinLose.setTextColor(getResources().getColor(R.color.s4_red_selection));
				txtWinLose.setText(getString(R.string.match_win));
			}
			else if (88 == lastfight[i]) // 졌을때 (X)
			{
				txtWinLose.setTextColor(getResources().getColor(R.color.s4_blue_lose));
				txtWinLose.setText(getString(R.string.match_lose));
			}
			else
				continue; // 그 외의 값은 표시하지 않음.

			llImageWinLose.addView(txtWinLose);
		}
	}

	/**
	 * src needs at least four entries, consumed in order by the format's four arguments.
	 */
	private String getRecordString(String recordFmt, int[] src)
	{
		return String.format(recordFmt, src[0], src[1], src[2], src[3]);
	}

	/**
	 * Any task state change hides the loading indicator.
	 */
	@Override
	public void OnTaskState(uxBaseTask task, int state)
	{
		super.OnTaskState(task, state);

		showLoading(false, null);
	}

	@Override
	public void onClick(View v)
	{
		// Any view not matched below is treated as a cached item view, whose Integer tag is its
		// item code.
		final int vid = v.getId();
		if ( vid == R.id.btnMyinfoLogout )
		{
			TygemManager.getInstance().logout(this);
			Intent i = new Intent(this, SceneLogin.class);
			// With CLEAR_TOP plus finish, an existing login activity is brought forward and
			// everything above it is removed.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		else if ( vid == R.id.btnMyBetting )
		{
			Intent i = new Intent(this, uxMyBettingInfoActivity.class);
			startActivity(i);
		}
		else if ( vid == R.id.btnMyMemo )
		{
			Intent i = new Intent(this, uxMemoActivity.class);
			startActivity(i);
		}
		else if ( vid == R.id.btnMyNotic )
		{
			Intent i = new Intent(this, SceneNotice.class);
			startActivity(i);
		}
		else if ( vid == R.id.btnMySetting )
		{
			Intent i = new Intent(this, SceneSetting.class);
			startActivity(i);
		}
		else if ( vid == R.id.myDoubleItem )
		{
			onClick_selMenu(v, GlobalEnum.PC_ITEM_DOUBLE_LIST);
		}
		else if ( vid == R.id.myProtectItem )
		{
			onClick_selMenu(v, GlobalEnum.PC_ITEM_PROTECT_LIST);
		}
		else if ( vid == R.id.myGameItem )
		{
			// The game-item tab shows only a notice; the item list is left unchanged.
			showAlert(getString(R.string.alarm), getString(R.string.state_ready));
		}
		else {
			onClick_pcItem(v);
		}
	}
	
	/**
	 * Opens the item dialog with "USE_BUTTON" false for codes matching any of the four bit masks.
	 * The count comes from the item_count text, and non-numeric text gives 0.
	 */
	private void onClick_pcItem(View v)
	{
		Object tag = v.getTag();
		if ( tag != null )
		{
			if ( tag instanceof Integer )
			{
				int itemcode 	 = (Integer)tag;
				// 아이템 종류 비트 검사
				if ( checkItemCode( itemcode, 96 )
						|| checkItemCode( itemcode, 80 ) 
						|| checkItemCode( itemcode, 16 )
						|| checkItemCode( itemcode, 112 )) {
					
					Intent dataSet 	 = new Intent();
					dataSet.putExtra("USE_BUTTON", false);

					// set item count
					{
						View tmp = v.findViewById(R.id.item_count);
						if ( tmp != null )
						{
							if ( tmp instanceof TextView )
							{
								int count 			= 0;
								TextView itemCountV = (TextView)tmp;
								
								try
								{
									count = Integer.parseInt(itemCountV.getText().toString());
								}
								catch (Exception e)
								{
									count = 0;
								}
								
								dataSet.putExtra("ITEM_COUNT", count);
							}
						}
					}
					new uxDialogItem(this, dataSet, itemcode);
				}
			}
		}
	}

	/**
	 * Returns true when every bit of checkcode is set in code. For example, code 112 with mask 96
	 * gives 112 & 96 = 96, which is true; code 16 with mask 96 gives 0, which is false.
	 */
	private boolean checkItemCode(int code, int checkcode)
	{
		return (code & checkcode) == checkcode;
	}

	/**
	 * Moves the highlight to v and refills _llItems with cached views in array order.
	 * removeAllViews first detaches the cached views so they can be added again, since a view can
	 * have only one parent.
	 */
	public void onClick_selMenu(View v, int[] itemsCodes)
	{
		initView_selItemTab(_itemAreaSelView, false);
		_itemAreaSelView = v;
		initView_selItemTab(_itemAreaSelView, true);

		if ( _llItems != null )
		{
			// remove
			_llItems.removeAllViews();

			// add
			for (Integer code : itemsCodes)
			{
				View view = _itemViewMap.get(code);
				_llItems.addView(view);
			}
		}
	}

	/**
	 * Hides loading, writes the two balances, then updates item counts from the response.
	 */
	public void UpdateMyInfo(CPKG_DB_DATA_RSP db)
	{
		showLoading(false, null);

		onUpdateUI_DBdataItems(R.id.myTmoney, 	db.livemoney);
		onUpdateUI_DBdataItems(R.id.myGem, 		db.mobileGem);

		bindItemCount(db);
	}

	/**
	 * For each item in the response, the cached view is found by code and rebound with the count;
	 * codes without a view are ignored.
	 */
	private void bindItemCount(CPKG_DB_DATA_RSP dbData)
	{
		SceneMyInfo act = null;
		if ( this != null )
			if ( this instanceof SceneMyInfo )
				act = this;

		for (BET_ITEM item : dbData.items)
		{
			View v = act.findItemView((int) item.itemcode);
			if ( v != null )
				TygemUtil.bindPCItem(v, item.itemCount, item.itemcode);
		}
	}

	/**
	 * Uses default-locale grouping, so 1234567 becomes "1,234,567" in an English locale.
	 */
	private void onUpdateUI_DBdataItems(int rid, long val)
	{
		View v = findViewById(rid);
		if ( v != null )
		{
			TextView tvView = (TextView) v;
			tvView.setText(NumberFormat.getInstance().format(val));
		}
	}
}
