/*
 * Checks the home settings screen with Robolectric. Each of the seven listed entries must start
 * its own settings activity, and that activity must build without finishing. Ticking the default
 * launcher switch while another home activity is registered must start an intent with the home
 * category.
 */
package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingsActivityTest {

	@Test
	public void eachEntryOpensItsSettingsScreen() throws Exception {
		HomeSettingsActivity home = Robolectric.buildActivity(HomeSettingsActivity.class).setup().get();
		String[][] entries = {
				{ "settings_launcher_layout", LauncherLayoutSettingsActivity.class.getName() },
				{ "settings_icon_and_folder", IconAndFolderSettingsActivity.class.getName() },
				{ "settings_advanced_gesture_control", GestureControlSettingsActivity.class.getName() },
				{ "settings_advanced_assist", AdvancedSettingsActivity.class.getName() },
				{ "settings_backup", BackupResetSettingsActivity.class.getName() },
				{ "settings_about", AboutSettingsActivity.class.getName() },
				{ "settings_personal_status_bar", StatusBarSettingsActivity.class.getName() } };
		// Each pass consumes the one intent its click started, so a click that starts nothing
		// makes started null and fails at getComponent.
		for (String[] entry : entries) {
			Preference preference = home.findPreference(entry[0]);
			home.onPreferenceTreeClick(home.getPreferenceScreen(), preference);
			Intent started = shadowOf(home).getNextStartedActivity();
			// The key is the assertion message, so a failure names the entry.
			assertEquals(entry[0], entry[1], started.getComponent().getClassName());
			// asSubclass throws if the named class is not an Activity.
			Class<? extends Activity> screen = Class.forName(entry[1]).asSubclass(Activity.class);
			Activity opened = Robolectric.buildActivity(screen, started).setup().get();
			// A screen that rejected its intent or closed itself during setup would report
			// finishing here.
			assertFalse(entry[0], opened.isFinishing());
		}
	}

	@Test
	public void askingToBeTheDefaultHomeOpensTheHomeChooser() {
		// another home screen is the default
		ComponentName other = new ComponentName("com.other.home", "com.other.home.Home");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(other);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The filter matches a launcher's home entry, so the package manager has a home activity
		// besides this app's.
		filter.setPriority(1);
		packages.addIntentFilterForActivity(other, filter);
		HomeSettingsActivity home = Robolectric.buildActivity(HomeSettingsActivity.class).setup().get();
		// The change listener is called directly with TRUE, as the switch would call it when
		// ticked.
		home.onPreferenceChange(home.findPreference("settings_set_default_launcher"), Boolean.TRUE);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// Only the action and the home category are checked, not which activity the chooser
		// resolves to.
		assertEquals(Intent.ACTION_MAIN, chooser.getAction());
		assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
	}
}
