package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.hilauncherdev.net.LauncherStandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The search box's report goes over HTTP to the server the launcher.server setting names. */
@RunWith(RobolectricTestRunner.class)
public class SearchServerTest {

	@Before
	public void startServer() throws Exception {
		// The address start() returns becomes the server setting; because system properties are
		// shared by the whole process, stopServer must clear it.
		System.setProperty("launcher.server", LauncherStandInServer.start());
	}

	@After
	public void stopServer() {
		System.clearProperty("launcher.server");
	}

	@Test
	public void finishedSearchIsReported() {
		assertTrue(SearchRequest.post(RuntimeEnvironment.getApplication(), " weather ", 2, 3));
		// Reports pile up in one shared list across tests, so the newest entry is the one this
		// post made.
		String report = LauncherStandInServer.reports.get(LauncherStandInServer.reports.size() - 1);
		assertTrue(report, report.startsWith("/action.ashx/searchaction/report ") && report.contains("\"Keyword\":\"weather\""));
	}

	@Test
	public void nothingIsRequestedWithoutAServer() {
		// Cleared inside the test, ahead of @After, so the post finds no server.
		System.clearProperty("launcher.server");
		// Counted first: an unchanged count afterwards shows the failed post made no request at
		// all.
		int requests = LauncherStandInServer.requests.size();
		assertFalse(SearchRequest.post(RuntimeEnvironment.getApplication(), "weather", 2, 3));
		assertEquals(requests, LauncherStandInServer.requests.size());
	}

	/** The server's download list for the search box, with no launcher version for the whole list: each item is kept for the launcher versions it names. */
	@Test
	public void downloadItemsAreMatchedToTheLaunchersVersion() {
		Context context = RuntimeEnvironment.getApplication();
		// Overwrites the version code in the package info the shadow holds, so the parser compares
		// items against 6000.
		Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 6000;
		// At version 6000 the test expects the item with ltVersion 5000 to be dropped and the one
		// with gtVersion 5000 kept, giving one item.
		List items = SearchConfigManager.parseDownloadItems("{file_download:{items:["
				+ "{type:1,identifier:'before5000',ltVersion:5000},{type:1,identifier:'after5000',gtVersion:5000}]}}");
		assertEquals(1, items.size());
		assertEquals("after5000", ((AppDownloadItem) items.get(0)).getIdentifier());
	}
}
