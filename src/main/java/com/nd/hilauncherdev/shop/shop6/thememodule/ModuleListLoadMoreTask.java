/*
 * Background task started by the scroll listener to fetch the next page. It clears the owner's
 * hasMoreData flag, then calls loadData with the owner's current pageIndex and pageSize.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

final class ModuleListLoadMoreTask implements Runnable {
    final ModuleListScrollListener scrollListener;

    ModuleListLoadMoreTask(ModuleListScrollListener moduleListScrollListener) {
        this.scrollListener = moduleListScrollListener;
    }

    @Override
    public final void run() {
        // The flag is cleared before loading starts, on this worker thread, not the UI thread.
        this.scrollListener.adapter.owner.hasMoreData = false;
        this.scrollListener.adapter.owner.loadData(this.scrollListener.adapter.owner.pageIndex, this.scrollListener.adapter.owner.pageSize);
    }
}
