package com.cyvolio.android.packet;

import java.nio.ByteBuffer;

/**
 * Ping (command 0x4D): header, then u32 value, the server's number encrypted with key index 0. The
 * client answers with CPK_PONG carrying the number encrypted with key index 1.
 */
public class CPK_PING {
	private static final int[] KEYS = { 0x5A3C96E1, 0x1F2E3D4C };

	private long mKey;

	public void ImportData(ByteBuffer bb) {
		new CPACKET_HEADER2().ImportData(bb);
		mKey = bb.getInt() & 0xffffffffL;
	}

	public long GetEncryptionKey() {
		return mKey;
	}

	/**
	 * A 32-bit value XORed with key idx, then rotated left by 7 bits.
	 */
	public static long EncryptVal(long val, int idx) {
		return Integer.rotateLeft((int) val ^ KEYS[idx], 7) & 0xffffffffL;
	}

	/**
	 * The inverse of EncryptVal with the same idx.
	 */
	public static long DecryptVal(long val, int idx) {
		return (Integer.rotateRight((int) val, 7) ^ KEYS[idx]) & 0xffffffffL;
	}
}
