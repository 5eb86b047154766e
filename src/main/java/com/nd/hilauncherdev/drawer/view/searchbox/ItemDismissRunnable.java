/*
 * Delayed task posted by ItemActionListener that passes the item's stored launch target to the
 * search view's search source, reached through the listener's adapter.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

final class ItemDismissRunnable implements Runnable {
    final ItemActionListener listener;
    private final SearchResult item;

    ItemDismissRunnable(ItemActionListener listener, SearchResult item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void run() {
        this.listener.adapter.searchView.searchSource
                .onSearchResult(this.item.getPositionInfo());
    }
}
