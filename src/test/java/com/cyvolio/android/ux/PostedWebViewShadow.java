package com.cyvolio.android.ux;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView, which keeps what postUrl was given: the address (as the last loaded
 * one) and the body, so the page tests can read both back.
 */
@Implements(WebView.class)
public class PostedWebViewShadow extends ShadowWebView {

	private byte[] lastPostData;

	@Implementation
	protected void postUrl(String url, byte[] postData) {
		lastPostData = postData;
		loadUrl(url);
	}

	public byte[] getLastPostData() {
		return lastPostData;
	}
}
