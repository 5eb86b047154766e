/*
 * Adapter for the time switch list. Each TimeSwitchItem becomes a mybattery_time_switch_row
 * showing its start~end range, repeat description and name, with a background that reflects
 * whether it is enabled. setItems does not call notifyDataSetChanged, so the ListView must be told
 * to refresh separately. Each bound row gets new edit and toggle click listeners tied to that
 * row's item.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.TimeSwitchItem;

import java.util.List;

public final class TimeSwitchListAdapter extends BaseAdapter {
	/** 上下文 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * Stays null until setItems runs; getCount reports 0 rows until then.
	 */
	private List items;

	public TimeSwitchListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public final void setItems(List list) {
		this.items = list;
	}

	public final int getCount() {
		if (this.items == null)
			return 0;
		return this.items.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		TimeSwitchHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.mybattery_time_switch_row, null);
			holder = new TimeSwitchHolder(this);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.time_switch_checkbox);
			holder.title = ((TextView) convertView.findViewById(R.id.time_switch_title));
			holder.time = ((TextView) convertView.findViewById(R.id.time_switch_time));
			holder.repeat = ((TextView) convertView.findViewById(R.id.time_switch_repeat));
			holder.editRow = convertView.findViewById(R.id.time_switch_edit_row);
			holder.toggleRow = convertView.findViewById(R.id.time_switch_toggle_row);
			convertView.setTag(holder);
		} else {
			holder = (TimeSwitchHolder) convertView.getTag();
		}
		TimeSwitchItem tsItem = (TimeSwitchItem) this.items.get(position);
		// The start and end times are joined with "~", so a start of 08:00 and an end of 18:00
		// show as "08:00~18:00".
		holder.title.setText(new StringBuilder(String.valueOf(tsItem.startTime)).append("~").append(tsItem.endTime).toString());
		holder.time.setText(tsItem.getRepeatDescription(this.context));
		holder.repeat.setText(tsItem.name);
		// The enabled flag chooses between two background drawables for the checkbox.
		if (tsItem.enabled) {
			holder.checkBox.setBackgroundResource(R.drawable.mybattery_public_icon_right);
		} else {
			holder.checkBox.setBackgroundResource(R.drawable.mybattery_public_icon_right1);
		}

		// The listeners are rebuilt on every bind because a recycled row may now show a different
		// item; reusing the old ones would edit or toggle the wrong schedule.
		holder.editRow.setOnClickListener(new TimeSwitchEditListener(this, tsItem));
		holder.toggleRow.setOnClickListener(new TimeSwitchToggleListener(this, tsItem));

		return convertView;
	}
}
