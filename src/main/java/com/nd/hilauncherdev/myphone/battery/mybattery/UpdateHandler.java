package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.os.Handler;
import android.os.Message;

/**
 * Shows what the optimisation tasks found: after an optimisation (1) the spinning stops and the
 * gained time is shown; after a check (3) the list and the score are redrawn; a changed selection
 * (2) redraws the list.
 */
final class UpdateHandler extends Handler {
	final MyBatteryBsOptimizeActivity activity;

	UpdateHandler(MyBatteryBsOptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.updateAdapter();
			activity.stateIcon.clearAnimation();
			MyBatteryBsOptimizeActivity.showOptimizeResult(activity);
			break;
		case 3:
			activity.updateAdapter();
			activity.updateLevelView();
			break;
		default:
			activity.updateAdapter();
			break;
		}
	}
}
