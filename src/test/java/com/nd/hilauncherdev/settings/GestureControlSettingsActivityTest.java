/*
 * Walks from the home screen's menu into Home settings, then Gestures, then the swipe-up picker,
 * building each activity from the intent the one before it started. It taps the row that
 * wholeRowsAbove gives for the picker's list and its button, then checks that the stored action
 * and the preference's summary both follow that row.
 */
package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.folder.FolderStyleTest;
import com.nd.hilauncherdev.launcher.HomeScreenHand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Home settings, Gestures: the swipe-up picker shows every row whole above Reset, and the row tapped is stored and named. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GestureControlSettingsActivityTest {

	@Test
	public void theSwipeUpPickerShowsEachRowAboveResetAndStoresItsLastRowTapped() throws InterruptedException {
		HomeScreenHand hand = new HomeScreenHand();
		SettingsStore.setGestureUpAction(0); // Do nothing, so that the last row's choice tells
		hand.homeMenu(R.id.qileui_home_settings);
		// getNextStartedActivity removes the intent it returns, so the next call on the same
		// shadow sees only later starts; the built screen gets the exact intent the menu sent.
		HomeSettingsActivity home = Robolectric.buildActivity(HomeSettingsActivity.class, shadowOf(hand.launcher).getNextStartedActivity()).setup().get();
		home.onPreferenceTreeClick(home.getPreferenceScreen(), home.findPreference("settings_advanced_gesture_control"));
		GestureControlSettingsActivity settings = Robolectric.buildActivity(GestureControlSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The settings list is tapped through the shared helper in
		// LauncherLayoutSettingsActivityTest, which clicks the adapter row holding this
		// preference.
		LauncherLayoutSettingsActivityTest.tap(settings, "settings_personal_gesture_up");
		HomeScreenHand.idle(); // the picker's list lays out its rows
		Dialog picker = ShadowDialog.getLatestDialog();
		// The picker's button is passed as the lower bound, so the row tapped is one drawn whole
		// above it, not one hidden behind it.
		HomeScreenHand.tap(FolderStyleTest.wholeRowsAbove((ListView) picker.findViewById(R.id.select_list_view), picker.findViewById(R.id.selsect_list_btn)));
		// 4 is what the tapped row stores here; because the start was 0, a tap that missed would
		// leave 0 and fail.
		assertEquals(4, SettingsStore.getGestureUpAction());
		// String.valueOf turns a null summary into "null", so a missing summary fails the
		// comparison instead of throwing.
		assertEquals("Show the notification bar", String.valueOf(settings.findPreference("settings_personal_gesture_up").getSummary()));
	}
}
