/*
 * List adapter that shows saved web search history entries as plain text rows. The list is loaded
 * from WebSearchHistoryHelper at construction and reloaded by refresh. refresh only reloads and
 * does not notify observers.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 
 * 描述: 搜索页网络搜索时显示的历史记录
 */
final class WebSearchHistoryAdapter extends BaseAdapter {

	final SearchWebTab tab;
	private LayoutInflater inflater;
	private List items;

	public WebSearchHistoryAdapter(SearchWebTab webTab, Context context) {
        this.tab = webTab;
        this.inflater = LayoutInflater.from(context);
        this.items = WebSearchHistoryHelper.getHistory(context);
    }

	public final void refresh() {
		this.items = WebSearchHistoryHelper.getHistory(tab.context);
	}

	@Override
	public final int getCount() {
		return this.items.size();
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
		HistoryViewHolder holder = null;
		if (convertView == null) {
			// Rows keep a holder in the view tag, so the title view is looked up only when a row
			// is inflated.
			holder = new HistoryViewHolder(this);
			convertView = inflater.inflate(R.layout.search_box_suggest_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.searchbox_suggest_item_title);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		
		// 历史记录没有图标
		holder.text.setText((String)this.items.get(position));
		return convertView;
	}
	
	/**
	 * Returns an empty string for a position past the end, e.g. position 2 in a two-entry list.
	 */
	public final String getItemText(int position) {
		return (items != null && items.size() >= position + 1) ? (String) this.items.get(position) : "";
	}
}
