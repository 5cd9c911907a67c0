/*
 * Each test makes a NetworkSession for a URL, starts it and polls its running flag until the
 * request thread ends. It then checks success, finished, message and error. request() serves a
 * fixed body from a JDK HttpServer on a loopback port the system picks, and stops the server after
 * the run. The refused case reserves a free port and closes it, so nothing listens there. The
 * bodies are status and message lines of key=value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** RequestThread, started by NetworkSession, against an HTTP server on loopback. */
public class NetworkSessionTest {
	/** Runs one request to a loopback server answering body, and returns the finished session. */
	private static NetworkSession request(final String body) throws Exception {
		// Port 0 lets the system choose a free port, read back below through
		// getAddress().getPort(); backlog 0 takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				// The length sent is the UTF-8 byte count, which for these non-ASCII messages is
				// longer than the string.
				byte[] bytes = body.getBytes("UTF-8");
				ex.sendResponseHeaders(200, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		try {
			return run("http://localhost:" + server.getAddress().getPort() + "/pay");
		} finally {
			// In finally, so a timed-out wait still stops the server; 0 means no delay.
			server.stop(0);
		}
	}

	private static NetworkSession run(String url) {
		final NetworkSession session = new NetworkSession(url);
		session.start();
		// Bounded by waitFor's 20 s.
		Emu.waitFor("the request", new Emu.Check() { public boolean ok() { return !session.running; } });
		return session;
	}

	@Test
	public void statusZeroIsASuccessWithItsMessage() throws Exception {
		NetworkSession session = request("status=0\nmessage=Nạp thành công\n");
		assertTrue(session.success);
		assertTrue(session.finished);
		assertEquals("Nạp thành công", session.message);
	}

	@Test
	public void anotherStatusIsAFailure() throws Exception {
		NetworkSession session = request("status=2\nmessage=Sai mã\n");
		assertFalse(session.success);
		assertTrue(session.finished);
		assertEquals("Sai mã", session.message);
	}

	@Test
	public void aRefusedConnectionReportsTheError() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		NetworkSession session = run("http://localhost:" + port + "/pay");
		assertFalse(session.success);
		// A failed connection leaves finished false and puts its text in error, unlike status 2,
		// which finishes with a message.
		assertFalse(session.finished);
		assertEquals("Kết nối không thành công", session.error);
	}
}
