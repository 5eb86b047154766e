/*
 * Runs on the UI thread to show one fetched page: it hides the loading view, the scroll-loading
 * bar and the ad/error container, then appends the page to the adapter and refreshes the list.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.util.WallpaperListResult;

import java.util.ArrayList;
import java.util.List;

final class ResultDisplayTask implements Runnable {

    final FilterWallPaperActivity activity;
    private final WallpaperListResult result;

    ResultDisplayTask(FilterWallPaperActivity activity, WallpaperListResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.GONE);

        List items = result.items;
        // A null item list becomes empty, because addItems calls size() on it.
        if (items == null)
            items = new ArrayList();

        activity.adapter.addItems(items);
        activity.adapter.notifyDataSetChanged();
    }
}
