package com.nd.hilauncherdev.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The home screen's top menu: its first toggle switches Wi-Fi, its settings button opens the system settings. */
@RunWith(RobolectricTestRunner.class)
public class TopMenuTest {

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void theWifiToggleSwitchesWifiAndTheSettingsButtonOpensTheSystemSettings() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		DownloadServiceBinding.handOut();
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		// the top menu opens once the drawer has its apps
		for (int i = 0; i < 100 && (!launcher.isLoadingDone() || launcher.getDrawerView() == null); i++) {
			Thread.sleep(50);
			idle();
		}
		launcher.showTopMenu();
		idle();
		idle(); // the menu takes clicks once it has finished opening
		View menu = launcher.findViewById(R.id.menu_top_view);
		assertEquals(View.VISIBLE, menu.getVisibility());
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean before = wifi.isWifiEnabled();
		((ViewGroup) menu.findViewById(R.id.top_menu_row5)).getChildAt(0).performClick();
		idle();
		assertNotEquals(before, wifi.isWifiEnabled());

		while (Shadows.shadowOf(launcher).getNextStartedActivity() != null); // what the start opened
		((ViewGroup) menu.findViewById(R.id.top_menu_row6)).getChildAt(3).performClick(); // its settings button
		assertEquals(SystemSettingsActivity.class.getName(), Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
