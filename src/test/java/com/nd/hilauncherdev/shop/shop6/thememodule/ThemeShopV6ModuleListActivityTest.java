/*
 * Tests the module screens against the ShopServerRule's server, which offerModules fills before
 * each test with type 60 and its module 601. One test goes from the main shop's category tab to a
 * type's list. Another goes from a type's list to a module's detail and the store tab. A third
 * scrolls a list to load its second page. The last downloads a module, deletes it on the local
 * themes screen and checks the list cell again. Each wait goes through waitFor, which idles the
 * main looper between checks and fails with a message naming what it was waiting for.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop3.db.DownloadTaskDb;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.theme.LocalThemeService;
import com.nd.hilauncherdev.theme.ThemeManagerTest;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerActivity;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerView;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import java.util.function.BooleanSupplier;

/**
 * The shop's category tab lists the module types of the shop's stand-in server; a type opens its
 * module list under its header and tab strip, a module its detail, and the type's store asks for sign-in. A module downloaded from
 * its list is installed; deleted on the local themes screen, the list shows it no longer installed. Scrolled to its
 * end, a type's list shows its next page.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6ModuleListActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before every test, so each one starts with type 60 holding module 601; some tests add
	 * more on top.
	 */
	@Before
	public void offerModules() {
		shop.server.addModuleType(60, "Icons", "icons");
		shop.server.addModule(601, 60, "Round icons");
	}

	/** Runs the main looper until done holds; fails, naming what it waited for, after 600 rounds (30 s and more). */
	private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		// The condition is checked before each sleep, so a condition that already holds returns
		// without waiting.
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out waiting until " + what, i < 600);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Binds a new cell for position 0 with no recycled view, so each call reflects the adapter's
	 * current state; the polls rely on this to see changes.
	 */
	private static ModuleItemViewHolder shownCell(ThemeShopV6ModuleList list) {
		return (ModuleItemViewHolder) list.gridAdapter.getView(0, null, (GridView) list.findViewById(R.id.theme_list)).getTag();
	}

	@Test
	public void theCategoryTabOpensATypesModuleList() throws Exception {
		ThemeShopV2MainActivity main = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
		main.findViewById(R.id.tabCategory).performClick();
		// The category view is the first child of the main screen's content container once the tab
		// is clicked.
		ThemeShopV6ModuleCategoryView categories = (ThemeShopV6ModuleCategoryView) ((FrameLayout) main.findViewById(R.id.contentContainer)).getChildAt(0);
		waitFor("the category tab lists the module type", () -> categories.adapter.getItems().size() == 1);
		// the shown cells are bound again, now that their pictures have a width
		categories.adapter.notifyDataSetChanged();
		// Delivers the rebinding posted by notifyDataSetChanged before the cell is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View cell = categories.adapter.getView(0, null, (ViewGroup) categories.findViewById(2131166772));
		((CategoryViewHolder) cell.getTag()).iconView.performClick();

		// Robolectric only records the started intent; the test checks its target class and that
		// it carries typeId 60.
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(ThemeShopV6ModuleListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(60, list.getIntExtra("typeId", 0));
	}

	@Test
	public void aTypesModulesOpenToTheirDetailAndItsStoreAsksForSignIn() throws Exception {
		Intent intent = com.nd.hilauncherdev.uri.ShopIntentFactory.moduleListIntent(org.robolectric.RuntimeEnvironment.getApplication(), 60, "icons", "Icons");
		ThemeShopV6ModuleListActivity activity = Robolectric.buildActivity(ThemeShopV6ModuleListActivity.class, intent).setup().get();
		// The tab view is the content layout's first child; its pager holds one page per tab, by
		// index.
		ThemeShopV6ModuleTabLazyView tabs = (ThemeShopV6ModuleTabLazyView) ((FrameLayout) activity.findViewById(R.id.gridview_content_layout)).getChildAt(0);
		ViewGroup pages = (ViewGroup) tabs.findViewById(R.id.ad_viewPager);
		// the header and the tab strip show whole on the screen
		View header = activity.findViewById(R.id.headerview);
		Rect shown = new Rect();
		// The visible rect matches the full height only when no part of the view is clipped off
		// the screen.
		assertTrue(header.getHeight() > 0 && header.getGlobalVisibleRect(shown) && shown.height() == header.getHeight());
		View strip = tabs.findViewById(R.id.ad_tab_bar);
		assertTrue(strip.getHeight() > 0 && strip.getGlobalVisibleRect(shown) && shown.height() == strip.getHeight());
		// Page 0 of the pager is the type's first list.
		ThemeShopV6ModuleList recommended = (ThemeShopV6ModuleList) pages.getChildAt(0);
		waitFor("the type's list shows its module", () -> recommended.gridAdapter.getItems().size() == 1);
		View cell = recommended.gridAdapter.getView(0, null, (GridView) recommended.findViewById(R.id.theme_list));
		((ModuleItemViewHolder) cell.getTag()).themeIcon.performClick();

		Intent opened = shadowOf(activity).getNextStartedActivity();
		// The recorded intent is built into the detail screen by hand, since Robolectric starts
		// nothing by itself.
		ThemeShopV6ModuleDetailActivity detail = Robolectric.buildActivity(ThemeShopV6ModuleDetailActivity.class, opened).setup().get();
		waitFor("the detail shows the module", () -> detail.themeInfo != null);
		assertEquals("Round icons", detail.themeInfo.name);

		// Page index 4 is the store; a visible login button layout there is the sign-in ask.
		tabs.selectTab(4);
		ThemeShopV6ModuleStore store = (ThemeShopV6ModuleStore) pages.getChildAt(4);
		assertEquals(View.VISIBLE, store.findViewById(R.id.download_login_button_layout).getVisibility());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void scrollingATypesModulesToTheirEndLoadsTheNextPage() throws Exception {
		for (int i = 2; i <= 11; i++) // with Round icons one more than a page (10, in two columns)
			shop.server.addModule(600 + i, 60, "Icons " + i);
		ThemeShopV6ModuleListActivity activity = Robolectric.buildActivity(ThemeShopV6ModuleListActivity.class,
				com.nd.hilauncherdev.uri.ShopIntentFactory.moduleListIntent(app, 60, "icons", "Icons")).setup().get();
		ThemeShopV6ModuleTabLazyView tabs = (ThemeShopV6ModuleTabLazyView) ((FrameLayout) activity.findViewById(R.id.gridview_content_layout)).getChildAt(0);
		ThemeShopV6ModuleList list = (ThemeShopV6ModuleList) ((ViewGroup) tabs.findViewById(R.id.ad_viewPager)).getChildAt(0);
		// Ten items means only the first page has loaded; module 611 is still on the server.
		waitFor("the list shows the first page", () -> list.gridAdapter.getItems().size() == 10);
		View page = activity.getWindow().getDecorView();
		GridView grid = (GridView) list.findViewById(R.id.theme_list);
		// Reaching the grid's end loads the next page, which brings the count from 10 to 11.
		HomeScreenHand.scrollToEnd(page, grid);
		waitFor("the list shows the next page", () -> list.gridAdapter.getItems().size() == 11);
	}

	@Test
	public void deletingAnInstalledModulesThemeShowsItNotInstalledInTheList() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// The same 4 GiB total and 2 GiB available memory report as in the detail test.
		memory.totalMem = 4L << 30;
		memory.availMem = 2L << 30;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		DownloadServiceBinding.handOut();
		// A second type, 61, with module 611, whose download is a theme file made for the id
		// "blue".
		shop.server.addModuleType(61, "Wallpapers", "wallpaper");
		shop.server.addModule(611, 61, "Blue wall");
		shop.server.moduleFile = Files.readAllBytes(new File(ThemeManagerTest.themeFile(app, "blue", "")).toPath());
		ThemeShopV6ModuleListActivity activity = Robolectric.buildActivity(ThemeShopV6ModuleListActivity.class,
				com.nd.hilauncherdev.uri.ShopIntentFactory.moduleListIntent(app, 61, "wallpaper", "Wallpapers")).setup().get();
		ThemeShopV6ModuleTabLazyView tabs = (ThemeShopV6ModuleTabLazyView) ((FrameLayout) activity.findViewById(R.id.gridview_content_layout)).getChildAt(0);
		ThemeShopV6ModuleList list = (ThemeShopV6ModuleList) ((ViewGroup) tabs.findViewById(R.id.ad_viewPager)).getChildAt(0);
		waitFor("the list shows the module", () -> list.gridAdapter.getItems().size() == 1);
		GridView grid = (GridView) list.findViewById(R.id.theme_list);
		((ModuleItemViewHolder) list.gridAdapter.getView(0, null, grid).getTag()).container.performClick();
		// Waits for both the download record's display name and the cell's installed mark, since
		// these may land at different times.
		waitFor("the module is installed and its cell shows it", () -> DownloadTaskDb.getInstance(app).getDisplayName("611") != null
				&& shownCell(list).installed.getVisibility() == View.VISIBLE);
		// The record for module "611" is named after the installed theme id.
		assertEquals("blue", DownloadTaskDb.getInstance(app).getDisplayName("611"));
		assertEquals(View.VISIBLE, shownCell(list).installed.getVisibility());

		// A device hands a broadcast to the receivers a screen registers before those of the manifest; Robolectric
		// registers the manifest's first, so the shop's (which forgets the download) goes behind the list's here.
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
			if (receiver.broadcastReceiver instanceof ThemeShopV3LauncherExAPI) {
				// Unregistering and registering again moves this receiver to the end of
				// Robolectric's list, so it gets each broadcast last.
				app.unregisterReceiver(receiver.broadcastReceiver);
				app.registerReceiver(receiver.broadcastReceiver, receiver.intentFilter);
			}
		}
		// the local themes screen deletes it (as LocalThemeScreensTest does)
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LocalThemeService.class),
				new ComponentName(app, LocalThemeService.class), Robolectric.setupService(LocalThemeService.class).onBind(new Intent()));
		// Binding then calls onServiceConnected at once, so the local themes screen has its
		// LocalThemeService binder during setup.
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
		LocalThemeManagerActivity screen = Robolectric.buildActivity(LocalThemeManagerActivity.class).setup().get();
		LocalThemeManagerView themes = (LocalThemeManagerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The themes grid is the last child of the local themes view.
		GridView themeGrid = (GridView) themes.getChildAt(themes.getChildCount() - 1);
		// Clicks a view in the grid's cell at position 1, which opens a confirmation dialog.
		themeGrid.getAdapter().getView(1, null, themeGrid).findViewById(R.id.gridview_item_icon_3).performClick();
		ArrayList<View> buttons = new ArrayList<View>();
		// Finds the dialog's views whose text is the confirm string, then clicks the first one to
		// confirm the delete.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, app.getText(R.string.common_button_confirm), View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		// Both marks must change: the installed mark hides and the download mark shows.
		waitFor("the list shows the deleted module not installed", () -> shownCell(list).installed.getVisibility() == View.GONE
				&& shownCell(list).download.getVisibility() == View.VISIBLE);

		// A freshly bound cell is used for the final assertions.
		ModuleItemViewHolder cell = shownCell(list);
		assertEquals(View.GONE, cell.installed.getVisibility());
		assertEquals(View.VISIBLE, cell.download.getVisibility());
	}
}
