/*
 * Tracks the grid's scroll state for ThemeGridAdapter. While the grid is touched or flung it sets
 * the adapter's scrolling flag, so getView uses only cached images, and on every scroll it records
 * the last visible index. When scrolling stops it clears the flag and refreshes, so visible cells
 * load their images, and it may start the next page.
 */
package com.nd.hilauncherdev.shop.shop6.themegrid;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

final class GridScrollListener implements android.widget.AbsListView.OnScrollListener {
    final ThemeGridAdapter adapter;

    GridScrollListener(ThemeGridAdapter a) {
        adapter = a;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.scrolling = false;

                //图片显示
                adapter.notifyDataSetChanged();

                // Three is added to the last adapter index, and to the last index of all the
                // themes, which allows for cells outside the adapter's items in the grid's numbering.
                int num = adapter.getCount() - 1 + 3;
                // For example, with 30 items num is 32, so a load starts only when the last
                // visible index is 32 and the page count is above 30. The loading view is shown
                // before the worker thread starts.
                if (adapter.lastVisibleIndex == num && adapter.lastVisibleIndex < adapter.pageLoader.getPageCount() - 1 + 3) {
                    adapter.loadingView.setVisibility(View.VISIBLE);
                    (new Thread(new NextPageRunnable(this))).start();
                }
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                adapter.scrolling = true;
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                adapter.scrolling = true;
                break;

            default:
                break;
        }
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        Log.e("ddddddj", "onScrollStateChanged:" + adapter.lastVisibleIndex);
    }
}
