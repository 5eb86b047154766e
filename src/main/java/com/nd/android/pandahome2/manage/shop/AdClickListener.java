/*
 * Handles a tap on a shop ad. When the ad has a non-empty action, it flags the activity to enter
 * the shop on return, normalizes theme or module download actions and clears that flag, then opens
 * the action as a URI. A click with the ad id is reported even when the action is empty.
 */
package com.nd.android.pandahome2.manage.shop;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.model.AdItem;
import com.nd.hilauncherdev.shop.helper.ShopAnalytics;
import com.nd.hilauncherdev.uri.UriParser;

final class AdClickListener implements View.OnClickListener {
    final ThemeShopMainActivity activity;
    private final AdItem adItem;

    AdClickListener(ThemeShopMainActivity activity, AdItem adItem) {
        this.activity = activity;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        activity.getApplicationContext();

        if (adItem != null) {
            if (!StringUtils.isEmpty(adItem.action)) {
                activity.resumeToShop = true;    // 返回时在onResume中进入商店

                if (adItem.action.contains("action.themeshop.theme.download") || adItem.action.contains(
                        "action.themeshop.module.download")) {
                    //主题和模块先转换跳转地址
                    String urlStr = UriParser.normalizeScheme(adItem.action);
                    // The normalized value is stored back on the ad, so later taps reuse it.
                    adItem.action = urlStr;
                    // Download actions undo the flag set above, so returning stays out of the
                    // shop.
                    activity.resumeToShop = false;
                }

                UriParser.openUriDefault(adItem.action);
            }

            //广告主统计点击数量
            ShopAnalytics.reportEvent(activity, "AD" + adItem.adId);
        }
    }
}
