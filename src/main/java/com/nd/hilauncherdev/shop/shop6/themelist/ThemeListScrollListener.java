/*
 * Scroll listener for the theme grid. It sets the adapter's scrolling flag from the scroll state
 * and records the last visible index on every scroll. On idle it redraws the grid and may start a
 * load-more thread.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;
import android.widget.AbsListView;

final class ThemeListScrollListener implements AbsListView.OnScrollListener {
    final ThemeListAdapter adapter;
    ThemeListScrollListener(ThemeListAdapter themeListAdapter) {
        this.adapter = themeListAdapter;
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.scrolling = false;
                // Redrawing on idle lets getView bind the images it skipped while the flag was
                // set; this runs even when no page is fetched.
                adapter.notifyDataSetChanged();
                int itemsLastIndex = adapter.getCount() - 1;
                // Example: 30 items and totalCount 100 give last index 29. Idle with cell 29
                // visible and 29 < 99 shows the second tab and loads. With totalCount 30, nothing
                // loads.
                if (adapter.lastVisiblePos == itemsLastIndex && adapter.lastVisiblePos < adapter.themeList.totalCount - 1) {
                	adapter.themeList.secondTab.setVisibility(View.VISIBLE);
                	new Thread(new ThemeListLoadMoreTask(this)).start();
                    return;
                }
                return;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                adapter.scrolling = true;
                return;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                adapter.scrolling = true;
                return;
            default:
                return;
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 24 with 6 visible cells stores 29.
        adapter.lastVisiblePos = firstVisibleItem + visibleItemCount - 1;
    }
}
