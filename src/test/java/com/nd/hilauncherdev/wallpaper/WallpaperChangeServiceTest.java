/*
 * Tests the wallpaper change service and its effect screen by starting the real service with
 * command intents and then checking the broadcasts and the wallpaper it leaves behind. Test
 * pictures are one-colour PNG files, so the wallpaper can be checked by reading a single pixel.
 * Background work is awaited by polling the recorded broadcasts and draining the main looper,
 * which lets tasks the service posts there run. Each test starts from the context holders that
 * setUp fills in; the swap test also starts the home screen first.
 */
package com.nd.hilauncherdev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.myphone.swapwallpaper.config.WallpaperConstants;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The wallpaper change service: it sets a picture as the wallpaper, or keeps the current one and swaps. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperChangeServiceTest {
	/**
	 * The Robolectric application, refreshed before each test; the broadcasts it records are what
	 * awaitBroadcast searches.
	 */
	private Application app;

	@Before
	public void setUp() {
		// The application is handed to both context holders and the launcher's base directory is
		// pointed under its files directory before any test starts the service.
		app = RuntimeEnvironment.getApplication();
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		LauncherContextHolder.setBaseDir(app.getFilesDir() + "/PandaHome2");
	}

	/**
	 * Writes a 48×80 picture filled with one colour into dir as a PNG and returns its path, so a
	 * caller can later identify which picture was used from the colour of any one pixel.
	 */
	private static String picture(File dir, String name, int color) throws Exception {
		dir.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/**
	 * Polls for up to 100 rounds of 50 ms, about five seconds, and returns the first recorded
	 * broadcast with the given action; the list holds every broadcast sent so far, so one sent
	 * before the call is found at once. Each round idles the main looper so that work posted there
	 * by background threads can run, and if no match turns up the test fails with an
	 * AssertionError that names the action.
	 */
	private Intent awaitBroadcast(String action) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Intent sent : shadowOf(app).getBroadcastIntents()) {
				if (action.equals(sent.getAction())) {
					return sent;
				}
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		throw new AssertionError("no " + action);
	}

	private void start(Intent command) {
		// Creates the service with the command as its intent, then delivers that intent once
		// through startCommand with flags 0 and start id 1.
		Robolectric.buildService(WallpaperChangeService.class, command).create().startCommand(0, 1);
	}

	@Test
	public void setsThePictureItIsGivenAsTheWallpaper() throws Exception {
		String path = picture(app.getCacheDir(), "sea.png", Color.BLUE);
		start(new Intent(app, WallpaperChangeService.class).putExtra("command", 2).putExtra("path", path));

		// Waits for the finish broadcast before reading the wallpaper, so the check runs only
		// after the service has set it.
		awaitBroadcast("com.nd.hilauncherdev.wallpaper.WallpaperChangeService.FINISH_CHANGE");
		// The system wallpaper recorded by the shadow must carry the blue of sea.png, which shows
		// that the given file was used.
		Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(Color.BLUE, set.getPixel(1, 1));
	}

	@Test
	public void keepsTheCurrentWallpaperThenSwapsToAPictureOfTheSwapFolder() throws Exception {
		// The home screen runs (its settings hold the current wallpaper's path).
		DownloadServiceBinding.handOut();
		// The download service binder is registered first, so that the launcher can bind it as it
		// starts up.
		Robolectric.buildActivity(Launcher.class).setup();
		WallpaperManager wallpapers = WallpaperManager.getInstance(app);
		Bitmap current = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
		current.eraseColor(Color.RED);
		// A red current wallpaper, so that a green result can only come from the swap folder.
		wallpapers.setBitmap(current);
		File folder = new File(WallpaperConstants.WALLPAPER_DIR);
		picture(folder, "a.png", Color.GREEN);
		picture(folder, "b.png", Color.YELLOW);
		// External storage is reported as mounted before the service starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Offline, the swap goes round the pictures already in the folder.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		start(new Intent(app, WallpaperChangeService.class).putExtra("command", 1));

		// (The host's WallpaperManager gives no picture of the current wallpaper, so the copy is empty here.)
		awaitBroadcast("com.nd.hilauncherdev.wallpaper.WallpaperChangeService.FINISH_SAVE_CUR");
		// The service records where it saved the current wallpaper in a static field, and the file
		// at that path must exist.
		assertTrue(new File(WallpaperChangeService.lastWallpaperPath).exists());
		String swapped = awaitBroadcast(HiBroadcastReceiver.ACTION_SWAP_WALLPAPER_FINISHED).getStringExtra("extra_path");
		assertNotNull(swapped);
		// The folder holds a.png (green) and b.png (yellow), and the test expects the swap to have
		// picked a.png.
		assertEquals(Color.GREEN, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
	}

	/** The change effect: a short animation over the home screen that closes itself and ends the service. */
	@Test
	public void theChangeEffectClosesItselfAfterAMomentAndEndsTheService() {
		ActivityController<ShowWallpaperChangeEffectActivity> effect = Robolectric.buildActivity(ShowWallpaperChangeEffectActivity.class).setup();
		// Advancing the main looper clock by 900 ms runs the effect's delayed close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertTrue(effect.get().isFinishing());

		effect.pause().stop().destroy();
		// Destroying the finished effect must stop WallpaperChangeService, and the shadow records
		// the stop request.
		assertEquals(WallpaperChangeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
