/*
 * Receives push messages through the GCM base service and URL-decodes every extra into a string
 * map, which it passes to notiMessage. notiMessage takes a CPU wake lock and calls
 * isRunningProcess. If the app is in front, it rebroadcasts five known fields to it. Otherwise
 * addIndicator posts a notification that opens the confirm activity with the same fields.
 * onRegistered stores the registration id and a GCM flag through SharedPrefUtil, and the error and
 * unregister callbacks do nothing.
 */
package com.cyvolio.android;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.ux.uxNotificationConfrimActivity;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String tag = "GCMIntentService";
	public static final String SEND_ID = "YOUR_GCM_SENDER_ID";
	public static final String TEXT_ENCODING = "utf-8";
	/**
	 * Serves as the notification id and as the PendingIntent request code, so each new push
	 * replaces the previous notification instead of adding another one.
	 */
	public static final int NOTI_ID = 29567;

	public GCMIntentService() {
		this(SEND_ID);
	}

	public GCMIntentService(String senderId) {
		super(senderId);
	}

	@Override
	protected void onError(Context arg0, String arg1) {}

	@Override
	protected void onMessage(Context context, Intent intent) {
		HashMap<String, String> gcmMsg;

		Bundle extras = intent.getExtras();
		Iterator<String> it = extras.keySet().iterator();

		gcmMsg = new HashMap<String, String>();
		while(it.hasNext()) {
			String key = it.next();
			// Each value is turned into a string with toString, so every extra in the bundle must
			// be non-null.
			String data  = extras.get(key).toString();
			
			try {
				// Decodes as UTF-8, so "a+b%21" becomes "a b!". A key whose decoding throws
				// UnsupportedEncodingException is left out of the map, and later lookups of that
				// key return null.
				data = URLDecoder.decode(data, TEXT_ENCODING);

				gcmMsg.put(key, data);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} 
		notiMessage(context, gcmMsg);
	}
	
	/**
	 * Looks only at the most recent task. It returns false only when that task exists and its top
	 * activity belongs to a package other than mContext's, and an empty task list counts as
	 * running.
	 */
	public static boolean isRunningProcess(Context mContext, String process){
		ActivityManager acm = (ActivityManager)mContext.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> task = acm.getRunningTasks(1);
		if(!task.isEmpty()){
			ComponentName topActivity = task.get(0).topActivity;

			if(!topActivity.getPackageName().equals(mContext.getPackageName())){
				return false;
			}
		}
		return true;
	}
	
	private void notiMessage(Context ctx, HashMap<String, String> gcmMsg) {

		PushWakeLock.acquireCpuWakeLock(ctx);

		// A key missing from gcmMsg gives a null extra rather than an error, here and in
		// addIndicator.
		Intent intent = new Intent();
		intent.putExtra("GCM_TYPE", gcmMsg.get("type"));
		intent.putExtra("GCM_TITLE", gcmMsg.get("title"));
		intent.putExtra("GCM_MESSAGE", gcmMsg.get("message"));
		intent.putExtra("GCM_USER_ID", gcmMsg.get("user_id"));
		intent.putExtra("GCM_MEMO_ID", gcmMsg.get("memo_id"));

		// When the app is in front, the fields go out as a broadcast with this action and no
		// notification is shown.
		if (isRunningProcess(this, "com.dalvetra.tygem")) {
			intent.setAction("com.dalvetra.tygem.gcm");
			sendBroadcast(intent);
		} else {
			addIndicator(ctx, gcmMsg);
		}
	}

	@SuppressWarnings("deprecation")
	private void addIndicator(Context ctx, HashMap<String, String> gcmMsg) {
		String title = gcmMsg.get("title");
		String content = gcmMsg.get("message");

		Intent resultIntent = new Intent(ctx, uxNotificationConfrimActivity.class);
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		resultIntent.putExtra("GCM_TYPE", gcmMsg.get("type"));  
		resultIntent.putExtra("GCM_TITLE", gcmMsg.get("title"));  
		resultIntent.putExtra("GCM_MESSAGE", gcmMsg.get("message"));  
		resultIntent.putExtra("GCM_USER_ID", gcmMsg.get("user_id"));
		resultIntent.putExtra("GCM_MEMO_ID", gcmMsg.get("memo_id"));

		// With FLAG_UPDATE_CURRENT, the extras of this push replace those of the existing
		// PendingIntent with request code NOTI_ID, so a tap opens the latest message.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(ctx, NOTI_ID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.uxnoti_view);

		NotificationManager mNotifyManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel id is tag. Creating a channel that already exists makes no duplicate, so
		// this can run on every push.
		mNotifyManager.createNotificationChannel(new NotificationChannel(tag, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx, tag)
												.setSmallIcon(R.drawable.ic_launcher)
												.setContentTitle(title)
												.setContentIntent(resultPendingIntent)
												.setAutoCancel(true)
												.setVibrate(new long[]{ 200L, 200L, 500L, 500L })
												.setStyle(new NotificationCompat.BigTextStyle().bigText(content))
												.setContent(remoteView)
												.setContentText(content);

		Notification noti = mBuilder.build();

		// The builder does not fill notiText and notiContent in the custom layout, so title and
		// content are set on the built notification's contentView before notify.
		noti.contentView.setTextViewText(R.id.notiText, title);
		noti.contentView.setTextViewText(R.id.notiContent, content);

		mNotifyManager.notify(NOTI_ID, noti);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {

		// Saves the new registration id and marks GCM as enabled in shared preferences.
		SharedPrefUtil.setDeviceID(getApplicationContext(), registrationId);
		SharedPrefUtil.setGCM(getApplicationContext(), true);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {}
}
