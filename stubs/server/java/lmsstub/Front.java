package lmsstub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The loopback port the app talks to. Many call sites ask for "//getIPhoneFeedsDispatchAction.do",
 * and the JDK server reads a request target starting with "//" as a host with an empty path, which
 * no context matches. So this front collapses the slashes of the request line's path and relays
 * the connection to the JDK server on an inner port. Replies carry "Connection: close", so each
 * connection holds one request.
 */
final class Front {

	private final ServerSocket socket;
	private final int inner;

	Front(int port, int inner) throws IOException {
		this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.inner = inner;
		Thread accept = new Thread(this::accept, "lmsstub-front");
		accept.setDaemon(true);
		accept.start();
	}

	int port() {
		return socket.getLocalPort();
	}

	void close() throws IOException {
		socket.close();
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				Thread t = new Thread(() -> relay(client), "lmsstub-relay");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void relay(Socket client) {
		try (client; Socket server = new Socket(InetAddress.getByName("127.0.0.1"), inner)) {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1 && b != '\n';)
				line.write(b);
			String[] parts = line.toString(StandardCharsets.ISO_8859_1).split(" ", 3);
			if (parts.length == 3) {
				int q = parts[1].indexOf('?');
				String path = q < 0 ? parts[1] : parts[1].substring(0, q);
				parts[1] = path.replaceAll("/{2,}", "/") + (q < 0 ? "" : parts[1].substring(q));
			}
			OutputStream up = server.getOutputStream();
			up.write((String.join(" ", parts) + "\n").getBytes(StandardCharsets.ISO_8859_1));
			Thread t = new Thread(() -> {
				try {
					in.transferTo(up);
					server.shutdownOutput();
				} catch (IOException e) {
					// the other side closed
				}
			}, "lmsstub-relay-up");
			t.setDaemon(true);
			t.start();
			server.getInputStream().transferTo(client.getOutputStream());
		} catch (IOException e) {
			// a client that went away
		}
	}
}
