package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A grid picked in the layout settings is stored, and the home screen takes it when it comes back. */
@RunWith(RobolectricTestRunner.class)
public class LauncherLayoutSettingsActivityTest {

	@Test
	public void aPickedGridIsStoredAndTheHomeScreenTakesItOnReturn() throws InterruptedException {
		DownloadServiceBinding.handOut();
		ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
		for (int i = 0; i < 100 && !home.get().isLoadingDone(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		home.pause().stop();

		LauncherLayoutSettingsActivity settings = Robolectric.buildActivity(LauncherLayoutSettingsActivity.class).setup().get();
		settings.onPreferenceClick(settings.findPreference("settings_screen_countxy"));
		ListView grids = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.settings_pick_dialog_listview);
		grids.performItemClick(null, 2, 2); // 5 x 5
		assertEquals("5", SettingsStore.getPrefs().getString("screen_count_x", null));
		assertEquals("2", SettingsStore.getPrefs().getString("settings_screen_countxy", null));

		home.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		CellLayout screen = home.get().getWorkspace2().getCurrentCellLayout();
		assertEquals(5, screen.occupancy.length);
		assertEquals(5, screen.occupancy[0].length);
	}
}
