/*
 * Click handler that starts the Launcher activity from the stored context.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;

final class LaunchLauncherClickListener implements View.OnClickListener {
	private final Context context;
	/**
	 * Set to true in the only constructor, so every click starts the launcher.
	 */
	private final boolean launchEnabled;

	LaunchLauncherClickListener(final Context context) {
		this.launchEnabled = true;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		if (launchEnabled) {
			Intent intent = new Intent();
			intent.setClass(this.context, Launcher.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity,
			// such as a Service or the application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
		}
	}
}
