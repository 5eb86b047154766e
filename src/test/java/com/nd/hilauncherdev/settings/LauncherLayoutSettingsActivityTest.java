package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerMainViewTest;
import com.nd.hilauncherdev.folder.FolderStyleTest;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/** A grid picked in the layout settings is stored, and the home screen takes it when it comes back. */
@RunWith(RobolectricTestRunner.class)
public class LauncherLayoutSettingsActivityTest {

	private static ActivityController<Launcher> startHome() throws InterruptedException {
		DownloadServiceBinding.handOut();
		ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
		for (int i = 0; i < 100 && !home.get().isLoadingDone(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return home.pause().stop();
	}

	@Test
	public void aPickedGridIsStoredAndTheHomeScreenTakesItOnReturn() throws InterruptedException {
		ActivityController<Launcher> home = startHome();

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

	@Test
	public void aCustomGridTakesTheColumnBarForColumnsAndTheRowBarForRows() throws InterruptedException {
		ActivityController<Launcher> home = startHome();
		LauncherLayoutSettingsActivity settings = Robolectric.buildActivity(LauncherLayoutSettingsActivity.class).setup().get();
		Preference grid = settings.findPreference("settings_screen_countxy");
		settings.onPreferenceClick(grid);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.settings_pick_dialog_listview)).performItemClick(null, 3, 3);
		Dialog bars = ShadowDialog.getLatestDialog();
		((SeekBar) bars.findViewById(R.id.seekBar_cols)).setProgress(1); // 4 columns
		((SeekBar) bars.findViewById(R.id.seekBar_rows)).setProgress(3); // 6 rows
		bars.findViewById(R.id.setting_row_cols_ok).performClick();
		assertEquals("4", SettingsStore.getPrefs().getString("screen_count_x", null));
		assertEquals("6", SettingsStore.getPrefs().getString("screen_count_y", null));
		assertEquals("Custom(4x6)", grid.getSummary().toString()); // columns first, as in "4 x 5"

		settings.onPreferenceClick(grid);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.settings_pick_dialog_listview)).performItemClick(null, 3, 3);
		bars = ShadowDialog.getLatestDialog();
		assertEquals(1, ((SeekBar) bars.findViewById(R.id.seekBar_cols)).getProgress());
		assertEquals(3, ((SeekBar) bars.findViewById(R.id.seekBar_rows)).getProgress());

