// Stand-in for the phone's screen and touch: runs the app in Robolectric, reads commands from
// standard input (one a line) and prints the screen after each.
package standin.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.jango.JangoServer;
import standin.wechat.TicketServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a common phone's screen, 480x800 pixels (mdpi)
@Config(qualifiers = "w480dp-h800dp")
public class Driver {

	public static void main(String[] args) {
		Result r = new JUnitCore().run(Driver.class);
		for (Failure f : r.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.out.flush();
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	/** One started activity and the intent that started it. */
	private static class Entry {
		ActivityController<? extends Activity> ctrl;
		Intent intent;
		Entry(ActivityController<? extends Activity> c, Intent i) { ctrl = c; intent = i; }
	}

	private final List<Entry> stack = new ArrayList<Entry>();
	private Context app;
	private String lastToast;
	private Intent named;
	private boolean home;

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// as on a phone where the user allowed what the app asks for
		String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (asked != null) shadowOf((Application) app).grantPermissions(asked);
		if (System.getProperty("standin.wechat") != null) {
			// the WeChat app counts as installed (its stand-in answers the SDK's requests)
			PackageInfo wx = new PackageInfo();
			wx.packageName = "com.tencent.mm";
			wx.applicationInfo = new ApplicationInfo();
			wx.applicationInfo.packageName = "com.tencent.mm";
			shadowOf(app.getPackageManager()).installPackage(wx);
		}
		try {
			TicketServer.start(Integer.getInteger("standin.web.port", 80));
		} catch (Exception e) {
			System.err.println("! WeChat ticket page not served: " + e);
		}
		try {
			JangoServer.start(System.getProperty("standin.host", "127.0.0.1"), Integer.getInteger("standin.jango.port", 12320));
		} catch (Exception e) {
			System.err.println("! SceneJango's server not served: " + e);
		}
		String name = System.getProperty("standin.activity", "");
		Intent first;
		if (name.isEmpty()) {
			first = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		} else {
			first = new Intent().setComponent(new ComponentName(app, findActivity(name)));
			// extras of the named activity: NAME=VALUE,... (a number is an int, with L a long)
			for (String kv : System.getProperty("standin.extras", "").split(",")) {
				String[] p = kv.split("=", 2);
				if (p.length < 2) continue;
				if (p[1].matches("-?\\d+")) first.putExtra(p[0], Integer.parseInt(p[1]));
				else if (p[1].matches("-?\\d+L")) first.putExtra(p[0], Long.parseLong(p[1].substring(0, p[1].length() - 1)));
				else first.putExtra(p[0], p[1]);
			}
		}
		if (!name.isEmpty()) named = first;
		launch(first);
		settle(200);
		print();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			String[] w = line.split("\\s+");
			try {
				if (w[0].equals("quit")) break;
				command(w, line);
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			settle(100);
			print();
		}
	}

	private String findActivity(String name) throws Exception {
		ActivityInfo[] acts = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		for (ActivityInfo a : acts) {
			if (a.name.equals(name) || a.name.endsWith("." + name)) return a.name;
		}
		throw new IllegalArgumentException("no activity " + name + " in the manifest");
	}

	private void command(String[] w, String line) throws Exception {
		String cmd = w[0];
		if (cmd.equals("screen")) {
			return;
		} else if (cmd.equals("wait")) {
			settle(Long.parseLong(w[1]));
		} else if (cmd.equals("back")) {
			View root = topRoot();
			Activity act = top();
			if (act != null && root == act.getWindow().getDecorView()) {
				act.onBackPressed();
			} else if (root != null) {
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		} else if (cmd.equals("shot")) {
			shot(w[1]);
		} else if (cmd.equals("home")) {
			// the launcher comes to the front, the app goes to the background
			if (top() != null && !home) stack.get(stack.size() - 1).ctrl.windowFocusChanged(false).pause().stop();
			home(true);
		} else if (cmd.equals("push")) {
			// a push message as GCM delivers it: KEY=VALUE ... to the service that receives it
			Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
			for (String kv : line.substring(4).trim().split("\\s+(?=\\w+=)")) {
				if (kv.indexOf('=') > 0) msg.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
			}
			String service = app.getPackageManager().queryIntentServices(msg, 0).get(0).serviceInfo.name;
			Robolectric.buildIntentService(Class.forName(service).asSubclass(android.app.IntentService.class), msg).create().handleIntent().destroy();
		} else if (cmd.equals("notification")) {
			// taps the newest notification
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			StatusBarNotification[] all = nm.getActiveNotifications();
			StatusBarNotification sbn = all[all.length - 1];
			if ((sbn.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(sbn.getTag(), sbn.getId());
			sbn.getNotification().contentIntent.send();
		} else {
			View v = find(w[1]);
			if (cmd.equals("tap")) {
				if (!v.isEnabled()) {
					System.out.println("! " + w[1] + " is disabled");
				} else if (w.length >= 4) {
					touch(v, Float.parseFloat(w[2]), Float.parseFloat(w[3]));
				} else if (v.hasOnClickListeners()) {
					v.performClick();
				} else {
					touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
				}
			} else if (cmd.equals("longtap") && w.length >= 3) {
				// a row of a list: what a long press on that row tells the list's listener
				AdapterView<?> list = (AdapterView<?>) v;
				int n = Integer.parseInt(w[2]);
				View row = list.getChildAt(n - list.getFirstVisiblePosition());
				if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, row, n, list.getAdapter().getItemId(n));
			} else if (cmd.equals("longtap")) {
				v.performLongClick();
			} else if (cmd.equals("type")) {
				int at = line.indexOf(w[1]) + w[1].length();
				((TextView) v).setText(line.substring(at).trim());
			} else if (cmd.equals("item")) {
				AdapterView<?> list = (AdapterView<?>) v;
				int n = Integer.parseInt(w[2]);
				if (list instanceof AbsSpinner) {
					((AbsSpinner) list).setSelection(n);
				} else {
					Adapter a = list.getAdapter();
					View row = list.getChildAt(n - list.getFirstVisiblePosition());
					if (row == null) row = a.getView(n, null, list);
					list.performItemClick(row, n, a.getItemId(n));
				}
			} else {
				System.out.println("! commands: tap ID [X Y], longtap ID [N], type ID TEXT, item ID N, back, home, push KEY=VALUE..., notification, wait MS, shot FILE.png, screen, quit");
			}
		}
	}

	private void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// the raw (screen) position as a finger gives it, the view's own position as the view sees it
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0);
		down.offsetLocation(-at[0], -at[1]);
		up.offsetLocation(-at[0], -at[1]);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	// ---- activities ----

	private Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).ctrl.get();
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		int flags = intent.getFlags();
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
		} else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).ctrl.get().getClass() == cls) {
					while (stack.size() > i + 1) close(stack.remove(stack.size() - 1));
					// without SINGLE_TOP a standard activity is finished and made anew
					if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0 && app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
						close(stack.remove(i));
						break;
					}
					home(false);
					stack.get(i).ctrl.newIntent(intent).restart().resume().windowFocusChanged(true);
					return;
				}
			}
		}
		Activity below = top();
		if (below != null && !home) stack.get(stack.size() - 1).ctrl.windowFocusChanged(false).pause();
		home(false);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		stack.add(new Entry(c, intent));
		c.setup().windowFocusChanged(true);
		if (below != null && !below.isFinishing()) stack.get(stack.size() - 2).ctrl.stop();
	}

	/** The launcher or the app in front: the top task the activity manager reports. */
	private void home(boolean atHome) {
		home = atHome;
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		if (atHome) {
			tasks.add(new ActivityManager.RunningTaskInfo());
			tasks.get(0).topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	private void close(Entry e) {
		Activity a = e.ctrl.get();
		if (a.isDestroyed()) return;
		// one below the top was paused when the next started: pausing again would run onPause twice
		if (a.isResumed()) e.ctrl.pause();
		e.ctrl.stop().destroy();
	}

	/** Starts what the app asked for, and takes finished activities off the stack (results go back). */
	private boolean follow() throws Exception {
		boolean moved = false;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				System.out.println("! not started (no activity here): " + next);
				continue;
			}
			launch(next);
			moved = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			if (!e.ctrl.get().isFinishing()) continue;
			stack.remove(i);
			Activity done = e.ctrl.get();
			close(e);
			if (e.intent == named) printResult(done);
			if (i == stack.size() && i > 0) {
				Entry under = stack.get(i - 1);
				try {
					shadowOf(under.ctrl.get()).receiveResult(e.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
					if (shadowOf(done).getResultCode() != Activity.RESULT_CANCELED || shadowOf(done).getResultIntent() != null) printResult(done);
				} catch (RuntimeException notForResult) {
				}
				under.ctrl.restart().resume().windowFocusChanged(true);
			}
			moved = true;
		}
		return moved;
	}

	/** Prints the result a finished activity gives back: its code and extras. */
	private void printResult(Activity done) {
		int code = shadowOf(done).getResultCode();
		Intent data = shadowOf(done).getResultIntent();
		StringBuilder s = new StringBuilder("-- result ").append(code == Activity.RESULT_OK ? "OK" : code == Activity.RESULT_CANCELED ? "CANCELED" : String.valueOf(code));
		Bundle extras = data == null ? null : data.getExtras();
		if (extras != null) {
			for (String k : new TreeSet<String>(extras.keySet())) s.append(' ').append(k).append('=').append(extras.get(k) instanceof String ? "\"" + extras.get(k) + "\"" : extras.get(k));
		}
		System.out.println(s);
	}

	/** Runs the main looper and lets background threads work for about ms milliseconds. */
	private void settle(long ms) throws Exception {
		long step = 20;
		for (long t = 0; t <= ms; t += step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			while (follow()) shadowOf(Looper.getMainLooper()).idle();
			frame();
			if (t < ms) Thread.sleep(step);
		}
	}

	// ---- the screen ----

	/** Draws the windows once, as the phone does each frame (scrolls and drawer slides move on draw). */
	private void frame() {
		for (View v : roots()) {
			if (v.getWidth() == 0 || v.getHeight() == 0) continue;
			Picture p = new Picture();
			try {
				v.draw(p.beginRecording(v.getWidth(), v.getHeight()));
			} catch (RuntimeException e) {
				System.out.println("! drawing " + v + ": " + e);
			} finally {
				p.endRecording();
			}
		}
	}

	private List<View> roots() {
		List<View> out = new ArrayList<View>();
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		for (String n : g.getViewRootNames()) {
			View v = g.getRootView(n);
			if (v != null && v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) out.add(v);
		}
		Activity act = top();
		List<View> shown = new ArrayList<View>();
		for (View v : out) {
			boolean otherActivity = false;
			for (Entry e : stack) {
				if (e.ctrl.get() != act && e.ctrl.get().getWindow().peekDecorView() == v) otherActivity = true;
			}
			if (!otherActivity) shown.add(v);
		}
		if (act != null && !shown.contains(act.getWindow().getDecorView())) shown.add(0, act.getWindow().getDecorView());
		return shown;
	}

	private View topRoot() {
		List<View> r = roots();
		return r.isEmpty() ? null : r.get(r.size() - 1);
	}

	private View find(String id) {
		// ID#N: the N-th (from 0) visible view of that id in the top window, e.g. rows of a menu
		int n = id.indexOf('#') > 0 ? Integer.parseInt(id.substring(id.indexOf('#') + 1)) : 0;
		if (id.indexOf('#') > 0) id = id.substring(0, id.indexOf('#'));
		List<View> r = roots();
		for (int i = r.size() - 1; i >= 0; i--) {
			List<View> all = new ArrayList<View>();
			find(r.get(i), id, all);
			if (all.size() > n) return all.get(n);
		}
		throw new IllegalArgumentException("no visible view " + id);
	}

	private void find(View v, String id, List<View> all) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (id.equals(idName(v))) all.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) find(g.getChildAt(i), id, all);
		}
	}

	private String idName(View v) {
		if (v.getId() == View.NO_ID) return null;
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "0x" + Integer.toHexString(v.getId());
		}
	}

	private void print() {
		Activity act = top();
		System.out.println("== " + (home ? "home screen (the app is in the background)" : act == null ? "no activity" : act.getClass().getName()));
		for (StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
			Bundle x = n.getNotification().extras;
			System.out.println("-- notification \"" + x.getCharSequence(Notification.EXTRA_TITLE) + "\" \"" + x.getCharSequence(Notification.EXTRA_TEXT) + "\"");
		}
		for (View r : home ? new ArrayList<View>() : roots()) {
			if (act == null || r != act.getWindow().getDecorView()) System.out.println("-- window " + r.getClass().getSimpleName());
			print(r, 1);
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) System.out.println("-- toast \"" + toast + "\"");
		lastToast = toast;
		System.out.flush();
	}

	private void print(View v, int depth) {
		// a WebView has no size here (no web engine on the desk): shown with the page it loads
		if (v.getVisibility() != View.VISIBLE || (!v.getGlobalVisibleRect(new Rect()) && !(v instanceof WebView))) return;
		String id = idName(v);
		boolean group = v instanceof ViewGroup && !(v instanceof AdapterView);
		String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
		if (id != null || !group) {
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < depth; i++) s.append("  ");
			s.append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
			if (text != null) s.append(" \"").append(text.replace("\n", "\\n")).append('"');
			if (v instanceof TextView && text.isEmpty() && ((TextView) v).getHint() != null) s.append(" hint=\"").append(((TextView) v).getHint()).append('"');
			if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
			if (v instanceof WebView) s.append(" url=\"").append(((WebView) v).getUrl()).append('"');
			if (!v.isEnabled()) s.append(" (disabled)");
			System.out.println(s);
			depth++;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth);
		}
	}

	private void shot(String file) throws Exception {
		List<View> r = roots();
		View base = r.get(0);
		Bitmap bmp = Bitmap.createBitmap(Math.max(base.getWidth(), 1), Math.max(base.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawColor(Color.BLACK);
		int[] at = new int[2];
		for (View v : r) {
			v.getLocationOnScreen(at);
			c.save();
			c.translate(at[0], at[1]);
			v.draw(c);
			c.restore();
		}
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("-- wrote " + file + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
	}
}
