/*
 * Stands in for libNativeTygem, the network library of the game client (reached through the JNI
 * shim stubs/native/NativeTygem.c). Requests are queued to one worker thread, as a network
 * library's would be, and answered through NativeSubject from that thread: the offline board of
 * ScenePortable (Portable) and an in-process game server (Server). Nothing goes to a network.
 */
package standin.net;

import com.cyvolio.android.util.NativeSubject;

import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class NativeTygemStandIn {

	private static final String WORKER = "NativeTygem";
	private static final ScheduledExecutorService sWorker = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, WORKER);
		t.setDaemon(true);
		return t;
	});

	/** Membership level the server gives at login: 0, unpaid. Only test code sets a paid level. */
	public static int memberLevel;

	static final Portable sPortable = new Portable();
	static final Server sServer = new Server();

	private NativeTygemStandIn() {
	}

	public static void sendCommand(int cmd, Object obj) {
		run(() -> {
			if (cmd == 0 || (cmd >= 57 && cmd <= 67)) {
				sPortable.command(cmd, obj);
			} else {
				sServer.command(cmd, obj);
			}
		});
	}

	public static void sendConfirmMessage(int tag, Object obj) {
		run(() -> sServer.confirm(tag, obj));
	}

	public static byte[] gServerMode() {
		// byte 7 = 1: betting odds up to 5; every other flag off (no forced test, no event betting)
		byte[] mode = new byte[32];
		mode[7] = 1;
		return mode;
	}

	public static String getEncodingPassword() {
		return encode(ask(() -> sServer.password()));
	}

	public static String getEncodingMyPassword(String pw) {
		return encode(pw);
	}

	public static String getDecodingPassword(String pw) {
		if (pw == null) return null;
		byte[] b = new byte[pw.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(pw.substring(i * 2, i * 2 + 2), 16);
		return new String(b, Charset.forName("UTF-8"));
	}

	public static Object[] getRoomList() {
		return ask(() -> sServer.roomList());
	}

	public static Object[] getUserList() {
		return ask(() -> sServer.userList());
	}

	public static boolean isAliveSocket() {
		return ask(() -> sServer.loggedIn());
	}

	public static boolean isAdmin(int level, int token) {
		// operators are level 40 and above (StringUtil.GetUserLevel)
		return level >= 40;
	}

	public static boolean IsCanReMatch(int token) {
		return ask(() -> sServer.canRematch(token));
	}

	public static int getLastSusun(int roomNo, int mode) {
		return ask(() -> sServer.lastSusun(roomNo));
	}

	public static void destory() {
		run(() -> sServer.logout(false));
	}

	/** Hex of the UTF-8 bytes: a plain reversible form for the web log-in's pw field. */
	private static String encode(String pw) {
		if (pw == null) return "";
		StringBuilder sb = new StringBuilder();
		for (byte b : pw.getBytes(Charset.forName("UTF-8")))
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	// ----- answers, all from the worker thread -----

	static void post(int cmd, Object obj) {
		NativeSubject.getInstance().setDataFromJNI(cmd, obj);
	}

	static void confirm(int tag, String text, int timeLimit, int buttons, Object obj) {
		NativeSubject.getInstance().confirmMessage(tag, text, timeLimit, buttons, obj);
	}

	/** Reads the server's state on its own thread (at once when already there). */
	private static <T> T ask(Callable<T> c) {
		try {
			if (Thread.currentThread().getName().equals(WORKER)) return c.call();
			return sWorker.submit(c).get();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void run(Runnable r) {
		sWorker.execute(() -> guard(r));
	}

	static void later(long ms, Runnable r) {
		sWorker.schedule(() -> guard(r), ms, TimeUnit.MILLISECONDS);
	}

	private static void guard(Runnable r) {
		try {
			r.run();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
