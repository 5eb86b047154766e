/*
 * Fills the pages of the ranking channel pager on demand. When LazyViewPager asks for a position,
 * loadRankingData takes the child at that position. If the child is a ThemeShopV2ForRankingView
 * that still needs init, it is initialised with a parameter map holding the ranking type, a price
 * type and a period. Positions 0, 1 and 2 all use the free price type, with weekly, monthly and
 * total periods in that order. Tab title updates are ignored, so the pages stay as they were
 * added.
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
 * 排行频道排行榜：LazyViewPager
 *   1、子view的懒加载。
 *   2、显示3个页签
 */
public class RankingChannelTabLazyViewPager extends LazyViewPager {
	public RankingChannelTabLazyViewPager(Context context) {
		super(context);
	}

	public RankingChannelTabLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RankingChannelTabLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    /**
     * Every map has the same three keys: type is always RANKING, the first type holds the price
     * type and the second type holds the period.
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
	}
	@Override
	protected boolean loadRankingData(int position) {
		// getChildAt returns null for a position outside the children, and the instanceof checks
		// below then fail, so nothing is loaded.
		View child = getChildAt(position);
        switch (position)
        {
            case 0:
                if(child instanceof ThemeShopV2ForRankingView){
                    ThemeShopV2ForRankingView lsv = (ThemeShopV2ForRankingView) child;
                    // init runs only while needInit returns true, so later loads of the same
                    // position leave the view as it is.
                    if(lsv.needInit()){
                        HashMap params = buildRankingParams(ThemePriceType.FREE.getValue(), RankingPeriod.WEEKLY.getValue());
                        lsv.init(params);
                    }
                }             		
                break;
            case 1:
            {
                if(child instanceof ThemeShopV2ForRankingView){
                    ThemeShopV2ForRankingView lsv = (ThemeShopV2ForRankingView) child;
                    if(lsv.needInit()){
                        HashMap params = buildRankingParams(ThemePriceType.FREE.getValue(), RankingPeriod.MONTHLY.getValue());
                        lsv.init(params);
                    }
                }             		
                break;
            }
                
            case 2:
            {
                if(child instanceof ThemeShopV2ForRankingView){
                    ThemeShopV2ForRankingView lsv = (ThemeShopV2ForRankingView) child;
                    if(lsv.needInit()){
                        HashMap params = buildRankingParams(ThemePriceType.FREE.getValue(), RankingPeriod.TOTAL.getValue());
                        lsv.init(params);
                    }
                }             		
                break;
            }
                
        }
        // Returns true for every position, including when no view was initialised.
        return true;
	}

}
