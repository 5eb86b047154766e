/*
 * Types queries into SettingSearchActivity's input and checks the results. A query that is in no
 * setting's name shows the empty view, "Screen grid" finds only "Home screen grid", and "Layout"
 * finds the layout screen, whose click starts that activity. A Launcher is started first, and the
 * main looper is run until its loading is done or 100 rounds have passed.
 */
package com.nd.hilauncherdev.settings.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingSearchActivityTest {

	@Test
	public void typingFindsASettingAndOpensItsScreen() throws InterruptedException {
		// searched while the home screen runs, as the settings are
		DownloadServiceBinding.handOut();
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// Each round sleeps 50 ms and then runs 100 ms of the main looper's time, at most 100
		// times.
		for (int i = 0; i < 100 && !launcher.isLoadingDone(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		SettingSearchActivity activity = Robolectric.buildActivity(SettingSearchActivity.class).setup().get();
		activity.searchInput.setText("zzqx"); // a 'z' of it is in "Icon size", the whole is in no name
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
		// "Screen grid" matches "Home screen grid" though the case of "screen" differs there.
		activity.searchInput.setText("Screen grid");
		assertEquals(1, activity.resultList.getAdapter().getCount());
		assertEquals("Home screen grid", ((SettingSearchItem) activity.resultList.getAdapter().getItem(0)).name);

		activity.searchInput.setText("Layout");
		ListView results = activity.resultList;
		assertEquals(View.VISIBLE, results.getVisibility());
		String layoutScreen = "com.nd.hilauncherdev.settings.LauncherLayoutSettingsActivity";
		int found = -1;
		// Keeps the index of the last matching item; only the presence of the class name is
		// checked, not the position.
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			if (layoutScreen.equals(((SettingSearchItem) results.getAdapter().getItem(i)).className)) {
				found = i;
			}
		}
		assertTrue(found >= 0);
		// Clicks with no view and the position as id, as the list would on a tap.
		results.performItemClick(null, found, found);
		assertEquals(layoutScreen, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
