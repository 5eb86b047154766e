/*
 * Click handler that opens the theme detail activity for one theme, passing its id and a fixed
 * place id as extras, then reports an analytics event under the given key and sets the network
 * config mode.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.net.ThemeNetConfig;
import com.nd.hilauncherdev.shop.helper.ShopAnalytics;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;

final class ThemeDetailClickListener implements View.OnClickListener {

    ThemeDetailClickListener(ThemeShopV6ForDailyRecomment owner, String themeId, String trackingKey) {
        this.owner = owner;
        this.themeId = themeId;
        this.trackingKey = trackingKey;
    }

    final ThemeShopV6ForDailyRecomment owner;
    private final String themeId;
    private final String trackingKey;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent().setClass(owner.context, ThemeShopV6DetailActivity.class);
        intent.putExtra("themeid", themeId);
        intent.putExtra("placeId", 50000110);
        owner.context.startActivity(intent);
        // The report and mode change run only if startActivity returns without throwing.
        ShopAnalytics.reportEvent(owner.context, trackingKey);

        ThemeNetConfig.setMode(ThemeNetConfig.TYPE_4);
    }
}
