/*
 * Loads a page's data only when the pager is asked for that position. loadPageAt checks the type
 * of the child at positions 1 to 5 and calls that page's loader only when its shouldLoad allows
 * it. Position 0 and any other position do nothing, and the method always returns true.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2ForCategoryView;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeStore;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerView;

/**
 * 主题列表TAB移动ViewPager
 * 
 * 
 */
public class ThemeShopV6FuncThemeTabViewPager extends MyPhoneLazyViewPager {
	/** TAB View */
	private ThemeShopV6FuncThemeTabView tabView = null;

	public ThemeShopV6FuncThemeTabViewPager(Context context) {
		super(context);
	}

	public ThemeShopV6FuncThemeTabViewPager(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ThemeShopV6FuncThemeTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be set before the installed-themes page can clear its tab icon and the update-count
	 * preference.
	 */
	public final void setTabView(ThemeShopV6FuncThemeTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public final boolean loadPageAt(int position) {
		// The child at the position is used directly, which relies on the pages having been added
		// in tab order.
		View page = getChildAt(position);
		switch (position) {
		case 1:
			if (page instanceof ThemeShopV6NewThemeView) {
				ThemeShopV6NewThemeView newThemeView = (ThemeShopV6NewThemeView) page;
				if (newThemeView.shouldLoad()) {
					newThemeView.refreshIfNeeded();
				}
			}
			break;
		case 2:
			if (page instanceof ThemeShopV6RankingView) {
				ThemeShopV6RankingView rankingView = (ThemeShopV6RankingView) page;
				if (rankingView.shouldLoad()) {
					rankingView.initView();
				}
			}
			break;
		case 3:
			if (page instanceof ThemeShopV2ForCategoryView) {
				ThemeShopV2ForCategoryView categoryView = (ThemeShopV2ForCategoryView) page;
				if (categoryView.shouldLoad()) {
					// Both the categories page and the store page are loaded with null category
					// info.
					categoryView.loadShopData((ModuleCategoryInfo) null);
				}
			}
			break;
		case 4:
			if (page instanceof LocalThemeManagerView) {
				LocalThemeManagerView locaThemeManager = (LocalThemeManagerView) page;
				// Opening the installed-themes page turns off the update-count flag and clears the
				// tab icon, but only when tabView has been set. It then loads the themes.
				if (locaThemeManager.shouldLoad()) {
					if (tabView != null) {
						ShopPrefs.putBooleanPref(
								AppContextHolder.getAppContext(),
								"show_theme_update_count_flag_",
								false);
						tabView.setLocalThemeIcon(null);
					}
					locaThemeManager.loadThemes(true);
				}
			}
			break;
		case 5:
			if (page instanceof ThemeShopV6ThemeStore) {
				ThemeShopV6ThemeStore themeStore = (ThemeShopV6ThemeStore) page;
				if (themeStore.shouldLoad()) {
					themeStore.initData((ModuleCategoryInfo) null);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}
