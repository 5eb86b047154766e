package com.nd.hilauncherdev.myphone.plugin;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;

import java.io.File;

/** A plugin as the distribution server offers it (see PetPluginRegistry). */
public class PluginInfo {
	/** Package name of the plugin. */
	public String id;
	/** PluginType code. */
	public int type;
	/** Built into the launcher: not updated from the server. */
	public boolean isNative;
	/** Version the server has. */
	public int versionCode;
	public String downloadUrl;
	private String networkType;
	private int minLauncherVersion;

	public PluginInfo(DistributeInfo info) {
		id = info.packageName;
		type = info.type;
		isNative = info.disabled;
		versionCode = info.getVersion();
		downloadUrl = info.getUrl();
		networkType = info.getTitle();
		minLauncherVersion = info.minLauncherVersion;
	}

	/** "wifi" when it may only be downloaded over Wi-Fi. */
	public String getNetworkType() {
		return networkType;
	}

	public int getMinLauncherVersion() {
		return minLauncherVersion;
	}

	/** Its file in the download folder when it was downloaded already, else null. */
	public String getCachedPath() {
		File file = new File(LauncherConfig.DOWNLOAD_DIR, id + ".jar");
		return file.exists() ? file.getPath() : null;
	}
}
