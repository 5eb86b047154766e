package com.nd.hilauncherdev.shop.server;

import android.app.Application;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Runs the shop's stand-in server for a test, with the launcher pointed at it: a free theme
 * "Blue sky" (id 7, tag 3) and a paid one "Gold" (id 8, tags 3 and 4, price 200, more popular).
 */
public class ShopServerRule extends ExternalResource {
	public final byte[] themeFile = "theme archive bytes".getBytes();
	/** The running stand-in, for a test that offers more (modules, series ...). */
	public ShopStandInServer server;

	@Override
	protected void before() throws Throwable {
		Application app = RuntimeEnvironment.getApplication();
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		ShopStandInServer.Theme blue = new ShopStandInServer.Theme("7", "Blue sky", "amy", "3", 5);
		ShopStandInServer.Theme gold = new ShopStandInServer.Theme("8", "Gold", "bob", "3,4", 9);
		gold.price = 200;
		blue.file = gold.file = themeFile;
		server = new ShopStandInServer(Arrays.asList(blue, gold), "", 0, "", new byte[0]);
		System.setProperty("launcher.server", server.start());
	}

	@Override
	protected void after() {
		System.clearProperty("launcher.server");
		server.stop();
	}
}
