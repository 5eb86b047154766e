/*
 * Backs the search box's suggestion dropdown with a list of suggestion strings that
 * SuggestionFilter replaces after each lookup. When the lookup finds nothing, the list holds a
 * single marker string. getView then returns the tab's shared header view with a message chosen by
 * network state instead of a normal row. Normal rows reuse a SuggestionHolder kept in the view tag
 * and show the search icon next to the suggestion text.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.nd.hilauncherdev.kitset.util.NetworkUtils;

final class SuggestionAdapter2 extends BaseAdapter implements Filterable {

	final SearchWebTab tab;
	
	private LayoutInflater mInflater;
    private SuggestionFilter mFilter;
    Context context;
    /**
     * Package-visible because SuggestionFilter assigns it directly; it starts empty, so getCount
     * is 0 before the first lookup.
     */
    List items;

    public SuggestionAdapter2(SearchWebTab searchWebTab, Context context) {
    	super();
    	
    	this.tab = searchWebTab;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new ArrayList(0);
    }

    @Override
    public final int getCount() {
    	return (items == null) ? 0 : this.items.size();
    }

    @Override
    public final Filter getFilter() {
        // Created on first request and reused afterwards, so every lookup goes through the same
        // SuggestionFilter.
        if (this.mFilter == null) {
            this.mFilter = new SuggestionFilter(this);
        }
        return this.mFilter;
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int i, View convertView, ViewGroup parent) {
        //处理自定义制定的头部View
        if ((i == 0) && (((String) this.items.get(i)).equals("2130903252"))) {
            SearchWebTab w = this.tab;
            TextView titleLabel = (TextView) w.headerView.findViewById(R.id.search_header_textview);
            boolean pref3g = NetworkUtils.isNetworkAvailable(this.context);
            if (!pref3g) {
                titleLabel.setText(context.getString(R.string.search_suggestion_no_nw));
            } else {
                titleLabel.setText(context.getString(R.string.search_suggestion_no_result));
            }
            // The header view is returned without a holder in its tag.
            convertView = w.headerView;
            return convertView;
        }

        //处理搜索结果
        SuggestionHolder holder;
        if (convertView == null) {
            holder = new SuggestionHolder(this);
            convertView = mInflater.inflate(R.layout.search_suggestion_item2, null);
            holder.label = (TextView) convertView.findViewById(R.id.suggestion_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.suggestion_icon);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionHolder) convertView.getTag();
            // A recycled view without a holder, such as the header, is not reused; a fresh row is
            // inflated in its place.
            if(holder == null){
                holder = new SuggestionHolder(this);
                convertView = mInflater.inflate(R.layout.search_suggestion_item2, null);
                holder.label = (TextView) convertView.findViewById(R.id.suggestion_item);
                holder.icon = (ImageView) convertView.findViewById(R.id.suggestion_icon);
                convertView.setTag(holder);
            }
        }

        if (this.items != null && this.items.size() > 0) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.search_icon));
            holder.label.setText((CharSequence) this.items.get(i));
        }
        return convertView;
    }
}
