/*
 * Tabbed container for category search results. It builds six pages, one theme list followed by
 * five module lists, adds them to a lazy pager and labels a tab bar with six titles. The
 * tabTitleIds array, the tabKeys array and the page list share one index, so tab i, key i and page
 * i all refer to the same category. The activity sets the key with search and then calls
 * selectTab, which makes the pager load that page. Lifecycle and new-intent calls are forwarded to
 * every page.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeList;
import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleList;

import java.util.ArrayList;

/**
 * tab view for classify search
 * 
 */
public class ThemeShopV6ClassifySearchTabView extends CommonAppView {

	// current tab pages
	private ArrayList pages = new ArrayList();

	// tab titles
	private final int[] tabTitleIds = { R.string.shop_v6_search_theme,
			R.string.shop_v6_search_lock, R.string.shop_v6_search_sms,
			R.string.shop_v6_search_desk, R.string.shop_v6_search_weather,
			R.string.shop_v6_search_baidu_input };

	// tab type keys
	public String[] tabKeys = { "theme", "widget@lockscreen", "widget@sms",
			"icons", "weather", "widget@baidu_input" };

	// Page view
	private ThemeShopV6ClassifySearchlViewPager pager;

	// tab bar
	private MyPhoneViewPagerTab tabBar;

	// search input
	EditText searchInput;

	public ThemeShopV6ClassifySearchTabView(Context context) {
		super(context);
		setup(context);
	}

	public ThemeShopV6ClassifySearchTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	/**
	 * Pages must be added in tabKeys order, because the pager's loadPageAt picks the page type and
	 * its params by child index.
	 */
	private void setup(Context context) {

		pages.add(new ThemeShopV6ThemeList(context));
		pages.add(new ThemeShopV6ModuleList(context));
		pages.add(new ThemeShopV6ModuleList(context));
		pages.add(new ThemeShopV6ModuleList(context));
		pages.add(new ThemeShopV6ModuleList(context));
		pages.add(new ThemeShopV6ModuleList(context));

		inflateLayout(R.layout.shop_v6_classify_search_activity_tabview);

		pager = (ThemeShopV6ClassifySearchlViewPager) findViewById(R.id.shop_v6_classify_search_pager);

		for (int i = 0; i < pages.size(); i++) {
			pager.addView((View) pages.get(i));
		}

		tabBar = (MyPhoneViewPagerTab) findViewById(R.id.shop_v6_classify_search_tab_view);

		// Sets the tab bar's height to the intrinsic height of the selected-tab background
		// drawable.
		Drawable d = getResources().getDrawable(
				R.drawable.theme_shop_v6_category_tab_btn_on_bg);
		int h = d.getIntrinsicHeight();
		ViewGroup.LayoutParams params = tabBar.getLayoutParams();
		params.height = h;
		tabBar.setLayoutParams(params);

		// The six titles are listed by hand, so adding a tab means extending tabTitleIds, tabKeys,
		// the pages and this array together.
		tabBar.setTabs(new String[] {
				context.getResources().getString(tabTitleIds[0]),
				context.getResources().getString(tabTitleIds[1]),
				context.getResources().getString(tabTitleIds[2]),
				context.getResources().getString(tabTitleIds[3]),
				context.getResources().getString(tabTitleIds[4]),
				context.getResources().getString(tabTitleIds[5]) });
		// The tab bar and pager are linked in both directions, and page changes are reported
		// through ClassifySearchPageChangeListener.
		tabBar.setViewPager(pager);
		pager.setTabs(tabBar);
		pager.setPageChangeListener(new ClassifySearchPageChangeListener(this));

	}

	public final void setSearchInput(EditText searchInput) {
		this.searchInput = searchInput;
	}

	/**
	 * Only stores the key in the pager; no page reloads until selectTab or a later page load.
	 */
	public final void search(String searchKey) {
		if (pager != null) {
			pager.setSearchKey(searchKey);
		}
	}

	public final int getCurrentPosition() {
		// Returns tab 0 when there is no pager.
		return pager != null ? pager.getCurrentPage() : 0;
	}

	/**
	 * Selects the tab, marks it as the pending page and loads it at once. The pager's loadPageAt
	 * resets the page every time it runs, so selecting the same tab again reloads it with the
	 * current key.
	 */
	public final void selectTab(int index) {
		// selected tab index
		tabBar.setSelectedIndex(index);
		pager.setPendingPage(index);
		pager.loadPageAt(index);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Each page is cast to CommonAppView, so every entry in pages must be one.
		for (int i = 0; i < pages.size(); i++) {
			((CommonAppView) pages.get(i)).onResume();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();

		for (int i = 0; i < pages.size(); i++) {
			((CommonAppView) pages.get(i)).onPause();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		for (int i = 0; i < pages.size(); i++) {
			((CommonAppView) pages.get(i)).onDestroy();
		}
	}

	/**
	 * Passes the intent on to every page.
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		for (int i = 0; i < pages.size(); i++) {
			((CommonAppView) pages.get(i)).onNewIntent(intent);
		}
	}

	/**
	 * get index by type name
	 * 
	 * @param type
	 * @return the tab index, or -1 if no tab has this type
	 */
	public final int indexOfType(String type) {
		// The loop checks every key without stopping, so if keys repeated, the last match would
		// win. A null type or no match returns -1; for example, "icons" gives 3.
		int index = -1;

		for (int i = 0; i < tabKeys.length; i++) {
			if (type != null && type.equals(tabKeys[i])) {
				index = i;
			}
		}

		return index;
	}
}
