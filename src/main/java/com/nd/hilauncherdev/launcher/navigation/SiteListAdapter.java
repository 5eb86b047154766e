/*
 * Backs the add-site screen's list. setSites swaps in a new list and notifies the view, and each
 * row is the platform's two-line item with the name above the address.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TwoLineListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of site names and addresses; a picked row fills the add-site inputs.
 */
final class SiteListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The adapter does not use this itself; ItemClickListener reads it to pass a tapped site's
	 * name and url on.
	 */
	final SiteFillListener fillListener;
	/**
	 * Starts empty, so the list shows no rows until setSites is called.
	 */
	private List<SiteInfo> sites = new ArrayList<SiteInfo>();

	SiteListAdapter(Context context, SiteFillListener fillListener) {
		this.context = context;
		this.fillListener = fillListener;
	}

	void setSites(List<SiteInfo> sites) {
		this.sites = sites;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sites.size();
	}

	@Override
	public Object getItem(int position) {
		return sites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast works only because every row this adapter creates is a TwoLineListItem inflated
		// from simple_list_item_2.
		TwoLineListItem row = (TwoLineListItem) convertView;
		if (row == null) {
			row = (TwoLineListItem) View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		SiteInfo site = sites.get(position);
		row.getText1().setText(site.name);
		row.getText2().setText(site.url);
		return row;
	}
}
