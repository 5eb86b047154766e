package com.nd.hilauncherdev.dynamic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.host.PluginPackageInfo;
import com.nd.hilauncherdev.dynamic.manager.PluginManager;

import dalvik.system.DexClassLoader;

/**
 * 插件加载器
 * createClassLoader：调用此类进行创建插件dexClassLoader
 */
public final class PluginLoader extends PluginContextWrapper {

	private static final PluginManager manager;

	static {
		manager = new PluginManager(); // 插件管理，提供插件加载等功能
	}

	public PluginLoader(Context context, String jarPath, String optPath,
			DexClassLoader dexClassLoader) throws PluginSourceNotFoundException {
		super(context, jarPath, optPath, dexClassLoader);

		manager.registerClassLoader(jarPath, dexClassLoader);
	}

	public static PluginPackageInfo getPluginPackage(String jarPath) {
		return manager.getPluginPackage(jarPath);
	}

	public static DexClassLoader createClassLoader(String jarPath,
			String optPath, String libPath, ClassLoader classLoader) {
		return manager.createClassLoader(jarPath, optPath, libPath, classLoader);
	}

	public static void releasePlugin(String jarPath) {
		manager.releasePlugin(jarPath);
	}

	@Override
	public final void startPluginActivity(Intent intent) {
		PluginLoaderActivity.startPluginActivity(hostContext, pluginJarPath, pluginOptPath, intent, -1, false);
	}

	@Override
	public final ComponentName startPluginService(Intent intent) {
		return PluginLoaderActivity.startPluginService(hostContext, pluginJarPath, pluginOptPath, intent);
	}

	@Override
	public final boolean stopPluginService(Intent intent) {

		return PluginLoaderActivity.bindPluginService(hostContext, pluginJarPath, pluginOptPath, intent);
	}

}
