/*
 * Walks from the shop's main activity through the daily tab's banner to the tag list, and on to a
 * tag's theme list. Each next activity is built from the intent the previous one started. Content
 * comes from the server in the background, so waitFor idles the main looper between checks.
 */
package com.nd.hilauncherdev.shop.shop6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6TagListActivity;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The daily page's banner opens the tag list, filled from the shop's stand-in server; a tag opens its themes. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6TagListTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();

	/**
	 * Gives up after 100 rounds of 50 ms, about 5 seconds, without failing; the assertion that
	 * follows reports the timeout.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void theBannerOpensTheTagListAndATagItsThemes() throws Exception {
		// Adds one tag, Cute, so the tag grid has exactly one cell to tap.
		shop.server.addTag(4, "Cute", 1, "Style");
		ThemeShopV2MainActivity main = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
		ThemeShopV6FuncThemeTabView tabs = (ThemeShopV6FuncThemeTabView) ((FrameLayout) main.findViewById(R.id.contentContainer)).getChildAt(0);
		ThemeShopV6ForDailyRecomment daily = (ThemeShopV6ForDailyRecomment) ((ViewGroup) tabs.findViewById(2131166753)).getChildAt(0);
		// The banner is added as a list header once loaded, so a header count above zero means it
		// can be clicked.
		waitFor(() -> daily.listView.getHeaderViewsCount() > 0);
		daily.bannerView.findViewById(R.id.titel3).performClick();

		Intent opened = shadowOf(main).getNextStartedActivity();
		ThemeShopV6TagListActivity tags = Robolectric.buildActivity(ThemeShopV6TagListActivity.class, opened).setup().get();
		GridView grid = (GridView) tags.findViewById(R.id.pullToRefreshGrid);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.theme_preview).performClick();

		Intent list = shadowOf(tags).getNextStartedActivity();
		assertEquals(ThemeShopV6ThemeListActivity.class.getName(), list.getComponent().getClassName());
		// The theme list is titled with the tapped tag's name.
		assertEquals("Cute", list.getStringExtra("paraObjTitle"));
	}
}
