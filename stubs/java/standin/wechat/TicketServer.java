// Stand-in for the game site's WeChat ticket page (sns/mobile/WeChatSDKTicket.php), which gets an
// SDK ticket from WeChat's service for the QR sign-in. Each request gets a fresh ticket, in the
// form WeChat's service gives it.
package standin.wechat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public final class TicketServer implements HttpHandler {
	public static final String PATH = "/sns/mobile/WeChatSDKTicket.php";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** Serves the page on its own server at the given port of this machine. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, new TicketServer());
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		byte[] b = new byte[24];
		RANDOM.nextBytes(b);
		StringBuilder ticket = new StringBuilder();
		for (byte x : b)
			ticket.append(String.format("%02x", x & 0xff));
		byte[] body = ("{\"errcode\":0,\"errmsg\":\"ok\",\"ticket\":\"" + ticket + "\",\"expires_in\":7200}")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
