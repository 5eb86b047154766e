/*
 * Click listener that BatteryDetailAdapter attaches to each row's container, created anew on every
 * bind and holding that adapter.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

final class BatteryDetailItemClickListener implements View.OnClickListener {
	final BatteryDetailAdapter adapter;

	BatteryDetailItemClickListener(BatteryDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
	}
}
