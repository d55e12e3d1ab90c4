package com.cyvolio.android;

import java.util.HashMap;

import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.TygemUtil;

public class TygemApp extends GlobalApplication
{
	public static TygemRoot gRoot = null;
	public static TygemMain gMain = null;

	@Override
	public void onCreate()
	{
		super.onCreate();

		gRoot = new TygemRoot(this);
		gMain = new TygemMain();

		// native init with the service code, before the first login
		NativeTygem.sendCommand(0, TygemUtil.getServicecode());
	}

	public static void LOG(String logline)
	{
		TygemMain.LOG(logline);
	}

	public void sendAILog(HashMap<String, String> map)
	{
		LOG("sendAILog : " + map);
		TygemManager.getInstance().sendLogEvent("sendAILog", map);
	}
}
