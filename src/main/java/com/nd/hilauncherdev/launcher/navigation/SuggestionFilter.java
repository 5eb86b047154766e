/*
 * Fetches suggestions for the typed text on the filter's worker thread and publishes them into
 * SuggestionAdapter2. Empty text, no network, a null result or an exception all leave the count at
 * zero. publishResults turns a zero count into a one-item list holding the marker string that the
 * adapter shows as its header row.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchSuggestions;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;

final class SuggestionFilter extends Filter {
	
	final SuggestionAdapter2 adapter;
	
    SuggestionFilter(SuggestionAdapter2 adapter) {
    	super();
    	
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (!TextUtils.isEmpty(constraint)) {
            try {
                List filterResultList = null;
                if (NetworkUtils.isNetworkAvailable(this.adapter.context)) {
                    filterResultList = SearchSuggestions.fetchSuggestions(constraint);
                }
                results.values = filterResultList;
                results.count = (filterResultList == null) ? 0 : filterResultList.size();
            } catch (Exception ex) {
                Log.e("AutoCompleteAdapter", "err in getFilter(): " + ex.getMessage());
            }
        }
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        if ((results != null) && (results.count > 0)) {
            // The results replace the adapter's list outright; nothing is merged with earlier
            // suggestions.
            this.adapter.items = (List) results.values;
            this.adapter.notifyDataSetChanged();
        } else {
            // A fresh list is built each time, so the marker is always the only entry and sits at
            // position 0, where getView looks for it.
            this.adapter.items = new ArrayList(0);
            this.adapter.items.add("2130903252");
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
