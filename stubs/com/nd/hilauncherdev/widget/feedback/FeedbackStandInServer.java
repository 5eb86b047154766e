package com.nd.hilauncherdev.widget.feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback server, which can't be had. It runs on this machine (127.0.0.1),
 * keeps the feedback that FeedbackUtil sends (GetResourceData.aspx, answered with code 0), and
 * lists a phone's feedback with the replies given to it (FeedBackList.aspx, the page that
 * FeedbackReplyActivity shows). Point the launcher at it with the system property
 * launcher.server set to {@link #start()}'s answer.
 */
public final class FeedbackStandInServer {

	/** One feedback as received: its parameters (bugcontent, usercontact, imei, ...) and replies. */
	public static final class Feedback {
		public final Map<String, String> params;
		public final List<String> replies = new ArrayList<String>();

		Feedback(Map<String, String> params) {
			this.params = params;
		}
	}

	public final List<Feedback> received = new ArrayList<Feedback>();
	private HttpServer server;

	/** Starts serving on a free port; answers the base address (http://127.0.0.1:port). */
	public synchronized String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", exchange -> answer(exchange));
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized void stop() {
		if (server != null)
			server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String type = "text/xml; charset=utf-8";
		StringBuilder body = new StringBuilder();
		synchronized (this) {
			if (path.endsWith("/GetResourceData.aspx") && params.containsKey("bugcontent")) {
				received.add(new Feedback(params));
				body.append("<result><code>0</code></result>");
			} else if (path.endsWith("/FeedBackList.aspx")) {
				type = "text/html; charset=utf-8";
				body.append("<html><body>");
				for (Feedback feedback : received) {
					if (!String.valueOf(params.get("imei")).equals(feedback.params.get("imei")))
						continue;
					body.append("<p>").append(escape(feedback.params.get("bugcontent"))).append("</p>");
					for (String reply : feedback.replies)
						body.append("<blockquote>").append(escape(reply)).append("</blockquote>");
				}
				body.append("</body></html>");
			} else {
				body.append("<result><code>1</code></result>");
			}
		}
		byte[] bytes = body.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> parse(String query) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
