package com.nd.hilauncherdev.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home screen's theme shop shortcut opens the shop, which lists the newest themes of the shop's stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV2MainActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();

	@Test
	public void theHomeScreensShopShortcutOpensTheShop() throws Exception {
		HomeScreenHand home = new HomeScreenHand();
		HomeScreenHand.find(home.launcher.getWorkspace2(), home.launcher.getString(2131430030)).performClick();
		Intent shortcut = shadowOf(home.launcher).getNextStartedActivity();
		assertEquals(ThemeShopMainActivity.class.getName(), shortcut.getComponent().getClassName());

		ThemeShopMainActivity entry = Robolectric.buildActivity(ThemeShopMainActivity.class, shortcut).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		Intent opened = shadowOf(entry).getNextStartedActivity();
		assertEquals(ThemeShopV2MainActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void theNewestTabListsTheServersThemes() throws Exception {
		ThemeShopV2MainActivity shop = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
		ThemeShopV6FuncThemeTabView tabs = (ThemeShopV6FuncThemeTabView) ((FrameLayout) shop.findViewById(R.id.contentContainer)).getChildAt(0);
		tabs.setTabIndex(1);

		ViewGroup newest = (ViewGroup) ((ViewGroup) tabs.findViewById(2131166753)).getChildAt(1);
		GridView grid = (GridView) newest.findViewById(R.id.pullToRefreshGrid);
		for (int i = 0; i < 100 && grid.getAdapter().getCount() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, grid.getAdapter().getCount());
	}
}
