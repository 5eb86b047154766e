/*
 * Keeps the adapter's scrolling flag and last visible position current. When the last group row
 * comes into view and the owner allows it, it shows gridLayout and starts DailyRecommendLoadMore
 * on a new thread.
 */
package com.nd.hilauncherdev.shop.shop6;

import android.view.View;
import android.widget.AbsListView;

final class DailyRecommendScrollListener implements AbsListView.OnScrollListener {

    final DailyRecommendAdapter adapter;

    DailyRecommendScrollListener(DailyRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * On idle, a redraw lets rows load what was deferred during scrolling.
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.scrolling = false;
                adapter.notifyDataSetChanged();
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                adapter.scrolling = true;
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                adapter.scrolling = true;
                break;
        }
        // Index of the last group row, with no header counted.
        int lastIndex = adapter.getCount() - 1;
        int visibleIndex = adapter.lastVisibleIndex;
        //如果有头视图
        if (adapter.owner.dailyList != null) {
            // A header view shifts positions by one. With 5 groups and a header, a last visible
            // position of 5 gives 4, which equals lastIndex 4 and so qualifies.
            visibleIndex -= 1;
        }
        // Also requires the raw position below pageCount - 1 and canLoadMore; the latter is
        // cleared by the load and set again by DailyRecommendHandler.
        if (visibleIndex >= lastIndex && adapter.lastVisibleIndex < adapter.owner.pageCount - 1 && adapter.owner.canLoadMore) {
            adapter.owner.gridLayout.setVisibility(View.VISIBLE);
            int index = adapter.lastVisibleIndex;
            new Thread(new DailyRecommendLoadMore(this)).start();
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
        // For firstVisibleItem 3 and 4 visible items this stores 6, a ListView position that
        // includes any header.
        adapter.lastVisibleIndex = ((firstVisibleItem + visibleItemCount) - 1);
    }
}
