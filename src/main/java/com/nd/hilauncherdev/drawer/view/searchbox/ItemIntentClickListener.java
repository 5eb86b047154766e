/*
 * Click listener set on pinned result cards that starts the activity for the item's intent.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

final class ItemIntentClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    private final SearchResult item;

    ItemIntentClickListener(SearchResultAdapter adapter, SearchResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Any exception from startActivity, such as no matching activity, is printed and
        // swallowed, so a failed launch does not crash the list.
        try {
            this.adapter.searchView.context.startActivity(this.item.getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
