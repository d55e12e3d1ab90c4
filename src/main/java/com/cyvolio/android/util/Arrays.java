package com.cyvolio.android.util;

/**
 * The array helpers the project uses, handed to java.util.Arrays.
 */
public class Arrays {
	public static byte[] copyOf(byte[] src, int len) { return java.util.Arrays.copyOf(src, len); }
	public static boolean[] copyOf(boolean[] src, int len) { return java.util.Arrays.copyOf(src, len); }
	public static byte[] copyOfRange(byte[] src, int from, int to) { return java.util.Arrays.copyOfRange(src, from, to); }
	public static boolean equals(byte[] a, byte[] b) { return java.util.Arrays.equals(a, b); }
	public static boolean equals(boolean[] a, boolean[] b) { return java.util.Arrays.equals(a, b); }
	public static void fill(byte[] dst, byte val) { java.util.Arrays.fill(dst, val); }
	public static void fill(boolean[] dst, boolean val) { java.util.Arrays.fill(dst, val); }
	public static void fill(Object[] dst, Object val) { java.util.Arrays.fill(dst, val); }
}
