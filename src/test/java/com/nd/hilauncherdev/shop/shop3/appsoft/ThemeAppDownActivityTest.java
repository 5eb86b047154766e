/*
 * Checks the screen that offers an app after a theme is applied. setUp registers one app for the
 * server's theme 7, maps 7 to the app's package, and sends the install broadcast that ties 7 to
 * the local id blue-sky. open() can then ask the cache to show the alert for blue-sky and build
 * the activity from the intent it starts. Each test works the single list row's button and polls
 * the main looper while the download runs.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.apps.DownloadPaths;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.shop.server.HalfWayApkServer;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * A theme whose shop page named an app is installed and applied: ThemeAppDownActivity offers the app,
 * downloads it from the shop's stand-in and hands it to the installer, unless told not to ask again; a tap pauses the
 * download, and the next goes on with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeAppDownActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	private AppInfo game;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadServiceBinding.handOut();
		offer("com.example.game1.apk");
		// the theme installs under its own id, then is applied
		app.sendBroadcast(new Intent("com.baidu.android.launcher.response.theme.apt.install")
				.putExtra("serverThemeID", "7").putExtra("themeid", "blue-sky"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The theme page's resource list, as ShopDataApi.loadResourceList keeps it for the server's theme 7: an app saved as the file. */
	private void offer(String fileName) {
		game = new AppInfo();
		game.setPackageName("com.example.game");
		game.setName("Game");
		game.setSize("1024");
		game.setType(2);
		// The apk is fetched from the server's theme file path, so a finished download must equal
		// shop.themeFile byte for byte.
		game.setApkUrl(System.getProperty("launcher.server") + "/files/7.apt");
		game.setFileName(fileName);
		// The path joins the download directory with the given name, so each name passed to offer
		// gets its own file.
		game.setFilePath(new File(DownloadPaths.DOWNLOAD_DIR, game.getFileName()).getAbsolutePath());
		ThemeAppCache.getInstance().addOrUpdateApp(game);
		// Links server theme id 7 to the package; the install broadcast in setUp ties 7 to
		// blue-sky, the id that open() asks about.
		ThemeAppCache.getInstance().addIdMapping("7", game.getPackageName());
	}

	/** Applying the theme offers its apps. */
	private ThemeAppDownActivity open() {
		ThemeAppCache.showThemeAppDownAlert(app, "blue-sky");
		// The cache starts the activity rather than returning it, so the started intent is taken
		// from the application's shadow and used to build the screen.
		return Robolectric.buildActivity(ThemeAppDownActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	@Test
	public void anAppliedThemesAppIsOfferedDownloadedAndInstalled() throws Exception {
		ThemeAppDownActivity offer = open();

		ListView list = (ListView) offer.findViewById(R.id.listViewFixedLoadBehandApps);
		assertEquals(1, list.getAdapter().getCount());
		Button button = (Button) list.getAdapter().getView(0, null, list).findViewById(2131166946);
		button.performClick();
		File apk = new File(game.getFilePath());
		AppInfo offered = (AppInfo) list.getAdapter().getItem(0);
		// Polls at most 100 times, 50 ms apart (about 5 seconds), until the shown item's state
		// reaches 3, idling the main looper so posted updates run.
		for (int i = 0; i < 100 && offered.getDownloadState() != 3; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertArrayEquals(shop.themeFile, Files.readAllBytes(apk.toPath()));
		button = (Button) list.getAdapter().getView(0, null, list).findViewById(2131166946);
		assertEquals(offer.getString(2131427398), button.getText().toString());

		// A second tap on the finished row should start the installer, which may come after a
		// delay, hence the second poll.
		button.performClick();
		Intent installer = null;
		for (int i = 0; i < 100 && installer == null; i++) {
			Thread.sleep(50);
			installer = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aTapPausesTheOfferedAppsDownloadAndTheNextGoesOnWithIt() throws Exception {
		offer("com.example.game-paused.apk"); // a file of its own
		ListView list = (ListView) open().findViewById(R.id.listViewFixedLoadBehandApps);
		// Serves the same path as the offered app's URL, so this download goes through it.
		HalfWayApkServer slow = new HalfWayApkServer("/files/7.apt");
		try {
			slow.tapHalfWay(() -> offered(list), game.getPackageName());
			HomeScreenHand.idle();
			assertEquals(app.getString(2131430073, 50), offered(list).getText().toString()); // Paused 50%

			HomeScreenHand.tap(offered(list));
			AppInfo shown = (AppInfo) list.getAdapter().getItem(0);
			for (int i = 0; i < 100 && shown.getDownloadState() != 3; i++)
				HomeScreenHand.idle();
			assertArrayEquals(slow.apk, Files.readAllBytes(new File(game.getFilePath()).toPath()));
		} finally {
			// Stopped in finally so a failed assertion does not leave the server running.
			slow.stop();
		}
	}

	/** The offered app's button that the list shows. */
	private static Button offered(ListView list) {
		// Filters on isShown as well as the id, so a copy of the button that is not on screen is
		// skipped.
		return (Button) HomeScreenHand.first(list, v -> v.getId() == 2131166946 && v.isShown());
	}

	@Test
	public void dontAskAgainStopsTheOffers() {
		ThemeAppDownActivity offer = open();
		((CheckBox) offer.findViewById(R.id.app_down_check)).setChecked(true);
		// With the box checked, this tap finishes the screen, and the second showThemeAppDownAlert
		// call below then starts nothing.
		offer.findViewById(R.id.app_down_btn).performClick();

		assertTrue(offer.isFinishing());
		ThemeAppCache.showThemeAppDownAlert(app, "blue-sky");
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
