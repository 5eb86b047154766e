/*
 * Sends the launcher's theme broadcasts through the application, so its registered receivers
 * handle them. A theme file path is installed and appears in a theme list that was already loaded.
 * A package installed in the shadow package manager that asks to be a theme is taken in under its
 * package name and label. Both results arrive later, so await polls while idling the main looper.
 */
package com.nd.hilauncherdev.theme.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeManagerTest;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Other apps hand the launcher themes by broadcast: a theme file to install, a theme app to take in. */
@RunWith(RobolectricTestRunner.class)
public class ThemeReceiversTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		LauncherContextHolder.setBaseDir(app.getFilesDir() + "/PandaHome2");
		ThemeManager.init();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Up to 100 tries 50 ms apart, with a final assert so a timeout fails the test.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void aThemeFileSentByBroadcastIsInstalledAndTheOpenListShowsIt() throws Exception {
		// The list is loaded before the broadcast, so it must pick up the new theme by itself.
		LocalThemeManagerView list = new LocalThemeManagerView(app);
		list.loadData();
		app.sendBroadcast(new Intent("com.nd.android.pandahome2.theme.file.install")
				.putExtra("path", ThemeManagerTest.themeFile(app, "blue", "")));

		// Position 1 is the first entry after the default theme.
		await(() -> list.getTheme(1) != null);
		assertEquals("blue", list.getTheme(1).id);
		assertTrue(ThemeManager.isThemeInstalled(app, "blue"));
	}

	@Test
	public void aThemeAppThatAsksIsTakenInUnderItsPackageName() throws Exception {
		// A minimal package with a non-localized label, registered with the shadow package manager
		// so lookups find it.
		PackageInfo themeApp = new PackageInfo();
		themeApp.packageName = "com.example.greenleaf";
		themeApp.applicationInfo = new ApplicationInfo();
		themeApp.applicationInfo.packageName = themeApp.packageName;
		themeApp.applicationInfo.nonLocalizedLabel = "Green leaf";
		shadowOf(app.getPackageManager()).installPackage(themeApp);

		app.sendBroadcast(new Intent("com.nd.android.pandahome2.ASK_THEME").putExtra("packageName", "com.example.greenleaf"));

		// The theme's id is the package name, and its name comes from the app's label.
		await(() -> ThemeManager.isThemeInstalled(app, "com.example.greenleaf"));
		assertEquals("Green leaf", ThemeManager.getInstance().getThemeInfo("com.example.greenleaf").getName());
	}
}
