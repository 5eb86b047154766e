/*
 * Robolectric test of the path from an intercepted INSTALL_SHORTCUT broadcast to the workspace.
 * HomeScreenHand supplies a running launcher. With the intercept preference on, requests collect
 * in InstallShortcutInterceptReceiver.pendingIntents instead of being added, and the activity
 * lists them from there. Confirming must add only the rows still ticked, which find then looks up
 * on the workspace by title.
 */
package com.nd.hilauncherdev.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.InstallShortcutInterceptReceiver;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

/** Intercepted shortcut requests are listed checked; confirming adds the ones still checked, the screen then closes. */
@RunWith(RobolectricTestRunner.class)
public class InstallShortcutInterceptActivityTest {

	/**
	 * Each request has its own http target and an 8 by 8 bitmap icon, so requests differ only by
	 * name and target.
	 */
	private static Intent request(String name) {
		return new Intent("com.android.launcher.action.INSTALL_SHORTCUT").putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW).setData(android.net.Uri.parse("http://localhost/" + name)))
				.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void confirmAddsTheCheckedShortcutsOnly() throws Exception {
		HomeScreenHand hand = new HomeScreenHand();
		Launcher launcher = hand.launcher;
		// the user asks to confirm the shortcuts that apps add
		SettingsPreference.getPreferences().edit().putBoolean("settings_advanced_shortcut_icon_intercept", true).commit();
		launcher.sendBroadcast(request("Mail"));
		launcher.sendBroadcast(request("News"));
		// Delivers the queued broadcasts, so the receiver has seen both before the count is
		// checked.
		HomeScreenHand.idle();
		assertEquals(2, InstallShortcutInterceptReceiver.pendingIntents.size());

		// the notification opens the list; the user unticks "News" and adds the rest
		InstallShortcutInterceptActivity activity = Robolectric.buildActivity(InstallShortcutInterceptActivity.class,
				new Intent(launcher, InstallShortcutInterceptActivity.class)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.shortcut_list);
		// Runs pending main-looper work before the rows are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getChildCount());
		// Row 1 is News; rows start ticked, so tapping its check box unticks it.
		HomeScreenHand.tap(list.getChildAt(1).findViewById(R.id.shortcut_selbox));
		activity.findViewById(R.id.shortcut_installcheckedbtn).performClick();
		assertTrue(activity.isFinishing());
		// Idled again so any work the confirm posted has run before the workspace is searched.
		HomeScreenHand.idle();

		assertNotNull(HomeScreenHand.find(launcher.getWorkspace2(), "Mail"));
		assertNull(HomeScreenHand.find(launcher.getWorkspace2(), "News"));
	}

	@Test
	public void nothingPendingClosesAtOnce() {
		// pendingIntents is static and outlives a single test, so it is emptied first; with
		// nothing pending the activity must finish during create alone.
		InstallShortcutInterceptReceiver.pendingIntents.clear();
		assertTrue(Robolectric.buildActivity(InstallShortcutInterceptActivity.class).create().get().isFinishing());
	}
}
