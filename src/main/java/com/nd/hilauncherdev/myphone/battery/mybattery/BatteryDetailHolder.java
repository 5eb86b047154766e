/*
 * View holder for one battery detail row. BatteryDetailAdapter fills these fields once, when the
 * row is inflated, and stores the holder as the row's tag for reuse.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

final class BatteryDetailHolder {
	public ImageView icon;
	public TextView title;
	public PercentBarView percentBar;
	public View container;
	public TextView summary;
	final BatteryDetailAdapter adapter;

	BatteryDetailHolder(BatteryDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
