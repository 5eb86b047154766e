/*
 * Posted when a page fetch returns nothing. When pageIndex is 2 or more it only clears isLoading,
 * leaving the current list and views as they are. Otherwise it may show a failure tip, swaps the
 * loading view for the empty view, and clears isLoading.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

final class LoadFailedRunnable implements Runnable {

    final OnlineListLoadRunnable loader;

    LoadFailedRunnable(OnlineListLoadRunnable loader){
        super();
        this.loader = loader;
    }

    @Override
    public final void run() {
        if(loader.request.container.pageIndex >= 2) {
            loader.request.container.isLoading = false;
        } else{
            if(loader.request.container.showFailureTip){
                loader.request.container.showLoadFailedTip();
            }
            loader.request.container.loadingView.setVisibility(View.GONE);
            loader.request.container.emptyView.setVisibility(View.VISIBLE);
            loader.request.container.isLoading = false;
        }
    }
}
