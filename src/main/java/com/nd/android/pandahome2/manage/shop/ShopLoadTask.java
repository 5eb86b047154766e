/*
 * Run through ExecutorPools from onCreate. It fetches the banner data into the static shopData and
 * takes the item at position 0 as the ad. With no ad it swaps the 3-second fallback for a launch
 * one second later; otherwise it saves the image, marks shopLoaded and posts the display and
 * timeout tasks to the handler.
 */
package com.nd.android.pandahome2.manage.shop;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.api.ShopApi;
import com.nd.hilauncherdev.shop.model.AdItem;

final class ShopLoadTask implements Runnable {
    final ThemeShopMainActivity activity;
    private final View view;
    
    ShopLoadTask(ThemeShopMainActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }
    
    public final void run() {
        activity.shopData = ShopApi
        .getThemesByTagBanner(activity , "0,1,2");
        AdItem adItem = null;
        // If several items have position 0, the last one wins, because later matches overwrite
        // adItem.
        for (AdItem item : (java.util.List<AdItem>) activity.shopData.items) {
            if(item.position == 0){
                adItem = item;
            }
        }
        if (adItem == null) {
            activity.handler.removeCallbacks(activity.delayedStartTask);
            activity.handler.postDelayed(new ShopLaunchTask(this), 1000);
            return;
        }
        final String localAdPath = ShopUtils.getLocalPath(adItem.imgUrl,
                ShopUtils.AD_DIR);
        // The download completes before shopLoaded is set, so a download slower than 3 seconds
        // still lets the fallback open the shop.
        BitmapUtils.downloadAndSaveImage(adItem.imgUrl,
                localAdPath);
        //广告查询成功后，显示广告
        activity.shopLoaded = true;
        activity.handler.post(new ShopBackgroundTask(this, localAdPath, view, adItem));
        StatisticsUtil.submitEvent(activity,
                61101403, ShopUtils.getImageName(adItem.imgUrl));
        ShopApi.getThemesByTags(activity, String.valueOf(adItem.adId), 0, 2);
        
        // The ad stays on screen for showTime milliseconds before ShopTimeoutTask decides whether
        // to leave.
        activity.handler.postDelayed(new ShopTimeoutTask(this), adItem.showTime);
    }
}
