package com.nd.hilauncherdev.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The home screen's top menu: its first toggle switches Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class TopMenuTest {

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void theWifiToggleSwitchesWifi() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, DownloadServerService.class),
				Robolectric.buildService(DownloadServerService.class).create().get().onBind(new Intent()));
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		for (int i = 0; i < 100 && !launcher.isLoadingDone(); i++) {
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
	}
}
