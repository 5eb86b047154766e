/*
 * Serves a favourites grid from the list it was given. Count, item and id come straight from that
 * list and the position, and each cell is a single TextView.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Cells of a favourites grid: each site's name, or the "add" cell.
 */
final class SiteGridAdapter extends BaseAdapter {
	private final NavigationFavoriteSiteView view;
	private final List items;

	SiteGridAdapter(NavigationFavoriteSiteView view, List items) {
		this.view = view;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; only a new cell is given centred single-line text
		// and vertical padding from the resources.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(view.context);
			cell.setGravity(Gravity.CENTER);
			cell.setSingleLine(true);
			int padding = (int) view.context.getResources().getDimension(R.dimen.navigation_site_item_padding);
			cell.setPadding(0, padding, 0, padding);
		}
		SiteInfo site = (SiteInfo) items.get(position);
		// The add cell shows its name with a "+ " prefix, so a name "Add" reads "+ Add".
		cell.setText(site.viewType == SiteInfo.TYPE_ADD ? "+ " + site.name : site.name);
		return cell;
	}
}
