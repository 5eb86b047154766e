/*
 * Listener that holds one AppInfo and its RecommendApps instance and passes both to the static
 * RecommendApps.showAppDetail on each click.
 */
package com.nd.hilauncherdev.shop.widget;

import android.view.View;

import com.nd.hilauncherdev.apps.AppInfo;

/**
 * A tap on a recommended app shows its details.
 */
final class RecommendAppClickListener implements View.OnClickListener {
    private final RecommendApps apps;
    private final AppInfo item;

    RecommendAppClickListener(RecommendApps apps, AppInfo item) {
        this.apps = apps;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        RecommendApps.showAppDetail(apps, item);
    }
}
