// Stand-in for the Daum OAuth SDK's MobileOAuthLibrary (net.daum.mf.oauth, not served). The Daum
// account page cannot be had: authorize grants the initialized client a fresh token, as the page
// does once the user agrees. Resources are asked over HTTP from the stand-in host (system property
// standin.host) with that token; answers come on the main thread.
package net.daum.mf.oauth;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MobileOAuthLibrary {
	public interface OAuthListener {
		void onAuthorizeSuccess();

		void onAuthorizeFail(OAuthError.OAuthErrorCodes errorCode, String errorMessage);

		void onRequestResourceSuccess(String response);

		void onRequestResourceFail(OAuthError.OAuthErrorCodes errorCode, String errorMessage);
	}

	private static final MobileOAuthLibrary instance = new MobileOAuthLibrary();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mClientId = null;
	private String mAccessToken = null;

	public static MobileOAuthLibrary getInstance() {
		return instance;
	}

	public void initialize(Context context, String clientId) {
		mClientId = clientId;
	}

	public void uninitialize() {
		mClientId = null;
	}

	/** The page's redirect back to the app carries the token. */
	public void handleUrlScheme(Uri uri) {
		String token = uri.getQueryParameter("access_token");
		if (token != null)
			mAccessToken = token;
	}

	public boolean isAuthorized() {
		return mAccessToken != null;
	}

	public void authorize(Activity activity, final OAuthListener listener) {
		final boolean ok = mClientId != null && mClientId.length() > 0;
		if (ok)
			mAccessToken = UUID.randomUUID().toString();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (ok)
					listener.onAuthorizeSuccess();
				else
					listener.onAuthorizeFail(OAuthError.OAuthErrorCodes.OAuthErrorUnauthorizedClient, "client not initialized");
			}
		});
	}

	public void requestResourceWithPath(Context context, final OAuthListener listener, final String path) {
		final String token = mAccessToken;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				OAuthError.OAuthErrorCodes error = null;
				String message = null;
				if (token == null) {
					error = OAuthError.OAuthErrorCodes.OAuthErrorInvalidToken;
					message = "not authorized";
				} else {
					HttpURLConnection conn = null;
					try {
						conn = (HttpURLConnection) new URL("http://" + System.getProperty("standin.host", "127.0.0.1") + path).openConnection();
						conn.setRequestProperty("Authorization", "Bearer " + token);
						int code = conn.getResponseCode();
						if (code == HttpURLConnection.HTTP_OK) {
							InputStream in = conn.getInputStream();
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							byte[] buf = new byte[4096];
							int n;
							while ((n = in.read(buf)) > 0)
								bos.write(buf, 0, n);
							in.close();
							body = new String(bos.toByteArray(), StandardCharsets.UTF_8);
						} else {
							error = code == HttpURLConnection.HTTP_UNAUTHORIZED ? OAuthError.OAuthErrorCodes.OAuthErrorInvalidToken
									: code == HttpURLConnection.HTTP_NOT_FOUND ? OAuthError.OAuthErrorCodes.OAuthErrorInvalidResourceRequest
									: OAuthError.OAuthErrorCodes.OAuthErrorServer;
							message = "HTTP " + code;
						}
					} catch (IOException e) {
						error = OAuthError.OAuthErrorCodes.OAuthErrorNetwork;
						message = e.toString();
					} finally {
						if (conn != null)
							conn.disconnect();
					}
				}
				final String fBody = body;
				final OAuthError.OAuthErrorCodes fError = error;
				final String fMessage = message;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (fError == null)
							listener.onRequestResourceSuccess(fBody);
						else
							listener.onRequestResourceFail(fError, fMessage);
					}
				});
			}
		}).start();
	}
}
