/*
 * Scroll listener for the store grid. It keeps the adapter's scrolling flag in step with the
 * scroll state and writes the last visible index into the adapter's pageCount field. The idle
 * branch compares that field with the item count to decide whether to fetch another page.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;
import android.widget.AbsListView;

final class ThemeStoreScrollListener implements AbsListView.OnScrollListener {
    final ThemeGridAdapter themeStoreAdapter;

    ThemeStoreScrollListener(ThemeGridAdapter themeGridAdapter) {
        this.themeStoreAdapter = themeGridAdapter;
    }

    /**
     * Called by AbsListView with SCROLL_STATE_IDLE, TOUCH_SCROLL or FLING; other
     * values are ignored.
     */
    public final void onScrollStateChanged(AbsListView absListView, int state) {
        switch (state) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 停止
                themeStoreAdapter.scrolling = false;
                // notifyDataSetChanged runs before the load-more test, so the grid is rebound even
                // when no page is fetched.
                themeStoreAdapter.notifyDataSetChanged();
                // 加载更多
                int itemsLastIndex = themeStoreAdapter.getCount() - 1;
                // Example: 40 items and a store totalCount of 60. A pageCount of 39 equals the
                // last index and 39 < 59, so the network layout is shown and a thread loads the
                // next page.
                if (themeStoreAdapter.pageCount == itemsLastIndex &&
                        themeStoreAdapter.pageCount < themeStoreAdapter.store.totalCount - 1) {
                    themeStoreAdapter.store.networkLayout.setVisibility(View.VISIBLE);
                    new Thread(new ThemeStoreLoadMoreTask(this)).start();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 滚动
                themeStoreAdapter.scrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 飞滚
                themeStoreAdapter.scrolling = true;
                break;
        }
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // pageCount receives the last visible index, e.g. 30 + 10 - 1 = 39.
        themeStoreAdapter.pageCount = firstVisibleItem + visibleItemCount - 1;
    }
}
