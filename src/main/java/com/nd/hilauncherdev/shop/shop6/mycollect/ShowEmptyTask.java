/*
 * Runs on the main thread after an empty category result: it hides the loading spinner and shows
 * the empty view without adding anything to the list.
 */
package com.nd.hilauncherdev.shop.shop6.mycollect;

import android.view.View;

final class ShowEmptyTask implements Runnable {
    final LoadDataTask loadTask;

    ShowEmptyTask(LoadDataTask loadDataTask) {
        loadTask = loadDataTask;
    }

    public final void run() {
        loadTask.activity.loadingView.setVisibility(View.GONE);
        loadTask.activity.emptyView.setVisibility(View.VISIBLE);
    }
}
