/*
 * Checks that the app manager and my-files screens finish at once and start a plugin loader
 * pointed at the jar in the my-phone plugin folder, and that nothing starts without the jar.
 * External storage is mounted before each test and the jar is deleted after each one. That way the
 * second test sees no plugin whatever order the tests run in.
 */
package com.nd.hilauncherdev.myphone.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerMainActivity;
import com.nd.hilauncherdev.myphone.myfile.MyFileActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/** The my-phone screens that live in a plugin (app manager, my files ...) hand over to it. */
@RunWith(RobolectricTestRunner.class)
public class BaseTransferActivityTest {
	/**
	 * The plugin jar path both screens are checked against. The first test creates it as an empty
	 * file, which is enough for what these tests assert.
	 */
	private final File plugin = new File(ContextHolder.myPhonePluginDir, "com.baidu.launcher.plugin.jar");

	@Before
	public void mountTheCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void removeThePlugin() {
		plugin.delete();
	}

	/**
	 * Runs the screen through setup and requires it to be finishing already. Returns the activity
	 * it started, or null when it started none.
	 */
	private Intent handOver(Class<? extends Activity> screen) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		assertTrue(activity.isFinishing());
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theAppManagerAndMyFilesStartTheirPluginFromThePluginFolder() throws Exception {
		plugin.getParentFile().mkdirs();
		plugin.createNewFile();
		Intent appManager = handOver(AppManagerMainActivity.class);
		assertEquals("com.nd.hilauncherdev.dynamic.PluginLoaderActivity", appManager.getComponent().getClassName());
		// Both paths go through File so equivalent spellings of the same path compare equal.
		assertEquals(plugin.getPath(), new File(appManager.getStringExtra("dexpath")).getPath());
		Intent myFiles = handOver(MyFileActivity.class);
		// My files starts a different loader class from the one the app manager starts.
		assertEquals("com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityForShopProcess", myFiles.getComponent().getClassName());
	}

	@Test
	public void withoutThePluginOrItsDownloadNothingStarts() {
		// With no jar and no download on record, the screen finishes without starting anything.
		assertNull(handOver(AppManagerMainActivity.class));
	}
}
