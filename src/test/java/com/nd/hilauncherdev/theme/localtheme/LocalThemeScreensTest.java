/*
 * Covers the local theme screens: deleting a theme from the installed list, a theme series' detail
 * pages, a module's uninstall and apply, and the theme settings shortcut. setUp binds the theme
 * service in-process and makes it connect at once, because the screens wait for that connection on
 * the main thread. Work finishes off the main thread, so await polls a condition while idling the
 * main looper, and started drains the record of started activities to find one class's intent.
 * Confirm dialogs are answered by tapping the button whose text matches.
 */
package com.nd.hilauncherdev.theme.localtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.LocalThemeService;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeManagerTest;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.series.ThemeSeriesDbSaver;
import com.nd.hilauncherdev.theme.series.ThemeSeriesInfo;

import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The local theme screens: the installed themes list, a theme series and a module's detail. */
@RunWith(RobolectricTestRunner.class)
public class LocalThemeScreensTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		LauncherContextHolder.setBaseDir(app.getFilesDir() + "/PandaHome2");
		ThemeManager.init();
		// The screens reach the theme service through bindService and wait for the connection on the
		// calling (main) thread; here it connects at once, where a device would deliver it later.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LocalThemeService.class),
				new ComponentName(app, LocalThemeService.class), Robolectric.setupService(LocalThemeService.class).onBind(new Intent()));
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
	}

	/** Taps the latest dialog's button that reads the given text. */
	private static void tap(CharSequence text) {
		// findViewsWithText collects every view under the dialog's window whose text contains the
		// given text, ignoring case. The first match is clicked, and a missing button throws
		// IndexOutOfBoundsException.
		ArrayList<View> buttons = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, text, View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
	}

	/** The last activity of that class that was started. */
	private Intent started(Class<?> screen) {
		Intent found = null;
		// The whole queue is drained, so intents of other classes are dropped and a later call
		// will not see them. The last match wins, and null comes back if none matched.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
			if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
				found = next;
			}
		}
		return found;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Up to 100 tries 50 ms apart. The condition is asserted once more at the end, so a
		// timeout fails the test.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void theInstalledThemesScreenDeletesAThemeFromItsInfoButton() throws Exception {
		ThemeManager.getInstance().installApt(ThemeManagerTest.themeFile(app, "blue", ""));
		LocalThemeManagerActivity screen = Robolectric.buildActivity(LocalThemeManagerActivity.class).setup().get();
		LocalThemeManagerView list = (LocalThemeManagerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// Two entries: the default theme and "blue".
		assertEquals(2, list.gridView.getAdapter().getCount());

		// The row for position 1, "blue", is built straight from the adapter, and its
		// gridview_item_icon_3 view is clicked to start the deletion.
		list.gridView.getAdapter().getView(1, null, list.gridView).findViewById(R.id.gridview_item_icon_3).performClick();
		tap(app.getText(R.string.common_button_confirm));
		// The list drops the deleted theme later, so the test waits for a count of 1.
		await(() -> list.gridView.getAdapter().getCount() == 1);

		assertFalse(ThemeManager.isThemeInstalled(app, "blue"));
		assertEquals(1, list.gridView.getAdapter().getCount());
	}

	@Test
	public void aSeriesShowsItsInstalledThemesAndAppliesTheFirst() throws Exception {
		ThemeManagerTest.startHomeScreen();
		ThemeManager.getInstance().installApt(ThemeManagerTest.themeFile(app, "spring", ""));
		ThemeManager.getInstance().installApt(ThemeManagerTest.themeFile(app, "summer", ""));
		ThemeSeriesInfo series = new ThemeSeriesInfo();
		series.seriesId = "series#4";
		series.seriesName = "Seasons";
		series.seriesDesc = "A theme a season";
		// Theme ids in a series are separated by "|".
		series.themeIds = "spring|summer";
		ThemeSeriesDbSaver.saveSeries(series);

		// The installed themes screen lists the series after the default theme and its two themes; a tap opens it.
		LocalThemeManagerActivity screen = Robolectric.buildActivity(LocalThemeManagerActivity.class).setup().get();
		LocalThemeManagerView list = (LocalThemeManagerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// Position 3 comes after the default theme (0), "spring" (1) and "summer" (2).
		assertEquals("series#4", list.getTheme(3).id);
		list.gridView.performItemClick(null, 3, 0);
		LocalThemeSeriesDetailActivity detail = Robolectric.buildActivity(LocalThemeSeriesDetailActivity.class,
				started(LocalThemeSeriesDetailActivity.class)).setup().get();
		// One page for each installed theme of the series.
		assertEquals(2, detail.pageCascade.getChildCount());
		assertTrue(detail.pageIndicator.getText().toString().startsWith("Seasons"));
		// a page's picture is in its theme's folder (the stored path)
		assertEquals(ThemeDirectories.getThemePath("spring") + "preview0.b",
				detail.pageCascade.getChildAt(0).findViewById(R.id.theme_detail_grid_item_image).getTag());
		assertEquals("A theme a season", ((TextView) detail.findViewById(R.id.theme_detail_description)).getText().toString());
		// A theme of the series is uninstalled meanwhile: its page goes.
		ThemeManager.getInstance().uninstallTheme(app, "spring");
		// Idling delivers the uninstall update to the open detail screen, which then removes that
		// theme's page.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, detail.pageCascade.getChildCount());
		// A tap on a page opens that theme's detail.
		long now = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point, 50 ms apart, make a tap on the first page, which is
		// now "summer".
		detail.pageCascade.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		detail.pageCascade.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("summer", started(LocalThemeDetailActivity.class).getStringExtra("themeId"));

		// Apply, then confirm with OK. The first remaining theme of the series, "summer", becomes
		// current.
		detail.findViewById(R.id.theme_series_detail_button_apply).performClick();
		tap(app.getText(android.R.string.ok));
		assertEquals("summer", ThemeManager2.getCurrentThemeId());
	}

	private LocalModuleDetailActivity moduleDetail(String id) throws Exception {
		// Writes a module folder under key "widget@weather" with a panda_theme.xml whose id and
		// name are both the given id. It installs the module and opens its detail screen with the
		// "moduleId" and "moduleKey" extras.
		File dir = new File(ThemeDirectories.getModulePath("widget@weather", id));
		dir.mkdirs();
		Files.write(new File(dir, "panda_theme.xml").toPath(), ("<theme id=\"" + id + "\" name=\"" + id + "\"/>").getBytes("UTF-8"));
		ThemeManager.installModule("widget@weather", dir);
		return Robolectric.buildActivity(LocalModuleDetailActivity.class, new Intent(app, LocalModuleDetailActivity.class)
				.putExtra("moduleId", id).putExtra("moduleKey", "widget@weather")).setup().get();
	}

	@Test
	public void aModulesDetailUninstallsOrAppliesIt() throws Exception {
		ThemeManagerTest.startHomeScreen();
		LocalModuleDetailActivity snow = moduleDetail("snow");
		LocalModuleDetailActivity rain = moduleDetail("rain");
		// The module list is built and loaded for the "weather" category separately from the
		// detail screens. It fills later, so the test waits for an entry at position 2.
		LocalModuleManagerView modules = new LocalModuleManagerView(app);
		modules.loadCategory("weather");
		await(() -> modules.getModule(2) != null);

		snow.findViewById(R.id.uninstall).performClick();
		tap(app.getText(R.string.common_button_confirm));
		assertNull(ThemeManager.getModuleById("snow"));
		// After "snow" is uninstalled, the list shrinks, so position 2 empties and position 1
		// holds "rain".
		await(() -> modules.getModule(2) == null && modules.getModule(1) != null);
		assertEquals("rain", modules.getModule(1).getId());

		// The detail screen's action button applies the module after OK is tapped, making it the
		// current "widget@weather" module.
		rain.findViewById(R.id.action).performClick();
		tap(app.getText(android.R.string.ok));
		assertEquals("rain", ThemeManager.getCurrentModule("widget@weather").getModuleId());
	}

	/** A "theme settings" shortcut on the home screen opens the theme settings; its shake switch is kept. */
	@Test
	public void theThemeSettingsShortcutOpensTheThemeSettings() throws Exception {
		Launcher launcher = ThemeManagerTest.startHomeScreen();
		// The shortcut only needs the theme-settings action as its intent. launcher.onClick reads
		// it from the view's tag.
		ShortcutInfo shortcut = new ShortcutInfo(2015);
		shortcut.intent = new Intent(LauncherActions.ACTION_THEME_SETTINGS);
		View icon = new View(launcher);
		icon.setTag(shortcut);
		launcher.onClick(icon);

		ThemeSettingsActivity settings = Robolectric.buildActivity(ThemeSettingsActivity.class, started(ThemeSettingsActivity.class))
				.setup().get();
		// performClick on the preference goes through the preference screen, and the stored
		// "settings" value must then be true.
		settings.getPreferenceScreen().findPreference("settings_theme_shake").performClick(settings.getPreferenceScreen());
		assertTrue(app.getSharedPreferences("settings", 0).getBoolean("settings_theme_shake", false));
	}
}
