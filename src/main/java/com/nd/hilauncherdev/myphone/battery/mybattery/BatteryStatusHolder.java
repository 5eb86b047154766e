/*
 * View holder for one running-app status row. BatteryStatusAdapter fills it once when the row is
 * inflated and stores it as the row's tag; status holds the system or user label.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

final class BatteryStatusHolder {
	public ImageView icon;
	public TextView title;
	public PercentBarView percentBar;
	public View container;
	public TextView summary;
	public TextView status;
	final BatteryStatusAdapter adapter;

	BatteryStatusHolder(BatteryStatusAdapter adapter) {
		this.adapter = adapter;
	}
}
