package com.cyvolio.android.ux;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.android.Define;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;

import org.apache.http.util.EncodingUtils;

// my bets: the betting page, given the login as the news page is
public class uxMyBettingInfoActivity extends SceneBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ux_mybetting);

		setTitleName(getString(R.string.uxmain_mybetting));

		WebView wvMyBetting = (WebView) findViewById(R.id.wvMyBetting);
		wvMyBetting.getSettings().setJavaScriptEnabled(true);
		wvMyBetting.setWebViewClient(new WebViewClient());
		wvMyBetting.postUrl(Define.GetMyBettingInfoUrl(), EncodingUtils.getBytes(getPostData(), "euc-kr"));
	}

	private String getPostData() {
		StringBuilder postData = new StringBuilder();

		String connectionID = SharedPrefUtil.getConnectUserId(this);
		String connectionPW = NativeTygem.getEncodingPassword();
		short scode = TygemManager.getInstance().getMyServiceCode();

		if (connectionID != null && connectionID.length() > 1)
			postData.append("uid=").append(connectionID);
		if (connectionPW != null && connectionPW.length() > 1)
			postData.append("&pw=").append(connectionPW);
		postData.append("&scode=").append(scode);

		return postData.toString();
	}
}
