package com.cyvolio.android.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.NativeSubject;
import com.cyvolio.android.ux.task.GlobalTaskManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the job tests share: logs in through SceneLogin, opens the screens the app starts, and waits
 * for the stand-in server.
 */
final class JobDriver {

	private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

	JobDriver() {
		// the roots of earlier tests in this process are still registered with the subject, and the
		// global tasks (made again when a screen resumes) think they still listen
		GlobalTaskManager.getInstance().destory();
		NativeSubject.getInstance().setNativieListener(TygemApp.gRoot);
	}

	/** Runs the main looper until cond holds (the stand-in answers on its own thread); fails after ms. */
	static void until(String what, long ms, BooleanSupplier cond) {
		for (long t = 0; !cond.getAsBoolean(); t += 10) {
			if (t > ms) throw new AssertionError("timed out waiting for " + what);
			idle(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper and lets the stand-in's thread work for ms. */
	static void idle(long ms) {
		for (long t = 0; t < ms; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the activity the intent names, as the phone would. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			if (!opened.isEmpty()) opened.get(opened.size() - 1).pause();
			ActivityController<T> c = Robolectric.buildActivity(cls, intent);
			opened.add(c);
			return c.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the activity the app starts next, checks its class and starts it. */
	<T extends Activity> T next(Class<T> expected) {
		final Intent[] next = new Intent[1];
		until(expected.getSimpleName(), 3000, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return start(next[0]);
	}

	/** Taps the view and starts the activity that the tap opens. */
	<T extends Activity> T tap(Activity from, int viewId, Class<T> expected) {
		View v = from.findViewById(viewId);
		assertNotNull(v);
		v.performClick();
		return next(expected);
	}

	/** Closes the top activity (back) and resumes the one below. */
	void close() {
		ActivityController<? extends Activity> c = opened.remove(opened.size() - 1);
		c.pause().stop().destroy();
		if (!opened.isEmpty()) opened.get(opened.size() - 1).resume();
	}

	/** Logs out: the server takes the user out of any room, so the stand-in players are free again. */
	static void logout() {
		TygemManager.getInstance().logout(RuntimeEnvironment.getApplication());
		idle(300);
	}

	/** Logs in from the launcher screen and returns SceneMain. */
	SceneMain login(String id, String pw) {
		return login(start(new Intent(RuntimeEnvironment.getApplication(), SceneLogin.class)), id, pw);
	}

	SceneMain login(SceneLogin login, String id, String pw) {
		((TextView) login.findViewById(R.id.popupTvID)).setText(id);
		((TextView) login.findViewById(R.id.popupTvPW)).setText(pw);
		login.findViewById(R.id.popupBtnLogin).performClick();
		return next(SceneMain.class);
	}

	/** A finger on the view's middle (the buttons and popups of the game room take touches, not clicks). */
	static void press(View v) {
		press(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	static void press(View v, float x, float y) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, t + (action == MotionEvent.ACTION_UP ? 50 : 0), action, at[0] + x, at[1] + y, 0);
			e.offsetLocation(-at[0], -at[1]);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
		idle(50);
	}

	static String text(Activity act, int id) {
		TextView v = act.findViewById(id);
		return v == null ? "" : v.getText().toString();
	}

	/** The alert on top (title, body, buttons), or null. */
	static Dialog alert() {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.body) != null) found = d;
		}
		return found;
	}

	static String alertText(int id) {
		return ((TextView) alert().findViewById(id)).getText().toString();
	}
}
