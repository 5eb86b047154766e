/*
 * Builds a three-page tabbed view. It inflates its layout, adds a theme list page, a daily
 * recommendation page and a second theme list page to a LazyViewPager, and links that pager to a
 * ViewPagerTab that shows three titles read from resources. Each page is created once by its
 * getter and cached in a field, so repeated calls return the same instance.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.shop.customview.LazyViewPager;
import com.nd.hilauncherdev.shop.customview.ViewPagerTab;

import java.util.HashMap;

public class DailyRecommentTabLazyView extends CommonAppView {
	public ViewPagerTab tab;
	public LazyViewPager viewPager;
	/**
	 * Resource ids of the tab titles, in the same order as the pages, so index i titles page i.
	 */
	private final int[] tabTitles = new int[] { 2131429926,
											   2131429927,
											   2131429928};
	private Context context;
	public DailyRecommentTabLazyView(Context context) {
		super(context);
		this.context = context;
		inflateLayout(2130903353);
		viewPager = (LazyViewPager)findViewById(R.id.tab_view_pager);
		viewPager.addView(getThemeListView());
		viewPager.addView(getDailyRecommendView());
		viewPager.addView(getSecondThemeListView());
		
		tab = (ViewPagerTab)findViewById(R.id.tab);
		tab.setTitles(new String[] {context.getResources().getString(tabTitles[0]) ,context.getResources().getString(tabTitles[1]),context.getResources().getString(tabTitles[2])});
		// The tab and the pager each keep a reference to the other, so both links are set only
		// after the pages and titles exist.
		tab.setViewPager(viewPager);
		viewPager.setTab(tab);
	}
    @Override
    public void inflateLayout(int resId) {
        LayoutInflater.from(getContext()).inflate(resId, this);
    }

	private View themeListView;
	public View getThemeListView() {
		if(themeListView != null) {
			return themeListView;
		}
		themeListView = new ThemeShopV2ForThemeList (context);
		themeListView.setId(2131165219);
		return themeListView;
	}
	
	private View secondThemeListView;
	public View getSecondThemeListView() {
		if(secondThemeListView != null) {
			return secondThemeListView;
		}
		secondThemeListView = new ThemeShopV2ForThemeList (context);
		secondThemeListView.setId(2131165221);
		return secondThemeListView;
	}
	
	public View dailyRecommendView;
	public View getDailyRecommendView() {
		if(dailyRecommendView != null) {
			return dailyRecommendView;
		}
		
		HashMap params = new HashMap ();
		dailyRecommendView = new ThemeShopV2ForDailyRecomment (context);
		dailyRecommendView.setId(2131165220);
		((ThemeShopV2ForDailyRecomment)dailyRecommendView).init(params, viewPager);
		return dailyRecommendView;
	}
}
