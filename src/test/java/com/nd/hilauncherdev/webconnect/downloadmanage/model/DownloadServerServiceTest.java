/*
 * Tests DownloadServerService through its binder interface, as another process would use it,
 * against a local ShopStandInServer. The server is started before the test with a single theme
 * whose file holds known bytes, and its address is published under the launcher.server system
 * property. The test adds a download through the binder, then polls the recorded broadcasts until
 * one reports the finished state. After that it checks the broadcast's extras, the bytes written
 * to disk and the service's task map.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.hilauncherdev.shop.server.ShopStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** The cross-process download service fetches a theme file from the shop's stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServerServiceTest {
	private ShopStandInServer server;
	/**
	 * Known bytes that the server returns for theme 7; the written file must match them byte for
	 * byte.
	 */
	private final byte[] themeFile = "theme archive bytes".getBytes();

	@Before
	public void startServer() throws Exception {
		ShopStandInServer.Theme theme = new ShopStandInServer.Theme("7", "Blue", "amy", "1", 5);
		theme.file = themeFile;
		// Only the theme list matters here; the remaining arguments are left empty or zero.
		server = new ShopStandInServer(Collections.singletonList(theme), "", 0, "", new byte[0]);
		// start returns the server's address, which is published for the duration of the test;
		// stopServer clears it so that no later test reaches a stopped server.
		System.setProperty("launcher.server", server.start());
	}

	@After
	public void stopServer() throws Exception {
		System.clearProperty("launcher.server");
		server.stop();
	}

	@Test
	public void downloadsFileAndReportsItFinished() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DownloadServerService service = Robolectric.setupService(DownloadServerService.class);
		// Wraps the raw binder from onBind in the AIDL-style interface, so the calls go through
		// the stub as they would from another process.
		IDownloadManagerService binder = DownloadManagerServiceStub.asInterface(service.onBind(new Intent()));
		// The options are set before any download is added.
		binder.setOptions("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
		String dir = app.getFilesDir() + "/themes/";
		BaseDownloadInfo info = new BaseDownloadInfo("theme-7", 1, "http://shop.example/files/7.apt", "Blue", dir, "7.apt", null);

		assertTrue(binder.addDownload(info));
		File file = new File(dir, "7.apt");
		Intent finished = null;
		for (int i = 0; i < 100 && finished == null; i++) {
			Thread.sleep(50);
			// a copy: the download thread goes on broadcasting its progress meanwhile
			for (Intent intent : new java.util.ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
				// Intents without a state extra read as -1 and are skipped; if several report the
				// finished state, the last one is kept.
				if (intent.getIntExtra("state", -1) == BaseDownloadInfo.STATE_FINISHED)
					finished = intent;
			}
		}
		// If no finished broadcast arrived within about five seconds, finished is still null and
		// the test fails here.
		assertEquals("theme-7", finished.getStringExtra("identification"));
		assertEquals(100, finished.getIntExtra("progress", 0));
		assertArrayEquals(themeFile, Files.readAllBytes(file.toPath()));
		// The finished task must remain in the service's task map under its identification.
		assertTrue(binder.getTaskMap().containsKey("theme-7"));
	}
}
