package com.dalvetra.commonlibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.dalvetra.commonlibrary.AppManager;
import com.dalvetra.commonlibrary.BaseGlobalApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class CUtils
{
	private static final String TAG = "[WebTygem]";

	public static void LOGD(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	public static void LOGD(String msg)
	{
		Log.d(TAG, msg);
	}

	/**
	 * The digest of the UTF-8 text with the named algorithm ("MD5", "SHA-1"), as lowercase hex.
	 */
	public static String Digest(String alg, String text)
	{
		try
		{
			byte[] hash = MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	public static void ShowToast(String msg)
	{
		Context ctx = AppManager.shared().GetActivity();
		if (ctx == null)
			ctx = BaseGlobalApplication.getGlobalApplicationContext();
		if (ctx != null)
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lets other apps' overlay windows show over the activity again.
	 */
	public static void setShowOveray(Activity act)
	{
		setHideOverlayWindows(act, false);
	}

	/**
	 * Hides other apps' overlay windows while the activity is shown.
	 */
	public static void setHideOveray(Activity act)
	{
		setHideOverlayWindows(act, true);
	}

	private static void setHideOverlayWindows(Activity act, boolean hide)
	{
		// The window flag needs HIDE_OVERLAY_WINDOWS; without it the window would refuse.
		if (act.checkSelfPermission(Manifest.permission.HIDE_OVERLAY_WINDOWS) != PackageManager.PERMISSION_GRANTED)
		{
			LOGD("HIDE_OVERLAY_WINDOWS not granted");
			return;
		}
		act.getWindow().setHideOverlayWindows(hide);
	}

	/**
	 * The installed apps, other than this one, that ask to draw over other apps.
	 */
	public static List<String> searchSpecificPackages(Activity act)
	{
		List<String> found = new ArrayList<String>();
		PackageManager pm = act.getPackageManager();
		for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS))
		{
			if (info.requestedPermissions == null || info.packageName.equals(act.getPackageName()))
				continue;
			for (String perm : info.requestedPermissions)
			{
				if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(perm))
				{
					found.add(info.packageName);
					break;
				}
			}
		}
		LOGD("overlay packages: " + found);
		return found;
	}
}
