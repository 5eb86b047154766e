package com.nd.hilauncherdev.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.InstallShortcutInterceptReceiver;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

/** Intercepted shortcut requests are listed checked; confirming adds the ones still checked, the screen then closes. */
@RunWith(RobolectricTestRunner.class)
public class InstallShortcutInterceptActivityTest {

	private static Intent request(String name) {
		return new Intent("com.android.launcher.action.INSTALL_SHORTCUT").putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW))
				.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void confirmAddsTheCheckedShortcutsOnly() {
		Application app = RuntimeEnvironment.getApplication();
		InstallShortcutInterceptReceiver interceptor = new InstallShortcutInterceptReceiver();
		interceptor.onInterceptIntent(app, request("Mail"));
		interceptor.onInterceptIntent(app, request("News"));

		InstallShortcutInterceptActivity activity = Robolectric.buildActivity(InstallShortcutInterceptActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.shortcut_list);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		assertEquals(2, list.getChildCount());
		list.performItemClick(list.getChildAt(1), 1, 1);
		activity.findViewById(R.id.shortcut_installcheckedbtn).performClick();

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(HiBroadcastReceiver.internalInstallShortcutAction, sent.get(0).getAction());
		assertEquals("Mail", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void nothingPendingClosesAtOnce() {
		InstallShortcutInterceptReceiver.pendingIntents.clear();
		assertTrue(Robolectric.buildActivity(InstallShortcutInterceptActivity.class).create().get().isFinishing());
	}
}
