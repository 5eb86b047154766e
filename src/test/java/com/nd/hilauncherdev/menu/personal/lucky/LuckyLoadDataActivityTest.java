/*
 * With no active network, checks LuckyLoadDataActivity in two cases. While the wheel's picture
 * folder is missing, it shows the no-connection toast and stays open. Once that folder exists
 * under NetSourceManager.netSourceDir, it starts LuckyMainActivity and finishes.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nd.hilauncherdev.kitset.util.NetSourceManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuckyLoadDataActivityTest {

	@Test
	public void offlineTheWheelOpensOnlyWhenItsPicturesAreThere() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network info is how the offline state is set.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		LuckyLoadDataActivity first = load();
		assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
		assertFalse(first.isFinishing());
		assertNull(shadowOf(first).getNextStartedActivity());

		// an earlier sync left the wheel's pictures
		new File(NetSourceManager.netSourceDir + "lucky_source").mkdirs();
		// Only the empty directory is created; its presence alone is expected to let the offline
		// path open the wheel.
		LuckyLoadDataActivity second = load();
		Intent wheel = shadowOf(second).getNextStartedActivity();
		assertEquals(LuckyMainActivity.class.getName(), wheel.getComponent().getClassName());
		assertTrue(second.isFinishing());
	}

	/**
	 * Polls up to 30 times, 100 ms apart, until any toast has been shown. On the second load the
	 * first load's toast already counts, so it returns right after building.
	 */
	private static LuckyLoadDataActivity load() throws InterruptedException {
		LuckyLoadDataActivity activity = Robolectric.buildActivity(LuckyLoadDataActivity.class).setup().get();
		// the sync runs on a worker thread and reports to the main thread
		for (int i = 0; i < 30 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}
}
