package com.dalvetra.commonlibrary.utils;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts the values as a form to the address on a background thread and hands the answer to the
 * listener on the main thread.
 */
public class NetworkTask
{
	private static final String TAG = "[WebTygem] NetworkTask";

	private final String 		mUrl;
	private final ContentValues mValues;
	private final INetworkTask 	mListener;
	private final int 			mExtra;
	private String 				mCookie;

	public NetworkTask(String url, ContentValues values, INetworkTask listener, int extra, String cookie)
	{
		// The server part of the address is the stand-in host and port (system properties
		// standin.host, standin.web.port).
		mUrl = url.replaceFirst("^\\w+://[^/]+", "http://" + System.getProperty("standin.host", "127.0.0.1") + ":" + Integer.getInteger("standin.web.port", 80));
		mValues = values;
		mListener = listener;
		mExtra = extra;
		mCookie = cookie;
	}

	public void execute()
	{
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final String data = request();
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (mListener != null)
							mListener.OnNetworkResult(data, mExtra, mCookie);
					}
				});
			}
		}).start();
	}

	private String request()
	{
		HttpURLConnection conn = null;
		try
		{
			StringBuilder body = new StringBuilder();
			if (mValues != null)
			{
				for (String key : mValues.keySet())
				{
					if (body.length() > 0)
						body.append('&');
					body.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(mValues.get(key)), "UTF-8"));
				}
			}

			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (mCookie != null && mCookie.length() > 0)
				conn.setRequestProperty("Cookie", mCookie);

			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			out.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				CUtils.LOGD(TAG, "HTTP " + conn.getResponseCode() + " " + mUrl);
				return null;
			}
			String setCookie = conn.getHeaderField("Set-Cookie");
			if (setCookie != null)
				mCookie = setCookie;

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				bos.write(buf, 0, n);
			in.close();
			return new String(bos.toByteArray(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			CUtils.LOGD(TAG, "request failed: " + mUrl + " " + e);
			return null;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}
}
