/*
 * Adapter that feeds a list of PowerItem rows to a ListView. For each row it inflates
 * mybattery_detail_row and fills in the icon, title, percent bar and summary. Rows are recycled
 * through a BatteryDetailHolder kept as the view's tag, so the findViewById lookups run only when
 * a row is first inflated. Each bound row's container gets a new BatteryDetailItemClickListener.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.PowerItem;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

import java.util.ArrayList;
import java.util.List;

public final class BatteryDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this list with the one passed in, which may be null; getCount then
	 * reports 0 rows.
	 */
	private List items = new ArrayList();

	public BatteryDetailAdapter(Context context, List list) {
		this.inflater = LayoutInflater.from(context);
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
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final BatteryDetailHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder built; otherwise the holder saved earlier with setTag is reused.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.mybattery_detail_row,
					null);
			holder = new BatteryDetailHolder(this);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.battery_detail_icon));
			holder.title = ((TextView) convertView
					.findViewById(R.id.battery_detail_title));
			holder.container = convertView
					.findViewById(R.id.battery_detail_container);
			holder.summary = ((TextView) convertView
					.findViewById(R.id.battery_detail_summary));
			holder.percentBar = ((PercentBarView) convertView
					.findViewById(R.id.battery_detail_bar));
			convertView.setTag(holder);
		} else {
			holder = (BatteryDetailHolder) convertView.getTag();
		}
		// Elements are cast to PowerItem, so the list passed to the constructor must hold only
		// PowerItem objects.
		PowerItem item = (PowerItem) items.get(position);
		holder.icon.setImageDrawable(item.getIcon());
		holder.title.setText(item.getTitle());
		// The item's count sets the bar's percentage, and its package name fills the summary line.
		holder.percentBar.setPercent(item.getCount());
		holder.summary.setText(item.getPackageName());

		holder.container
				.setOnClickListener(new BatteryDetailItemClickListener(this));
		return convertView;
	}
}
