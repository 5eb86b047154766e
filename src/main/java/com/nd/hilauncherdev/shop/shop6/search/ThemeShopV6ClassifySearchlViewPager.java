/*
 * Lazy pager for category search that holds the current search key. When asked to load a page, it
 * resets that page and gives it search params built from the key. Page 0 must be a
 * ThemeShopV6ThemeList and pages 1 to 5 ThemeShopV6ModuleList; a child of any other type is left
 * alone. Each page gets a ModuleCategoryInfo of list type SEARCH, with the key under "search_key",
 * a category id and the type string that matches the tab view's tabKeys.
 */
package com.nd.hilauncherdev.shop.shop6.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop6.ModuleCategoryInfo;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeList;
import com.nd.hilauncherdev.shop.shop6.thememodule.ThemeShopV6ModuleList;

public class ThemeShopV6ClassifySearchlViewPager extends
		MyPhoneLazyViewPager {

	private String searchKey = "";
	
	public ThemeShopV6ClassifySearchlViewPager(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemeShopV6ClassifySearchlViewPager(Context context, AttributeSet attsrc) {
        super(context, attsrc);
    }

	public ThemeShopV6ClassifySearchlViewPager(Context context) {
        super(context);
    }

	/**
	 * @param searchKey the searchKey to set
	 */
	public final void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	/**
	 * Reads searchKey at call time, so a key set after a page has loaded reaches that page only on
	 * its next load.
	 */
	private ModuleCategoryInfo buildParams(int id, String type) {
		ModuleCategoryInfo params = new ModuleCategoryInfo();
		params.categoryId = id;
		params.title = this.getContext().getString(
				R.string.shop_v2_search_main_keyword);
		params.listType = ListType.SEARCH;
		params.extras.put("search_key", searchKey);
		params.type = type;
		
		return params;
	}

	/**
	 * Returns true for every index, including one outside 0 to 5, for which nothing is loaded.
	 */
	@Override
	protected final boolean loadPageAt(int pageIndex) {
		View page = getChildAt(pageIndex);
		switch (pageIndex) {
		case 0: // 主题

			if (page instanceof ThemeShopV6ThemeList) {
				ThemeShopV6ThemeList themeList = (ThemeShopV6ThemeList) page;

				// The theme list is refreshed and then loaded directly with id 0 and an empty
				// type. Module pages are instead given params through setParams after refreshList.
				themeList.refresh();

				// Setting background image
				themeList
						.setBackgroundResource(R.drawable.theme_list_top_image_bg);
				themeList.load(buildParams(0, ""));
			}

			break;

		case 1: // 锁屏

			if (page instanceof ThemeShopV6ModuleList) {
				ThemeShopV6ModuleList list = (ThemeShopV6ModuleList) page;
				list.refreshList();
				list.setParams(buildParams(80001, "widget@lockscreen"));
			}

			break;

		case 2: // 短信

			if (page instanceof ThemeShopV6ModuleList) {
				ThemeShopV6ModuleList list = (ThemeShopV6ModuleList) page;
				list.refreshList();
				list.setParams(buildParams(80010, "widget@sms"));
			}

			break;

		case 3: // 桌面

			if (page instanceof ThemeShopV6ModuleList) {
				ThemeShopV6ModuleList list = (ThemeShopV6ModuleList) page;
				list.refreshList();
				list.setParams(buildParams(80002, "icons"));
			}

			break;

		case 4: // 天气

			if (page instanceof ThemeShopV6ModuleList) {
				ThemeShopV6ModuleList list = (ThemeShopV6ModuleList) page;
				list.refreshList();
				list.setParams(buildParams(80004, "weather"));
			}

			break;
			
		case 5: // 百度输入法直通车

			if (page instanceof ThemeShopV6ModuleList) {
				ThemeShopV6ModuleList list = (ThemeShopV6ModuleList) page;
				list.refreshList();
				list.setParams(buildParams(80011, "widget@baidu_input"));
			}

			break;

		}

		return true;
	}
}
