/*
 * Counterpart of the all-apps listener: a click ticks the user-apps box and clears the all-apps
 * one, so the two options stay exclusive.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.view.View;
import android.widget.CheckBox;

/**
 * Picks the "sort the user's apps by name" option of the restore dialog.
 */
final class UserAppsOptionListener implements View.OnClickListener {
	final ClassifyMenuListener menuListener;
	private final CheckBox userAppsCheck;
	private final CheckBox allAppsCheck;

	UserAppsOptionListener(ClassifyMenuListener menuListener, CheckBox userAppsCheck, CheckBox allAppsCheck) {
		this.menuListener = menuListener;
		this.userAppsCheck = userAppsCheck;
		this.allAppsCheck = allAppsCheck;
	}

	@Override
	public final void onClick(View view) {
		// Set rather than toggled, so clicking it again keeps it chosen.
		userAppsCheck.setChecked(true);
		allAppsCheck.setChecked(false);
	}
}
