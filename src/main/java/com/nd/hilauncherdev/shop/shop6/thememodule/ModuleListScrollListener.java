/*
 * Scroll listener the adapter registers on the grid. Scrolling sets the adapter's scrollFlag so
 * icons are not fetched mid-scroll. On coming to rest it rebinds the grid, and when the last cell
 * is visible it may show the error layout and start a load-more thread. onScroll keeps the
 * adapter's lastVisibleIndex current for that check.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;
import android.widget.AbsListView;

final class ModuleListScrollListener implements AbsListView.OnScrollListener {
    final ModuleListAdapter adapter;

    ModuleListScrollListener(ModuleListAdapter moduleListAdapter) {
        this.adapter = moduleListAdapter;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                this.adapter.scrollFlag = false;
                // Rebinding after the flag clears lets rows shown while scrolling fetch their real
                // icons.
                this.adapter.notifyDataSetChanged();
                int itemsLastIndex = this.adapter.getCount() - 1;
                // The last visible index is compared with the last item index and with totalPage -
                // 1. Example: 20 items, last visible 19, totalPage 30 gives 19 < 29, so a load
                // starts.
                if (this.adapter.lastVisibleIndex == itemsLastIndex && this.adapter.lastVisibleIndex < this.adapter.owner.totalPage - 1) {
                    this.adapter.owner.errorLayout.setVisibility(View.VISIBLE);
                    new Thread(new ModuleListLoadMoreTask(this)).start();
                    return;
                }
                return;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                this.adapter.scrollFlag = true;
                return;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                this.adapter.scrollFlag = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 12 and 8 visible cells give index 19.
        this.adapter.lastVisibleIndex = (firstVisibleItem + visibleItemCount) - 1;
    }
}
