/*
 * Plugin context for the shop process that records each plugin class loader it is built with in
 * one static PluginRegistry, keyed by dex path. Static helpers create loaders through that
 * registry and drop them by path. Each instance routes activity and service requests to
 * PluginLoaderActivityForShopProcess, passing its own host context, dex path and package name.
 */
package com.nd.hilauncherdev.dynamic.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.PluginContextBase;
import com.nd.hilauncherdev.dynamic.PluginSourceNotFoundException;
import com.nd.hilauncherdev.dynamic.support.PluginRegistry;

import dalvik.system.DexClassLoader;

public final class ShopProcessPluginContext extends PluginContextBase {
    /**
     * Shared by all instances and by the static helpers, so registration in the constructor and
     * release through releaseClassLoader act on the same registry.
     */
    private static final PluginRegistry classLoaderManager = new PluginRegistry();

    public ShopProcessPluginContext(Context base, String dexPath, String packageName, DexClassLoader dexClassLoader) throws PluginSourceNotFoundException {
        super(base, dexPath, packageName, dexClassLoader);
        // Registers only after the superclass constructor returns; if that constructor throws
        // PluginSourceNotFoundException, the loader is not recorded.
        classLoaderManager.register(dexPath, dexClassLoader);
    }

    public static DexClassLoader createClassLoader(String dexPath, String dexoptPath, String libPath) {
        return classLoaderManager.createClassLoader(dexPath, dexoptPath, libPath, null);
    }

    public static void releaseClassLoader(String dexPath) {
        classLoaderManager.unregister(dexPath);
    }

    @Override
    public final void startPluginActivity(Intent intent) {
        PluginLoaderActivityForShopProcess.startPluginServiceForResult(this.hostContext, this.dexPath, this.packageName, intent, -1, false);
    }

    @Override
    public final ComponentName startPluginService(Intent intent) {
        return PluginLoaderActivityForShopProcess.startPluginService(this.hostContext, this.dexPath, this.packageName, intent);
    }

    @Override
    public final boolean stopPluginService(Intent intent) {
        return PluginLoaderActivityForShopProcess.bindPluginService(this.hostContext, this.dexPath, this.packageName, intent);
    }
}
