/*
 * Grid adapter that renders a list of MenuEntry objects as icon-and-title cells from the
 * top_menu_grid_item layout; the list is supplied through setItems and read on each getView call.
 */
package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.app.view.FontableTextView;

import java.util.List;

public final class TopMenuAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;
	
	public TopMenuAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list, as before setItems is first called, shows as an empty grid.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.top_menu_grid_item, null);
		}
		MenuEntry item = (MenuEntry) items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.topmenu_item_icon);
		FontableTextView title = (FontableTextView) convertView.findViewById(R.id.topmenu_item_title);
		icon.setImageBitmap(item.icon);
		// The entry's tag is stored on the cell view itself, so click handlers can read it back
		// from the view.
		convertView.setTag(item.tag);
		title.setTextWithFont(item.title);
		return convertView;
	}
	
	public final void setItems(List list) {
		items = list;
	}
}
