package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.view.View;

/**
 * Tapping a charging tip shows the next one.
 */
final class TipClickListener implements View.OnClickListener {
	final MyBatteryPortectLayout layout;

	TipClickListener(MyBatteryPortectLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		layout.refreshKnowledge();
	}
}
