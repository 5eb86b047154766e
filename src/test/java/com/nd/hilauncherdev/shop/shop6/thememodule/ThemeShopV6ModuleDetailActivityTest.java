package com.nd.hilauncherdev.shop.shop6.thememodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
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

/** A module's detail, opened on its own as a shop link opens it, downloads the free module from the shop's stand-in server and shows it installing. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6ModuleDetailActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void downloadsAFreeModule() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 4L << 30;
		memory.availMem = 2L << 30;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		DownloadServiceBinding.handOut();
		shop.server.addModuleType(60, "Icons", "icons");
		shop.server.addModule(601, 60, "Round icons");
		shop.server.moduleFile = "module archive bytes".getBytes();

		ThemeShopV6ModuleDetailActivity detail = Robolectric.buildActivity(ThemeShopV6ModuleDetailActivity.class,
				ShopIntentFactory.moduleDetailIntent(app, 601, 60, "icons")).setup().get();
		waitFor(() -> detail.themeInfo != null);
		detail.actionLayout.performClick();

		File file = new File(ShopUtils.aptDir, "601.apt");
		waitFor(() -> file.length() == shop.server.moduleFile.length
				&& detail.progressText.getText().toString().equals(app.getString(R.string.shop_theme_install_ing)));
		assertArrayEquals(shop.server.moduleFile, Files.readAllBytes(file.toPath()));
		assertEquals(app.getString(R.string.shop_theme_install_ing), detail.progressText.getText().toString());
	}
}