		home.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		CellLayout screen = home.get().getWorkspace2().getCurrentCellLayout();
		assertEquals(4, screen.occupancy.length);
		assertEquals(6, screen.occupancy[0].length);
	}

	/** "Lock the layout" ticked: the home screen's items and the dock's take no drag, also after a restart, while its pages still turn; unticked, they drag again. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theLayoutLockStopsTheHomeScreensDragsAlsoAfterARestartUntilUnticked() throws InterruptedException {
		HomeScreenHand hand = new HomeScreenHand();
		LauncherLayoutSettingsActivity settings = Robolectric.buildActivity(LauncherLayoutSettingsActivity.class).setup().get();
		tap(settings, "settings_lock_launcher_layout");
		assertFalse(drags(hand));
		assertFalse(drags(hand, hand.launcher.getDockbar().getCellView(0)));
		int shown = hand.launcher.getWorkspace2().getCurrentScreen();
		assertEquals(shown + 1, swipe(hand, -0.75f));
		assertEquals(shown, swipe(hand, 0.75f));

		hand = new HomeScreenHand(); // as a new process starts
		assertFalse(drags(hand));

		tap(settings, "settings_lock_launcher_layout");
		assertTrue(drags(hand));
		hand.back(); // the icon's menu, which the press let go in place opened, closes
		assertTrue(drags(hand, hand.launcher.getDockbar().getCellView(0)));
	}

	/** Layout, "Upgrade folder", in a process that the system started again for the settings alone (no home screen): a tap unticks and stores it, and the settings stay. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void upgradeFolderIsUntickedWhenNoHomeScreenRuns() {
		LauncherContextHolder.setLauncher(null); // the new process has brought back the settings only
		LauncherLayoutSettingsActivity settings = Robolectric.buildActivity(LauncherLayoutSettingsActivity.class).setup().get();
		CheckBoxPreference upgradeFolder = (CheckBoxPreference) settings.findPreference("settings_upgrade_folder");
		assertTrue(upgradeFolder.isChecked());
		tap(settings, "settings_upgrade_folder");
		assertFalse(upgradeFolder.isChecked());
		assertFalse(SettingsStore.isUpgradeFolder());
		assertFalse(settings.isFinishing());
	}

	/** Home settings, Layout, "Screen indicator style": a tap opens the picker; the style picked is stored, named in the row and drawn by the home screen's indicator. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aPickedIndicatorStyleIsStoredNamedAndDrawnOnTheHomeScreen() throws InterruptedException {
		HomeScreenHand hand = new HomeScreenHand();
		hand.homeMenu(R.id.qileui_home_settings);
		HomeSettingsActivity home = Robolectric.buildActivity(HomeSettingsActivity.class, shadowOf(hand.launcher).getNextStartedActivity()).setup().get();
		home.onPreferenceTreeClick(home.getPreferenceScreen(), home.findPreference("settings_launcher_layout"));
		LauncherLayoutSettingsActivity settings = Robolectric.buildActivity(LauncherLayoutSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertFalse(hand.launcher.getLightBar().isPagedMode()); // the theme's dots
		tap(settings, "settings_indicator_light_style");
		HomeScreenHand.idle(); // the picker's list lays out its rows
		HomeScreenHand.tap(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.settings_pick_dialog_listview)).getChildAt(0));
		assertEquals(0, SettingsStore.getIndicatorLightStyle());
		assertEquals("Line", settings.findPreference("settings_indicator_light_style").getSummary());
		assertTrue(hand.launcher.getLightBar().isPagedMode()); // one line across, its page marked
	}

	/** With the layout locked, the drawer that the dock's button opened closes with back onto the home screen with its dock. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void withTheLayoutLockedTheDockShowsAgainWhenTheDrawerIsClosed() throws InterruptedException {
		ShadowView.setUseRealDrawTraversals(true); // a view hears that its animation ended (the drawer's) only when drawn
		HomeScreenHand hand = new HomeScreenHand();
		tap(Robolectric.buildActivity(LauncherLayoutSettingsActivity.class).setup().get(), "settings_lock_launcher_layout");
		HomeScreenHand.tap(HomeScreenHand.find(hand.launcher.getDockbar(), "All apps"));
		assertFalse(hand.launcher.getDockbar().isShown());
		hand.back();
		assertTrue(hand.launcher.getWorkspace2().isShown());
		assertTrue(new Picture(hand.launcher.getWindow().getDecorView()).shows(hand.launcher.getDockbar()));
	}

	/** Home settings, Layout: each grid and indicator picker shows every row whole above Cancel, and a finger on its last row takes it. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theLayoutPickersShowEachRowAboveCancelAndTakeTheLastRowTapped() throws InterruptedException {
		HomeScreenHand hand = new HomeScreenHand();
		SettingsStore.setIndicatorLightStyle(0); // Line, so that the last row's choice tells
		hand.homeMenu(R.id.qileui_home_settings);
		HomeSettingsActivity home = Robolectric.buildActivity(HomeSettingsActivity.class, shadowOf(hand.launcher).getNextStartedActivity()).setup().get();
		home.onPreferenceTreeClick(home.getPreferenceScreen(), home.findPreference("settings_launcher_layout"));
		LauncherLayoutSettingsActivity settings = Robolectric.buildActivity(LauncherLayoutSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		tapLastRow(settings, "settings_drawer_countxy");
		assertEquals(2, SettingsStore.getDrawerGridSize()); // 5 x 5
		tapLastRow(settings, "settings_indicator_light_style");
		assertEquals(2, SettingsStore.getIndicatorLightStyle()); // from the theme
		tapLastRow(settings, "settings_screen_countxy");
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.seekBar_cols).isShown()); // Custom: the grid's bars
	}

	/** Home settings, Layout, Drawer grid: the grid that its second row names is the one "All apps" then shows, columns across and rows down. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theDrawerShowsTheGridThatThePickedRowNames() throws InterruptedException {
		for (int i = 0; i < 24; i++) { // more than a page of the largest grid
			HomeScreenHand.installApp(new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main"), "App " + i);
		}
		HomeScreenHand hand = new HomeScreenHand();
		LauncherLayoutSettingsActivity settings = Robolectric.buildActivity(LauncherLayoutSettingsActivity.class).setup().get();
		tap(settings, "settings_drawer_countxy");
		HomeScreenHand.idle(); // the picker's list lays out its rows
		View row = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.settings_pick_dialog_listview)).getChildAt(1);
		String named = ((TextView) row.findViewById(R.id.setting_option_label)).getText().toString();
		HomeScreenHand.tap(row);
		HomeScreenHand.tap(HomeScreenHand.find(hand.launcher.getDockbar(), "All apps"));
		HomeScreenHand.idle();
		View pages = ((DrawerMainView) hand.launcher.getDrawerView()).getSlidingView();
		int[] page = new int[2];
		pages.getLocationOnScreen(page);
		Set<Integer> columns = new TreeSet<>(), rows = new TreeSet<>();
		HomeScreenHand.first(pages, v -> { // the icons on the page shown
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			if (v.getTag(com.nd.android.pandahome2.R.id.common_view_holder) instanceof SlidingTag && v.isShown()
					&& at[0] >= page[0] && at[0] < page[0] + pages.getWidth()) {
				columns.add(at[0]);
				rows.add(at[1]);
			}
			return false;
		});
		assertEquals(named, columns.size() + " x " + rows.size());
	}

	/** Home settings, Layout, Drawer grid 5 x 5, then 4 x 4 again: the drawer's apps are as wide as before. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aDrawerGridPickedBackGivesTheAppsTheirFormerSize() throws InterruptedException {
		HomeScreenHand hand = new HomeScreenHand();
		HomeScreenHand.tap(HomeScreenHand.find(hand.launcher.getDockbar(), "All apps"));
		DrawerMainView drawer = (DrawerMainView) hand.launcher.getDrawerView();
		Object app = drawer.getAppPage().getItems().get(0);
		int width = DrawerMainViewTest.iconOf(drawer, app).getWidth();
		LauncherLayoutSettingsActivity settings = Robolectric.buildActivity(LauncherLayoutSettingsActivity.class).setup().get();
		for (int grid : new int[] { 2, 0 }) { // 5 x 5, then 4 x 4
			tap(settings, "settings_drawer_countxy");
			HomeScreenHand.idle(); // the picker's list lays out its rows
			HomeScreenHand.tap(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.settings_pick_dialog_listview)).getChildAt(grid));
		}
		View icon = DrawerMainViewTest.iconOf(drawer, app);
		for (int i = 0; i < 600 && (icon == null || icon.getWidth() != width); i++) { // the drawer lays its pages out again
			HomeScreenHand.idle();
			icon = DrawerMainViewTest.iconOf(drawer, app);
		}
		assertEquals(width, icon.getWidth());
	}

	/** The preference's picker opened, then a finger on its last row, which closes it. */
	private static void tapLastRow(LauncherLayoutSettingsActivity settings, String key) throws InterruptedException {
		tap(settings, key);
		HomeScreenHand.idle(); // the picker's list lays out its rows
		Dialog picker = ShadowDialog.getLatestDialog();
		HomeScreenHand.tap(FolderStyleTest.wholeRowsAbove((ListView) picker.findViewById(R.id.settings_pick_dialog_listview), picker.findViewById(R.id.settings_pick_cancel_btn)));
		assertFalse(picker.isShowing());
	}

	/** A finger's tap on the settings list's row of the preference. */
	static void tap(PreferenceActivity settings, String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
				list.performItemClick(null, i, i);
			}
		}
	}

	/** A finger's swipe across the home screen from its centre, by a share of half its width; gives the screen shown after it. */
	private static int swipe(HomeScreenHand hand, float by) {
		float[] at = HomeScreenHand.centre(hand.launcher.getWorkspace2());
		float x = at[0] * (1 + by);
		long t = SystemClock.uptimeMillis();
		hand.launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
		hand.slide(t, at[0], at[1], x, at[1]);
		hand.release(t, x, at[1]);
		return hand.launcher.getWorkspace2().getCurrentScreen();
	}

	/** Whether a long press on an item of the shown home screen starts its drag. */
	private static boolean drags(HomeScreenHand hand) throws InterruptedException {
		CellLayout screen = hand.launcher.getWorkspace2().getCurrentCellLayout();
		for (int i = 0; i < 100 && screen.getChildCount() == 0; i++) {
			HomeScreenHand.idle();
		}
		return drags(hand, screen.getChildAt(0));
	}

	/** Whether a long press on the view starts its drag. */
	private static boolean drags(HomeScreenHand hand, View view) {
		long t = SystemClock.uptimeMillis();
		float[] at = hand.press(view, t);
		boolean dragging = hand.launcher.getWorkspace2().isDragging();
		hand.release(t, at[0], at[1]);
		return dragging;
	}
}
