package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;

/**
 * Opens the launcher; a new task is needed because the context may not be an Activity.
 */
final class OpenLauncherClickListener implements View.OnClickListener {

	private final Context context;

	OpenLauncherClickListener(final Context paramContext) {
		this.context = paramContext;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(this.context, Launcher.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(localIntent);
	}
}
