/*
 * Posted to the container's handler when a page loaded but the list is still empty. It hides the
 * loading view, shows the empty view, and clears isLoading so the next request can run.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

final class LoadCompleteRunnable implements Runnable {

    final OnlineListLoadRunnable loader;

    LoadCompleteRunnable(OnlineListLoadRunnable loader){
        super();
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.request.container.loadingView.setVisibility(View.GONE);
        loader.request.container.emptyView.setVisibility(View.VISIBLE);
        loader.request.container.isLoading = false;
    }
}
