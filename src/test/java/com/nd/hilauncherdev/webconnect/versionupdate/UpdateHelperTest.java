package com.nd.hilauncherdev.webconnect.versionupdate;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The update check asks the update server's stand-in and offers a newer release in SoftUpdateDialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
	private ShopStandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	private void serve(int releaseCode) throws Exception {
		LauncherContextHolder.initContext(app);
		server = new ShopStandInServer(Collections.<ShopStandInServer.Theme>emptyList(), "9.9", releaseCode, "Faster", new byte[0]);
		System.setProperty("launcher.server", server.start());
	}

	@After
	public void stopServer() throws Exception {
		System.clearProperty("launcher.server");
		server.stop();
	}

	@Test
	public void offersANewerRelease() throws Exception {
		serve(Integer.MAX_VALUE);
		UpdateHelper.checkUpdateInBackground(app, new Handler(Looper.getMainLooper()), true);

		Intent offer = shadowOf(app).getNextStartedActivity();
		assertEquals(SoftUpdateDialog.class.getName(), offer.getComponent().getClassName());
		assertEquals("9.9", offer.getStringExtra("new_version"));
		assertTrue(offer.getStringExtra("soft_url").endsWith("/apk/latest.apk"));
		assertEquals("Faster", offer.getStringExtra("content"));
	}

	@Test
	public void offersNothingWhenUpToDate() throws Exception {
		serve(DeviceUtils.getVersionCode(app));
		UpdateHelper.checkUpdateInBackground(app, new Handler(Looper.getMainLooper()), true);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
