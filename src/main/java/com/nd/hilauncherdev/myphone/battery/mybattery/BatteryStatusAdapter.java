/*
 * Adapter for a list of RunningApp rows. For each row it inflates mybattery_status_detail_row and
 * shows the app's icon, title, priority bar, process name and a system-or-user label. setItems
 * swaps the list and asks the ListView to redraw. Rows are recycled through a BatteryStatusHolder
 * kept in the view's tag.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.RunningApp;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

import java.util.ArrayList;
import java.util.List;

public final class BatteryStatusAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items = new ArrayList();

	/** 上下文 */
	private Context context;

	public BatteryStatusAdapter(Context context, List list) {
		this.context = context;
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns null for a null or empty list. Otherwise the position goes straight to List.get, so
	 * callers must pass a position below getCount().
	 */
	public final RunningApp getItemAt(int position) {
		if ((this.items == null) || (this.items.size() <= 0))
			return null;
		return (RunningApp) this.items.get(position);
	}

	public final void setItems(List list) {
		this.items = list;
		// Without notifyDataSetChanged the ListView would keep showing rows built from the old
		// list.
		notifyDataSetChanged();
	}

	public final int getCount() {
		if (this.items == null)
			return 0;
		return this.items.size();
	}

	public final Object getItem(int position) {
		return getItemAt(position);
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		BatteryStatusHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.mybattery_status_detail_row, null);
			holder = new BatteryStatusHolder(this);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.battery_status_detail_icon));
			holder.title = ((TextView) convertView
					.findViewById(R.id.battery_status_detail_title));
			holder.container = convertView
					.findViewById(R.id.battery_status_detail_container);
			holder.summary = ((TextView) convertView
					.findViewById(R.id.battery_status_detail_summary));
			holder.status = ((TextView) convertView
					.findViewById(R.id.battery_status_detail_status));
			holder.percentBar = ((PercentBarView) convertView
					.findViewById(R.id.battery_status_detail_bar));
			convertView.setTag(holder);
		} else {
			holder = (BatteryStatusHolder) convertView.getTag();
		}

		RunningApp app = (RunningApp) this.items.get(position);
		holder.icon.setImageDrawable(app.getIcon());
		holder.title.setText(app.getTitle());
		// The app's priority value sets the bar's percentage.
		holder.percentBar.setPercent(app.getPriority());
		holder.summary.setText(app.getProcessName());
		// System apps get the plain system string. User apps get their string parsed with
		// Html.fromHtml, so any HTML tags in that resource are rendered as styled text.
		holder.status.setText(app.isSystem() ? this.context
				.getString(R.string.mybattery_auto_start_system_str)
				: Html.fromHtml(this.context
						.getString(R.string.mybattery_auto_start_user_str)));

		return convertView;
	}
}
