package com.nd.hilauncherdev.datamodel;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

/**
 * The header's menu: opens the system's application settings, where permissions are changed.
 */
final class AppPermissionMenuListener implements View.OnClickListener {

	private final AppPermissionActivity activity;

	AppPermissionMenuListener(AppPermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.startActivitySafely(activity, new Intent(Settings.ACTION_APPLICATION_SETTINGS));
	}
}
