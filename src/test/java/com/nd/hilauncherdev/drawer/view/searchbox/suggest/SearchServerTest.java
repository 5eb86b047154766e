package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.hilauncherdev.net.LauncherStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search box's report goes over HTTP to the server the launcher.server setting names. */
@RunWith(RobolectricTestRunner.class)
public class SearchServerTest {

	@Before
	public void startServer() throws Exception {
		System.setProperty("launcher.server", LauncherStandInServer.start());
	}

	@After
	public void stopServer() {
		System.clearProperty("launcher.server");
	}

	@Test
	public void finishedSearchIsReported() {
		assertTrue(SearchRequest.post(RuntimeEnvironment.getApplication(), " weather ", 2, 3));
		String report = LauncherStandInServer.reports.get(LauncherStandInServer.reports.size() - 1);
		assertTrue(report, report.startsWith("/action.ashx/searchaction/report ") && report.contains("\"Keyword\":\"weather\""));
	}

	@Test
	public void nothingIsRequestedWithoutAServer() {
		System.clearProperty("launcher.server");
		int requests = LauncherStandInServer.requests.size();
		assertFalse(SearchRequest.post(RuntimeEnvironment.getApplication(), "weather", 2, 3));
		assertEquals(requests, LauncherStandInServer.requests.size());
	}
}
