/*
 * Runs one GET request off the caller's thread and exposes its outcome through public fields.
 * start clears the outcome and hands the session to a new RequestThread. The static accessors read
 * and write the private url, connection, status and response from outside the instance.
 * readResponse drains an open connection into a string, and getField pulls single key=value lines
 * out of it.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;

/**
 * One HTTP GET request, run by a {@link RequestThread} on the URL given by its creator.
 * The response body carries named fields as lines {@code key=value}; "status" is "0" on success,
 * "message" is the text to show.
 */
public final class NetworkSession {

	public String error;

	public String message;

	public boolean running;

	public boolean success;

	public boolean finished;

	private String url;

	private HttpConnection connection;

	private String status;

	private String response;

	public NetworkSession(String url) {
		this.url = url;
	}

	public final void start() {
		// The previous outcome is cleared before the thread starts, and running is raised here.
		error = null;
		message = null;
		success = false;
		finished = false;
		running = true;
		new RequestThread(this).start();
	}

	static String getUrl(NetworkSession session) {
		return session.url;
	}

	static HttpConnection getConnection(NetworkSession session) {
		return session.connection;
	}

	static HttpConnection setConnection(NetworkSession session, HttpConnection connection) {
		return session.connection = connection;
	}

	static String getResponse(NetworkSession session) {
		return session.response;
	}

	static String setResponse(NetworkSession session, String response) {
		return session.response = response;
	}

	static String getStatus(NetworkSession session) {
		return session.status;
	}

	static String setStatus(NetworkSession session, String status) {
		return session.status = status;
	}

	/** Reads the whole body of the open connection as UTF-8; null on failure. */
	static String readResponse(NetworkSession session) {
		// With no connection set, the first step fails and the call answers null like any other
		// error.
		try {
			InputStream in = session.connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			in.close();
			session.connection.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception ex) {
			return null;
		}
	}

	/** Value of the line {@code key=value} in the response; null when the key is absent. */
	static String getField(NetworkSession session, String response, String key) {
		// The leading newline lets a key on the first line match too, and requires a match at the
		// start of a line; its index in the prefixed text is where the key begins in response.
		int start = ("\n" + response).indexOf("\n" + key + "=");
		if (start < 0) {
			return null;
		}
		int end = response.indexOf('\n', start);
		// Example: in "status=0\nmessage=ok" the key message begins at 9, so the value runs from
		// 17 to the end, giving "ok"; trim also drops a trailing carriage return.
		return response.substring(start + key.length() + 1, end < 0 ? response.length() : end).trim();
	}
}
