package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

/**
 * Puts the optimisation and charging-protection pages into the middle page, then takes away its
 * "loading" view.
 */
final class PageLoadedTask implements Runnable {
	final MyBatteryActivity activity;
	private final View loadingView;

	PageLoadedTask(MyBatteryActivity activity, View loadingView) {
		this.activity = activity;
		this.loadingView = loadingView;
	}

	@Override
	public final void run() {
		activity.frameView.addTabs(new String[] { activity.getString(R.string.battery_tab_optimise), activity.getString(R.string.battery_tab_charging) },
				new View[] { activity.manageView, activity.protectView });
		loadingView.setVisibility(View.GONE);
	}
}
