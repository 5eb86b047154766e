/*
 * Sends each manifest receiver a real broadcast and idles the main looper so the receiver has run
 * before anything is checked. The first test resets the network receiver's static flag, then
 * checks that two connectivity broadcasts start the download service just once. The second test
 * registers a rival home activity and checks that power connected records the launcher as the
 * preferred home.
 */
package com.nd.hilauncherdev.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

/** The manifest's network-change and power-connected receivers, as the system calls them. */
@RunWith(RobolectricTestRunner.class)
public class DataModelReceiversTest {

	@Test
	public void reconnectStartsTheDownloadServiceOncePerReconnect() throws Exception {
		Field connected = NetworkChangeReceiver.class.getDeclaredField("wasNetworkConnected");
		connected.setAccessible(true);
		// A null target works because the field is static; false makes the first broadcast count
		// as a reconnect whatever an earlier test left.
		connected.setBoolean(null, false);
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedService takes the first started service off the shadow's queue.
		assertEquals(DownloadServerService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// No disconnect comes between the two broadcasts, so the flag is still set and no service
		// start is expected; null means the queue is empty.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void powerConnectedMakesTheLauncherThePreferredHome() {
		Application app = RuntimeEnvironment.getApplication();
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo other = new ResolveInfo();
		other.activityInfo = new ActivityInfo();
		other.activityInfo.packageName = "com.example.home";
		other.activityInfo.name = "com.example.home.Home";
		// A second home activity with its own priority, so there is a choice for the preferred
		// setting to settle.
		other.priority = 10;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, other);

		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		List<IntentFilter> filters = new ArrayList<IntentFilter>();
		List<ComponentName> activities = new ArrayList<ComponentName>();
		// Fills both lists with the preferred entries recorded for the app's package, filters and
		// activities in step.
		app.getPackageManager().getPreferredActivities(filters, activities, app.getPackageName());
		// The list's contents are the message, so a failure shows what was recorded; this runs
		// before filters.get(0), which would throw on an empty list.
		assertTrue(activities.toString(), activities.contains(new ComponentName(app, Launcher.class)));
		assertTrue(filters.get(0).hasCategory(Intent.CATEGORY_HOME));
	}
}
