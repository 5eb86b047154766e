/*
 * Handles a click on the download-all control. It sets showAll and binds the download service,
 * then, for each row recorded in the view's itemMap, runs the same handling as that row's own
 * button and refreshes its text.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.view.View;

import com.nd.hilauncherdev.apps.AppInfo;

import java.util.Map;
import java.util.Set;

/**
 * 点击全部下载监听
 *
 */
final class DownloadAllClickListener implements View.OnClickListener {

    final ThemeRecAppSoftsView view;

    DownloadAllClickListener(ThemeRecAppSoftsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.showAll = true;
        view.bindDownloadService();

        // The raw map holds AppItemViews keys and AppInfo values, so each entry is cast.
        for (Map.Entry entry : (Set<Map.Entry>) view.itemMap.entrySet()) {
            AppItemViews item = (AppItemViews) entry.getKey();
            view.handleAppButtonClick(item.actionButton, (AppInfo) entry.getValue());
            view.topAdapter.updateButtonText(item.actionButton, (AppInfo) entry.getValue());
        }
    }
}
