/*
 * Shows saved web-search history strings in a list view, one row per entry. The entries are loaded
 * from WebSearchHistoryHelper when the adapter is built and again on reload. Each row keeps a
 * HistoryHolder in its view tag.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

final class HistoryAdapter extends BaseAdapter {
	
	final SearchWebTab tab;
	
    private LayoutInflater mInflater;
    private List items;

    public HistoryAdapter(SearchWebTab searchWebTab, Context context) {
    	super();
    	
        this.tab = searchWebTab;
        mInflater = LayoutInflater.from(context);
        this.items = WebSearchHistoryHelper.loadHistory(context);
    }

    /**
     * Returns empty text instead of throwing when the list is missing or i is past its end; with 3
     * entries, i = 3 returns "".
     */
    public final String getEntry(int i) {
        if (this.items == null || this.items.size() < i+1)
            return "";

        return (String)this.items.get(i);
    }
    
    /**
     * Only replaces the list, so callers must notify the adapter for the rows to redraw.
     */
    public final void reload() {
        this.items = WebSearchHistoryHelper.loadHistory(this.tab.context);
    }

    public final int getCount() {
        return items.size();
    }
    
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int i, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            holder = new HistoryHolder(this);
            convertView = mInflater.inflate(R.layout.search_suggestion_item2, null);
            holder.label = (TextView) convertView.findViewById(R.id.suggestion_item);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }

        holder.label.setText((CharSequence) items.get(i));
        return convertView;
    }
}
