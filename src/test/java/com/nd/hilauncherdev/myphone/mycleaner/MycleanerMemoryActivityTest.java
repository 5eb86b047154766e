/*
 * Checks the memory cleaner against one installed package with one cached process: the summary
 * total, a clean with its result broadcast, and a scan that ends after the screen is gone.
 * ProcessMemory replaces ActivityManager's memory lookup so every process reports a chosen dalvik
 * PSS and can be held back by a latch, which puts the scan's timing under the test's control. Its
 * fields are static and shared by every class using this shadow, including DepthCleanActivityTest,
 * so a test that changes them restores them in finally. waitFor polls the activity's fields while
 * idling the main looper, because the scan and the clean complete away from the test thread.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.text.format.Formatter;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** The memory cleaner lists the running apps and stops the ones chosen, reporting what it freed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MycleanerMemoryActivityTest.ProcessMemory.class)
public class MycleanerMemoryActivityTest {

	/** The system's memory figures of the running processes, which the host doesn't give: 2 MB each by default. */
	@Implements(ActivityManager.class)
	public static class ProcessMemory extends ShadowActivityManager {
		/** Each process's memory in KB. */
		static int pssKb = 2048;
		/** When set, the figures are given only once it is counted down (the system is slow to answer). */
		static volatile CountDownLatch held;

		/**
		 * Blocks while a latch is set, then returns one MemoryInfo per pid with only dalvikPss
		 * filled and every value equal to pssKb. An empty pid array gives an empty result.
		 */
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) throws InterruptedException {
			// A null latch means the figures are given at once.
			if (held != null)
				held.await();
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].dalvikPss = pssKb;
			}
			return infos;
		}
	}

	/**
	 * With cleaned false it waits until scanFinished is set; with true it waits until items is
	 * empty. It stops after 100 rounds of 50 ms without failing, leaving the check to the caller.
	 */
	private static void waitFor(MycleanerMemoryActivity activity, boolean cleaned) throws InterruptedException {
		for (int i = 0; i < 100 && (cleaned ? activity.items.size() > 0 : !activity.scanFinished); i++) {
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void theSummaryShowsTheTotalOfAppsUsingMoreThanTwoGigabytes() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		// 3 * 1024 * 1024 KB is 3 GB, above the two gigabytes in the test's name.
		ProcessMemory.pssKb = 3 * 1024 * 1024;
		PackageInfo app = new PackageInfo();
		app.packageName = "org.example.game";
		app.applicationInfo = new android.content.pm.ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		Shadows.shadowOf(context.getPackageManager()).installPackage(app);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.packageName, 4711, new String[] { app.packageName });
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Shadows.shadowOf(manager).setProcesses(Collections.singletonList(process));
		try {
			MycleanerMemoryActivity activity = Robolectric.setupActivity(MycleanerMemoryActivity.class);
			waitFor(activity, false);
			String shown = activity.summaryText.getText().toString();
			// 3L keeps the product in long; in int, 3 * 1024 * 1024 * 1024 would overflow past
			// Integer.MAX_VALUE. The summary must end with this size formatted by the platform's
			// Formatter.
			assertTrue(shown, shown.endsWith(Formatter.formatFileSize(context, 3L * 1024 * 1024 * 1024)));
		} finally {
			// Restores the 2048 KB default so later tests, here or in DepthCleanActivityTest, see
			// the usual figure.
			ProcessMemory.pssKb = 2048;
		}
	}

	@Test
	public void cleaningStopsTheRunningAppAndBroadcastsTheResult() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo app = new PackageInfo();
		app.packageName = "org.example.game";
		app.applicationInfo = new android.content.pm.ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		Shadows.shadowOf(context.getPackageManager()).installPackage(app);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.packageName, 4711, new String[] { app.packageName });
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Shadows.shadowOf(manager).setProcesses(Collections.singletonList(process));

		MycleanerMemoryActivity activity = Robolectric.setupActivity(MycleanerMemoryActivity.class);
		waitFor(activity, false);
		// One process gives one listed item.
		assertEquals(1, activity.items.size());
		// The view with id 199 inside the first row's button is what starts the clean.
		activity.container.getButton(0).findViewById(199).performClick();
		waitFor(activity, true);
		// The shadow records the package last passed to killBackgroundProcesses, which must be the
		// one app.
		assertEquals(app.packageName, Shadows.shadowOf(manager).getBackgroundPackage());
		assertEquals(0, activity.items.size());
		boolean reported = false;
		for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			reported |= "com.nd.pandahome.cleaner".equals(sent.getAction()) && sent.getLongArrayExtra("used")[1] == 2048 * 1024;
		assertEquals(true, reported);
	}

	/** The screen left while its scan still waits for the system's figures: the scan's late end starts no refresh of the left screen. */
	@Test
	public void aScanEndingAfterTheScreenWasLeftStartsNoRefresh() throws InterruptedException {
		// The latch keeps the scan's memory lookup waiting while the screen is created, paused,
		// stopped and destroyed.
		ProcessMemory.held = new CountDownLatch(1);
		MycleanerMemoryActivity activity;
		try {
			ActivityController<MycleanerMemoryActivity> screen = Robolectric.buildActivity(MycleanerMemoryActivity.class).setup();
			activity = screen.get();
			screen.pause().stop().destroy();
		} finally {
			// Counted down in finally so the waiting scan is released even if a lifecycle step
			// throws. The field is then cleared so later lookups answer at once.
			ProcessMemory.held.countDown();
			ProcessMemory.held = null;
		}
		// Up to 600 rounds of 50 ms, half a minute, for message 1 to be queued on the handler. The
		// looper is not idled here, so the message stays queued until the loop below runs it.
		for (int i = 0; i < 600 && !activity.handler.hasMessages(1); i++)
			Thread.sleep(50);
		assertTrue("the scan ended", activity.handler.hasMessages(1));
		// Runs main-looper tasks one at a time until message 1 has been handled, then checks that
		// handling it queued no message 3.
		while (activity.handler.hasMessages(1))
			Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(activity.handler.hasMessages(3));
	}
}
