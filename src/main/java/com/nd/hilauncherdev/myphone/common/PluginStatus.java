package com.nd.hilauncherdev.myphone.common;

/** What a plugin needs before it can start (see PluginUtils.checkPluginStatus). */
public enum PluginStatus {
	/** Installed and up to date. */
	NORMAL,
	/** A built-in plugin that is not installed yet. */
	INNER_PLUGIN,
	/** A built-in plugin whose installed copy differs from the one it was installed from. */
	OUT_OF_SYNC_FOR_INNER,
	/** A downloaded plugin that is not installed yet. */
	OUTTER_PLUGIN,
	/** A newer downloaded copy is waiting to be installed. */
	OUT_OF_SYNC_FOR_OUTTER,
	/** Not on the phone: it must be downloaded. */
	NEED_DOWNLOAD,
	/** Installed, and the server has a newer version. */
	NEED_UPGRADE,
	/** The plugin needs a newer launcher. */
	NEED_UPGRADE_LAUNCHER,
	ERROR
}
