package com.dalvetra.commonlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvetra.commonlibrary.utils.CUtils;

/**
 * Shows the page named by the extra "url" in a web view; Back closes it.
 */
public class EventActivity extends Activity
{
	private static final String TAG = "[WebTygem] EventActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());

		String url = getIntent().getStringExtra("url");
		CUtils.LOGD(TAG, "idx:" + getIntent().getIntExtra("idx", 0) + " url:" + url);
		if (url != null && url.length() > 0)
			webView.loadUrl(url);

		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AppManager.shared().SetActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		AppManager.shared().RemoveActivity(this);
		super.onDestroy();
	}
}
