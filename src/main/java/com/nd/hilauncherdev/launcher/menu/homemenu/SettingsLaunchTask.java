/*
 * Runs after the "ok" answer. It tries LauncherGuide.launchLauncherGuide, and only when that
 * returns false does it have HomeSettingsActivity prompt to set the default launcher.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.content.Context;

import com.nd.hilauncherdev.kitset.resolver.LauncherGuide;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

final class SettingsLaunchTask implements Runnable {
	final OkClickListener owner;

	SettingsLaunchTask(final OkClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (!LauncherGuide.launchLauncherGuide(this.owner.menu
				.getContext())) {
			HomeSettingsActivity.promptSetDefaultLauncher(this.owner.menu
					.getContext());
		}
	}
}
