package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

import com.nd.hilauncherdev.launcher.support.DailyTask;

/**
 * The launcher's daily housekeeping of its settings: the counted application launches are kept.
 */
public final class SettingsUtil implements DailyTask {

	private static final SettingsUtil instance = new SettingsUtil();

	public static SettingsUtil getInstance() {
		return instance;
	}

	/** Once a day. */
	@Override
	public int getFrequency() {
		return 2;
	}

	@Override
	public void execute(Context context) {
		AppLaunchStats.save();
	}
}
