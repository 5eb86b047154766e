/*
 * Fetches the banner list and the tag list for place "50000110", and merges ads into the main shop
 * data when that data exists. When the tag list succeeded and banner items exist, it stores the
 * tag items as the owner's dailyList and posts a DailyRecommendUpdater to show them. It then
 * starts the first content load, through dailyLoader in Ra mode or from today otherwise.
 */
package com.nd.hilauncherdev.shop.shop6;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.api.ShopState;
import com.nd.hilauncherdev.shop.util.DateUtil;

/**
 * 每日推荐列表数据加载
 *
 *
 */
final class DailyRecommendLoader implements Runnable {

    final ThemeShopV6ForDailyRecomment owner;

    DailyRecommendLoader(ThemeShopV6ForDailyRecomment view) {
        owner = view;
    }

    @Override
    public final void run() {
        final ShopState themeShopData = ThemeShopMainActivity.shopData;
        final ShopState bannerState = ShopApi.getBanners(owner.context);

        // Uses the same place id that ThemeItemClickListener passes as placeId.
        final ShopState dailyBannerState = ShopApi.getTagList(owner.getContext(), "50000110", null);

        owner.loadWeekDays();

        // Ads are merged only when the main activity's shop data is present.
        if (themeShopData != null) {
            //处理轮播广告
            ShopApi.mergeBannerAds(owner.context, bannerState.items, themeShopData.items);
            //处理其他广告
            ShopApi.mergeTagAds(owner.context, dailyBannerState.items, themeShopData.items);
        }


        // Setting dailyList here also tells the scroll listener that a header view shifts list
        // positions.
        if (dailyBannerState.getProfile().isSuccess() && bannerState != null && bannerState.items != null) {
            owner.dailyList = dailyBannerState.items;
            owner.handler.post(new DailyRecommendUpdater(this, bannerState, dailyBannerState));
        }

        // Runs whether or not the banners were posted.
        if (AppContextHolder.isRaEnabled()) {
            owner.dailyLoader.loadNextPage();
        } else {
            owner.loadDay(DateUtil.getToday());
        }

    }
}
