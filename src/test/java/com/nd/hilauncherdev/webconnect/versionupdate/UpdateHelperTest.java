/*
 * Tests the update check against a local ShopStandInServer that advertises a release with version
 * name 9.9, the version code given to serve, the notes "Faster" and known APK bytes. When the
 * advertised code is higher than the installed one, the check must start SoftUpdateDialog with the
 * release's details in its extras. The dialog's update button then downloads the APK through the
 * bound download service. When the codes are equal, no activity may start. Each test calls serve
 * first, and stopServer takes the server down afterwards.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.shop.server.ShopStandInServer;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** The update check asks the update server's stand-in and offers a newer release in SoftUpdateDialog, which downloads it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
	private ShopStandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Known bytes of the release APK; the downloaded file must match them exactly.
	 */
	private final byte[] releaseApk = "release apk bytes".getBytes();

	private void serve(int releaseCode) throws Exception {
		// The context holder is filled before the server starts, so the update code has a context
		// when the check runs.
		LauncherContextHolder.initContext(app);
		server = new ShopStandInServer(Collections.<ShopStandInServer.Theme>emptyList(), "9.9", releaseCode, "Faster", releaseApk);
		System.setProperty("launcher.server", server.start());
	}

	@After
	public void stopServer() throws Exception {
		System.clearProperty("launcher.server");
		server.stop();
	}

	@Test
	public void offersANewerRelease() throws Exception {
		// Integer.MAX_VALUE is higher than any installed version code, so the release always
		// counts as newer.
		serve(Integer.MAX_VALUE);
		UpdateHelper.checkUpdateInBackground(app, new Handler(Looper.getMainLooper()), true);

		// The first activity the check started must be the update dialog.
		Intent offer = shadowOf(app).getNextStartedActivity();
		assertEquals(SoftUpdateDialog.class.getName(), offer.getComponent().getClassName());
		assertEquals("9.9", offer.getStringExtra("new_version"));
		assertTrue(offer.getStringExtra("soft_url").endsWith("/apk/latest.apk"));
		assertEquals("Faster", offer.getStringExtra("content"));
	}

	@Test
	public void theOffersUpdateButtonDownloadsTheRelease() throws Exception {
		serve(Integer.MAX_VALUE);
		DownloadServiceBinding.handOut();
		UpdateHelper.checkUpdateInBackground(app, new Handler(Looper.getMainLooper()), true);
		// The dialog is built from the intent the check started, so it receives the release's
		// extras.
		SoftUpdateDialog offer = Robolectric.buildActivity(SoftUpdateDialog.class, shadowOf(app).getNextStartedActivity()).setup().get();

		offer.findViewById(com.nd.android.pandahome2.R.id.update_to_91).performClick();
		// The expected file name is latest_ followed by the release code and .apk, inside the
		// launcher's download directory.
		File apk = new File(LauncherContextHolder.downloadDir, "latest_" + Integer.MAX_VALUE + ".apk");
		// Polls for up to 100 rounds of 50 ms, until the file has reached the size of the release.
		for (int i = 0; i < 100 && apk.length() < releaseApk.length; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertArrayEquals(releaseApk, Files.readAllBytes(apk.toPath()));
		// After the click starts the download, the dialog must be closing.
		assertTrue(offer.isFinishing());
	}

	@Test
	public void offersNothingWhenUpToDate() throws Exception {
		// Serving the installed app's own version code makes the release equal to the installed
		// one, not newer.
		serve(DeviceUtils.getVersionCode(app));
		UpdateHelper.checkUpdateInBackground(app, new Handler(Looper.getMainLooper()), true);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
