package com.nd.hilauncherdev.dynamic.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.PluginContext;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.common.PluginLoadCallback;
import com.nd.hilauncherdev.widget.shop.model.PluginType;
import com.nd.hilauncherdev.widget.shop.model.PluginUpdateMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Installs plugin files (jar/apk) into the plugin folder and records each installation as
 * "versionCode|md5" under the plugin's package. Built-in plugins are copied from the assets' plugin/
 * folder; an online installation needs the plugin server, which this build doesn't reach, so it
 * reports failure.
 */
public class PluginInstaller {
	private static final String PREFS = "plugin_install_info";
	private static final String UPDATE_PREFIX = "update_";

	public static String getOptimizedDir(Context context, String pluginName) {
		return pluginDir(context, "plugin_dexopt", pluginName);
	}

	public static String getLibraryDir(Context context, String pluginName) {
		return pluginDir(context, "plugin_lib", pluginName);
	}

	public static String getDexOptDir(Context context, String pluginName) {
		return getOptimizedDir(context, pluginName);
	}

	public static String getLibDir(Context context, String pluginName) {
		return getLibraryDir(context, pluginName);
	}

	private static String pluginDir(Context context, String kind, String pluginName) {
		File dir = new File(context.getDir(kind, Context.MODE_PRIVATE), String.valueOf(pluginName));
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getInstalledPath(Context context, String packageName) {
		return ContextHolder.PLUGIN_DIR + packageName + ".jar";
	}

	/** The version code of a plugin file; -1 for a missing or unreadable one. */
	public static int getVersionCode(String path) {
		android.content.pm.PackageParser.Package p = PluginContext.getPluginPackage(path).getParsedPackage();
		return p == null ? -1 : p.mVersionCode;
	}

	/** A plugin's name from its file name ("a.b.jar" gives "a.b"). */
	public static String getPluginFileName(String fullFileName) {
		int dot = fullFileName.lastIndexOf('.');
		return dot > 0 ? fullFileName.substring(0, dot) : fullFileName;
	}

	public static String getInstalledInfo(Context context, String packageName) {
		return prefs(context).getString(packageName, "");
	}

	public static int parseVersionCode(String info) {
		try {
			return Integer.parseInt(info.substring(0, info.indexOf('|')));
		} catch (Exception e) {
			return -1;
		}
	}

	public static String parseChecksum(String info) {
		int bar = info == null ? -1 : info.indexOf('|');
		return bar < 0 ? "" : info.substring(bar + 1);
	}

	/** The record of the last update installed for a plugin ("" for none). */
	public static String getUpdateInfo(Context context, String packageName) {
		return prefs(context).getString(UPDATE_PREFIX + packageName, "");
	}

	/** Installs a built-in plugin from the assets and records it. */
	public static boolean installPlugin(Context context, PluginType type, String packageName, String fileName) {
		if (!FileUtil.copyAssetToDir(context, "plugin/" + fileName, ContextHolder.PLUGIN_DIR, fileName))
			return false;
		return record(context, packageName, ContextHolder.PLUGIN_DIR + fileName) != null;
	}

	public static boolean install(Context context, PluginType type, String packageName, String fileName) {
		return installPlugin(context, type, packageName, fileName);
	}

	public static boolean installPlugin(Context context, PluginType type, PluginUpdateMode mode, String packageName, String fileName, PluginLoadCallback callback) {
		boolean installed = mode == PluginUpdateMode.OFFLINE_TYPE && installPlugin(context, type, packageName, fileName);
		if (!installed && callback != null)
			callback.showErrorToast(context);
		return installed;
	}

	/** Installs a plugin from the plugin server: not reachable here, so this reports failure. */
	public static boolean installPlugin(Context context, PluginType type, String fileName, PluginLoadCallback callback) {
		return installPlugin(context, type, PluginUpdateMode.ONLINE_TYPE, getPluginFileName(fileName), fileName, callback);
	}

	/** Records an update that was already put into the plugin folder. */
	public static boolean installPluginUpdate(Context context, PluginType type, PluginUpdateMode mode, String packageName, String fileName, PluginLoadCallback callback) {
		String name = packageName == null || packageName.length() == 0 ? getPluginFileName(fileName) : packageName;
		String info = record(context, name, ContextHolder.PLUGIN_DIR + fileName);
		if (info == null) {
			if (callback != null)
				callback.showErrorToast(context);
			return false;
		}
		prefs(context).edit().putString(UPDATE_PREFIX + name, info).commit();
		return true;
	}

	/** Tells the user that the plugin a loader was asked for isn't installed. */
	public static void handlePluginNotFound(Context context, String jarPath, String optPath) {
		new PluginMessageHandler(context.getApplicationContext(), Looper.getMainLooper()).sendEmptyMessage(1);
	}

	private static String record(Context context, String packageName, String path) {
		String md5 = md5(path);
		if (md5 == null)
			return null;
		String info = getVersionCode(path) + "|" + md5;
		prefs(context).edit().putString(packageName, info).commit();
		return info;
	}

	private static String md5(String path) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(path);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; )
					digest.update(buffer, 0, n);
			} finally {
				in.close();
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest())
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
