package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.framework.view.OnPageSelectedListener;

/**
 * Swiping to the optimisation page redraws it; to the usage page reloads the apps' use.
 */
final class PageChangeListener implements OnPageSelectedListener {
	final MyBatteryActivity activity;

	PageChangeListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int index) {
		if (index == 1) {
			activity.refreshManageLayout();
		} else if (index == 2) {
			activity.loadLevelData();
		}
	}
}
