package com.nd.hilauncherdev.kitset;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;

/**
 * Switches that the launcher's server turns on and off (see SearchConfigManager): application
 * distribution in the search, and statistics reports. Kept in the preferences "configsp".
 */
public final class LauncherConfig {

	private static final LauncherConfig instance = new LauncherConfig();

	public static LauncherConfig getInstance() {
		return instance;
	}

	public static Context getContext() {
		return ContextHolder.getContext();
	}

	private static SharedPreferences prefs() {
		return getContext().getSharedPreferences("configsp", Context.MODE_PRIVATE);
	}

	public void setAppDistribute(boolean on) {
		prefs().edit().putBoolean("app_distribute", on).apply();
	}

	public void setSubmitEvent(boolean on) {
		prefs().edit().putBoolean("submit_event", on).apply();
	}

	/** Statistics reports are sent unless the server turned them off. */
	public boolean isReportEnabled() {
		return prefs().getBoolean("submit_event", true);
	}

	public String getChannel() {
		return ChannelUtil.getChannel(getContext());
	}
}
