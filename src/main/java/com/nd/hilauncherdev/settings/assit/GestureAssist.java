package com.nd.hilauncherdev.settings.assit;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.settings.GestureControlSettingsActivity;

/**
 * Opens the gesture control settings, e.g. from the home screen's gesture shortcut.
 */
public final class GestureAssist {

	/**
	 * @param newTask true when the context is not an activity (a new task is needed)
	 */
	public static void start(Context context, boolean newTask) {
		Intent intent = new Intent(context, GestureControlSettingsActivity.class);
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
