/*
 * Shows a notice web page in a WebView and lets the page's script share the address of the page
 * being viewed. onCreate sets up the scene and calls initView, which builds the URL from the
 * PAGE_TAB extra and sends it as a POST with the user id, password and service code, then shows a
 * loading indicator. WebViewClientClass hides the indicator and records each finished URL in
 * _currentURL. The page calls the share bridge, which posts a message to mHandler, and mHandler
 * opens a share chooser for a filtered set of apps.
 */
package com.cyvolio.android.ux;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.android.Define;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class SceneNotice extends SceneBase {

	/**
	 * Starts as the notice URL with its gubun query and is replaced by every finished page URL, so
	 * sharing always sends the latest page.
	 */
	private String _currentURL = null;
	/**
	 * The message code that links share() to mHandler.
	 */
	private int MESSAGE_SHARE = 0x10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scene_news);

		// 하단 등급표시
		setVisibilityView(R.id.main_grade_mark, View.GONE);

		setTitleBack(true);
		initView();
		setTitleName(getString(R.string.notic));
	}
	
	@Override
	public void onBackPressed() {
		// Back first steps through the WebView's page history, and only leaves the scene when
		// there is no history or the view is missing.
		View v = findViewById(R.id.wvNews);
		
		if( v != null)
		{
			if( v instanceof WebView)
			{
				WebView wvNews = (WebView)v;
				
				if( wvNews.canGoBack() )
				{
					wvNews.goBack();
					return;
				}
			}
		}
		
		super.onBackPressed();
	}

	private void initView() {
		
		WebView wvNews = (WebView)findViewById(R.id.wvNews);
		// JavaScript must be on for the page to reach the AndroidFunction bridge.
		wvNews.getSettings().setJavaScriptEnabled(true);
		wvNews.setVerticalScrollBarEnabled(true);
		wvNews.getSettings().setLoadsImagesAutomatically(true);
		wvNews.getSettings().setSupportZoom(true);
		// The notice is fetched fresh from the network on every open.
		wvNews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wvNews.getSettings().setLoadWithOverviewMode(true);

		wvNews.setWebViewClient(new WebViewClientClass());

		MyJavaScriptInterface myJavaScriptInterface = new MyJavaScriptInterface();
		wvNews.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");

		String postData = getPostData();
		// Without PAGE_TAB the first tab, "1", is asked for.
		String page = "?gubun=" + (getIntent().hasExtra("PAGE_TAB") ? getIntent().getStringExtra("PAGE_TAB") : "1");
		_currentURL = Define.GetNoticeUrl() + page;
			
		// The body is sent as EUC-KR bytes, so a PAGE_TAB of "2" posts to Define.GetNoticeUrl() +
		// "?gubun=2".
		wvNews.postUrl(_currentURL, EncodingUtils.getBytes(postData, "euc-kr"));

		// The indicator stays up until onPageFinished hides it.
		showLoading(true, null);
	}


	/**
	 * Builds the form body; with id "abc", password "xyz" and scode 5 it gives
	 * "uid=abc&pw=xyz&scode=5", and the id and password are each added only when longer than one
	 * character.
	 */
	private String getPostData()
	{
		StringBuilder postData = new StringBuilder();

		Context context = this;
		if (context == null)
			return "";

		String connectionID = SharedPrefUtil.getConnectUserId(context);
		String connectionPW = SharedPrefUtil.getConnectUserPw(context);
		short  scode        = TygemManager.getInstance().getMyServiceCode();
		// The password sent is the value from NativeTygem.getEncodingPassword, which replaces the
		// stored one read above.
		connectionPW = NativeTygem.getEncodingPassword();
		
		if (connectionID != null && connectionID.length() > 1)
			postData.append("uid=").append(connectionID);
		if (connectionPW != null && connectionPW.length() > 1)
			postData.append("&pw=").append(connectionPW);
		postData.append("&scode=").append(scode);

		return postData.toString();
	}
	
	/**
	 * Bridge methods run on a WebView background thread, so share only hands the work to mHandler.
	 */
	public class MyJavaScriptInterface
	{

		@JavascriptInterface
		public void share(String toast)
		{
			Message msg = mHandler.obtainMessage();
			msg.what = MESSAGE_SHARE;
			msg.obj = _currentURL;
			mHandler.sendMessage(msg);
		}

	}
	
	/**
	 * A Handler built without a Looper is bound to the thread that creates the activity, so the
	 * chooser starts on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if( msg.what == MESSAGE_SHARE )
			{
				List<Intent> targetShareIntents=new ArrayList<Intent>();
				Intent shareIntent=new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				List<ResolveInfo> resInfos=getPackageManager()
						.queryIntentActivities(shareIntent, 0);

				if (!resInfos.isEmpty()){

					for (ResolveInfo resInfo : resInfos) {

						String packageName = resInfo.activityInfo.packageName;

						// Only apps whose package name contains "note", "com.kakao",
						// "com.facebook" or "sms" are offered, and every other app is skipped.
						if( !(packageName.contains("note") || packageName.contains("com.kakao") || packageName.contains("com.facebook") || packageName.contains("sms") ) )
						{
							continue;
						}

						// Each intent is explicit, with both a component and a package, so each
						// chooser entry opens exactly that activity with the URL as its text.
						Intent intent=new Intent();
						intent.setComponent(new ComponentName(packageName,
								resInfo.activityInfo.name));
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT , "Tygem");
						intent.putExtra(Intent.EXTRA_TEXT , msg.obj.toString());
						intent.putExtra(Intent.EXTRA_TITLE , "타이젬 뉴스");
						intent.setPackage(packageName);

						targetShareIntents.add(intent);
					}

					if (!targetShareIntents.isEmpty()) {
						// The first match becomes the chooser's main intent and the rest go in as
						// initial intents, so with 3 matches 2 are extras, and with no match
						// nothing opens.
						Intent chooserIntent=Intent.createChooser(targetShareIntents.remove(0),"Choose app to share");
						chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
								targetShareIntents.toArray(new Parcelable[]{}));
						startActivity(chooserIntent);
					}

				}
			}
		}
	};


	private class WebViewClientClass extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{

			// The default returns false, so links load inside this WebView.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			if( isShowLoading() )
			{
				showLoading(false, null);
			}

			// Keeps the address of the page actually on screen after in-page navigation.
			_currentURL = url;

			super.onPageFinished(view, url);
		}
	}
}
