// Stand-in for the phone's screen and touch: runs the app in Robolectric, reads commands from
// standard input (one a line) and prints the screen after each.
package standin.host;

import android.app.Activity;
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
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.wechat.TicketServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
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
		String name = System.getProperty("standin.activity", "");
		Intent first;
		if (name.isEmpty()) {
			first = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		} else {
			first = new Intent().setComponent(new ComponentName(app, findActivity(name)));
		}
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
				System.out.println("! commands: tap ID [X Y], longtap ID, type ID TEXT, item ID N, back, wait MS, shot FILE.png, screen, quit");
			}
		}
	}

	private void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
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
					stack.get(i).ctrl.newIntent(intent).restart().resume().windowFocusChanged(true);
					return;
				}
			}
		}
		Activity below = top();
		if (below != null) stack.get(stack.size() - 1).ctrl.windowFocusChanged(false).pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		stack.add(new Entry(c, intent));
		c.setup().windowFocusChanged(true);
		if (below != null && !below.isFinishing()) stack.get(stack.size() - 2).ctrl.stop();
	}

	private void close(Entry e) {
		Activity a = e.ctrl.get();
		if (!a.isDestroyed()) e.ctrl.pause().stop().destroy();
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
			if (i == stack.size() && i > 0) {
				Entry under = stack.get(i - 1);
				try {
					shadowOf(under.ctrl.get()).receiveResult(e.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				} catch (RuntimeException notForResult) {
				}
				under.ctrl.restart().resume().windowFocusChanged(true);
			}
			moved = true;
		}
		return moved;
	}

	/** Runs the main looper and lets background threads work for about ms milliseconds. */
	private void settle(long ms) throws Exception {
		long step = 20;
		for (long t = 0; t <= ms; t += step) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			while (follow()) shadowOf(Looper.getMainLooper()).idle();
			if (t < ms) Thread.sleep(step);
		}
	}

	// ---- the screen ----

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
		List<View> r = roots();
		for (int i = r.size() - 1; i >= 0; i--) {
			View v = find(r.get(i), id);
			if (v != null) return v;
		}
		throw new IllegalArgumentException("no visible view " + id);
	}

	private View find(View v, String id) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (id.equals(idName(v))) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), id);
				if (f != null) return f;
			}
		}
		return null;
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
		System.out.println("== " + (act == null ? "no activity" : act.getClass().getName()));
		for (View r : roots()) {
			if (act == null || r != act.getWindow().getDecorView()) System.out.println("-- window " + r.getClass().getSimpleName());
			print(r, 1);
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) System.out.println("-- toast \"" + toast + "\"");
		lastToast = toast;
		System.out.flush();
	}

	private void print(View v, int depth) {
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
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
