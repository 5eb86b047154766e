package com.nd.hilauncherdev.kitset.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.hilauncherdev.net.HttpRequest;
import com.sun.net.httpserver.HttpServer;

/** An event goes into the statistics database and up to the statistics server the setting names. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilTest {

	private HttpServer server;

	@After
	public void stop() {
		System.clearProperty(HttpRequest.SERVER_PROPERTY);
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void eventIsRecordedAndUploadedToTheConfiguredServer() throws Exception {
		final CountDownLatch uploaded = new CountDownLatch(1);
		final String[] body = new String[1];
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/statistics/upload", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			body[0] = out.toString("UTF-8");
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			uploaded.countDown();
		});
		server.start();
		System.setProperty(HttpRequest.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

		StatisticsUtil.submitEvent(RuntimeEnvironment.getApplication(), 14010304, "label");

		assertTrue("no upload", uploaded.await(10, TimeUnit.SECONDS));
		JSONArray records = new JSONObject(body[0]).getJSONArray("records");
		JSONObject event = null;
		for (int i = 0; i < records.length(); i++) {
			if ("tab_event".equals(records.getJSONObject(i).getString("table"))) {
				event = records.getJSONObject(i);
			}
		}
		assertEquals(14010304, event.getInt("id"));
		assertEquals("label", event.getString("label"));
	}

	@Test
	public void eventsRecordedWithoutAServerGoUpWithTheNextUpload() throws Exception {
		final StringBuffer bodies = new StringBuffer();
		System.clearProperty(HttpRequest.SERVER_PROPERTY);
		StatisticsUtil.submitEvent(RuntimeEnvironment.getApplication(), 14010304, "offline");
		Thread.sleep(1000);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/statistics/upload", exchange -> {
			bodies.append(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.setProperty(HttpRequest.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

		StatisticsUtil.submitEvent(RuntimeEnvironment.getApplication(), 14010304, "online");
		for (int i = 0; i < 100 && !(bodies.indexOf("\"offline\"") >= 0 && bodies.indexOf("\"online\"") >= 0); i++) {
			Thread.sleep(100);
		}
		assertTrue(bodies.toString(), bodies.indexOf("\"offline\"") >= 0 && bodies.indexOf("\"online\"") >= 0);
	}
}
