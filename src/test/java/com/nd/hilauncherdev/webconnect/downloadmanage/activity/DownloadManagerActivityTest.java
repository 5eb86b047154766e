/*
 * Tests the download manager screens against real stored downloads and a download service that is
 * bound within the test. Each test starts with a freshly bound service, a reset helper connection,
 * and two stored downloads: a theme and an app. The tests drive the screens, start downloads
 * through DownloadManagerHelper, and fake the system's package broadcasts. They then read a row's
 * state and button through the row helper. The finished and installed strings are built in the
 * same "state button" form that row returns, so each can be compared in one assertion.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.launcher.R;

import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivityTest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadEventHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The download manager lists the stored downloads, opens on the category its caller names, and offers to install
 * a download that finished (from the shop's stand-in) when it is opened again; an app downloaded, then installed by the
 * system, reads Installed in the shop's Downloads, open or opened again, and Finished once removed, also when the
 * launcher started again before.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
	/**
	 * Starts the shop's local server around each test; allDownloads and the downloads in these
	 * tests use it.
	 */
	@Rule
	public final ShopServerRule shop = new ShopServerRule();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Expected row text for a download that is done but not installed: the finished state, a
	 * space, then the install button.
	 */
	private final String finished = app.getString(R.string.download_finished) + " " + app.getString(R.string.common_button_install);
	/**
	 * Expected row text once the system reports the package as installed; the install button label
	 * is still shown.
	 */
	private final String installed = app.getString(R.string.downloadmanager_installed) + " " + app.getString(R.string.common_button_install);
	/**
	 * Kept so that the restart test can destroy this test's service and bind a new one.
	 */
	private ServiceController<DownloadServerService> service;

	@Before
	public void setUp() {
		service = DownloadServiceBinding.handOut();
		DownloadManagerHelper.getInstance().release(); // its connection binds this test's service, not an earlier test's
		// Both stored downloads share this directory; the all view therefore lists two items.
		String dir = app.getFilesDir() + "/downloads/";
		DownloadEventHelper.save(app, new BaseDownloadInfo("theme-7", DownloadFileType.FILE_THEME.getId(),
				"http://shop.example/files/7.apt", "Blue sky", dir, "7.apt", null));
		DownloadEventHelper.save(app, new BaseDownloadInfo("com.example.game", DownloadFileType.FILE_APK.getId(),
				"http://shop.example/game.apk", "Game", dir, "game.apk", null));
	}

	@Test
	public void aThemeScreensDownloadLinkOpensTheThemeDownloads() {
		// With SHOW_TYPE 3 the test expects the category view to hold only the theme download.
		Intent show = new Intent("com.nd.android.pandahome2.downloadmanager.SHOW").putExtra("SHOW_TYPE", 3);
		// Resolving the implicit action through the package manager checks that it leads to
		// AllDownloadManagerActivity.
		ComponentName screen = app.getPackageManager().resolveActivity(show, 0).getComponentInfo().getComponentName();
		assertEquals(AllDownloadManagerActivity.class.getName(), screen.getClassName());

		// The intent is given the resolved component so that Robolectric builds that activity from
		// it.
		DownloadManagerActivity manager = Robolectric.buildActivity(AllDownloadManagerActivity.class, show.setComponent(screen)).setup().get();
		DownloadCommonView all = (DownloadCommonView) manager.findViewById(com.baidu.android.launcher.R.id.downloadmanager_all_view);
		DownloadCommonView category = (DownloadCommonView) manager.findViewById(com.baidu.android.launcher.R.id.downloadmanager_category_view);
		assertEquals(2, all.items.size());
		assertEquals(View.VISIBLE, category.getVisibility());
		assertEquals("theme-7", ((BaseDownloadInfo) category.items.get(0)).getIdentification());
		assertEquals(1, category.items.size());
	}

	@Test
	public void aFinishedDownloadOffersItsInstallWhenTheManagerOpensAgain() throws Exception {
		// the stored theme download is started again and finishes
		DownloadManagerHelper.getInstance().addTask(new BaseDownloadInfo("theme-7", DownloadFileType.FILE_THEME.getId(),
				"http://shop.example/files/7.apt", "Blue sky", app.getFilesDir() + "/downloads/", "7.apt", null));
		// Polls the stored record for up to 100 rounds of 50 ms until its progress reaches 100; if
		// it never does, the install check below fails.
		for (int i = 0; i < 100 && DownloadEventHelper.read(app, "theme-7").progress != 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		DownloadManagerActivity manager = Robolectric.buildActivity(AllDownloadManagerActivity.class).setup().get();
		DownloadCommonView all = (DownloadCommonView) manager.findViewById(R.id.downloadmanager_all_view);
		ListView list = (ListView) all.findViewById(R.id.listView);
		// Finds the position of theme-7 in the all view's items; this order can differ from the
		// order in which the downloads were stored.
		int row = 0;
		while (!"theme-7".equals(((BaseDownloadInfo) all.items.get(row)).getIdentification()))
			row++;
		// The row is built directly from the adapter, so the check does not depend on the row
		// having been laid out in the list.
		TextView action = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.app_item_fun_btn);
		assertEquals(app.getString(R.string.common_button_install), action.getText().toString());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void anAppDownloadedReadsInstalledOnceTheSystemInstallsItAndFinishedOnceRemoved() throws Exception {
		downloadGame();
		// The Downloads view is kept open across the install and removal, to check that an open
		// screen follows the package broadcasts.
		View open = ThemeShopV6DetailActivityTest.allDownloads(); // the shop's Mine, Downloads
		assertEquals(finished, row(open, "Game"));

		systemChangesGame(true);
		assertEquals(installed, row(open, "Game"));
		// A freshly opened Downloads screen must show the same state as the screen that was
		// already open.
		assertEquals(installed, row(ThemeShopV6DetailActivityTest.allDownloads(), "Game"));

		systemChangesGame(false);
		assertEquals(finished, row(open, "Game"));
		assertEquals(finished, row(ThemeShopV6DetailActivityTest.allDownloads(), "Game"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void anInstalledAppRemovedAfterARestartBeforeDownloadsOpenReadsFinishedThere() throws Exception {
		downloadGame();
		systemChangesGame(true);
		assertEquals(installed, row(ThemeShopV6DetailActivityTest.allDownloads(), "Game"));

		service.destroy(); // the launcher started again: a new download service, no screen has asked for its downloads
		// Registers the new service's binder, so later binds reach it instead of the destroyed
		// one.
		DownloadServiceBinding.handOut();
		// The removal happens before any screen has queried the new service.
		systemChangesGame(false);
		assertEquals(finished, row(ThemeShopV6DetailActivityTest.allDownloads(), "Game"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void leavingBatchDeleteGivesTheDownloadsTheirTitleBack() throws Exception {
		View all = ThemeShopV6DetailActivityTest.allDownloads().findViewById(R.id.downloadmanager_all_view); // the shop's Mine, Downloads
		TextView title = (TextView) all.findViewById(R.id.tv_title);
		assertEquals(app.getString(R.string.downloadmanager_title), title.getText().toString());

		// Entering batch delete switches the title; cancelling it must restore the downloads
		// title.
		HomeScreenHand.tap(all.findViewById(R.id.btn_batch_delete));
		assertEquals(app.getString(R.string.downloadmanager_batch_delete), title.getText().toString());
		HomeScreenHand.tap(all.findViewById(R.id.btn_footer_cancle));
		assertEquals(app.getString(R.string.downloadmanager_title), title.getText().toString());
	}

	/** The game downloaded through the download service from the shop's stand-in. */
	private void downloadGame() throws InterruptedException {
		// Adds the app download through the helper, then waits until
		// ThemeShopV6DetailActivityTest.untilTold reports STATE_FINISHED.
		DownloadManagerHelper.getInstance().addTask(new BaseDownloadInfo("com.example.game", DownloadFileType.FILE_APK.getId(),
				"http://shop.example/files/7.apt", "Game", app.getFilesDir() + "/downloads/", "game.apk", null));
		ThemeShopV6DetailActivityTest.untilTold(BaseDownloadInfo.STATE_FINISHED);
	}

	/** The system installs the game (PACKAGE_ADDED), or removes it (PACKAGE_REMOVED). */
	private void systemChangesGame(boolean installs) {
		// An install registers an activity for the package, while a removal drops the package from
		// the shadow package manager; either way the package manager is updated before the
		// broadcast is sent.
		if (installs)
			HomeScreenHand.installApp(new ComponentName("com.example.game", "com.example.game.Main"), "Game");
		else
			shadowOf(app.getPackageManager()).removePackage("com.example.game");
		// The package URI names the game, so that receivers can tell which download the change
		// applies to.
		app.sendBroadcast(new Intent(installs ? Intent.ACTION_PACKAGE_ADDED : Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
		// Draining the main looper delivers the broadcast to the registered receivers before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the Downloads screen's row of the title reads: its state, then its button. */
	private static String row(View downloads, String title) {
		// Takes the first shown DownloadItemView whose name matches; the isShown check skips rows
		// in views that are hidden.
		View row = HomeScreenHand.first(downloads, v -> v instanceof DownloadItemView && v.isShown()
				&& title.equals(((TextView) v.findViewById(R.id.app_item_name)).getText().toString()));
		// Joins the progress text and the button text with a single space, which is the form of
		// the finished and installed fields.
		return ((TextView) row.findViewById(R.id.app_item_progress_desc)).getText() + " "
				+ ((TextView) row.findViewById(R.id.app_item_fun_btn)).getText();
	}
}
