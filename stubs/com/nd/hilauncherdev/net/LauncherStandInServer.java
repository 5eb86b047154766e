package com.nd.hilauncherdev.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the launcher's servers, which can't be had: one address on this machine
 * (http://127.0.0.1 and a free port), which the system property launcher.server names, at which
 * each stand-in of stubs/ answers the requests of its own paths (a {@link Part}: the theme shop,
 * the scene shop, feedback, the widget shop, search, content, configuration, push, plugins). It
 * also serves the pages and files it is given by path (a download may ask for the rest of a file,
 * Range: bytes=n-), takes the statistics reports that the launcher posts and keeps them in
 * {@link #reports}, and answers 404 to anything else. Every request it receives is listed in
 * {@link #requests}.
 */
public final class LauncherStandInServer {

	/** A stand-in for one of the launcher's servers. */
	public abstract static class Part {
		/** The stand-in address (http://127.0.0.1:port), once started. */
		protected String base;

		/** Puts the stand-in behind the launcher's stand-in address; answers the address. */
		public synchronized String start() throws IOException {
			base = add(this);
			return base;
		}

		public synchronized void stop() {
			remove(this);
		}

		/** Answers the request when it is one of its own; false leaves it to the other stand-ins. */
		public abstract boolean answer(Request request) throws Exception;
	}

	/** One request: its method, its path in lower case, its query's (and a form's) parameters and its body. */
	public static final class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final String body;
		private final HttpExchange exchange;

		Request(HttpExchange exchange) throws IOException {
			this.exchange = exchange;
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath().toLowerCase(Locale.US);
			body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			String form = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).contains("form-urlencoded") ? "&" + body : "";
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : (query + form).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
			}
		}

		/** The query parameter of that name in any case, or null. */
		public String query(String name) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (param.getKey().equalsIgnoreCase(name))
					return param.getValue();
			}
			return null;
		}

		/** The query parameter as a number, or the given one when it is missing or no number. */
		public int query(String name, int missing) {
			try {
				return Integer.parseInt(query(name));
			} catch (Exception e) {
				return missing;
			}
		}

		public String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		/** Sends the answer; headers are names and values in turn. */
		public void send(int status, String type, byte[] data, String... headers) throws IOException {
			exchange.getResponseHeaders().set("Content-Type", type);
			for (int i = 0; i + 1 < headers.length; i += 2)
				exchange.getResponseHeaders().set(headers[i], headers[i + 1]);
			exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
			OutputStream out = exchange.getResponseBody();
			out.write(data);
			out.close();
		}

		/** Sends a JSON object or array (its text) with status 200. */
		public void send(Object json) throws IOException {
			send(200, "application/json; charset=utf-8", json.toString().getBytes("UTF-8"));
		}
	}

	/** The paths (beginnings) whose requests are statistics reports: usage, search, errors, uninstalls. */
	private static final String[] REPORT_PATHS = {"/statistics/", "/action.ashx/searchaction/report",
			"/action.ashx/commonaction/4", "/action.ashx/commonaction/5", "/action.ashx/distributeaction/5014", "/action.ashx/unload"};

	/** The reports taken, each as its path and query, a space and its body. */
	public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	/** Each request received: its method and path with query, and the Range asked for, if any. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private static final List<Part> parts = new CopyOnWriteArrayList<Part>();
	private static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private static HttpServer server;
	private static String base;

	private LauncherStandInServer() {
	}

	/** Starts serving, once; answers the base address (http://127.0.0.1:port). */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
			server.setExecutor(Executors.newCachedThreadPool(runnable -> {
				Thread thread = new Thread(runnable, "launcher-stand-in");
				thread.setDaemon(true);
				return thread;
			}));
			server.createContext("/", exchange -> answer(exchange));
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		return base;
	}

	/** Puts a stand-in behind the address; answers the address. */
	public static String add(Part part) throws IOException {
		if (!parts.contains(part))
			parts.add(part);
		return start();
	}

	public static void remove(Part part) {
		parts.remove(part);
	}

	/** Serves a page or file at the path (its query aside); answers the address. */
	public static String serve(String path, byte[] data) throws IOException {
		files.put(path.toLowerCase(Locale.US), data);
		return start();
	}

	private static void answer(HttpExchange exchange) throws IOException {
		try {
			Request request = new Request(exchange);
			String range = request.header("Range");
			requests.add(request.method + " " + exchange.getRequestURI() + (range == null ? "" : " " + range));
			for (Part part : parts) {
				if (part.answer(request))
					return;
			}
			byte[] file = files.get(request.path);
			if (file != null) {
				Matcher from = Pattern.compile("bytes=(\\d+)-").matcher(range == null ? "" : range);
				int start = from.find() ? Math.min(file.length, Integer.parseInt(from.group(1))) : 0;
				request.send(start > 0 ? 206 : 200, "application/octet-stream", Arrays.copyOfRange(file, start, file.length));
				return;
			}
			for (String reportPath : REPORT_PATHS) {
				if (request.path.startsWith(reportPath)) {
					reports.add(exchange.getRequestURI() + " " + request.body);
					request.send(200, "text/plain", new byte[0]);
					return;
				}
			}
			request.send(404, "text/plain", new byte[0]);
		} catch (Exception e) {
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (IOException answered) {
				// the answer was begun, or the client went away
			}
		} finally {
			exchange.close();
		}
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
