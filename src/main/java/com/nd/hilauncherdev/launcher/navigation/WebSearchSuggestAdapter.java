/*
 * List adapter for live web search suggestions, filled by its SuggestFilter. The filter replaces
 * the package-visible items list and notifies the adapter. getView either draws a suggestion row
 * with a search icon or, when the first entry is the no-results marker string, returns the tab's
 * shared empty view with a no-network or no-result message. The filter is created on first request
 * and reused.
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

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述: 搜索网络输入流模糊匹配适配器
 */
final class WebSearchSuggestAdapter extends BaseAdapter implements Filterable {

	final SearchWebTab tab;
	private LayoutInflater inflater;
	private SuggestFilter filter;
	Context context;
	List items;

    public WebSearchSuggestAdapter(SearchWebTab webTab, Context context) {
        this.tab = webTab;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Starts empty, so getCount is 0 until a filter result is published.
        this.items = new ArrayList(0);
    }

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SuggestViewHolder holder = null;
		// The marker check comes before the recycling logic because the empty view is returned as
		// it is, without a holder.
		if (position == 0 && ((String)items.get(position)).equals("2130903259")) {
			TextView message = (TextView) tab.emptyView.findViewById(R.id.title);
			if (!DeviceUtils.isNetworkAvailable(context)) {
				message.setText(context.getString(R.string.no_network));
			} else {
				message.setText(context.getString(R.string.no_result));
			}
			return tab.emptyView;
		} else {
			if (convertView == null) {
				holder = new SuggestViewHolder(this);
				convertView = inflater.inflate(R.layout.search_box_suggest_item, null);
				holder.text = (TextView) convertView.findViewById(R.id.searchbox_suggest_item_title);
				holder.icon = (ImageView) convertView.findViewById(R.id.searchbox_suggest_item_icon);
				convertView.setTag(holder);
			} else {
				// A recycled view without a holder tag is replaced by a newly inflated row instead
				// of being reused.
				holder = (SuggestViewHolder) convertView.getTag();
				if (holder == null) {
					holder = new SuggestViewHolder(this);
					convertView = inflater.inflate(R.layout.search_box_suggest_item, null);
					holder.text = (TextView) convertView.findViewById(R.id.searchbox_suggest_item_title);
					holder.icon = (ImageView) convertView.findViewById(R.id.searchbox_suggest_item_icon);
					convertView.setTag(holder);
				}
			}

			if (items != null && items.size() > 0) {
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_search_icon));
				holder.text.setText((String)this.items.get(position));
			}
		}
		return convertView;
	}

	@Override
	public final Filter getFilter() {
		// Created lazily and kept, so all filtering for this adapter goes through one filter
		// instance.
		if (this.filter == null) {
			this.filter = new SuggestFilter(this);
		}
		return this.filter;
	}
}
