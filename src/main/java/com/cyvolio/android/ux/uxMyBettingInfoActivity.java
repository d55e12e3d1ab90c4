package com.cyvolio.android.ux;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvolio.android.Define;
import com.cyvolio.android.R;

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
		wvMyBetting.postUrl(Define.GetMyBettingInfoUrl(), EncodingUtils.getBytes(SceneNews.getPostData(this), "euc-kr"));
	}
}
