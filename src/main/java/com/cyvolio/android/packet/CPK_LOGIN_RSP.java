package com.cyvolio.android.packet;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Login answer (command 0x98): header, then u8 result (1 ok), u64 session key, u16 name length and
 * the name in UTF-8.
 */
public class CPK_LOGIN_RSP {
	public int result;
	public long key;
	public byte[] name = new byte[0];

	public static CPK_LOGIN_RSP NEW(ByteBuffer bb) {
		CPK_LOGIN_RSP rtn = new CPK_LOGIN_RSP();
		new CPACKET_HEADER2().ImportData(bb);
		rtn.result = bb.get() & 0xff;
		rtn.key = bb.getLong();
		rtn.name = new byte[bb.getShort() & 0xffff];
		bb.get(rtn.name);
		return rtn;
	}

	public boolean GetResult() {
		return result == 1;
	}

	public String GetName() {
		return new String(name, StandardCharsets.UTF_8);
	}
}
