package com.nd.hilauncherdev.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.net.ConfigStandInServer;
import com.nd.hilauncherdev.shop.manager.LockFloatView;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/**
 * The home screen's theme shop shortcut opens the shop through its splash; the shop's newest tab lists the newest themes of the shop's
 * stand-in server; the float message of the configuration server's stand-in shows over the shop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(new Picture(entry.getWindow().getDecorView()).shows(entry.findViewById(R.id.what)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		Intent opened = shadowOf(entry).getNextStartedActivity();
		assertEquals(ThemeShopV2MainActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void theNewestTabListsTheServersThemes() throws Exception {
		ThemeShopV2MainActivity shop = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
		ThemeShopV6FuncThemeTabView tabs = (ThemeShopV6FuncThemeTabView) ((FrameLayout) shop.findViewById(R.id.contentContainer)).getChildAt(0);
		View tabBar = tabs.findViewById(2131166752); // a tap on its second tab, "Newest"
		int[] at = new int[2];
		tabBar.getLocationInWindow(at);
		float x = at[0] + tabBar.getWidth() * 1.5f / 5, y = at[1] + tabBar.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		shop.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		shop.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

		ViewGroup newest = (ViewGroup) ((ViewGroup) tabs.findViewById(2131166753)).getChildAt(1);
		GridView grid = (GridView) newest.findViewById(R.id.pullToRefreshGrid);
		for (int i = 0; i < 100 && grid.getAdapter().getCount() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, grid.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(new Picture(shop.getWindow().getDecorView()).shows(grid.getChildAt(0)));
	}

	@Test
	public void theFloatMessageThatTheServerGivesShowsOverTheShop() throws Exception {
		ConfigStandInServer config = new ConfigStandInServer();
		config.configs.put("FloatView", "{version:1,themeshop:{messageID:1,messageTitle:'Spring themes',IsShowFloat:1}}");
		config.start();
		try {
			ThemeShopV2MainActivity shop = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
			List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(shop.getSystemService(Context.WINDOW_SERVICE))).getViews();
			for (int i = 0; i < 100 && !windows.stream().anyMatch(window -> window instanceof LockFloatView); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(windows.stream().anyMatch(window -> window instanceof LockFloatView));
		} finally {
			config.stop();
		}
	}
}
