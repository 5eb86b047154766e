/*
 * Handles a refresh click on the navigation hotword box and starts a new hotword load when
 * allowed.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class NavigationRefreshClickListener implements View.OnClickListener {
    final NavigationHotwordCloudBox owner;

    NavigationRefreshClickListener(NavigationHotwordCloudBox owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Without a network, an error is shown and the method returns before the event is
        // recorded.
        if (!owner.isNetworkAvailable(owner.context)) {
            owner.showNetworkError();
            return;
        }

        StatisticsUtil.recordEvent(owner.getContext(), 14010702);
        // Skips starting a second load task while one is still in progress.
        if (!NavigationHotwordCloudBox.isLoading(owner)) {
            new NavigationHotwordLoadTask(owner, (byte) 0)
                    .execute(new Integer[0]);
        }
    }
}
