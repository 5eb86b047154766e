/*
 * Tracks the module grid's scroll state for ModuleGridAdapter. Dragging and flinging set the
 * adapter's scrolling flag. When the grid goes idle, the flag is cleared, the visible cells are
 * rebound so they load real icons, and the next page may be loaded on a new thread. onScroll keeps
 * lastVisibleIndex current for that check.
 */
package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.view.View;
import android.widget.AbsListView;

final class ModuleScrollListener implements AbsListView.OnScrollListener {

    final ModuleGridAdapter adapter;

    ModuleScrollListener(ModuleGridAdapter adapter) {
        this.adapter = adapter;
    }

    /** {@inheritDoc} */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        	adapter.scrolling = true;
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        	adapter.scrolling = false;
        	// The redraw comes after the flag is cleared, so cells that were given placeholders
        	// during the scroll now call loadDrawable.
        	adapter.notifyDataSetChanged();
            int lastIndex = adapter.getCount() - 1;
            // Loading more happens only when the last loaded item is visible and it is not the
            // last of all the type's modules.
            if (adapter.lastVisibleIndex == lastIndex
                    && adapter.lastVisibleIndex < adapter.store.totalPages - 1) {
                // For example, with 20 items and cells 12 to 19 visible, lastVisibleIndex is 19
                // and so is the last index. With totalPages 25, the check 19 < 24 holds, so the
                // indicator is shown and a load starts.
                adapter.store.loadingContainer.setVisibility(View.VISIBLE);
                new Thread(new ModuleLoadMoreTask(this)).start();
            }
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        	adapter.scrolling = true;
            break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        adapter.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
