/*
 * Tests local themes under Robolectric, each from a fresh launcher context, base directory and
 * theme manager set up before it and a settled home screen after it. Theme files are zips holding
 * a panda_theme.xml descriptor, written to the cache directory; themeFile and startHomeScreen are
 * also used by the other theme tests. The tests install, list, apply and delete themes and check
 * the current theme id, the broadcast sent and the wallpaper set.
 */
package com.nd.hilauncherdev.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerView;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Local themes: a theme file is installed, listed, applied and deleted; a paid one is not applied. */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		LauncherContextHolder.setBaseDir(app.getFilesDir() + "/PandaHome2");
		ThemeManager.init();
	}

	/** A theme applied reloads the running home screen; the reload ends within the test. */
	@After
	public void settleTheHomeScreen() throws InterruptedException {
		HomeScreenHand.settle();
	}

	/** A theme file (.apt): a zip holding panda_theme.xml, with the given key configs. */
	public static String themeFile(Application app, String id, String configs) throws Exception {
		// Named by the id, so a second call with the same id overwrites the earlier file.
		File apt = new File(app.getCacheDir(), id + ".apt");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apt));
		zip.putNextEntry(new ZipEntry("panda_theme.xml"));
		// configs goes in verbatim between the theme tags: "" leaves the element empty, and the
		// paid test passes one config element with name "paid" and value "1".
		zip.write(("<theme id=\"" + id + "\" name=\"Blue sky\" en_name=\"Blue sky\" version=\"1.0\" version_code=\"1\">"
				+ configs + "</theme>").getBytes("UTF-8"));
		zip.close();
		return apt.getPath();
	}

	@Test
	public void installsAThemeFileAndTheLocalListShowsIt() throws Exception {
		// installApt returns the id read from the descriptor, here "blue".
		assertEquals("blue", ThemeManager.getInstance().installApt(themeFile(app, "blue", "")));

		LocalThemeManagerView view = new LocalThemeManagerView(app);
		view.loadData();
		// The default theme "0" comes first in the local list, and the installed theme follows it.
		assertEquals("0", view.getTheme(0).id);
		assertEquals("blue", view.getTheme(1).id);
		assertEquals("Blue sky", view.getTheme(1).name);
	}

	@Test
	public void aFileWithoutThemeDescriptionIsNotInstalled() throws Exception {
		File notATheme = new File(app.getCacheDir(), "x.apt");
		// An empty file is no zip and holds no descriptor, so installApt gives null.
		new FileOutputStream(notATheme).close();
		assertNull(ThemeManager.getInstance().installApt(notATheme.getPath()));
		assertFalse(ThemeManager.isThemeInstalled(app, "x"));
	}

	/** Themes are applied while the home screen runs (its model reloads the icons); it binds the download service. */
	public static Launcher startHomeScreen() {
		// Called before the launcher is built.
		DownloadServiceBinding.handOut();
		return Robolectric.buildActivity(Launcher.class).setup().get();
	}

	@Test
	public void appliesAnInstalledThemeWithItsWallpaperAndTellsTheLauncher() throws Exception {
		startHomeScreen();
		File apt = new File(app.getCacheDir(), "blue.apt");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apt));
		zip.putNextEntry(new ZipEntry("panda_theme.xml"));
		zip.write("<theme id=\"blue\" name=\"Blue sky\" version_code=\"1\"/>".getBytes("UTF-8"));
		// The wallpaper entry is a 72 by 72 picture filled with blue.
		zip.putNextEntry(new ZipEntry("wallpaper/wallpaper.jpg"));
		ImageIO.write(picture(Color.BLUE), "jpg", zip);
		zip.close();
		ThemeManager.getInstance().installApt(apt.getPath());

		// applyTheme reports success with true here and false in the paid test.
		assertTrue(ThemeHelper.applyTheme(app, new Handler(Looper.getMainLooper()), "blue"));
		assertEquals("blue", ThemeManager2.getCurrentThemeId());
		assertEquals("blue", ThemeManager.getInstance().getCurrentTheme().getId());
		// Any one broadcast of the apply action among all those sent is enough.
		boolean told = false;
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			told |= ThemeUtils.ACTION_APPLY_THEME.equals(intent.getAction());
		assertTrue(told);
		int wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5);
		// JPEG is lossy, so the pixel is checked against bounds (blue over 200, red under 50)
		// rather than an exact value.
		assertTrue(android.graphics.Color.blue(wallpaper) > 200 && android.graphics.Color.red(wallpaper) < 50);
	}

	private static BufferedImage picture(Color color) {
		BufferedImage image = new BufferedImage(72, 72, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 72, 72);
		return image;
	}

	@Test
	public void aPaidThemeIsNotApplied() throws Exception {
		startHomeScreen();
		// "0" is applied first, so the current theme is known before the paid one is tried.
		ThemeHelper.applyTheme(app, new Handler(Looper.getMainLooper()), "0");
		ThemeManager.getInstance().installApt(themeFile(app, "gold", "<config name=\"paid\" value=\"1\"/>"));

		assertFalse(ThemeHelper.applyTheme(app, new Handler(Looper.getMainLooper()), "gold"));
		assertEquals("0", ThemeManager2.getCurrentThemeId());
	}

	@Test
	public void deletingTheAppliedThemeFallsBackToTheDefault() throws Exception {
		startHomeScreen();
		ThemeManager.getInstance().installApt(themeFile(app, "blue", ""));
		ThemeHelper.applyTheme(app, new Handler(Looper.getMainLooper()), "blue");

		// Deleting the applied theme both removes it and sets the current theme back to "0".
		ThemeManager.deleteTheme(app, "blue");
		assertFalse(ThemeManager.isThemeInstalled(app, "blue"));
		assertEquals("0", ThemeManager2.getCurrentThemeId());
	}
}
