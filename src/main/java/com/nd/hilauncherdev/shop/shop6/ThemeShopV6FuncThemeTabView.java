/*
 * Hosts the theme shop's six pages in a lazy pager with a tab bar: recommended, newest, ranking,
 * categories, installed and store, added in the same order as the title resources. Lifecycle and
 * intent calls are forwarded to every page, and the pager loads each page on demand through
 * loadPageAt. Tab index 4 is the installed-themes page, and the local-theme methods rely on that
 * position. In nine-grid mode the tab bar is hidden and touch paging is locked.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2ForCategoryView;
import com.nd.hilauncherdev.shop.shop6.themelist.ThemeShopV6ThemeStore;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能主题 TAB ViewGroup，主要分为6 TAB 页：推荐,最新,排行,分类,本机,市场
 * 
 */
public class ThemeShopV6FuncThemeTabView extends CommonAppView {

	/** The shop screen holding this tab is paused (set by ThemeShopV2MainActivity). */
	public static boolean shopPaused = false;

	/** ViewPager的子PageView */
	private ArrayList pages = null;
	private ThemeShopV6FuncThemeTabViewPager pager;
	private MyPhoneViewPagerTab tabBar;

	/**
	 * 相应的分类标题
	 */
	private final int[] tabTitleIds = new int[] { R.string.shop6_tab_recommended,
			R.string.shop6_tab_newest, R.string.shop6_tab_ranking,
			R.string.shop6_tab_categories, R.string.shop6_tab_installed,
			R.string.shop6_tab_saved, };

	/**
	 * Read by onResume. When it is set, one resume keeps the current request type and then clears
	 * the flag.
	 */
	public static boolean skipRefresh = false;

	public ThemeShopV6FuncThemeTabView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ThemeShopV6FuncThemeTabView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * 初始化视图
	 * 
	 * @param context
	 */
	private void initViews(Context context) {
		inflateLayout(R.layout.theme_shop_v6_theme_func_theme_viewpager);
		pager = (ThemeShopV6FuncThemeTabViewPager) findViewById(R.id.pager);
		pager.setTabView(this);

		pages = new ArrayList();
		ThemeShopV6ForDailyRecomment recommendLayout = new ThemeShopV6ForDailyRecomment(
				context);
		new HashMap();
		// The recommendation page gets this pager, which it passes on to its banner, and it starts
		// loading at once instead of on demand.
		recommendLayout.init(pager);
		pages.add(recommendLayout);
		ThemeShopV6NewThemeView newThemeView = new ThemeShopV6NewThemeView(
				context);
		pages.add(newThemeView);

		pages.add(new ThemeShopV6RankingView(context));
		pages.add(new ThemeShopV2ForCategoryView(context, pager));

		pages.add(new LocalThemeManagerView(context));
		pages.add(new ThemeShopV6ThemeStore(context));
		// Children are added in page order, so each child's index equals its tab index.
		for (int index = 0; index < pages.size(); index++) {
			pager.addView((View) pages.get(index));
		}

		tabBar = (MyPhoneViewPagerTab) findViewById(R.id.pagertab);
		// The tab bar's height is set to the intrinsic height of the title background drawable.
		int inteHeight = getResources().getDrawable(
				R.drawable.common_title_repeat_bg)
				.getIntrinsicHeight();
		ViewGroup.LayoutParams params = tabBar.getLayoutParams();
		params.height = inteHeight;
		tabBar.setLayoutParams(params);

		String[] tabTitles = new String[tabTitleIds.length];
		for (int index = 0; index < tabTitleIds.length; index++) {
			tabTitles[index] = context.getResources().getString(tabTitleIds[index]);
		}
		tabBar.setTabs(tabTitles);
		// The tab bar and the pager are linked in both directions, so either one can drive the
		// other.
		tabBar.setViewPager(pager);
		this.pager.setTabs(this.tabBar);

		this.pager.setPageChangeListener(new FuncTabClickListener(this, context));

		if (AppContextHolder.isNineGridMode()) {
			// 9宫格模式
			tabBar.setVisibility(View.GONE);
			pager.lockTouch();
		}

	}

	/**
	 * 选中对应的TAB，默认切换，不带动画
	 * 
	 * @param index
	 */
	public final void selectTab(int index) {
		// An out-of-range index falls back to the first tab. This method switches without
		// animation, while selectTabSmooth animates.
		if (index < 0 || index >= pages.size()) {
			index = 0;
		}
		pager.scrollToPage(index);
	}

	/**
	 * 选中对应的TAB，带动画
	 * 
	 * @param index
	 */
	public final void selectTabSmooth(int index) {
		if (index < 0 || index >= pages.size()) {
			index = 0;
		}
		pager.jumpToPage(index);
	}

	/**
	 * 预选TAB
	 * 
	 * @param index
	 */
	public final void setTabIndex(int index) {
		if (index < 0 || index >= pages.size()) {
			index = 0;
		}
		// Besides marking the tab, this sets the pending page and calls loadPageAt, so that page's
		// data starts loading right away.
		tabBar.setSelectedIndex(index);
		pager.setPendingPage(index);
		pager.loadPageAt(index);
	}

	/**
	 *
	 * ############## activity的生命周期控制 ##############
	 *
	 */
	@Override
	public final void onResume() {
		super.onResume();
		for (int index = 0; index < pages.size(); index++) {
			((CommonAppView) pages.get(index)).onResume();
		}
		// The request type follows the current page: page 1 uses type five, page 5 uses type
		// seventeen, and other pages use the default. A set skipRefresh skips the default once and
		// resets the flag. The result and source types are reset on every resume.
		if (pager.getCurrentPage() == 1) {
			ThemeRequest.setRequestType(ThemeRequest.requestTypeFive);
		} else if (pager.getCurrentPage() == 5) {
			ThemeRequest
					.setRequestType(ThemeRequest.requestTypeSeventeen);
		} else if (!skipRefresh) {
			ThemeRequest.setRequestType(ThemeRequest.requestTypeDefault);
		} else {
			skipRefresh = false;
		}
		ThemeRequest.setResultType(ThemeRequest.resultZero);
		ThemeRequest
				.setSourceType(ThemeRequest.resultZero);

	}

	@Override
	public final void onPause() {
		super.onPause();
		for (int index = 0; index < pages.size(); index++) {
			((CommonAppView) pages.get(index)).onPause();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		for (int index = 0; index < pages.size(); index++) {
			((CommonAppView) pages.get(index)).onDestroy();
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		for (int index = 0; index < pages.size(); index++) {
			((CommonAppView) pages.get(index)).onNewIntent(intent);
		}
	}

	@Override
	public final boolean onBackPressed() {
		return handleBack();
	}

	/** 处理返回键事件 **/
	private boolean handleBack() {
		try {
			if (tabBar != null) {
				if (tabBar.getSelectedIndex() != 0) {
					tabBar.selectFirstTab();
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * 当前是否在本地主题Tab位置
	 * 
	 * @return
	 */
	public final boolean isLocalThemeSelected() {
		try {
			if (tabBar != null) {
				if (tabBar.getSelectedIndex() == 4) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置本地主题图标
	 * 
	 * @param drawable
	 *            设置为null,则清除
	 */
	public final void setLocalThemeIcon(Drawable drawable) {
		if (tabBar != null) {
			try {
				if (drawable != null) {
					tabBar.setTabIcon(4, drawable);
				} else {
					tabBar.clearTabIcon(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
