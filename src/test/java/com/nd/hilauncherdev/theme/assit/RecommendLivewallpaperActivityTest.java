/*
 * Starts the home screen, installs and applies a theme holding a lock-screen wallpaper
 * description, then installs the live wallpaper package and tells the app-install receiver of it.
 * After a pause and resume of the home screen and 1.2 s of the main looper's time, the home screen
 * is expected to have started the recommend screen, which names the theme. Its bottom button is
 * expected to start a service in the wallpaper package with the settingGuide command and the
 * theme's folder, and to finish the screen.
 */
package com.nd.hilauncherdev.theme.assit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.receiver.AppInstallReceiver;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A theme with a live wallpaper: once the live wallpaper app is there, the home screen offers to set it up. */
@RunWith(RobolectricTestRunner.class)
public class RecommendLivewallpaperActivityTest {
	@Test
	public void theHomeScreenOffersTheThemesLiveWallpaperAndOpensItsSettings() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Same set-up, in the same order, as ThemeManagerTest's setUp, and the download service is
		// handed out before the launcher is built.
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		LauncherContextHolder.setBaseDir(app.getFilesDir() + "/PandaHome2");
		ThemeManager.init();
		DownloadServiceBinding.handOut();
		ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
		File apt = new File(app.getCacheDir(), "forest.apt");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apt));
		zip.putNextEntry(new ZipEntry("panda_theme.xml"));
		zip.write("<theme id=\"forest\" name=\"Deep forest\" version_code=\"1\"/>".getBytes("UTF-8"));
		// A theme carrying this entry is the case the recommend screen is for; its content is kept
		// minimal.
		zip.putNextEntry(new ZipEntry("widget/lockscreen/locktheme/91Wallpaper/wallpaperback.xml"));
		zip.write("<wallpaper/>".getBytes("UTF-8"));
		zip.close();
		ThemeManager.getInstance().installApt(apt.getPath());
		ThemeHelper.applyTheme(app, new Handler(Looper.getMainLooper()), "forest");

		PackageInfo wallpaperApp = new PackageInfo();
		wallpaperApp.packageName = "com.baidu.hilivewallpaper";
		shadowOf(app.getPackageManager()).installPackage(wallpaperApp);
		// The receiver is called directly with a package-added intent whose data names the package
		// just added to the shadow package manager.
		new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.baidu.hilivewallpaper")));
		// The offer is expected once the home screen is resumed; idleFor then runs the work posted
		// within the next 1200 ms of looper time.
		home.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

		Intent offer = null;
		// Drains every started activity and keeps the last one aimed at the recommend screen, so
		// other activities started meanwhile do not matter.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			if (started.getComponent() != null && RecommendLivewallpaperActivity.class.getName().equals(started.getComponent().getClassName())) {
				offer = started;
			}
		}
		RecommendLivewallpaperActivity screen = Robolectric.buildActivity(RecommendLivewallpaperActivity.class, offer).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.main_text)).getText().toString().contains("Deep forest"));

		screen.findViewById(R.id.bottom_button).performClick();
		Intent settings = null;
		// Drains the started services the same way, keeping the last one whose component is in the
		// wallpaper package.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (started.getComponent() != null && "com.baidu.hilivewallpaper".equals(started.getComponent().getPackageName())) {
				settings = started;
			}
		}
		assertEquals("settingGuide", settings.getStringExtra("cmdType"));
		// For theme "forest" this is the theme directory followed by "forest/", with the trailing
		// slash.
		assertEquals(LauncherContextHolder.THEME_DIR + "forest/", settings.getStringExtra("theme_path"));
		assertTrue(screen.isFinishing());
	}
}
