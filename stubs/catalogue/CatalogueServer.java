// Stand-in for the animation catalogue web server (not reachable here): serves the files under
// stubs/catalogue/data (relative to the project folder) at their paths, on 127.0.0.1, free port.
// start() sets the system property "customtouch.server" to its base URL (http://127.0.0.1:port),
// which ServerUrls then uses in place of scheme and host. One server per JVM: start() returns the
// running one, and a start after stop() takes the same port again, since the app keeps URLs it built.
// The server thread is not a daemon: a program ends with stop() or System.exit.
package catalogue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class CatalogueServer {
	public static final String PROPERTY = "customtouch.server";
	static final File DATA = new File("stubs/catalogue/data");
	private static CatalogueServer running;
	private static int port;

	public final String baseUrl;
	private final HttpServer server;

	private CatalogueServer(HttpServer server) {
		this.server = server;
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static synchronized CatalogueServer start() throws IOException {
		if (running == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", exchange -> {
				File file = new File(DATA, exchange.getRequestURI().getPath());
				boolean found = file.isFile() && file.getCanonicalPath().startsWith(DATA.getCanonicalPath() + File.separator);
				byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
				boolean head = "HEAD".equals(exchange.getRequestMethod());
				exchange.sendResponseHeaders(found ? 200 : 404, head || body.length == 0 ? -1 : body.length);
				if (!head) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			});
			server.start();
			port = server.getAddress().getPort();
			running = new CatalogueServer(server);
			System.setProperty(PROPERTY, running.baseUrl);
		}
		return running;
	}

	public void stop() {
		synchronized (CatalogueServer.class) {
			server.stop(0);
			if (running == this) {
				running = null;
			}
		}
	}
}
