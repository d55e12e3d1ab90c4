package com.cyvolio.android.packet;

import com.cyvolio.android.TygemApp;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Reads packets from the socket on its own thread and hands each whole packet to
 * TygemApp.gMain.OnReceive. Ends when the socket closes.
 */
public class SOCK_RECEIVER {
	private DataInputStream mIn;

	public SOCK_RECEIVER(Socket conn) throws IOException {
		mIn = new DataInputStream(conn.getInputStream());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				ReadLoop();
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private void ReadLoop() {
		try {
			while (true) {
				byte[] head = new byte[CPACKET_HEADER2.SIZE];
				mIn.readFully(head);
				CPACKET_HEADER2 header = new CPACKET_HEADER2();
				header.ImportData(ByteBuffer.wrap(head));
				if (header.size < CPACKET_HEADER2.SIZE)
					break;
				byte[] packet = new byte[(int) header.size];
				System.arraycopy(head, 0, packet, 0, head.length);
				mIn.readFully(packet, head.length, packet.length - head.length);
				TygemApp.gMain.OnReceive(ByteBuffer.wrap(packet));
			}
		} catch (IOException e) {
			TygemApp.LOG("SOCK_RECEIVER closed : " + e.getMessage());
		}
	}
}
