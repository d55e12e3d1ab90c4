package com.dalvetra.commonlibrary;

import android.app.Application;
import android.content.Context;

/**
 * The application of the library: keeps itself so that code without a context can reach one.
 */
public class BaseGlobalApplication extends Application
{
	private static BaseGlobalApplication instance = null;

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	public static Context getGlobalApplicationContext()
	{
		return instance;
	}
}
