/*
 * Installs an app the default layout places on the home screen, starts the launcher and keeps the
 * icon the cache gives for it. It then writes a theme whose icon entry is named after the app's
 * activity, installs and applies it, and checks the cache hands out a new 48-pixel icon that is
 * the very bitmap IconLoader returns for the app's launch intent. Last, it polls the workspace
 * until the app's item carries that icon, since the model reloads after the theme is applied.
 */
package com.nd.hilauncherdev.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.ui.view.icon2.IconLoader;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** A theme's icon for an installed app reaches the launcher's icon cache and its home-screen item when the theme is applied. */
@RunWith(RobolectricTestRunner.class)
public class ThemeAppIconsTest {

	@Test
	public void applyingAThemeGivesAnInstalledAppTheThemesIcon() throws Exception {
		// an app the default layout puts on the home screen
		ComponentName notes = new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");
		HomeScreenHand.installApp(notes, "Calculator");
		Launcher launcher = ThemeManagerTest.startHomeScreen();
		// Kept so assertNotSame below can tell the cached icon was replaced.
		Bitmap own = LauncherConfig.getIconCache().getIcon(notes);

		// a theme with an icon for the app, named by its activity class
		File apt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.apt");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apt));
		zip.putNextEntry(new ZipEntry("panda_theme.xml"));
		zip.write("<theme id=\"red\" name=\"Red\" version_code=\"1\"/>".getBytes("UTF-8"));
		// The name is the activity's class name, lowercased, with dots as underscores:
		// com.android.calculator2.Calculator gives com_android_calculator2_calculator.
		zip.putNextEntry(new ZipEntry("icons/drawable-hdpi/com_android_calculator2_calculator.png"));
		// ImageIO does not close the stream it writes to, so the zip stays open for close() on the
		// next line.
		ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", zip);
		zip.close();
		ThemeManager.getInstance().installApt(apt.getPath());
		ThemeHelper.applyTheme(launcher, new Handler(Looper.getMainLooper()), "red");

		Bitmap icon = LauncherConfig.getIconCache().getIcon(notes);
		assertNotSame(own, icon);
		assertEquals(48, icon.getWidth());
		// assertSame, not equals: the cache and the loader must give back one and the same bitmap
		// object.
		assertSame(IconLoader.loadIcon(new Intent(Intent.ACTION_MAIN).setComponent(notes).toUri(0)), icon);
		// the home screen's item for the app shows it once the model has loaded again
		ShortcutInfo item = null;
		// Each pass reads the item afresh from the workspace, and the loop stops once the item's
		// icon is the same object as the cache's.
		for (int i = 0; i < 100 && (item == null || item.icon != icon); i++) {
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			item = itemOf(launcher.getWorkspace2(), notes);
		}
		assertSame(icon, item.icon);
	}

	/**
	 * Treats each child of the workspace as a screen and each screen's child as a cell, and
	 * returns the first cell whose ShortcutInfo tag names the app, or null if none does.
	 */
	private static ShortcutInfo itemOf(ViewGroup workspace, ComponentName app) {
		for (int s = 0; s < workspace.getChildCount(); s++) {
			ViewGroup screen = (ViewGroup) workspace.getChildAt(s);
			for (int i = 0; i < screen.getChildCount(); i++) {
				Object tag = screen.getChildAt(i).getTag();
				if (tag instanceof ShortcutInfo && app.equals(((ShortcutInfo) tag).componentName))
					return (ShortcutInfo) tag;
			}
		}
		return null;
	}
}
