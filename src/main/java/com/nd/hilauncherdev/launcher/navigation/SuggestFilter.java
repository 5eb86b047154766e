/*
 * Filter for the web search suggestion adapter: it fetches suggestions on the filter's worker
 * thread and publishes them into the adapter's items list on the UI thread.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Filter;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述: 搜索输入框模糊匹配过滤器
 */
final class SuggestFilter extends Filter {

	final WebSearchSuggestAdapter adapter;

    SuggestFilter(WebSearchSuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// Empty input, no network and a thrown fetch error all leave count at 0, which
		// publishResults treats as no results.
		if (!TextUtils.isEmpty(constraint)) {
			List items = null;
			try {
			    if (DeviceUtils.isNetworkAvailable(adapter.context)) {
			        items = SearchSuggestions.fetchSuggestions(constraint);
                }
				results.values = items;
				results.count = items == null ? 0 : items.size();
			} catch (Exception e) {
				Log.e("AutoCompleteAdapter", "err in getFilter(): " + e.getMessage());
			}
		}
		return results;
	}

    @Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		if (results != null && results.count > 0) {
			adapter.items = (List) results.values;
			adapter.notifyDataSetChanged();
		} else {
			// A one-element list holding the marker string signals an empty result; the adapter's
			// getView compares position 0 with the same string to show its empty view.
			adapter.items = new ArrayList(0);
			adapter.items.add("2130903259");
			adapter.notifyDataSetInvalidated();
		}
	}
}
