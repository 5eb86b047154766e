/*
 * Submits statistics events and reads the uploads that LauncherStandInServer records under
 * "/statistics/upload". The server is reached through the system property that HttpRequest reads,
 * and it is cleared after each test. One test finds the uploaded record for a single event. The
 * other submits an event while no server is set and expects it to go up together with the next
 * event once a server is set.
 */
package com.nd.hilauncherdev.kitset.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.LauncherStandInServer;

/** An event goes into the statistics database and up to the statistics server the setting names. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilTest {

	@After
	public void stop() {
		// Clearing the property keeps later tests from uploading to this server.
		System.clearProperty(HttpRequest.SERVER_PROPERTY);
	}

	/** The statistics uploads that the stand-in took, one a line, once one of them holds the text. */
	private static String uploads(String text) throws InterruptedException {
		StringBuilder bodies = new StringBuilder();
		// Polls up to 100 × 100 ms, about 10 s, rebuilding the text from a copy of the reports
		// each round; the text is returned even when it never appears, so the caller's checks fail
		// instead.
		for (int i = 0; i < 100 && bodies.indexOf(text) < 0; i++) {
			Thread.sleep(100);
			bodies.setLength(0);
			for (String report : new ArrayList<String>(LauncherStandInServer.reports)) {
				if (report.startsWith("/statistics/upload "))
					bodies.append(report.substring(report.indexOf(' ') + 1)).append('\n');
			}
		}
		return bodies.toString();
	}

	@Test
	public void eventIsRecordedAndUploadedToTheConfiguredServer() throws Exception {
		System.setProperty(HttpRequest.SERVER_PROPERTY, LauncherStandInServer.start());

		StatisticsUtil.submitEvent(RuntimeEnvironment.getApplication(), 14010304, "tapped");

		JSONArray records = null;
		// The upload that mentions "tapped" is parsed, and its "records" array is kept; if none
		// arrives, records stays null and the loop below throws.
		for (String body : uploads("\"tapped\"").split("\n")) {
			if (body.contains("\"tapped\""))
				records = new JSONObject(body).getJSONArray("records");
		}
		JSONObject event = null;
		for (int i = 0; i < records.length(); i++) {
			// From the records, the one whose table is "tab_event" is taken as the event.
			if ("tab_event".equals(records.getJSONObject(i).getString("table"))) {
				event = records.getJSONObject(i);
			}
		}
		// The event keeps the id and label it was submitted with.
		assertEquals(14010304, event.getInt("id"));
		assertEquals("tapped", event.getString("label"));
	}

	@Test
	public void eventsRecordedWithoutAServerGoUpWithTheNextUpload() throws Exception {
		System.clearProperty(HttpRequest.SERVER_PROPERTY);
		StatisticsUtil.submitEvent(RuntimeEnvironment.getApplication(), 14010304, "offline");
		// The one-second pause gives the offline submission time to run while no server is set.
		Thread.sleep(1000);
		System.setProperty(HttpRequest.SERVER_PROPERTY, LauncherStandInServer.start());

		StatisticsUtil.submitEvent(RuntimeEnvironment.getApplication(), 14010304, "online");
		String bodies = uploads("\"online\"");
		// The collected bodies are the assertion's message, so a failure shows what was uploaded.
		assertTrue(bodies, bodies.indexOf("\"offline\"") >= 0 && bodies.indexOf("\"online\"") >= 0);
	}
}
