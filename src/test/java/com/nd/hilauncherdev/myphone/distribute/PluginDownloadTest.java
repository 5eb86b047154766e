/*
 * Runs the whole download path against a local PluginStandInServer that offers one plugin, with
 * launcher.server pointing requests at it, storage mounted and Wi-Fi as the active network.
 * Creating HomeScreenHand and advancing the main looper lets the home screen's timed work fetch
 * the plugin list into DistributeUpdater. Opening the app manager without the jar then has to
 * download the file, finish and start the plugin loader with the jar's path. The property is
 * cleared and the server stopped after the test so later tests see no server.
 */
package com.nd.hilauncherdev.myphone.distribute;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.myphone.appmanager.AppManagerMainActivity;
import com.nd.hilauncherdev.myphone.distribute.server.PluginStandInServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The distribution server's plugin list, asked once a day from the home screen: a screen whose plugin is missing
 * downloads it over Wi-Fi, puts it in the plugin folder and starts it (loading its dex is where the host ends).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTest {
	/**
	 * A fresh server per test instance, started inside the test and stopped by the fixture
	 * afterwards.
	 */
	private final PluginStandInServer server = new PluginStandInServer();

	@After
	public void stop() {
		System.clearProperty("launcher.server");
		server.stop();
	}

	@Test
	public void aMissingPluginIsDownloadedFromTheListAndStarted() throws Exception {
		PluginStandInServer.Plugin appManager = new PluginStandInServer.Plugin("com.baidu.launcher.plugin", "App manager");
		// The bytes the server hands out; the saved jar is later compared against them byte for
		// byte.
		appManager.file = "plugin archive".getBytes();
		server.addPlugin(appManager);
		// start returns the address that the launcher.server property then holds for outgoing
		// requests.
		System.setProperty("launcher.server", server.start());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network, since the download described for this class happens over
		// Wi-Fi.
		Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		new HomeScreenHand();
		// Twenty seconds of looper time, so that the home screen's delayed tasks come due and run.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // the daily tasks' turn
		// Up to 100 idle rounds until the list holds the plugin's entry. The loop does not fail by
		// itself; the later assertions do.
		for (int i = 0; i < 100 && DistributeUpdater.getInstance().getDistributeInfo(appManager.packageName) == null; i++)
			HomeScreenHand.idle();
		// Empties the application's queue of activities the home screen started, leaving only the
		// screen below to be inspected.
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the screens that the home screen opened go by
		}

		Activity screen = Robolectric.buildActivity(AppManagerMainActivity.class).setup().get();
		// Up to 200 idle rounds for the download to complete, after which the screen should be
		// finishing.
		for (int i = 0; i < 200 && !screen.isFinishing(); i++)
			HomeScreenHand.idle();
		Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals("com.nd.hilauncherdev.dynamic.PluginLoaderActivity", started.getComponent().getClassName());
		File plugin = new File(ContextHolder.myPhonePluginDir, "com.baidu.launcher.plugin.jar");
		assertEquals(plugin.getPath(), new File(started.getStringExtra("dexpath")).getPath());
		// The jar in the plugin folder holds exactly what the server sent.
		assertArrayEquals(appManager.file, Files.readAllBytes(plugin.toPath()));
	}
}
