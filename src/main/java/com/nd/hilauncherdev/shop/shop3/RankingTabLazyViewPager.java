/*
 * Fills and swaps the pages of the six-ranking tab area. Its three pages start as the first three
 * views of a RankingTabLazyView. When the tab reports a new title for a position, refreshTabAt
 * removes the view at that position and inserts the view from tabViews whose title matches,
 * initialising views 3 to 5 with their ranking parameters on first use. When a position is loaded,
 * loadRankingData finds which of the six views sits there and initialises views 0 to 2 with their
 * parameters. setRankingTabView must be called before any title update.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.shop.customview.LazyViewPager;
import com.nd.hilauncherdev.shop.shop3.model.RankingPeriod;
import com.nd.hilauncherdev.shop.shop3.model.ThemePriceType;
import com.nd.hilauncherdev.shop.shop3.model.ThemeShopType;

import java.util.HashMap;

/**
 * 排行榜分区的Pager
 */
public class RankingTabLazyViewPager extends LazyViewPager {

	public RankingTabLazyViewPager(Context context) {
		super(context);
	}

	public RankingTabLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RankingTabLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    /**
     * Every map has three keys: type set to RANKING, plus the given price type and period.
     */
    private HashMap buildRankingParams(int priceType, int rankType)
    {
        HashMap paramsMap = new HashMap();
        paramsMap.put("type", ThemeShopType.RANKING.getValue());
        paramsMap.put("ranking_theme_first_type", priceType);
        paramsMap.put("ranking_theme_second_type", rankType);
        return paramsMap;
    }

	@Override
	public void onTabTitleUpdated(int position, String libelle) {
		// A position outside the current children is ignored, so an out-of-range update changes
		// nothing.
		if (position >= 0 && position < getChildCount()) {
			refreshTabAt(position, libelle);
		}
	}

	private RankingTabLazyView rankingTabView;

	public void setRankingTabView(RankingTabLazyView rankingTabView) {
		this.rankingTabView = rankingTabView;
	}

	/**
	 * Compares libelle with the six resource titles in order, and the first match picks the view.
	 * For example, if libelle equals the string of tabTitles[4], the child at position is replaced
	 * by tabViews[4], which is first initialised with the free price type and total period if it
	 * still needs init. The removal happens before matching, so libelle is expected to be one of
	 * the six titles.
	 */
	void refreshTabAt(int position, String libelle) {
		removeViewAt(position);
		// Views 0 to 2 go back in without init here; loadRankingData initialises them when their
		// position is loaded.
		if (libelle.equals(getContext().getResources().getString(rankingTabView.tabTitles[0]))) {
			addView(rankingTabView.tabViews[0], position);
		} else if (libelle.equals(getContext().getResources().getString(rankingTabView.tabTitles[1]))) {
			addView(rankingTabView.tabViews[1], position);
		} else if (libelle.equals(getContext().getResources().getString(rankingTabView.tabTitles[2]))) {
			addView(rankingTabView.tabViews[2], position);
		} else if (libelle.equals(getContext().getResources().getString(rankingTabView.tabTitles[3]))) {
			ThemeShopV2ForRankingView tv = rankingTabView.tabViews[3];
			if (tv.needInit()) {
				// Parameters for views 3 to 5 in order: charge monthly, free total, charge total.
				HashMap params = buildRankingParams(ThemePriceType.CHARGE.getValue(), RankingPeriod.MONTHLY.getValue());
				tv.init(params);
			}
			addView(tv, position);
		} else if (libelle.equals(getContext().getResources().getString(rankingTabView.tabTitles[4]))) {
			ThemeShopV2ForRankingView tv = rankingTabView.tabViews[4];
			if (tv.needInit()) {
		        HashMap params = buildRankingParams(ThemePriceType.FREE.getValue(), RankingPeriod.TOTAL.getValue());
		        tv.init(params);
			}
			addView(tv, position);
		} else if (libelle.equals(getContext().getResources().getString(rankingTabView.tabTitles[5]))) {
			ThemeShopV2ForRankingView tv = rankingTabView.tabViews[5];
			if (tv.needInit()) {
		        HashMap params = buildRankingParams(ThemePriceType.CHARGE.getValue(), RankingPeriod.TOTAL.getValue());
		        tv.init(params);
			}
			addView(tv, position);
		}
	}

    @Override
    protected boolean loadRankingData(int position) {
		View child = getChildAt(position);
        // By default the index is the position itself, used when no back reference is set or the
        // child is not one of the six views.
        int index = position;
        if (rankingTabView != null) {
            // The child's index in tabViews chooses its parameters by identity rather than by
            // position, because refreshTabAt may have moved views. For example, if tabViews[1]
            // sits at position 2, index becomes 1 and the view gets charge weekly.
            for (int i = 0; i < rankingTabView.tabViews.length; i++) {
                if (rankingTabView.tabViews[i] == child) {
                    index = i;
                    break;
                }
            }
        }
        // Only indexes 0 to 2 have cases. A view from 3 to 5, for example tabViews[4] at position
        // 0, gives index 4 and is left untouched, since refreshTabAt already initialised it.
        switch (index)
        {
            case 0:
                if(child instanceof ThemeShopV2ForRankingView){
                    ThemeShopV2ForRankingView lsv = (ThemeShopV2ForRankingView) child;
                    if(lsv.needInit()){
                        HashMap params = buildRankingParams(ThemePriceType.FREE.getValue(), RankingPeriod.WEEKLY.getValue());
                        lsv.init(params);
                    }
                }
                break;
            case 1:
                if(child instanceof ThemeShopV2ForRankingView){
                    ThemeShopV2ForRankingView lsv = (ThemeShopV2ForRankingView) child;
                    if(lsv.needInit()){
                        HashMap params = buildRankingParams(ThemePriceType.CHARGE.getValue(), RankingPeriod.WEEKLY.getValue());
                        lsv.init(params);
                    }
                }
                break;
            case 2:
                if(child instanceof ThemeShopV2ForRankingView){
                    ThemeShopV2ForRankingView lsv = (ThemeShopV2ForRankingView) child;
                    if(lsv.needInit()){
                        HashMap params = buildRankingParams(ThemePriceType.FREE.getValue(), RankingPeriod.MONTHLY.getValue());
                        lsv.init(params);
                    }
                }
                break;
        }
        // Returns true for every position.
        return true;
    }

}
