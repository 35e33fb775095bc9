// Web hosts stand-in: the ad server http://server.example (fetch.php, fetchlevel.php, the offers' images) and the hosts the
// game loads pictures from, as a local HTTP proxy answering from the files under web/<host><path> in the test resources.
package device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

public class WebStandIn {

	private static HttpServer server;

	/** Starts the stand-in once and sends the JVM's HTTP to it (http.proxyHost, http.proxyPort). */
	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", WebStandIn::answer);
			server.start();
		}
		System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
	}

	/**
	 * A proxied request names its absolute URL: the file web/<host><path> answers it; a picture host without such a
	 * file gets the placeholder picture, the ad server a 404.
	 */
	private static void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		InputStream file = WebStandIn.class.getResourceAsStream("/web/" + host + uri.getPath());
		if (file == null && !"server.example".equals(host))
			file = WebStandIn.class.getResourceAsStream("/web/placeholder.png");
		try (OutputStream out = exchange.getResponseBody()) {
			if (file == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = file.readAllBytes();
			file.close();
			// Every file not ending in .php goes out as image/png, whatever it holds.
			exchange.getResponseHeaders().set("Content-Type", uri.getPath().endsWith(".php") ? "application/json" : "image/png");
			exchange.sendResponseHeaders(200, body.length);
			out.write(body);
		}
	}
}
