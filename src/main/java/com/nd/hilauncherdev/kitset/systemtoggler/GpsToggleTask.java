package com.nd.hilauncherdev.kitset.systemtoggler;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

/**
 * Checks, a while after the GPS switch was asked to flip, that it did; where the system ignored
 * the request, the location settings open so the user can switch it there.
 */
final class GpsToggleTask implements Runnable {

	private final Context context;
	private final boolean gpsOnBefore;

	GpsToggleTask(Context context, boolean gpsOnBefore) {
		this.context = context;
		this.gpsOnBefore = gpsOnBefore;
	}

	@Override
	public void run() {
		if (SystemToggler.isGpsEnabled(context) == gpsOnBefore) {
			ActivityLauncher.startActivitySafely(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}
	}
}
