package com.cyvolio.android.data;

import com.cyvolio.android.lang.TObject;
import com.cyvolio.android.util.StringUtil;

import java.io.Serializable;
import java.util.Arrays;

public class TData extends TObject implements Serializable {

	public TData() {
		super();
	}

	/**
	 * Text of a server byte string up to its first zero byte, decoded as StringUtil.GetString does
	 * for my service code. Null gives "".
	 */
	protected static String toText(byte[] b) {
		return StringUtil.GetString(cut(b));
	}

	/**
	 * Like toText(byte[]), decoded with the charset of the given service code.
	 */
	protected static String toText(byte[] b, byte cCode) {
		return StringUtil.GetString(cut(b), cCode).toString();
	}

	/**
	 * The name a user is shown under: the id for users of my service code, the nickname for the
	 * others (an empty nickname falls back to the id), as WhoManager does.
	 */
	protected static String showName(byte[] id, byte[] nick, int cCode, int myCode) {
		if (cCode != myCode && nick != null && cut(nick).length > 0)
			return toText(nick, (byte) myCode);
		return toText(id, (byte) myCode);
	}

	/**
	 * The bytes before the first zero byte; null stays null.
	 */
	protected static byte[] cut(byte[] b) {
		if (b == null)
			return null;
		int len = 0;
		while (len < b.length && b[len] != 0)
			len++;
		return (len == b.length) ? b : Arrays.copyOf(b, len);
	}

	/**
	 * A copy of a byte array; null stays null.
	 */
	protected static byte[] dup(byte[] b) {
		return (b == null) ? null : b.clone();
	}

	/**
	 * True when both ids hold the same bytes up to their first zero byte.
	 */
	protected static boolean sameId(byte[] a, byte[] b) {
		return a != null && b != null && Arrays.equals(cut(a), cut(b));
	}

}
