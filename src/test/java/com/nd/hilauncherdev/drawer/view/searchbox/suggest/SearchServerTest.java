package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The search box's report goes over HTTP to the server the launcher.server setting names. */
@RunWith(RobolectricTestRunner.class)
public class SearchServerTest {
	private HttpServer server;
	private final List<String> requests = new ArrayList<>();
	private String answer = "";

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		System.clearProperty("launcher.server");
		server.stop(0);
	}

	@Test
	public void finishedSearchIsReported() {
		assertTrue(SearchRequest.post(RuntimeEnvironment.getApplication(), " weather ", 2, 3));
		assertTrue(requests.get(0), requests.get(0).contains("\"Keyword\":\"weather\""));
	}

	@Test
	public void nothingIsRequestedWithoutAServer() {
		System.clearProperty("launcher.server");
		assertFalse(SearchRequest.post(RuntimeEnvironment.getApplication(), "weather", 2, 3));
		assertTrue(requests.isEmpty());
	}
}
