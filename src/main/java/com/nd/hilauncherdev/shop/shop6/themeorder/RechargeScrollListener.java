/*
 * Drives paging for the recharge list. onScroll stores the last visible position in the adapter.
 * Scrolling may stop on the final loaded row while the screen's total says more rows exist. In
 * that case it shows the loading view and starts a background thread running RechargeLoadMoreTask.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.view.View;
import android.widget.AbsListView;

final class RechargeScrollListener implements AbsListView.OnScrollListener {
    final RechargeListAdapter adapter;
    private Thread loadMoreThread;

    RechargeScrollListener(RechargeListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        // Index of the last visible row: if the first visible row is 10 and 6 rows are visible,
        // this gives 15.
        adapter.lastVisible = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                adapter.scrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.scrolling = false;
                // Rows are refreshed once scrolling has stopped.
                adapter.notifyDataSetChanged();

                int lastIndex = adapter.getCount() - 1;
                // Loads only when three things hold. The last loaded row is on screen, and it is
                // not the last row overall: with 20 loaded and a total of 50, index 19 is below
                // 49. No earlier load thread is still alive, so this listener runs at most one
                // load at a time.
                if (adapter.lastVisible == lastIndex
                        && adapter.lastVisible < adapter.rechargeList.total - 1
                        && (loadMoreThread == null || !loadMoreThread.isAlive())) {

                    // 显示加载动画
                    adapter.rechargeList.emptyLayout.setVisibility(View.VISIBLE);
                    Thread loadMoreTask = new Thread(new RechargeLoadMoreTask(this));
                    loadMoreThread = loadMoreTask;
                    loadMoreTask.start();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                adapter.scrolling = true;
                break;
        }
    }
}
