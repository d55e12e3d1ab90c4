/*
 * Shows a news list in a WebView. InitView configures the view, sets a page client and a
 * JavaScript bridge, and then POSTs a form body. getPostData builds that body from the stored
 * login id, a password value from NativeTygem and the service code. It runs just before the
 * request and returns an empty body when no Context is available.
 */
package com.cyvolio.android.ux.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;

import org.apache.http.util.EncodingUtils;

public class ScenePageNewsNow  extends ScenePage  {

	
	@Override
	protected View OnCreateView(LayoutInflater inflater, ViewGroup grp) {
		View root = null;
		root = inflater.inflate(R.layout.scene_page_news_now, grp, false);
		return root;
	}


	@Override
	protected void InitView(View view) {
		WebView wvNews = (WebView)findViewById(R.id.wvNews);
		wvNews.getSettings().setJavaScriptEnabled(true);
		wvNews.setVerticalScrollBarEnabled(true);
		
		wvNews.getSettings().setLoadsImagesAutomatically(true);
		wvNews.getSettings().setSupportZoom(true);                                       // 줌 지원.
		wvNews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);                    // 캐시 사용 안 함.
		wvNews.getSettings().setLoadWithOverviewMode(true);                              // 컨텐츠 사이즈 맞추기

		//WebViewClient 지정
		wvNews.setWebViewClient(new WebViewClientClass());
		// Page scripts can reach this object as AndroidFunction, which depends on JavaScript being
		// enabled above.
		MyJavaScriptInterface myJavaScriptInterface = new MyJavaScriptInterface();
		wvNews.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");
		String postData = getPostData();
		String url = "http://service.goserver.example/mobile/news/list.php";
		// The form body is sent as EUC-KR bytes, so the server receives the fields in that
		// charset.
		wvNews.postUrl(url, EncodingUtils.getBytes(postData, "euc-kr"));

	}

	// uid, pw, scode 로 구성된 POST 데이터를 만든다.
	private String getPostData() {
		String value = "";
		Context ctx = getContext();
		if(ctx != null){
			String connectionID = SharedPrefUtil.getConnectUserId(ctx);
			String connectionPW = SharedPrefUtil.getConnectUserPw(ctx);
			short scode = TygemManager.getInstance().getMyServiceCode();
			// The stored password read above is replaced here, so only the NativeTygem value is
			// sent.
			connectionPW = NativeTygem.getEncodingPassword();
			StringBuilder sBuf = new StringBuilder();
			// Fields shorter than two characters are left out, and scode is always appended; with
			// no uid the body starts with the separator, for example "&pw=xyz&scode=3".
			if(connectionID != null && connectionID.length() > 1){
			   	sBuf.append("uid=").append(connectionID);
		   	}
		   	if(connectionPW != null && connectionPW.length() > 1){
			   	sBuf.append("&pw=").append(connectionPW);
		   	}
			sBuf.append("&scode=").append(scode);
			
			value = sBuf.toString();

		}
		return value;
	}


	@Override
	public int getTabNameResouceID() {
		return R.string.category_news_now;
	}


	private class WebViewClientClass extends WebViewClient {
		//페이지 로딩 중
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Once a client is set, the default false result keeps link navigation inside this
			// WebView.
			return super.shouldOverrideUrlLoading(view, url);
		}

		//페이지 로딩 종료
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	public class MyJavaScriptInterface {
		public void share(String toast) {


		}
	}

}
