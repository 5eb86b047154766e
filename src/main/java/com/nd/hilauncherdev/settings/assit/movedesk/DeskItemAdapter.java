/*
 * Backs a list of DeskItem rows, each showing the item's icon and title, with at most one
 * highlighted row. The caller sets that row's index and later reads it back as the chosen
 * DeskItem. Rows are inflated once and then recycled, and their views are found again through a
 * ViewHolder kept in the row's tag.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import java.util.List;

final class DeskItemAdapter extends BaseAdapter {
	
	private List items = null;
	private LayoutInflater inflater = null;
	final MoveDeskItemPreActivity activity;
	/**
	 * Index of the highlighted row in items, or -1 when none is chosen.
	 */
	private int selected = -1;

	public DeskItemAdapter(MoveDeskItemPreActivity activity, List items, Context context) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Only stores the index and redraws nothing, so the highlight changes the next time getView
	 * runs for the affected rows.
	 */
	public final void setSelected(int selected) {
		this.selected = selected;
	}
	
	public final DeskItem getSelected() {
		// Any value other than -1 goes straight to items.get, so an index past the end of the list
		// throws instead of returning null.
		if(selected != - 1) {
			return (DeskItem) items.get(selected);
		}else {
			return null;
		}
	}

	@Override
	public final int getCount() {
		return items.size();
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
		
		DeskItem iconCfg = (DeskItem) items.get(position);
		
		ViewHolder holder;
		// A fresh row is styled once here. A recycled row keeps that styling and only gets a new
		// icon, title and background below.
		if(convertView == null) {
			holder = new ViewHolder();
			// list cell layout
			convertView = inflater.inflate(R.layout.settings_advanced_move_desk_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.transport_dsk_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.transport_dsk_item_title);
			holder.icon.setPadding(10, 10, 10, 10);
			holder.icon.setScaleType(ScaleType.FIT_CENTER);
			LayoutParams params = holder.title.getLayoutParams();
			params.height = LayoutParams.FILL_PARENT;
			holder.title.setLayoutParams(params);
			holder.title.setGravity(Gravity.CENTER);
			holder.title.setTextColor(Color.BLACK);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The background is set again on every bind, because a recycled view may still carry the
		// highlighted background from another position.
		holder.icon.setImageDrawable(iconCfg.icon);
		holder.title.setText(iconCfg.title);
		
		// selected and normal background drawables
		if(position == selected) {
			convertView.setBackgroundResource(R.drawable.move_desk_item_home_list_item_bg_pressed);
		}else {
			convertView.setBackgroundResource(R.drawable.move_desk_item_home_list_selector);
		}
		
		return convertView;
	}

	/** The row's views, kept in its tag. */
	static final class ViewHolder {
		ImageView icon;
		TextView title;
	}
}
