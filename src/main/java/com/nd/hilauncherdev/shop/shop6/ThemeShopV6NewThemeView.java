/*
 * Shows the newest-themes list, built once in the constructor with a fixed request, title and
 * place id, and loads it the first time refreshIfNeeded is called.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.content.Context;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.shop.model.ListType;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeList;

/**
 * 最新主题部分
 * 
 * 
 */
public class ThemeShopV6NewThemeView extends CommonAppView {

	ModuleCategoryInfo request = new ModuleCategoryInfo();
	private ThemeShopV6ThemeList themeList;
	boolean needRefresh = true;

	public ThemeShopV6NewThemeView(Context context) {
		super(context);

		request.title = getContext().getString(R.string.shop6_newest_themes_title);
		request.listType = ListType.NEW_THEME;

		themeList = new ThemeShopV6ThemeList(getContext());
		themeList.setPlaceId(50000130);

		this.removeAllViews();
		this.addView(themeList);
	}

	/**
	 * 加载新的最新主题数据
	 */
	public final void refreshIfNeeded() {
		// needRefresh starts true and is cleared after the first load, so later calls do nothing.
		if (needRefresh) {
			themeList.load(request);
			needRefresh = false;
		}
	}

}
