/*
 * Starts the plugin loader with a dex path that does not exist and checks two things. The activity
 * must be finishing right after create, and it must then show the not-installed toast. The toast
 * may arrive later, so the test polls up to 50 times at 100 ms, idling the main looper each pass.
 */
package com.nd.hilauncherdev.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The plugin loader asked for a plugin whose file is missing says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class PluginLoaderActivityTest {

	@Test
	public void aMissingPluginIsReportedAsNotInstalled() throws Exception {
		Intent intent = new Intent().putExtra("dexpath", "/nowhere/plugin.jar").putExtra("classname", "a.Main");
		PluginLoaderActivity loader = Robolectric.buildActivity(PluginLoaderActivity.class, intent).create().get();
		// Already finishing once onCreate returns, before any looper idling.
		assertTrue(loader.isFinishing());

		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(100);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		// Compared with the string resource rather than literal text, so the check holds whatever
		// that text is.
		assertEquals(RuntimeEnvironment.getApplication().getString(com.baidu.android.launcher.R.string.plugin_not_installed),
				ShadowToast.getTextOfLatestToast());
	}
}
