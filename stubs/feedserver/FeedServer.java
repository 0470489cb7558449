/*
 * Stand-in for the news RSS search server, which can't be reached here. It answers GET ?q=word with
 * an RSS 2.0 feed of the items in items.tsv (title, description and link, tab-separated) whose title
 * or description holds the word, case aside.
 * Run: java stubs/feedserver/FeedServer.java PORT [ITEMS_FILE]
 */
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

public class FeedServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]),
				Paths.get(args.length > 1 ? args[1] : "stubs/feedserver/items.tsv"));
		System.out.println("Feed server on http://localhost:" + server.getAddress().getPort() + "/?q=");
	}

	/** Starts the server on the loopback address; port 0 takes a free one. */
	public static HttpServer start(int port, Path itemsFile) throws IOException {
		List<String> items = Files.readAllLines(itemsFile, StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String word = "";
			String query = exchange.getRequestURI().getRawQuery();
			for (String param : query == null ? new String[0] : query.split("&")) {
				if (param.startsWith("q=")) {
					word = URLDecoder.decode(param.substring(2), StandardCharsets.UTF_8);
				}
			}
			byte[] body = feed(items, word).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	static String feed(List<String> items, String word) {
		String wanted = word.toLowerCase(Locale.ROOT);
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>")
				.append("<title>").append(escape(word)).append("</title><link>http://localhost/</link>")
				.append("<description>Busca de notícias</description>\n");
		for (String line : items) {
			String[] fields = line.split("\t");
			if (fields.length == 3 && (fields[0].toLowerCase(Locale.ROOT).contains(wanted)
					|| fields[1].toLowerCase(Locale.ROOT).contains(wanted))) {
				rss.append("<item><title>").append(escape(fields[0])).append("</title><description>")
						.append(escape(fields[1])).append("</description><link>").append(escape(fields[2]))
						.append("</link></item>\n");
			}
		}
		return rss.append("</channel></rss>\n").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
