package com.nd.hilauncherdev.menu;

import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

/**
 * Reads what the settings screen's "about this phone" part shows slowly (the device ID, then the
 * root status), off the main thread.
 */
final class SystemSettingsLoaderRunnable implements Runnable {
	final SystemSettingsActivity activity;

	SystemSettingsLoaderRunnable(SystemSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final String deviceId = DeviceUtils.getImei(activity);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((TextView) activity.findViewById(R.id.txtDeviceID)).setText(": " + (deviceId == null ? "" : deviceId));
			}
		});
		new HardwareStatusRunnable(activity).run();
	}
}
