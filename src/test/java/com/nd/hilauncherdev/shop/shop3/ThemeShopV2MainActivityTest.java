package com.nd.hilauncherdev.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.launcher.HomeScreenHand;
import com.nd.hilauncherdev.launcher.Picture;
import com.nd.hilauncherdev.net.ConfigStandInServer;
import com.nd.hilauncherdev.net.LauncherStandInServer;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendLoader;
import com.nd.hilauncherdev.shop.manager.LockFloatView;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop6.ThemeShopV6FuncThemeTabView;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeManagerTest;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceBinding;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The home screen's theme shop shortcut opens the shop through its splash, once also when the ad comes after the
 * splash's 3-second fallback opened it; the shop's newest tab lists the newest themes of the shop's
 * stand-in server; the float message of the configuration server's stand-in shows over the shop, and a tap on an app's
 * message keeps its picture for the download; back asks to be pressed again within two seconds to exit, every time.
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
	public void anAdThatComesAfterTheThreeSecondFallbackOpenedTheShopDoesNotOpenItAgain() throws Exception {
		CountDownLatch asked = new CountDownLatch(1), late = new CountDownLatch(1);
		LauncherStandInServer.Part ads = new LauncherStandInServer.Part() {
			@Override
			public boolean answer(LauncherStandInServer.Request request) throws Exception {
				if (!request.path.endsWith("/otheraction/9004"))
					return false;
				asked.countDown();
				late.await(20, TimeUnit.SECONDS);
				// its picture is not served: a picture read from a file needs java.io opened to Robolectric
				request.send(new JSONObject().put("AdList", new JSONArray().put(new JSONObject().put("AdId", 5).put("Position", 0)
						.put("Height", 640).put("Width", 360).put("ImgUrl", base + "/ads/spring.png").put("ShowTime", 2000))));
				return true;
			}
		};
		LauncherStandInServer.remove(shop.server);
		ads.start(); // ahead of the shop's stand-in, which holds no ads
		shop.server.start();
		try {
			HomeScreenHand home = new HomeScreenHand();
			HomeScreenHand.find(home.launcher.getWorkspace2(), home.launcher.getString(2131430030)).performClick();
			ThemeShopMainActivity entry = Robolectric.buildActivity(ThemeShopMainActivity.class, shadowOf(home.launcher).getNextStartedActivity()).setup().get();
			assertTrue(asked.await(20, TimeUnit.SECONDS));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100)); // no ad yet: the fallback opens the shop
			assertEquals(1, shopStarts(entry));

			late.countDown();
			for (int i = 0; i < 400 && loadingTheAd(); i++) {
				HomeScreenHand.idle();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the ad's show time
			assertEquals(0, shopStarts(entry));
		} finally {
			late.countDown();
			ads.stop();
		}
	}

	/** How many times the shop was started since the last count (the home screen's own starts aside). */
	private static int shopStarts(ThemeShopMainActivity entry) {
		int starts = 0;
		for (Intent started; (started = shadowOf(entry).getNextStartedActivity()) != null;) {
			if (started.getComponent() != null && ThemeShopV2MainActivity.class.getName().equals(started.getComponent().getClassName()))
				starts++;
		}
		return starts;
	}

	/** Whether the splash's load task still runs; once it ended, the ad's show time is counting. */
	private static boolean loadingTheAd() {
		return HomeScreenHand.running(".ShopLoadTask");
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
	public void aBackPressAfterTheTwoSecondsToConfirmEndedAsksAgain() throws Exception {
		ShopPrefs.putBooleanPref(RuntimeEnvironment.getApplication(), "show_no_download_hint", true); // the backup hint was seen
		ThemeShopV2MainActivity shop = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
		for (int press = 1; press <= 2; press++) {
			shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(press, ShadowToast.shownToastCount()); // press again to exit
			assertEquals(shop.getString(R.string.theme_exit_tip_message), ShadowToast.getTextOfLatestToast());
			assertFalse(shop.isFinishing());
			for (int i = 0; i < 400 && shop.exitPressed; i++) {
				Thread.sleep(50); // the two seconds in which a second press exits
			}
			assertFalse(shop.exitPressed); // so the next press asks again, and does not exit at once
		}
	}

	@Test
	public void theThemeFilesPromptTickedNotToRemindDoesNotComeBack() throws Exception {
		// an installed theme whose archive is not in the themes folder
		ThemeManager.getInstance().installApt(ThemeManagerTest.themeFile(RuntimeEnvironment.getApplication(), "blue", ""));
		Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup();
		for (int i = 0; i < 600 && cleanPrompts() == 0; i++)
			HomeScreenHand.idle();
		assertEquals(1, cleanPrompts());
		Dialog prompt = ShadowDialog.getLatestDialog();
		HomeScreenHand.tap(prompt.findViewById(R.id.dialog_check)); // do not remind me
		assertTrue(((CheckBox) prompt.findViewById(R.id.dialog_check)).isChecked());
		ArrayList<View> cancel = new ArrayList<View>();
		prompt.getWindow().getDecorView().findViewsWithText(cancel, RuntimeEnvironment.getApplication().getText(R.string.common_dialog_cancel), View.FIND_VIEWS_WITH_TEXT);
		HomeScreenHand.tap(cancel.get(0));
		assertFalse(prompt.isShowing());

		Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup(); // the shop again
		HomeScreenHand.idle();
		for (int i = 0; i < 600 && HomeScreenHand.running(".ThemeResCheckTask"); i++) // the shop's check of the theme files
			HomeScreenHand.idle();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, cleanPrompts());
	}

	/** How many prompts to clean up the theme list have shown. */
	private static int cleanPrompts() {
		int prompts = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			ArrayList<View> found = new ArrayList<View>();
			dialog.getWindow().getDecorView().findViewsWithText(found, RuntimeEnvironment.getApplication().getText(R.string.theme_res_clean_prompt), View.FIND_VIEWS_WITH_TEXT);
			prompts += found.isEmpty() ? 0 : 1;
		}
		return prompts;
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

	@Test
	public void theFloatMessagesAppDownloadCachesItsPicture() throws Exception {
		Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		String base = LauncherStandInServer.serve("/images/game.png", png.toByteArray());
		ConfigStandInServer config = new ConfigStandInServer();
		config.configs.put("FloatView", "{version:1,themeshop:{messageID:2,messageTitle:'Game',IsShowFloat:1,messageType:2,messageDesc:'game',"
				+ "messageContent:'" + base + "/apps/game.apk',messageImgUrl:'" + base + "/images/game.png'}}");
		config.start();
		DownloadServiceBinding.handOut();
		ActivityController<ThemeShopV2MainActivity> shop = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup();
		try {
			List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(shop.get().getSystemService(Context.WINDOW_SERVICE))).getViews();
			for (int i = 0; i < 100 && !windows.stream().anyMatch(window -> window instanceof LockFloatView); i++)
				HomeScreenHand.idle();
			HomeScreenHand.tap(windows.stream().filter(window -> window instanceof LockFloatView).findFirst().get());
			File cached = new File(RecommendLoader.iconCacheDir + "game"); // the picture kept for the download
			for (int i = 0; i < 100 && Picture.inFile(cached) == null; i++)
				HomeScreenHand.idle();
			assertEquals(8, Picture.inFile(cached).getWidth());
		} finally {
			shop.pause(); // the shop left takes its float message away
			config.stop();
		}
	}
}
