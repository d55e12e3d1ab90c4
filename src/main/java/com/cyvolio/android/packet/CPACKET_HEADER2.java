package com.cyvolio.android.packet;

import java.nio.ByteBuffer;

/**
 * Every packet starts with this header: u32 size of the whole packet, header included, then u32
 * command; all numbers big-endian. After login the sender XORs the bytes behind the header with
 * the 8 bytes of the session key (big-endian), byte i of the body with key byte i % 8.
 */
public class CPACKET_HEADER2 {
	public static final int SIZE = 8;

	public long size;
	public long command;

	public CPACKET_HEADER2() {
	}

	public CPACKET_HEADER2(long command, long size) {
		this.command = command;
		this.size = size;
	}

	public void ImportData(ByteBuffer bb) {
		size = bb.getInt() & 0xffffffffL;
		command = bb.getInt() & 0xffffffffL;
	}

	public void ExportData(ByteBuffer bb) {
		bb.putInt((int) size);
		bb.putInt((int) command);
	}

	public long GetCommand() {
		return command;
	}
}
