/*
 * Builds a three-page ranking channel. It inflates its layout, adds three ranking views to a
 * RankingChannelTabLazyViewPager and links that pager to a ViewPagerTab titled from tabTitles. The
 * views are created here without data; the pager initialises each one with its ranking parameters
 * when that position is loaded. Each getter caches its view, so repeated calls return the same
 * instance.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.view.LayoutInflater;

import com.nd.hilauncherdev.shop.customview.ViewPagerTab;

public class RankingChannelTabLazyView extends CommonAppView {
	public ViewPagerTab tab;
	public RankingChannelTabLazyViewPager viewPager;
	/**
	 * Public so that other code can read the title ids; index i names page i.
	 */
	public final int[] tabTitles = new int[] { 2131429931,
                                               2131429933,
                                               2131429935};
	private Context context;
	public RankingChannelTabLazyView(Context context) {
		super(context);
		this.context = context;
		inflateLayout(2130903375);
		viewPager = (RankingChannelTabLazyViewPager)findViewById(R.id.tab_view_pager);
		// The order of adding fixes positions 0, 1 and 2, which loadRankingData maps to the
		// weekly, monthly and total free rankings.
		viewPager.addView(getFirstRankingView());
		viewPager.addView(getSecondRankingView());
		viewPager.addView(getThirdRankingView());
		
		tab = (ViewPagerTab)findViewById(R.id.tab);
		tab.setTitles(new String[] {context.getResources().getString(tabTitles[0]) ,context.getResources().getString(tabTitles[1]),context.getResources().getString(tabTitles[2])});
		tab.setViewPager(viewPager);
		viewPager.setTab(tab);
	}
    @Override
    public void inflateLayout(int resId) {
        LayoutInflater.from(getContext()).inflate(resId, this);
    }

	private ThemeShopV2ForRankingView firstRankingView;
	public ThemeShopV2ForRankingView getFirstRankingView() {
		if(firstRankingView != null) {
			return firstRankingView;
		}
		firstRankingView = new ThemeShopV2ForRankingView (context);
		firstRankingView.setId(2131165222);
		return firstRankingView;
	}
	
	private ThemeShopV2ForRankingView secondRankingView;
	public ThemeShopV2ForRankingView getSecondRankingView() {
		if(secondRankingView != null) {
			return secondRankingView;
		}
		secondRankingView = new ThemeShopV2ForRankingView (context);
		secondRankingView.setId(2131165224);
		return secondRankingView;
	}
	
	private ThemeShopV2ForRankingView thirdRankingView;
	public ThemeShopV2ForRankingView getThirdRankingView() {
		if(thirdRankingView != null) {
			return thirdRankingView;
		}
		thirdRankingView = new ThemeShopV2ForRankingView (context);
		thirdRankingView.setId(2131165226);
		return thirdRankingView;
	}
}
