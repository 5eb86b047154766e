package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.view.View;

/**
 * Tapping the spinning icon checks the battery settings again.
 */
final class RefreshLayoutClickListener implements View.OnClickListener {
	final MyBatteryManageLayout layout;

	RefreshLayoutClickListener(MyBatteryManageLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		layout.startRefresh();
	}
}
