package com.cyvolio.android.packet;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Writes packets to the socket, the bodies XORed with the session key once it is set (see
 * CPACKET_HEADER2).
 */
public class SOCK_SENDER {
	private OutputStream mOut;
	private byte[] mKey = null;

	public SOCK_SENDER(Socket conn) throws IOException {
		mOut = conn.getOutputStream();
	}

	public synchronized void SetEncryptionKey(long key) {
		mKey = ByteBuffer.allocate(8).putLong(key).array();
	}

	/**
	 * Sends the bytes from 0 to the buffer's position, as ExportData left it.
	 */
	public synchronized void SendPacket(ByteBuffer bb) {
		byte[] data = new byte[bb.position()];
		System.arraycopy(bb.array(), 0, data, 0, data.length);
		if (mKey != null) {
			for (int i = CPACKET_HEADER2.SIZE; i < data.length; i++)
				data[i] ^= mKey[(i - CPACKET_HEADER2.SIZE) % 8];
		}
		try {
			mOut.write(data);
			mOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
