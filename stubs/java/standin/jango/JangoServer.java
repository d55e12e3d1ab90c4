// Stand-in for the game server SceneJango connects to (TygemMain's own socket path). It speaks the
// packet layout of com.cyvolio.android.packet: it answers a login with a name and a fresh session
// key, then sends a ping and checks the pong the client gives back.
package standin.jango;

import com.cyvolio.android.packet.CPACKET_HEADER2;
import com.cyvolio.android.packet.CPK_PING;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public final class JangoServer implements Runnable {
	private static final int LOGIN_REQ = 0x97, LOGIN_RSP = 0x98, PING = 0x4D, PONG = 0x4E;
	private static final SecureRandom RANDOM = new SecureRandom();

	/** Pongs received whose value matched the ping's. */
	public static volatile int pongs;

	private final ServerSocket server;
	private int players;

	private JangoServer(ServerSocket server) {
		this.server = server;
	}

	/** Serves on host:port of this machine, on its own thread; each connection is one player. */
	public static ServerSocket start(String host, int port) throws IOException {
		ServerSocket s = new ServerSocket(port, 5, InetAddress.getByName(host));
		Thread t = new Thread(new JangoServer(s), "jango-server");
		t.setDaemon(true);
		t.start();
		return s;
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket conn = server.accept();
				final String name = "player" + (++players);
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(conn, name);
					}
				}, "jango-" + name);
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket conn, String name) {
		try {
			DataInputStream in = new DataInputStream(conn.getInputStream());
			OutputStream out = conn.getOutputStream();
			byte[] key = null;
			long ping = 0;
			while (true) {
				byte[] head = new byte[CPACKET_HEADER2.SIZE];
				in.readFully(head);
				CPACKET_HEADER2 h = new CPACKET_HEADER2();
				h.ImportData(ByteBuffer.wrap(head));
				if (h.size < CPACKET_HEADER2.SIZE)
					break;
				byte[] body = new byte[(int) h.size - CPACKET_HEADER2.SIZE];
				in.readFully(body);
				// after the login the client XORs the body with the session key
				for (int i = 0; key != null && i < body.length; i++)
					body[i] ^= key[i % 8];
				if (h.command == LOGIN_REQ) {
					long k = RANDOM.nextLong();
					key = ByteBuffer.allocate(8).putLong(k).array();
					byte[] n = name.getBytes(StandardCharsets.UTF_8);
					ByteBuffer rsp = header(LOGIN_RSP, 1 + 8 + 2 + n.length);
					rsp.put((byte) 1).putLong(k).putShort((short) n.length).put(n);
					out.write(rsp.array());
					ping = RANDOM.nextInt() & 0xffffffffL;
					out.write(header(PING, 4).putInt((int) CPK_PING.EncryptVal(ping, 0)).array());
					out.flush();
				} else if (h.command == PONG && body.length >= 4) {
					long v = CPK_PING.DecryptVal(ByteBuffer.wrap(body).getInt() & 0xffffffffL, 1);
					if (v == ping)
						pongs++;
					System.out.println("-- jango server: " + name + (v == ping ? " answered the ping" : " answered the ping wrongly"));
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				conn.close();
			} catch (IOException e) {
			}
		}
	}

	private static ByteBuffer header(int command, int bodySize) {
		ByteBuffer b = ByteBuffer.allocate(CPACKET_HEADER2.SIZE + bodySize);
		new CPACKET_HEADER2(command, b.capacity()).ExportData(b);
		return b;
	}
}
