/*
 * Opens the detail screen for a clicked theme tile. In series mode it starts the series detail
 * with the series id; otherwise it starts the theme detail with the theme id and place id
 * 50000110. Both paths then log the statistics tag and set request type four.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.model.ThemeProfile;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.shop6.themeseries.ThemeShopV6SeriesDetailActivity;
import com.nd.hilauncherdev.shop.util.ShopStatistics;

final class ThemeItemClickListener implements View.OnClickListener {

    final ThemeShopV6ForDailyRecomment owner;
    /**
     * Chooses the series screen when true and the theme screen otherwise.
     */
    private final boolean seriesMode;
    /**
     * Read only in series mode.
     */
    private final ThemeProfile series;
    /**
     * Read only when not in series mode.
     */
    private final String themeId;
    //点击主题传递的统计标记
    private final String statTag;

    ThemeItemClickListener(ThemeShopV6ForDailyRecomment view, boolean isSeries,
                           ThemeProfile tp, String themeid, String tag) {
        owner = view;
        seriesMode = isSeries;
        series = tp;
        themeId = themeid;
        statTag = tag;
    }

    @Override
    public final void onClick(View v) {
        if (seriesMode) {
            final Intent intent = new Intent().setClass(owner.context,
                    ThemeShopV6SeriesDetailActivity.class);
            intent.putExtra("seriesId", series.getId());
            owner.context.startActivity(intent);
        } else {
            // This local named series hides the field of the same name inside this branch.
            final Intent series = new Intent().setClass(owner.context,
                    ThemeShopV6DetailActivity.class);
            series.putExtra("themeid", themeId);
            // Same place id the loader uses to fetch the tag list.
            series.putExtra("placeId", 50000110);
            owner.context.startActivity(series);
        }
        ShopStatistics.logEvent(owner.context, statTag);
        ThemeRequest.setRequestType(ThemeRequest.requestTypeFour);
    }
}
