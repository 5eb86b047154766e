/*
 * Opens a module's detail from the intent that ShopIntentFactory builds for module 601 of type 60.
 * The ShopServerRule's server offers that module, and its download is the bytes of a theme file
 * made for the theme id "round". The test first sets the memory report and calls
 * DownloadServiceBinding.handOut, then builds the screen and waits for the module info. Only then
 * does it click the action to download. Finally it checks that the saved file matches the served
 * bytes, that ThemeManager knows "round", and that the action now reads the install string.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeManagerTest;
import com.nd.hilauncherdev.uri.ShopIntentFactory;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * A module's detail, opened on its own as a shop link opens it, downloads the free module from the shop's stand-in
 * server, which the theme code then installs.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6ModuleDetailActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs at most 100 rounds (about 5 s of sleep), idling the main looper each time, and returns
	 * quietly when time runs out; the caller's next assertion reports the failure.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void downloadsAndInstallsAFreeIconsModule() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// Total memory of 4L << 30 = 4,294,967,296 bytes (4 GiB); the available figure below is 2
		// GiB. Code that reads ActivityManager's memory info gets these values.
		memory.totalMem = 4L << 30;
		memory.availMem = 2L << 30;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		DownloadServiceBinding.handOut();
		shop.server.addModuleType(60, "Icons", "icons");
		shop.server.addModule(601, 60, "Round icons");
		// The served module bytes are a theme file built by ThemeManagerTest for the id "round",
		// so installing it yields that theme id.
		shop.server.moduleFile = Files.readAllBytes(new File(ThemeManagerTest.themeFile(app, "round", "")).toPath());

		ThemeShopV6ModuleDetailActivity detail = Robolectric.buildActivity(ThemeShopV6ModuleDetailActivity.class,
				ShopIntentFactory.moduleDetailIntent(app, 601, 60, "icons")).setup().get();
		// The click waits until the detail holds its module info from the server.
		waitFor(() -> detail.themeInfo != null);
		detail.actionLayout.performClick();

		// The download is saved under ShopUtils.aptDir, named after the module id: 601 gives
		// "601.apt".
		File file = new File(ShopUtils.aptDir, "601.apt");
		// packageName turning "round" marks the install as done, so the byte comparison below
		// reads a finished file.
		waitFor(() -> "round".equals(detail.packageName));
		assertArrayEquals(shop.server.moduleFile, Files.readAllBytes(file.toPath()));
		assertNotNull(ThemeManager.getInstance().getThemeById("round"));
		assertEquals(app.getString(R.string.shop_theme_install), detail.actionText.getText().toString());
	}
}
