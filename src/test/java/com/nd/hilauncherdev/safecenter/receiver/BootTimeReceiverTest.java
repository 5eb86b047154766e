/*
 * Delivers a boot-completed broadcast straight to BootTimeReceiver and then reads the notification
 * manager. With default settings, a notice with id 7777 is posted; its title starts with a
 * resource string, and a tap opens SafeCenterTempActivity on page 2. With
 * settings_communicate_boot_time off, nothing is posted.
 */
package com.nd.hilauncherdev.safecenter.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.hilauncherdev.safecenter.SafeCenterTempActivity;

/** At boot the launcher tells how long the boot took, unless the setting is off; the notice opens the safe centre screen. */
@RunWith(RobolectricTestRunner.class)
public class BootTimeReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Calls onReceive directly instead of sending a broadcast, then returns the notification
	 * manager that the receiver posts to.
	 */
	private NotificationManager boot() {
		new BootTimeReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void bootPostsTheBootTimeNoticeThatOpensTheSafeCentre() {
		Notification n = shadowOf(boot()).getNotification(7777);
		assertTrue(n.extras.getString(Notification.EXTRA_TITLE).startsWith(app.getString(2131429646)));
		// The saved intent is read from the notice's PendingIntent, so the check covers what a tap
		// would open, not merely that a notice exists.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(SafeCenterTempActivity.class.getName(), open.getComponent().getClassName());
		// The default of 0 would fail here, so the extra must be present and set to 2.
		assertEquals(2, open.getIntExtra("boot_forward_page_num", 0));
	}

	@Test
	public void noNoticeWhenTheSettingIsOff() {
		// commit writes synchronously, so the receiver reads false within this same test.
		app.getSharedPreferences("settings", 0).edit().putBoolean("settings_communicate_boot_time", false).commit();
		assertEquals(0, shadowOf(boot()).size());
	}
}
