/*
 * Holds six ranking views but shows only three at a time in a RankingTabLazyViewPager. All six
 * views are built up front and kept in tabViews, and tabTitles gives their six titles in the same
 * index order. The tab receives the three visible titles plus the full list of six. The pager
 * receives a reference back to this view, so that when a tab title changes it can find the
 * matching view by title and swap it in. Views are created without data; the pager initialises
 * each one when it is shown.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.view.LayoutInflater;

import com.nd.hilauncherdev.shop.customview.ViewPagerTab;

import java.util.Arrays;

public class RankingTabLazyView extends CommonAppView {
	public ViewPagerTab tab;
	public RankingTabLazyViewPager viewPager;
	/**
	 * Set in the constructor to true for indexes 0 to 2, the views first added to the pager, and
	 * false for 3 to 5.
	 */
	public boolean[] tabEnabled = new boolean[6];
	/**
	 * Index i holds the view for the title tabTitles[i]; the pager depends on this pairing when it
	 * swaps views by title.
	 */
	public ThemeShopV2ForRankingView[] tabViews = new ThemeShopV2ForRankingView[6];
	/**
	 * The pager matches a title string to an index in this array and then uses the same index in
	 * tabViews, so the two orders must agree.
	 */
	public final int[] tabTitles = new int[] { 2131429931,
			2131429932,
			2131429933, 
			2131429934, 
			2131429935,
			2131429936 };

	private Context context;

	public RankingTabLazyView(Context context) {
		super(context);
		this.context = context;
		inflateLayout(2130903379);
		tabEnabled[0] = true;
		tabEnabled[1] = true;
		tabEnabled[2] = true;
		tabEnabled[3] = false;
		tabEnabled[4] = false;
		tabEnabled[5] = false;
		
		/*
		 * 初始只显示6个排行榜中的前3个。
		 */
		tabViews[0] = getRankingView0();
		tabViews[1] = getRankingView1();
		tabViews[2] = getRankingView2();
		// Views 3 to 5 are built now but not added to the pager; they wait in tabViews until the
		// tab selects their title.
		tabViews[3] = getRankingView3();
		tabViews[4] = getRankingView4();
		tabViews[5] = getRankingView5();
		viewPager = (RankingTabLazyViewPager) findViewById(R.id.tab_view_pager);
		viewPager.addView(tabViews[0]);
		viewPager.addView(tabViews[1]);
		viewPager.addView(tabViews[2]);

		tab = (ViewPagerTab) findViewById(R.id.tab);
		tab.setTitles(new String[] {
				context.getResources().getString(tabTitles[0]),
				context.getResources().getString(tabTitles[1]),
				context.getResources().getString(tabTitles[2]) });
		tab.setViewPager(viewPager);
		/*
		 * 设置全部6个可选的页签标题。
		 */
		tab.setAllTitles(Arrays.asList(new String[] {
				context.getResources().getString(tabTitles[0]),
				context.getResources().getString(tabTitles[1]),
				context.getResources().getString(tabTitles[2]),
				context.getResources().getString(tabTitles[3]),
				context.getResources().getString(tabTitles[4]),
				context.getResources().getString(tabTitles[5]) }));
		// The pager needs this back reference before any title update, because refreshTabAt reads
		// tabTitles and tabViews through it.
		viewPager.setRankingTabView(this);
		viewPager.setTab(tab);
	}

	@Override
	public void inflateLayout(int resId) {
		LayoutInflater.from(getContext()).inflate(resId, this);
	}

	private ThemeShopV2ForRankingView rankingView0;

	public ThemeShopV2ForRankingView getRankingView0() {
		if (rankingView0 != null) {
			return rankingView0;
		}
		rankingView0 = new ThemeShopV2ForRankingView(context);
		rankingView0.setId(2131165222);
		return rankingView0;
	}

	private ThemeShopV2ForRankingView rankingView1;

	public ThemeShopV2ForRankingView getRankingView1() {
		if (rankingView1 != null) {
			return rankingView1;
		}
		rankingView1 = new ThemeShopV2ForRankingView(context);
		rankingView1.setId(2131165223);
		return rankingView1;
	}

	private ThemeShopV2ForRankingView rankingView2;

	public ThemeShopV2ForRankingView getRankingView2() {
		if (rankingView2 != null) {
			return rankingView2;
		}
		rankingView2 = new ThemeShopV2ForRankingView(context);
		rankingView2.setId(2131165224);
		return rankingView2;
	}

	private ThemeShopV2ForRankingView rankingView3;

	public ThemeShopV2ForRankingView getRankingView3() {
		if (rankingView3 != null) {
			return rankingView3;
		}
		rankingView3 = new ThemeShopV2ForRankingView(context);
		rankingView3.setId(2131165225);
		return rankingView3;
	}

	private ThemeShopV2ForRankingView rankingView4;

	public ThemeShopV2ForRankingView getRankingView4() {
		if (rankingView4 != null) {
			return rankingView4;
		}
		rankingView4 = new ThemeShopV2ForRankingView(context);
		rankingView4.setId(2131165226);
		return rankingView4;
	}

	private ThemeShopV2ForRankingView rankingView5;

	public ThemeShopV2ForRankingView getRankingView5() {
		if (rankingView5 != null) {
			return rankingView5;
		}
		rankingView5 = new ThemeShopV2ForRankingView(context);
		rankingView5.setId(2131165227);
		return rankingView5;
	}
}
