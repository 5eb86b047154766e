/*
 * Lists past search keywords from WebSearchHistoryHelper as single-text rows for the browser's
 * suggestion list. The list is read in the constructor and again on refresh, which does not
 * notify; the activity's refreshSuggestions calls notifyDataSetChanged after it. Clicks turn a row
 * into its keyword through getSuggestion, not getItem.
 */
package com.nd.hilauncherdev.launcher.navigation.browser.pandahomebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.navigation.WebSearchHistoryHelper;

import java.util.List;

final class SearchHistoryAdapter extends BaseAdapter
{
    final PandahomeBrowserActivity activity;
    private LayoutInflater inflater;
    private Context context;
    private List items;

    public SearchHistoryAdapter(PandahomeBrowserActivity activity, Context context)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = WebSearchHistoryHelper.getHistory(context);
    }

    public final void refresh() {
        this.items = WebSearchHistoryHelper.getHistory(this.context);
    }

    public final int getCount() { return this.items.size(); } 
    /**
     * getItem always returns null and getItemId always 0; callers use getSuggestion instead.
     */
    public final Object getItem(int i) { return null; } 
    public final long getItemId(int i) { return 0L; }

    public final View getView(int position, View view, ViewGroup parent) {
        SearchHistoryViewHolder holder = null;
        if (view == null) {
            holder = new SearchHistoryViewHolder(this);
            view = inflater.inflate(R.layout.web_history_list_item, null);

            holder.textView = ((TextView)view.findViewById(R.id.content));
            view.setTag(holder);
            view.setBackgroundResource(R.drawable.navigation_search_group_bg_selector);
        } else {
            holder = (SearchHistoryViewHolder)view.getTag();
        }
        // Entries are cast to CharSequence here and to String in getSuggestion, so the history
        // list must hold strings.
        holder.textView.setText((CharSequence)this.items.get(position));
        return view;
    }

    public final String getSuggestion(int index) {
        // Returns "" for a null list or any index past the end: with 3 entries, index 3 fails the
        // check (3 < 4) and yields "", which performSearch then ignores.
        if ((this.items == null) || (this.items.size() < index + 1))
            return "";
        return (String)this.items.get(index);
    }
}
