package com.nd.hilauncherdev.menu.personal.assist;

import android.content.pm.PackageManager;

/**
 * A device that can't make calls has no hands-free option: its rows are hidden.
 */
final class ExtraViewsCheckTask implements Runnable {
	final PhoneCallActivity activity;

	ExtraViewsCheckTask(PhoneCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			activity.runOnUiThread(new HideExtraViewsTask(this));
		}
	}
}
