/*
 * Closes the permission screen when the header's back control is tapped, by finishing the activity
 * it was built with.
 */
package com.nd.hilauncherdev.datamodel;

import android.view.View;

/**
 * The header's back: leaves the permission screen.
 */
final class AppPermissionBackListener implements View.OnClickListener {

	private final AppPermissionActivity activity;

	AppPermissionBackListener(AppPermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
