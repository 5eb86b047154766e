package com.nd.hilauncherdev.privatezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The private zone's entrance hands over to its plugin; with no plugin file and no download address it says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class EntranceActivityTest {

	/** Opens a plugin entrance screen and checks it closed, telling that the plugin could not be opened. */
	public static void closesWithoutItsPlugin(Class<? extends Activity> entrance) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(entrance).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(com.nd.android.pandahome2.R.string.cmd_apply_theme_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutItsPluginTheEntranceSaysSoAndCloses() {
		closesWithoutItsPlugin(EntranceActivity.class);
	}
}
