package com.nd.hilauncherdev.settings.assit.movedesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.settings.AdvancedSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoveDeskItemPreActivityTest {

	@Test
	public void withNoOtherHomeScreenTheMoveSaysSoAndCloses() throws Exception {
		// the advanced settings' "move home screen" entry starts the screen
		AdvancedSettingsActivity settings = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
		settings.onPreferenceClick(settings.findPreference("settings_advanced_move_home"));
		Intent started = shadowOf(settings).getNextStartedActivity();
		MoveDeskItemPreActivity activity = Robolectric.buildActivity(MoveDeskItemPreActivity.class, started).setup().get();

		// the home screens are listed on a worker thread, then reported to the main thread
		for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.settings_advanced_move_home_no_available), ShadowToast.getTextOfLatestToast());
	}
}
