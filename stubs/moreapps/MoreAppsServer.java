package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.StringJoiner;

/**
 * Stand-in for the more-apps server behind http://moreapps.example/ApplockMoreapps/ (not
 * reachable here). The app reaches it through the JVM's http.proxyHost/http.proxyPort. It serves
 * json.php as {"frontlink":[{"link_path":...,"logo":...}]}, one entry for each image file in
 * stubs/moreapps/logos with a market:// details link, and serves those image files.
 */
public class MoreAppsServer implements HttpHandler {
	private final File logos;
	private HttpServer server;

	public MoreAppsServer(File logos) {
		this.logos = logos;
	}

	/** Starts on a free loopback port and points the JVM's plain-HTTP proxy at it. */
	public MoreAppsServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ApplockMoreapps/", this);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getRawPath().replaceFirst(".*/", "");
		byte[] body;
		if (name.equals("json.php")) {
			String[] files = logos.list();
			Arrays.sort(files);
			StringJoiner entries = new StringJoiner(",", "{\"frontlink\":[", "]}");
			for (String file : files) {
				String app = file.replaceFirst("\\.png$", "").replaceAll("[^A-Za-z0-9]", "");
				entries.add("{\"link_path\":\"market://details?id=com.example." + app + "\",\"logo\":\"" + file + "\"}");
			}
			body = entries.toString().getBytes("UTF-8");
		} else if (new File(logos, name).isFile()) {
			body = Files.readAllBytes(new File(logos, name).toPath());
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
