/*
 * Shows a lecture list page in a WebView and handles its full-screen video by swapping the normal
 * content layout for a separate target frame. initView configures the WebView and attaches three
 * things: a page client that hides the loading indicator, a chrome client for full-screen views,
 * and a JavaScript bridge named "AndroidFunction" whose shareLog forwards to sendLog. The fields
 * mCustomView, mCustomViewCallback, mContentView and mTargetView are shared between the chrome
 * client and onBackPressed, and a non-null mCustomView marks full-screen mode. A back press first
 * leaves full screen, then steps back through WebView history, and only then closes the scene.
 */
package com.cyvolio.android.ux;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvolio.android.Define;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.StringUtil;

import java.util.HashMap;

public class SceneEdu extends SceneBase {
	private LinearLayout mContentView;
	private FrameLayout mTargetView;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	/**
	 * initView appends "?sdk=" and the device API level to this URL, so on API 30 the page loads
	 * ".../mobile/lecture/list.php?sdk=30".
	 */
	private String EDU_URL = "http://" + Define.localHost() + "/mobile/lecture/list.php";
	/**
	 * Assigned in initView; onBackPressed reuses it to leave full-screen mode without going
	 * through the WebView.
	 */
	private TyChromeClient mClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_education, false);
		setVisibilityView(R.id.main_grade_mark, View.GONE);
		setTitleBack(true);
		setTitleName(getString(R.string.uxmain_education));
		initView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// A full-screen view is showing, so back closes it first instead of navigating or leaving
		// the scene.
		if (mCustomView != null) {
			mClient.onHideCustomView();
		} else {
			View newsView = findViewById(R.id.wvNews);
			if (newsView != null && newsView instanceof WebView) {
				WebView wvNews = (WebView) newsView;
				// Each back press undoes one page of WebView history, and the scene closes only
				// when no history is left.
				if (wvNews.canGoBack()) {
					wvNews.goBack();
				} else {
					super.onBackPressed();
				}
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Builds a log record with fixed action "21" and name "VOD", adds the user id, grade, lecturer
	 * and title, and passes it to the application's sendAILog. Guests get userid "guest" and grade
	 * "0", and a signed-in user whose id is null is also logged as "guest".
	 */
	public void sendLog(String lecturer, String title) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "21");
		map.put("name", "VOD");

		TygemManager mgr = TygemManager.getInstance();
		if (mgr.isGuest()) {
			map.put("userid", "guest");
			map.put("grade", "0");
		} else {
			if (mgr.getMyId() == null) {
				map.put("userid", "guest");
			} else {
				map.put("userid", StringUtil.GetString(mgr.getMyId()));
			}

			// When no detailed user info is loaded, grade falls back to "0", the same as for a
			// guest.
			if (mgr.get_detailMyInfo() != null) {
				map.put("grade", Integer.toString(mgr.get_detailMyInfo().geuk));
			} else {
				map.put("grade", "0");
			}
		}

		map.put("lecturer", lecturer);
		map.put("title", title);

		((TygemApp) getApplication()).sendAILog(map);
	}

	private void initView() {
		WebView wvNews = (WebView) findViewById(R.id.wvNews);

		// JavaScript is needed for the page to call the AndroidFunction bridge registered below.
		wvNews.getSettings().setJavaScriptEnabled(true);
		wvNews.setVerticalScrollBarEnabled(true);
		wvNews.getSettings().setLoadsImagesAutomatically(true);
		wvNews.getSettings().setSupportZoom(true);
		// With LOAD_NO_CACHE, every load fetches the list again rather than reusing cached
		// content.
		wvNews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wvNews.getSettings().setLoadWithOverviewMode(true);
		wvNews.getSettings().setPluginState(WebSettings.PluginState.ON);
		wvNews.getSettings().setSupportMultipleWindows(true);
		wvNews.setWebViewClient(new WebViewClientClass());
		
		mClient = new TyChromeClient();
		wvNews.setWebChromeClient(mClient);
		
		MyJavaScriptInterface myJavaScriptInterface = new MyJavaScriptInterface();
		// Script in the page calls AndroidFunction.shareLog(lecturer, title), and only methods
		// marked @JavascriptInterface are reachable from it.
		wvNews.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");

		wvNews.loadUrl(EDU_URL + "?sdk=" + Build.VERSION.SDK_INT);

		// These two containers are swapped by TyChromeClient when a video goes full screen.
		View contentCandidate = findViewById(R.id.contentView);
		if(contentCandidate != null && contentCandidate instanceof LinearLayout) {
			mContentView = (LinearLayout) contentCandidate;
		}
		
		View targetCandidate = findViewById(R.id.targetView);
		if(targetCandidate != null && targetCandidate instanceof FrameLayout) {
			mTargetView = (FrameLayout) targetCandidate;
		}

		// The indicator shown here is hidden in WebViewClientClass.onPageFinished.
		showLoading(true, null);
	}

	public class MyJavaScriptInterface {
		@JavascriptInterface
		public void shareLog(String lecturer, String title) {
			// Bridge calls arrive on a WebView thread rather than the UI thread.
			sendLog(lecturer, title);
		}
	}

	private class WebViewClientClass extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Page-finished events can repeat across loads, so the indicator is hidden only while
			// it is still up.
			if (isShowLoading()) {
				showLoading(false, null);
			}
			super.onPageFinished(view, url);
		}
	}

	class TyChromeClient extends android.webkit.WebChromeClient {
		
		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// Kept so onHideCustomView can tell the WebView that its full-screen view is gone.
			mCustomViewCallback = callback;
			mTargetView.addView(view);
			mCustomView = view;
			mContentView.setVisibility(View.GONE);
			mTargetView.setVisibility(View.VISIBLE);
			mTargetView.bringToFront();

			// After 10 ms the orientation is forced to landscape and then handed back to the
			// sensor, so video starts in landscape but can still rotate with the device.
			mTargetView.postDelayed(new Runnable() {

				public void run() {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
			}, 10);
		};

		@Override
		public void onHideCustomView() {
			// Repeated hide calls do nothing once the view has already been removed.
			if (mCustomView != null) {
				mCustomView.setVisibility(View.GONE);
				mTargetView.removeView(mCustomView);
				mCustomView = null;
				mTargetView.setVisibility(View.GONE);
				mCustomViewCallback.onCustomViewHidden();
				mContentView.setVisibility(View.VISIBLE);
				// Returns to portrait, replacing the sensor orientation that was set when the view
				// was shown.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		

		};

	}
}
