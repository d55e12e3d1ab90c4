package com.cyvolio.android.util;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.android.Define;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Fetches the account page set by setURL and posts its text ("id:pw") to the handler as
 * Define.CMD_DAUM_LOGIN. A failed fetch posts a null text.
 */
public class tyoDaumLoginThread extends Thread {
	private Handler _handler = null;
	private String _url = null;

	public tyoDaumLoginThread(Handler handler) {
		_handler = handler;
	}

	public void setURL(String url) {
		_url = url;
	}

	@Override
	public void run() {
		String result = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(_url).openStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			result = sb.toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = _handler.obtainMessage(Define.CMD_DAUM_LOGIN, result);
		_handler.sendMessage(msg);
	}
}
