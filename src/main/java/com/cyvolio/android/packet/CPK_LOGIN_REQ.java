package com.cyvolio.android.packet;

import java.nio.ByteBuffer;

/**
 * Login (command 0x97): header, then u8 mode, u8 force, u8 reserved, u8 platform.
 */
public class CPK_LOGIN_REQ {
	public static final long COMMAND = 0x97;

	public int hdSize = CPACKET_HEADER2.SIZE + 4;
	public int mode;
	public int force;
	public int reserved;
	public int platform;

	public void ExportData(ByteBuffer bb) {
		new CPACKET_HEADER2(COMMAND, hdSize).ExportData(bb);
		bb.put((byte) mode);
		bb.put((byte) force);
		bb.put((byte) reserved);
		bb.put((byte) platform);
	}
}
