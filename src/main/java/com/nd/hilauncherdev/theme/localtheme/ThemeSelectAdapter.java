/*
 * Adapter for a checkable list of ThemeGroupInfo rows on the detail screen. Each row shows the
 * group title and a selected or normal check icon taken from the group's checked flag. toggleItem
 * flips that flag and calls notifyDataSetChanged so the icon redraws. Holders are created once per
 * inflated row and reused through the view tag.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

final class ThemeSelectAdapter extends BaseAdapter {

	final LocalThemeDetailActivity detailActivity;
	
	/**
	 * Package-visible and replaced by the constructor's list, so the caller's list and this field
	 * are the same object.
	 */
	List items = new ArrayList();

	private LayoutInflater inflater;

	public ThemeSelectAdapter(LocalThemeDetailActivity detailActivity, Context context, List items) {
		this.detailActivity = detailActivity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	private ThemeGroupInfo getItemAt(int position) {
		if (position < this.items.size()) {
			return (ThemeGroupInfo) items.get(position);
		}
		return null;
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Positions at or past the end are ignored and cause no redraw. Example: toggling an unchecked
	 * row twice leaves it unchecked.
	 */
	public final void toggleItem(int position) {
		ThemeGroupInfo groupInfo = getItemAt(position);
		if (groupInfo != null) {
			groupInfo.checked = !groupInfo.checked;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThemeSelectViewHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.local_theme_manager_select_list_item, null);
			viewHolder = new ThemeSelectViewHolder(detailActivity, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ThemeSelectViewHolder) convertView.getTag();
		}
		ThemeGroupInfo groupInfo = getItemAt(position);
		viewHolder.label.setText(groupInfo.title);
		int resId = groupInfo.checked ? R.drawable.dialog_option_selected : R.drawable.dialog_option_normal;
		viewHolder.checkIcon.setImageResource(resId);
		return convertView;
	}
}
