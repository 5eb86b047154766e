/*
 * Passes a tab pick on to the activity's redraw.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.framework.view.commonview.OnTabSelectListener;

/**
 * Picking the optimisation tab redraws it.
 */
final class TabChangeListener implements OnTabSelectListener {
	final MyBatteryActivity activity;

	TabChangeListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(int index) {
		// Any other index is ignored, so picking those tabs reloads nothing.
		if (index == 1) {
			activity.refreshManageLayout();
		}
	}
}
