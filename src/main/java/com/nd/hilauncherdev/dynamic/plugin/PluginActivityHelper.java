package com.nd.hilauncherdev.dynamic.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageParser;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.PluginContext;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.common.PluginCallback;
import com.nd.hilauncherdev.widget.shop.data.ShopNetworkTypes;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;
import com.nd.hilauncherdev.widget.shop.model.PluginType;
import com.nd.hilauncherdev.widget.shop.model.PluginUpdateMode;

import java.io.File;

/**
 * The plugin installer under the names the plugin activities and the shop's plugin code use, with
 * what the loader activities need from a plugin's manifest.
 */
public final class PluginActivityHelper extends PluginInstaller {

	public static String getDexOptPath(Context context, String pluginName) {
		return getOptimizedDir(context, pluginName);
	}

	public static String getDexOutputDir(Context context, String pluginName) {
		return getOptimizedDir(context, pluginName);
	}

	public static String getLibPath(Context context, String pluginName) {
		return getLibraryDir(context, pluginName);
	}

	public static String getLibraryPath(Context context, String pluginName) {
		return getLibraryDir(context, pluginName);
	}

	public static String getPluginName(String fileName) {
		return getPluginFileName(fileName);
	}

	public static String resolvePackage(String fileName) {
		return getPluginFileName(fileName);
	}

	/** Gets a plugin ready to start: a built-in one (offline) from the assets; else from the server. */
	public static boolean prepare(Context context, ShopTypes type, ShopNetworkTypes network, String title, String fileName, PluginCallback callback) {
		boolean ready = network == ShopNetworkTypes.OFFLINE_TYPE
				&& installPlugin(context, PluginType.MYPHONE_TYPE, getPluginFileName(fileName), fileName);
		if (!ready && callback != null)
			callback.onError(context);
		return ready;
	}

	public static boolean prepare(Context context, ShopTypes type, String fileName, PluginCallback callback) {
		return prepare(context, type, ShopNetworkTypes.ONLINE_TYPE, "", fileName, callback);
	}

	/** Records a plugin file that is already in its folder (a scene apk, a downloaded plugin). */
	public static boolean loadPlugin(Context context, ShopTypes type, String fileName, PluginCallback callback) {
		boolean loaded = installPluginUpdate(context, PluginType.MYPHONE_TYPE, PluginUpdateMode.OFFLINE_TYPE, "", fileName, null);
		if (!loaded && callback != null)
			callback.onError(context);
		return loaded;
	}

	public static boolean loadPlugin(Context context, ShopTypes type, String packageName, String fileName) {
		return installPlugin(context, PluginType.MYPHONE_TYPE, packageName, fileName);
	}

	public static boolean installPlugin(Context context, ShopTypes type, String packageName, String fileName) {
		return installPlugin(context, PluginType.MYPHONE_TYPE, packageName, fileName);
	}

	public static boolean downloadPlugin(Context context, ShopTypes type, String packageName, String fileName) {
		return installPlugin(context, PluginType.MYPHONE_TYPE, packageName, fileName);
	}

	/**
	 * Installs a widget plugin: a built-in one (OFFLINE) from the assets, else the one the widget
	 * shop downloaded.
	 */
	public static boolean enableWidgetPlugin(Context context, String typeName, String positionName, String title, String packageName, PluginCallback callback) {
		String fileName = packageName + ".jar";
		boolean enabled;
		if ("OFFLINE".equals(positionName)) {
			enabled = installPlugin(context, PluginType.MYPHONE_TYPE, packageName, fileName);
		} else {
			enabled = FileUtil.copyFile(AppContextHolder.WIDGET_DOWNLOAD_DIR + fileName, ContextHolder.PLUGIN_DIR + fileName)
					&& loadPlugin(context, ShopTypes.LAUNCHER_TYPE, fileName, (PluginCallback) null);
		}
		if (!enabled && callback != null)
			callback.onError(context);
		return enabled;
	}

	/** The activity a plugin starts with: the one for MAIN, else its first. */
	public static String getLaunchClassName(PackageParser.Package p) {
		for (PackageParser.Activity activity : p.activities) {
			for (PackageParser.ActivityIntentInfo filter : activity.intents) {
				if (filter.hasAction(Intent.ACTION_MAIN))
					return activity.info.name;
			}
		}
		return p.activities.isEmpty() ? null : p.activities.get(0).info.name;
	}

	public static String resolveClassName(PackageParser.Package p) {
		return getLaunchClassName(p);
	}

	public static String getDefaultActivityName(PackageParser.Package p) {
		return getLaunchClassName(p);
	}

	/** The receiver of the installed plugin (by package) that takes the intent's action. */
	public static String getReceiverClassName(Intent intent, String packageName) {
		File[] files = new File(ContextHolder.PLUGIN_DIR).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			PackageParser.Package p = PluginContext.getPluginPackage(files[i].getAbsolutePath()).getParsedPackage();
			if (p == null || !p.packageName.equals(packageName))
				continue;
			for (PackageParser.Activity receiver : p.receivers) {
				for (PackageParser.ActivityIntentInfo filter : receiver.intents) {
					if (filter.hasAction(intent.getAction()))
						return receiver.info.name;
				}
			}
		}
		return null;
	}

	/** A plugin whose classes don't fit this launcher: says so, drops it and closes its loader. */
	public static void reportMissingMethod(Activity activity, String dexPath) {
		Toast.makeText(activity, R.string.plugin_not_fit_launcher, Toast.LENGTH_LONG).show();
		PluginContext.releasePlugin(dexPath);
		activity.finish();
	}

	public static void cleanUpPlugin(Activity activity, String dexPath) {
		reportMissingMethod(activity, dexPath);
	}

	public static void handleLoadFailure(Activity activity, String dexPath) {
		reportMissingMethod(activity, dexPath);
	}
}
