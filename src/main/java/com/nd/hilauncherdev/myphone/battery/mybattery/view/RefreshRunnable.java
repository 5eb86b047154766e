/*
 * Refreshes the toggle states through the layout's data manager, then schedules message 0 on the
 * layout's UI handler three seconds later.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

final class RefreshRunnable implements Runnable {
	final MyBatteryManageLayout	layout;

	RefreshRunnable(final MyBatteryManageLayout myBatteryManageLayout) {
		layout = myBatteryManageLayout;
	}

	@Override
	public final void run() {
		layout.batteryDataManager.refreshToggleStates(layout.context);
		layout.uiHandler.sendEmptyMessageDelayed(0, 3000L);
	}
}
