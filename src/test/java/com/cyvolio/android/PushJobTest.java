package com.cyvolio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvolio.android.FCM.MyJobService;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.util.NativeSubject;
import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.ux.SceneLogin;
import com.cyvolio.android.ux.SceneMain;
import com.cyvolio.android.ux.SceneShop;
import com.cyvolio.android.ux.uxNotificationConfrimActivity;
import com.firebase.jobdispatcher.JobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Push messages through GCMIntentService, and the background job. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void answersGoToThisAppOnly() {
		NativeSubject.getInstance().setNativieListener(TygemApp.gRoot);
	}

	@Test
	public void messageInTheBackgroundIsANotificationWhoseTapOpensTheScreenOfItsType() {
		SceneLogin login = start(new Intent(app, SceneLogin.class));
		until(() -> CfgUtil.getInstance().getServerList() != null);
		((TextView) login.findViewById(R.id.popupTvID)).setText("j15ann");
		((TextView) login.findViewById(R.id.popupTvPW)).setText("pw15");
		login.findViewById(R.id.popupBtnLogin).performClick();
		start(next(SceneMain.class));

		topTask("com.android.launcher");
		deliver("com.google.android.c2dm.intent.RECEIVE", "type", "1", "memo_id", "3", "title", "Sale%21", "message", "Gems+half+price");
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Sale!", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Gems half price", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		tapNotification(shown.get(0));
		start(next(uxNotificationConfrimActivity.class));
		// memo id 3 of type 1 names the shop
		start(next(SceneMain.class));
		next(SceneShop.class);
	}

	@Test
	public void tapWithoutASessionGoesToLogIn() {
		topTask("com.android.launcher");
		deliver("com.google.android.c2dm.intent.RECEIVE", "type", "0", "memo_id", "0", "title", "Memo", "message", "Hello");
		tapNotification(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0));
		start(next(uxNotificationConfrimActivity.class));
		next(SceneLogin.class);
	}

	@Test
	public void messageWithAScreenInFrontReachesThatScreen() {
		start(new Intent(app, SceneLogin.class));
		topTask(app.getPackageName());
		deliver("com.google.android.c2dm.intent.RECEIVE", "type", "0", "title", "Memo", "message", "From%20hanul");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("Memo", ((TextView) alert.findViewById(R.id.title)).getText().toString());
		assertEquals("From hanul", ((TextView) alert.findViewById(R.id.body)).getText().toString());
	}

	@Test
	public void registrationStoresTheId() {
		SharedPrefUtil.setGCM(app, false);
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "reg-15");
		assertEquals("reg-15", SharedPrefUtil.getDeviceID(app));
		assertTrue(SharedPrefUtil.getGCM(app));
	}

	@Test
	public void theJobServiceRunsItsJob() {
		Intent run = new Intent(JobService.ACTION_EXECUTE).setPackage(app.getPackageName()).putExtra("tag", "j15");
		assertEquals(MyJobService.class.getName(), app.getPackageManager().queryIntentServices(run, 0).get(0).serviceInfo.name);
		ServiceController<MyJobService> job = Robolectric.buildService(MyJobService.class, run).create().startCommand(0, 1);
		// the job is done at once: the service stops itself
		assertTrue(shadowOf(job.get()).isStoppedBySelf());
	}

	// ----- the phone -----

	private final List<Activity> opened = new ArrayList<Activity>();

	/** The intent GCM hands to the service the manifest names for its action. */
	private void deliver(String action, String... extras) {
		Intent msg = new Intent(action).setPackage(app.getPackageName());
		for (int i = 0; i < extras.length; i += 2) msg.putExtra(extras[i], extras[i + 1]);
		assertEquals(GCMIntentService.class.getName(), app.getPackageManager().queryIntentServices(msg, 0).get(0).serviceInfo.name);
		Robolectric.buildIntentService(GCMIntentService.class, msg).create().handleIntent().destroy();
	}

	private void topTask(String pkg) {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(pkg, pkg + ".Top");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
	}

	private void tapNotification(Notification n) {
		try {
			n.contentIntent.send();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private <T extends Activity> T start(Intent intent) {
		try {
			T act = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			opened.add(act);
			return act;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the activity the app starts next. */
	private Intent next(Class<? extends Activity> expected) {
		final Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private void until(BooleanSupplier cond) {
		for (int t = 0; !cond.getAsBoolean(); t += 10) {
			if (t > 5000) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
