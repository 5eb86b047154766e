/*
 * Maps a tapped row of the usage list to its app through detailAdapter. It then opens the system's
 * application details page for that app's package.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.myphone.battery.mybattery.model.AppInfo;

/**
 * Tapping an app of the usage list opens the system's page of that app (to stop or uninstall it).
 */
final class DetailItemClickListener implements AdapterView.OnItemClickListener {
	final MyBatteryActivity activity;

	DetailItemClickListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo app = activity.detailAdapter == null ? null : activity.detailAdapter.getItemAt(position);
		// A row without an app, or an app without a package name, does nothing, because there is
		// no package page to open.
		if (app == null || app.getPackageName() == null) {
			return;
		}
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", app.getPackageName(), null));
		// The system settings page is started with NEW_TASK, so it opens as a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
