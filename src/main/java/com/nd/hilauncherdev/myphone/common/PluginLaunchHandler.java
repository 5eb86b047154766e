package com.nd.hilauncherdev.myphone.common;

import android.content.Intent;

import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;

/** Checks a plugin's state and starts it; BaseTransferActivity drives it. */
public interface PluginLaunchHandler {
	void setCallback(PluginCallback callback);

	/** The state of the plugin title (its id), kept in the file packageName (its file name). */
	PluginStatus checkPlugin(String title, String packageName, String[] intentKey, DistributeInfo distributeInfo, boolean launch);

	void launch(PluginStatus pluginStatus, String title, String pluginFullName, Intent intent);
}
