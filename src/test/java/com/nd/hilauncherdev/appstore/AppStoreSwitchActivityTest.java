/*
 * Checks, under Robolectric, that the app market shortcut's intent, given to the switch activity
 * while the market plugin file exists, makes the activity finish at once and start the plugin
 * loader with that file's path and the plugin's main class. The steps run in order: storage is
 * marked mounted, statistics are started, and the plugin file is made, all before the activity is
 * built.
 */
package com.nd.hilauncherdev.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The app market's shortcut opens the market plugin's main screen through the switch screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreSwitchActivityTest {
	/**
	 * The plugin file the test creates, and the same path the loader's "dexpath" extra is compared
	 * with.
	 */
	private final File plugin = new File(ContextHolder.myPhonePluginDir, "com.telmemex.assistant.mobile.market.jar");

	@After
	public void removeThePlugin() {
		// Runs after each test so no later test finds the file present; delete just returns false
		// if the file was never made.
		plugin.delete();
	}

	@Test
	public void theMarketShortcutHandsOverToTheMarketPlugin() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// On a phone the launcher's provider starts the statistics before the application starts;
		// Robolectric makes providers only when they are first asked.
		StatisticsUtil.init(RuntimeEnvironment.getApplication());
		// The parent folder has to exist first, since createNewFile throws an IOException when it
		// is missing.
		plugin.getParentFile().mkdirs();
		plugin.createNewFile();
		Intent shortcut = MyPhoneShortcuts.createAppMarketEntry(RuntimeEnvironment.getApplication()).intent;
		// setup() runs create, start and resume, so whatever the activity starts on opening is
		// already recorded by the asserts.
		AppStoreSwitchActivity store = Robolectric.buildActivity(AppStoreSwitchActivity.class, shortcut).setup().get();

		assertTrue(store.isFinishing());
		// Gives the first intent the activity started and takes it off the shadow's queue.
		Intent loader = Shadows.shadowOf(store).getNextStartedActivity();
		assertEquals("com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityForShopProcess", loader.getComponent().getClassName());
		// Both sides go through File.getPath, which normalizes separators, so a doubled or
		// trailing slash does not fail the match.
		assertEquals(plugin.getPath(), new File(loader.getStringExtra("dexpath")).getPath());
		assertEquals("com.telmemex.assistant.mobile.market.main.MainActivity", loader.getStringExtra("pluginLoaderActivity.MainClassName"));
	}
}
