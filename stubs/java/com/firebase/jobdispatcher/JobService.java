// Stand-in for Firebase JobDispatcher's JobService (com.firebase.jobdispatcher, not served): a
// service started with ACTION_EXECUTE runs the job named by the extra "tag" through onStartJob.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
	public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

	public abstract boolean onStartJob(JobParameters job);

	public abstract boolean onStopJob(JobParameters job);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String tag = intent == null ? null : intent.getStringExtra("tag");
		// false: the job is done, nothing runs on in the background.
		if (!onStartJob(new JobParameters() {
			@Override
			public String getTag() {
				return tag;
			}
		}))
			stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
