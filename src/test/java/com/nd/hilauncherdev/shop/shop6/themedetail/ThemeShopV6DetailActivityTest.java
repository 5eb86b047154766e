package com.nd.hilauncherdev.shop.shop6.themedetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.server.ShopStandInServer;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The theme detail screen shows a theme from the shop's stand-in server and downloads a free one. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6DetailActivityTest {
	private ShopStandInServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	private final byte[] themeFile = "theme archive bytes".getBytes();

	@Before
	public void setUp() throws Exception {
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		ShopStandInServer.Theme free = new ShopStandInServer.Theme("71", "Blue sky", "amy", "3", 5);
		free.file = themeFile;
		ShopStandInServer.Theme paid = new ShopStandInServer.Theme("72", "Gold", "bob", "3", 9);
		paid.price = 200;
		paid.file = themeFile;
		server = new ShopStandInServer(Arrays.asList(free, paid), "", 0, "", new byte[0]);
		System.setProperty("launcher.server", server.start());
		DownloadServerService service = Robolectric.setupService(DownloadServerService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class),
				service.onBind(new Intent()));
	}

	@After
	public void stopServer() throws Exception {
		System.clearProperty("launcher.server");
		server.stop();
	}

	/** Opens a theme's detail and waits until its details are shown. */
	private ThemeShopV6DetailActivity open(String themeId) throws Exception {
		ThemeShopV6DetailActivity detail = Robolectric.buildActivity(ThemeShopV6DetailActivity.class,
				new Intent(app, ThemeShopV6DetailActivity.class).putExtra("themeid", themeId)).setup().get();
		for (int i = 0; i < 100 && !detail.canDownload; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return detail;
	}

	private static void waitFor(File file, int length) throws Exception {
		for (int i = 0; i < 100 && !(file.isFile() && file.length() == length); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void showsAPaidThemesPrice() throws Exception {
		ThemeShopV6DetailActivity detail = open("72");
		assertEquals(String.format(app.getString(2131430123), "200"), detail.priceText.getText().toString());
	}

	@Test
	public void downloadsAFreeTheme() throws Exception {
		ThemeShopV6DetailActivity detail = open("71");
		assertEquals(app.getString(2131430161), detail.priceText.getText().toString());

		detail.actionLayout.performClick();
		File file = new File(ShopUtils.aptDir, "71.apt");
		waitFor(file, themeFile.length);
		assertArrayEquals(themeFile, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aPaidThemeIsNotDownloaded() throws Exception {
		ThemeShopV6DetailActivity detail = open("72");

		detail.actionLayout.performClick();
		File file = new File(ShopUtils.aptDir, "72.apt");
		waitFor(file, themeFile.length);
		assertFalse(file.exists());
	}
}
