/*
 * Feeds the shop's install, apply and delete requests straight to an OnlineThemeOperateAssit
 * receiver by calling onReceive. An install is answered with a response broadcast that the test
 * finds among the application's recorded broadcasts. Apply and delete take effect before onReceive
 * returns, so their results are checked at once.
 */
package com.nd.hilauncherdev.theme.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeManagerTest;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's requests to install, apply and delete a theme, by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class OnlineThemeOperateAssitTest {
	private Application app;
	/**
	 * JUnit makes a new test instance for each test, so each test gets a fresh receiver.
	 */
	private final OnlineThemeOperateAssit receiver = new OnlineThemeOperateAssit();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		LauncherContextHolder.setBaseDir(app.getFilesDir() + "/PandaHome2");
		ThemeManager.init();
	}

	@Test
	public void installsADownloadedThemeFileAndAnswers() throws Exception {
		// The request carries the theme file's path and the shop's own theme id.
		receiver.onReceive(app, new Intent("com.baidu.android.launcher.request.theme.apt.install")
				.putExtra("aptPath", ThemeManagerTest.themeFile(app, "blue", "")).putExtra("serverThemeID", "7"));

		Intent answer = null;
		// The answer arrives later, so the recorded broadcasts are rescanned every 50 ms for up to
		// about 5 seconds. The last response found is kept.
		for (int i = 0; i < 100 && answer == null; i++) {
			Thread.sleep(50);
			for (Intent sent : shadowOf(app).getBroadcastIntents()) {
				if ("com.baidu.android.launcher.response.theme.apt.install".equals(sent.getAction()))
					answer = sent;
			}
		}
		// The answer echoes the shop's id and gives the id read from the installed theme's
		// descriptor.
		assertEquals("7", answer.getStringExtra("serverThemeID"));
		assertEquals("blue", answer.getStringExtra("themeid"));
	}

	@Test
	public void appliesAndDeletesAThemeOnRequest() throws Exception {
		ThemeManagerTest.startHomeScreen();
		ThemeManager.getInstance().installApt(ThemeManagerTest.themeFile(app, "blue", ""));

		receiver.onReceive(app, new Intent("com.baidu.android.launcher.request.theme.apply").putExtra("themeid", "blue")
				.putExtra("serverThemeID", "519632"));
		assertEquals("blue", ThemeManager2.getCurrentThemeId());

		receiver.onReceive(app, new Intent("com.baidu.android.launcher.request.theme.delete").putExtra("themeid", "blue"));
		// Deleting the current theme leaves "0" as the current theme id.
		assertEquals("0", ThemeManager2.getCurrentThemeId());
		assertFalse(ThemeManager.isThemeInstalled(app, "blue"));
	}
}
