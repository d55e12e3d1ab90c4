package com.cyvolio.android.packet;

import java.nio.ByteBuffer;

/**
 * Pong (command 0x4E): header, then the u32 value of the ping, encrypted with key index 1.
 */
public class CPK_PONG {
	public static final long COMMAND = 0x4E;

	public int hdSize = CPACKET_HEADER2.SIZE + 4;
	private long mKey;

	public void SetEncryptionKey(long key) {
		mKey = key;
	}

	public void ExportData(ByteBuffer bb) {
		new CPACKET_HEADER2(COMMAND, hdSize).ExportData(bb);
		bb.putInt((int) mKey);
	}
}
