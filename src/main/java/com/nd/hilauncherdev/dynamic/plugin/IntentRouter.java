package com.nd.hilauncherdev.dynamic.plugin;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ListActivity;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.PluginContext;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivity;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivityGroup;
import com.nd.hilauncherdev.dynamic.PluginLoaderListActivity;
import com.nd.hilauncherdev.dynamic.PluginLoaderTabActivity;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityForShopProcess;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityGroupForShopProcess;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderListActivityForShopProcess;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderTabActivityForShopProcess;

/**
 * Turns an intent for a plugin's activity or service into an intent for the host component that
 * loads it: the loader activity that fits the plugin activity's kind (plain, list, tab, group), or
 * the given loader service. The loader reads the plugin's file, package and class from the extras.
 */
public final class IntentRouter {

	/** Starts a plugin activity in the launcher's process. */
	public static void routeActivity(Context context, String dexPath, String packageName, Intent intent, int requestCode, boolean forResult) {
		route(context, dexPath, packageName, intent, requestCode, forResult, false);
	}

	/** Starts a plugin activity in the shop's process. */
	public static void startPluginActivity(Context context, String dexPath, String packageName, Intent intent, int requestCode, boolean forResult) {
		route(context, dexPath, packageName, intent, requestCode, forResult, true);
	}

	public static ComponentName routeService(Class<?> serviceClass, Context context, String dexPath, String packageName, Intent intent) {
		return context.startService(toLoader(context, serviceClass, dexPath, packageName, intent));
	}

	/** Asks the loader service to stop the plugin service the intent names. */
	public static boolean routeStopService(Class<?> serviceClass, Context context, String dexPath, String packageName, Intent intent) {
		Intent loader = toLoader(context, serviceClass, dexPath, packageName, intent);
		loader.putExtra("stopservice", true);
		return context.startService(loader) != null;
	}

	private static void route(Context context, String dexPath, String packageName, Intent intent, int requestCode, boolean forResult, boolean shopProcess) {
		Class<?> loaderClass = shopProcess ? PluginLoaderActivityForShopProcess.class : PluginLoaderActivity.class;
		String className = pluginClassName(context, intent);
		try {
			ClassLoader classLoader = PluginContext.createClassLoader(dexPath,
					PluginActivityHelper.getDexOptPath(context, packageName), PluginActivityHelper.getLibPath(context, packageName), null);
			Class<?> pluginClass = classLoader == null || className == null ? null : classLoader.loadClass(className);
			if (pluginClass != null && TabActivity.class.isAssignableFrom(pluginClass))
				loaderClass = shopProcess ? PluginLoaderTabActivityForShopProcess.class : PluginLoaderTabActivity.class;
			else if (pluginClass != null && ActivityGroup.class.isAssignableFrom(pluginClass))
				loaderClass = shopProcess ? PluginLoaderActivityGroupForShopProcess.class : PluginLoaderActivityGroup.class;
			else if (pluginClass != null && ListActivity.class.isAssignableFrom(pluginClass))
				loaderClass = shopProcess ? PluginLoaderListActivityForShopProcess.class : PluginLoaderListActivity.class;
		} catch (Throwable e) {
			// the plain loader reports a plugin it can't load
			e.printStackTrace();
		}
		Intent loader = toLoader(context, loaderClass, dexPath, packageName, intent);
		if (forResult && context instanceof Activity) {
			((Activity) context).startActivityForResult(loader, requestCode);
		} else {
			if (!(context instanceof Activity))
				loader.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(loader);
		}
	}

	private static Intent toLoader(Context context, Class<?> loaderClass, String dexPath, String packageName, Intent intent) {
		Intent loader = intent == null ? new Intent() : new Intent(intent);
		loader.setClass(context, loaderClass);
		loader.putExtra("dexpath", dexPath);
		loader.putExtra("dexoptpath", PluginActivityHelper.getDexOptPath(context, packageName));
		loader.putExtra("libPath", PluginActivityHelper.getLibPath(context, packageName));
		loader.putExtra("pkgname", packageName);
		loader.putExtra("classname", pluginClassName(context, intent));
		return loader;
	}

	/** The plugin class an intent names; null for none (the loader then takes the launch activity). */
	private static String pluginClassName(Context context, Intent intent) {
		ComponentName component = intent == null ? null : intent.getComponent();
		if (component == null || context.getPackageName().equals(component.getPackageName()))
			return null;
		return component.getClassName();
	}
}
