/*
 * Clicks every entry of SystemSettingsActivity in turn and checks the screen each one starts. The
 * started intent's component class name is compared, or its action when it has no component. The
 * expected table is kept in the same order as the entry ids.
 */
package com.nd.hilauncherdev.menu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.android.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The home menu's system settings screen: each entry opens the system screen it names. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsActivityTest {

	@Test
	public void eachEntryOpensItsSystemScreen() {
		SystemSettingsActivity activity = Robolectric.setupActivity(SystemSettingsActivity.class);
		ShadowActivity shadow = Shadows.shadowOf(activity);
		int[] entries = { R.id.menu_frist, R.id.menu_second, R.id.menu_third, R.id.menu_fourth, R.id.menu_fifth,
				R.id.menu_sxth, R.id.menu_seventh, R.id.menu_eighth, R.id.menu_ninth, R.id.menu_tenth,
				R.id.menu_eleventh, R.id.menu_twelfth, R.id.menu13 };
		String[] targets = { "android.settings.WIFI_SETTINGS", "com.android.phone.Settings",
				"android.settings.WIRELESS_SETTINGS", "android.settings.BLUETOOTH_SETTINGS",
				"com.android.settings.ChooseLockGeneric", "android.settings.DISPLAY_SETTINGS",
				"android.settings.SOUND_SETTINGS", "com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchDetailActivity",
				"android.settings.MANAGE_APPLICATIONS_SETTINGS", "android.settings.INTERNAL_STORAGE_SETTINGS",
				"com.android.settings.fuelgauge.PowerUsageSummary", "com.android.settings.DevelopmentSettings",
				"android.settings.SETTINGS" };
		// Both sides are built as one line per entry, so a failure shows every mismatched entry at
		// once instead of stopping at the first.
		StringBuilder expected = new StringBuilder(), opened = new StringBuilder();
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			// getNextStartedActivity consumes the intent, so each click is read on its own.
			Intent next = shadow.getNextStartedActivity();
			expected.append(targets[i]).append('\n');
			// A click that starts nothing appends the text "null" on its line, so the comparison
			// fails there rather than throwing.
			opened.append(next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()).append('\n');
		}
		assertEquals(expected.toString(), opened.toString());
	}
}
