package shop;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the shop's web server, www.shop.example, which can't be had here: a small HTTP
 * server on this machine that serves a folder's files at the shop's addresses, /pricelist/NAME
 * from the folder's NAME and the sitemap address from its sitemap.xml. The app reaches it with its
 * own URLs through the JVM's HTTP proxy setting (http.proxyHost, http.proxyPort), so each request
 * names the shop's full URL and is answered by its path.
 *
 * Run: java stubs/shop/ShopServer.java stubs/shop 8080
 */
public class ShopServer {
	static final String SITEMAP_QUERY = "option=com_xmap&view=xml&tmpl=component&id=1";

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath();
			File file = null;
			// The query must match SITEMAP_QUERY exactly, so the same parameters in another order
			// or with extra ones get a 404, where PHP would parse them by name.
			if (path.equals("/index.php") && SITEMAP_QUERY.equals(uri.getQuery())) {
				file = new File(folder, "sitemap.xml");
			} else if (path.startsWith("/pricelist/") && path.indexOf('/', 11) < 0) {
				file = new File(folder, path.substring(11));
			}
			System.out.println("shop: GET " + uri + (file != null && file.isFile() ? " -> " + file.getName() : " -> 404"));
			if (file == null || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("shop stand-in: serving " + args[0] + " on " + server.getAddress());
	}
}
