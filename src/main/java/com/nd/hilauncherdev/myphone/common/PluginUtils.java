package com.nd.hilauncherdev.myphone.common;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;
import com.nd.hilauncherdev.myphone.plugin.PluginInfo;

import java.io.File;

/**
 * Plugin checks for the screens that fetch and start a plugin, with the server's entries as
 * DistributeInfo; the work is PluginStateChecker's.
 */
public final class PluginUtils {

	private PluginUtils() {
	}

	/** The state of the plugin id, whose file fileName is kept in directoryPath. */
	public static PluginStatus checkPluginStatus(Context context, String directoryPath, String id, String fileName,
			String[] checkFiles, DistributeInfo distributeInfo, boolean offlineLater) {
		return PluginStateChecker.resolvePluginState(context, directoryPath, id, fileName, checkFiles,
				distributeInfo == null ? null : new PluginInfo(distributeInfo), offlineLater);
	}

	/** The address the plugin is downloaded from, or null. */
	public static String getDownloadUrl(Context context, DistributeInfo distributeInfo) {
		return distributeInfo == null ? null : distributeInfo.getUrl();
	}

	public static int getPluginVersion(Context context, String pluginPath) {
		return PluginStateChecker.getPluginVersionCode(context, pluginPath);
	}

	public static String getVersionName(Context context, String pluginPath) {
		return PluginStateChecker.getPluginVersionName(context, pluginPath);
	}

	/** The newest downloaded file of the plugin in the folder. */
	public static PluginVersionInfo getPluginVersionInfo(Context context, String directoryPath, String id) {
		return PluginStateChecker.findLatestPluginArchive(context, directoryPath, id);
	}

	/** Whether the plugin's file is being downloaded now (its partial file exists). */
	public static boolean isDownloading(DistributeInfo distributeInfo) {
		return new File(ContextHolder.DOWNLOAD_DIR + distributeInfo.packageName + ".jar.temp").exists();
	}

	/** Records when the plugin was started last. */
	public static void recordApply(Context context, String fileName, String id) {
		context.getSharedPreferences("plugin_apply", Context.MODE_PRIVATE).edit()
				.putLong(id, System.currentTimeMillis()).commit();
	}
}
