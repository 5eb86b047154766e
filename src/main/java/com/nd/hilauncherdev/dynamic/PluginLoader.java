/*
 * Plugin context that registers its class loader under its jar path in one static PluginRegistry
 * shared by every instance. Static helpers use that same registry to create class loaders, look up
 * a PluginPackage and unregister by jar path. The launch methods forward to PluginLoaderActivity's
 * static helpers, passing host context, dex path and package name.
 */
package com.nd.hilauncherdev.dynamic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.model.PluginPackage;
import com.nd.hilauncherdev.dynamic.support.PluginRegistry;

import dalvik.system.DexClassLoader;

/**
 * 插件加载器
 * createClassLoader：调用此类进行创建插件dexClassLoader
 */
public final class PluginLoader extends PluginContextBase {

	/**
	 * Static, so a registration outlives the loader that made it until releasePlugin is called
	 * with the same jar path.
	 */
	private static final PluginRegistry manager;

	static {
		manager = new PluginRegistry(); // 插件管理，提供插件加载等功能
	}

	public PluginLoader(Context context, String jarPath, String optPath,
			DexClassLoader dexClassLoader) throws PluginSourceNotFoundException {
		super(context, jarPath, optPath, dexClassLoader);

		// Runs after the superclass constructor, so if that throws PluginSourceNotFoundException
		// nothing is registered.
		manager.register(jarPath, dexClassLoader);
	}

	public static PluginPackage getPluginPackage(String jarPath) {
		return manager.getPluginPackage(jarPath);
	}

	public static DexClassLoader createClassLoader(String jarPath,
			String optPath, String libPath, ClassLoader classLoader) {
		return manager.createClassLoader(jarPath, optPath, libPath, classLoader);
	}

	public static void releasePlugin(String jarPath) {
		manager.unregister(jarPath);
	}

	@Override
	public final void startPluginActivity(Intent intent) {
		// Passes request code -1 and fromOtherActivity false to the shared static helper.
		PluginLoaderActivity.startPluginActivity(hostContext, dexPath, packageName, intent, -1, false);
	}

	@Override
	public final ComponentName startPluginService(Intent intent) {
		return PluginLoaderActivity.startPluginService(hostContext, dexPath, packageName, intent);
	}

	@Override
	public final boolean stopPluginService(Intent intent) {

		return PluginLoaderActivity.stopPluginService(hostContext, dexPath, packageName, intent);
	}

}
