/*
 * Sets up the launcher's context, base directory and theme manager, starts the home screen and
 * installs theme "blue", then binds the local theme service and calls applyTheme through the
 * interface its stub returns, as a client in another process would, and checks "blue" became the
 * current theme.
 */
package com.nd.hilauncherdev.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's process applies a theme through the bound local theme service. */
@RunWith(RobolectricTestRunner.class)
public class LocalThemeServiceTest {
	@Test
	public void appliesAThemeForItsClient() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The same set-up, in the same order, as ThemeManagerTest's setUp.
		LauncherContextHolder.initContext(app);
		AppContextHolder.setAppContext(app);
		LauncherContextHolder.setBaseDir(app.getFilesDir() + "/PandaHome2");
		ThemeManager.init();
		// Applying a theme reloads the running home screen, so it is started before the service is
		// used.
		ThemeManagerTest.startHomeScreen();
		ThemeManager.getInstance().installApt(ThemeManagerTest.themeFile(app, "blue", ""));

		LocalThemeService service = Robolectric.setupService(LocalThemeService.class);
		// onBind is called directly with the service's action, and asInterface wraps the returned
		// binder.
		ILocalThemeService client = ILocalThemeServiceStub.asInterface(service.onBind(new Intent("com.nd.hilauncherdev.theme.ILocalThemeService")));
		client.applyTheme("blue", false);
		assertEquals("blue", ThemeManager2.getCurrentThemeId());
	}
}
