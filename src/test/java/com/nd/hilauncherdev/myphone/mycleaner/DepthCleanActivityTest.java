/*
 * Installs one package and reports one cached process for it through the ActivityManager shadow,
 * with memory figures from MycleanerMemoryActivityTest.ProcessMemory. It checks that the depth
 * cleaner lists that single app and that tapping its row opens the system details page for its
 * package. The list fills in asynchronously, so the test polls the adapter while idling the main
 * looper.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The depth cleaner lists the running apps; tapping one opens its details page, where it is stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MycleanerMemoryActivityTest.ProcessMemory.class)
public class DepthCleanActivityTest {

	@Test
	public void listsTheRunningAppsAndOpensTheDetailsOfTheOneTapped() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo app = new PackageInfo();
		app.packageName = "org.example.game";
		app.applicationInfo = new android.content.pm.ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		Shadows.shadowOf(context.getPackageManager()).installPackage(app);
		// The process name and its package list both use the installed package's name.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.packageName, 4711, new String[] { app.packageName });
		// Importance is set to cached, a background level, before the process list is handed to
		// the shadow.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Shadows.shadowOf(manager).setProcesses(Collections.singletonList(process));

		DepthCleanActivity activity = Robolectric.setupActivity(DepthCleanActivity.class);
		// Up to 100 rounds of 50 ms, about five seconds, with the looper idled each time so
		// results posted back to it reach the adapter.
		for (int i = 0; i < 100 && activity.adapter.getCount() == 0; i++) {
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, activity.adapter.getCount());
		// Builds the row as the list would, with a throwaway parent, so its click handling can be
		// fired directly.
		View row = activity.adapter.getView(0, null, new FrameLayout(activity));
		row.performClick();
		Intent details = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		// The details page is addressed by a package: URI built from the tapped app's package
		// name.
		assertEquals("package:" + app.packageName, details.getDataString());
	}
}
