/*
 * Starts the theme download service with a theme detail fetched from the shop server for id 7. It
 * then polls until the file under the apt directory is as long as the server's theme file, and
 * compares the bytes.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A free theme handed to the shop process's download service is downloaded from the shop's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrossProcessThemeDownloadServiceTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void downloadsTheThemeItIsHanded() throws Exception {
		DownloadServiceBinding.handOut();
		Intent start = new Intent(app, CrossProcessThemeDownloadService.class)
				.putExtra("theme_detail", (java.io.Serializable) ShopApi.getThemeDetail(app, "7").data);
		Robolectric.buildService(CrossProcessThemeDownloadService.class, start).create().startCommand(0, 1);

		File file = new File(ShopUtils.aptDir, "7.apt");
		// Waits on the length, for up to about 5 seconds, because the file can exist before it is
		// complete.
		for (int i = 0; i < 100 && file.length() < shop.themeFile.length; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertArrayEquals(shop.themeFile, Files.readAllBytes(file.toPath()));
	}
}
