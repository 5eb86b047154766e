/*
 * Runs on the handler's thread. It gives the fetched ThemeDetail to the activity's tab view, along
 * with the theme info and module type, then refreshes the tab view and makes it visible. It
 * reaches the activity through the DetailLoadTask that created it.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeDetail;

/**
 * 展示item详情
 */
final class DetailShowRunnable implements Runnable {

    final DetailLoadTask task;
    private final ThemeDetail result;

    DetailShowRunnable(DetailLoadTask task, ThemeDetail result) {
        this.task = task;
        this.result = result;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
        task.activity.tabView.setData(task.activity.themeInfo, result, task.activity.requestParams.moduleType);
        task.activity.tabView.refresh();
        task.activity.tabView.setVisibility(View.VISIBLE);
    }
}
