package com.nd.hilauncherdev.widget.systemtoggler.config;

import android.content.Context;

import com.nd.hilauncherdev.widget.systemtoggler.database.SwitchDatabaseHelper;

/**
 * Brings the switch table of an older install up to date: adds the switch that later versions
 * list among the defaults.
 */
public final class SwitchNameResolver {

	public static void init(Context context) {
		SwitchDatabaseHelper.resetSwitches(context);
	}
}
