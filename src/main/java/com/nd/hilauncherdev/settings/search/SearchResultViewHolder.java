/*
 * Per-row holder for the title, summary, parent and icon views of a search result, tied to its
 * SearchResultAdapter.
 */
package com.nd.hilauncherdev.settings.search;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 搜索结果上的Holder
 */
final class SearchResultViewHolder {
    public TextView titleView;

    public TextView summaryView;

    public TextView parentView;

    public ImageView iconView;

    final SearchResultAdapter adapter;

    SearchResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
