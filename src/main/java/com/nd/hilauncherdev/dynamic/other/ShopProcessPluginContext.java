package com.nd.hilauncherdev.dynamic.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.PluginContextWrapper;
import com.nd.hilauncherdev.dynamic.PluginSourceNotFoundException;
import com.nd.hilauncherdev.dynamic.manager.PluginManager;

import dalvik.system.DexClassLoader;

public final class ShopProcessPluginContext extends PluginContextWrapper {
    private static final PluginManager classLoaderManager = new PluginManager();

    public ShopProcessPluginContext(Context base, String dexPath, String packageName, DexClassLoader dexClassLoader) throws PluginSourceNotFoundException {
        super(base, dexPath, packageName, dexClassLoader);
        classLoaderManager.putClassLoader(dexPath, dexClassLoader);
    }

    public static DexClassLoader createClassLoader(String dexPath, String dexoptPath, String libPath) {
        return classLoaderManager.getClassLoader(dexPath, dexoptPath, libPath, null);
    }

    public static void releaseClassLoader(String dexPath) {
        classLoaderManager.removeClassLoader(dexPath);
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
        return PluginLoaderActivityForShopProcess.queryPluginService(this.hostContext, this.dexPath, this.packageName, intent);
    }
}
