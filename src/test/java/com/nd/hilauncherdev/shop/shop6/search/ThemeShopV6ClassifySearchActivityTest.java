/*
 * Types a word into the search tab of the shop's main activity, submits it, and builds the search
 * activity from the intent that the tap started. The first page of its pager holds the theme grid.
 * The grid is polled until the server's single match appears.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.shop.server.ShopServerRule;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A word searched on the shop's search tab opens the classify search, whose theme page lists the matches of the shop's stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6ClassifySearchActivityTest {
	@Rule
	public final ShopServerRule shop = new ShopServerRule();

	@Test
	public void theSearchTabsWordListsTheMatchingThemes() throws Exception {
		ThemeShopV2MainActivity main = Robolectric.buildActivity(ThemeShopV2MainActivity.class).setup().get();
		main.findViewById(R.id.tabSearch).performClick();
		ViewGroup searchTab = (ViewGroup) ((FrameLayout) main.findViewById(R.id.contentContainer)).getChildAt(0);
		((EditText) searchTab.findViewById(R.id.search_box_edit_text)).setText("blue");
		// The button starts the search activity rather than searching in place, so the result is
		// checked on the next started intent.
		searchTab.findViewById(R.id.search_layout_button).performClick();

		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ThemeShopV6ClassifySearchActivity.class.getName(), opened.getComponent().getClassName());
		ThemeShopV6ClassifySearchActivity search = Robolectric.buildActivity(ThemeShopV6ClassifySearchActivity.class, opened).setup().get();
		ViewGroup pages = (ViewGroup) search.findViewById(R.id.shop_v6_classify_search_pager);
		// The theme grid is looked up in the pager's first child, the theme page.
		GridView themes = (GridView) pages.getChildAt(0).findViewById(R.id.pullToRefreshGrid);
		// Polls for up to about 5 seconds, idling the main looper so loaded results reach the
		// adapter.
		for (int i = 0; i < 100 && themes.getAdapter().getCount() < 1; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, themes.getAdapter().getCount());
	}
}
