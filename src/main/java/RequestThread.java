/*
 * Runs one HTTP GET for a NetworkSession on its own thread and records the outcome in the
 * session's fields. It opens the session URL, reads the response, and takes its status and message
 * fields. Any failure sets error, unless one is already set, and clears running. Otherwise it ends
 * with connection, response and status cleared.
 */
import javax.microedition.io.HttpConnection;

import javax.microedition.io.Connector;

public final class RequestThread extends Thread {

	private NetworkSession session;

	private RequestThread(NetworkSession session, byte i) {
		this.session = session;
	}

	public final void run() {
		NetworkSession.setStatus(session, (String) null);
		try {
			NetworkSession.setConnection(session, (HttpConnection) null);
			// Mode 3 is Connector.READ_WRITE, and true asks for timeout exceptions.
			NetworkSession.setConnection(session, (HttpConnection) Connector
					.open(NetworkSession.getUrl(session),3,true));
			NetworkSession.getConnection(session).setRequestMethod("GET");
		} catch (Exception ex) {
			if (session.error == null) {
				session.error = "Hủy kết nối";
			}
			session.running = false;
			NetworkSession.setConnection(session, (HttpConnection) null);
			return;
		}
		NetworkSession.setResponse(session,
			NetworkSession.readResponse(session));
		
		
		if (NetworkSession.getResponse(session) == null) {
			if (session.error == null) {
				session.error = "Kết nối không thành công";
			}
			session.running = false;
			NetworkSession.setConnection(session, (HttpConnection) null);
			return;
		}
		NetworkSession.setStatus(session, NetworkSession.getField(session, NetworkSession.getResponse(
				session), "status"));
		if (NetworkSession.getStatus(session).equals("0")) {
			session.success = true;
		}
		session.message = NetworkSession.getField(session, NetworkSession.getResponse(session),
				"message");
		NetworkSession.setConnection(session, (HttpConnection) null);
		
		NetworkSession.setResponse(session, null);
		NetworkSession.setStatus(session, (String) null);
		// finished becomes true even when status is not "0", so callers must check success to tell
		// the two apart.
		session.finished = true;
		session.running = false;
	}

	public RequestThread(NetworkSession session) {
		this(session, (byte) 0);
	}

}
