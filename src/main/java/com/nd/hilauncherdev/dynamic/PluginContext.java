/*
 * Wraps a plugin's DEX path, package name and class loader as a context, and keeps one registry
 * for the whole process. That registry creates class loaders, looks up parsed plugin packages and
 * releases plugins, all keyed by DEX path. Each constructed context registers its class loader
 * under its DEX path, which the static lookups then use. Requests to start or stop plugin
 * activities and services go to PluginLoaderActivity with the host context, DEX path and package
 * name.
 */
package com.nd.hilauncherdev.dynamic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.model.PluginPackage;
import com.nd.hilauncherdev.dynamic.support.PluginRegistry;

import dalvik.system.DexClassLoader;

/**
 * 插件的上下文环境<br>
 * 负责装载插件,卸载插件
 */
public final class PluginContext extends PluginContextBase {

    /**
     * Static, so a registration made by any instance is visible to the static createClassLoader,
     * getPluginPackage and releasePlugin calls.
     */
    private static final PluginRegistry registry = new PluginRegistry();

    /*
     * 插件的上下文环境
     */
    public PluginContext(Context context, String dexPath, String packageName, DexClassLoader dexClassLoader) throws PluginSourceNotFoundException {
        super(context, dexPath, packageName, dexClassLoader);

        // Runs only after the superclass constructor succeeds; if that throws
        // PluginSourceNotFoundException, nothing is registered.
        registry.register(dexPath, dexClassLoader);
    }

    /**
     * 根据dex路径创建该dex的Clssloader
     */
    public static DexClassLoader createClassLoader(String dexPath, String dexOptPath, String libPath, ClassLoader parent) {
        final DexClassLoader dexClassLoader = registry.createClassLoader(dexPath,
                dexOptPath,
                libPath,
                parent);

        return dexClassLoader;
    }


    public static PluginPackage getPluginPackage(String dexPath) {
        return registry.getPluginPackage(dexPath);
    }

    public static void releasePlugin(String dexPath) {
        // Undoes, for the given DEX path, the registration the constructor made.
        registry.unregister(dexPath);
    }

    @Override
    public final void startPluginActivity(Intent intent) {
        // Starts with request code -1 and the for-result flag false.
        PluginLoaderActivity.startPluginActivity(hostContext, dexPath, packageName,
                intent, -1, false);
    }

    @Override
    public final ComponentName startPluginService(Intent intent) {

        return PluginLoaderActivity.startPluginService(hostContext, dexPath, packageName,
                intent);
    }

    @Override
    public final boolean stopPluginService(Intent intent) {

        return PluginLoaderActivity.stopPluginService(hostContext, dexPath, packageName,
                intent);
    }
}
