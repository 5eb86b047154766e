/*
 * Makes the restore dialog's two check boxes act as exclusive options: a click on the all-apps
 * option ticks its box and clears the user-apps one.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.view.View;
import android.widget.CheckBox;

/**
 * Picks the "restore all apps from the backup" option of the restore dialog.
 */
final class AllAppsOptionListener implements View.OnClickListener {
	final ClassifyMenuListener menuListener;
	private final CheckBox allAppsCheck;
	private final CheckBox userAppsCheck;

	AllAppsOptionListener(ClassifyMenuListener menuListener, CheckBox allAppsCheck, CheckBox userAppsCheck) {
		this.menuListener = menuListener;
		this.allAppsCheck = allAppsCheck;
		this.userAppsCheck = userAppsCheck;
	}

	@Override
	public final void onClick(View view) {
		// Set rather than toggled, so a repeated click leaves it ticked.
		allAppsCheck.setChecked(true);
		userAppsCheck.setChecked(false);
	}
}
