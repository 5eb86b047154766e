/*
 * Concrete plugin host activity. The base class's onCreate builds the class loader and then calls
 * loadPlugin, which instantiates the plugin's Application and activity classes and drives the
 * activity through PluginEventDispatcher. Plugin Application objects are cached on the
 * LauncherApplication by dex path, so each dex path's Application is created once and reused by
 * later hosts. Static helpers route intents to plugin activities and services through
 * IntentRouter, and loadPluginReceivers delivers a boot intent to a receiver class in each plugin
 * file of a directory.
 */
package com.nd.hilauncherdev.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.plugin.IntentRouter;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.dynamic.plugin.PluginEventDispatcher;
import com.nd.hilauncherdev.dynamic.theme.ThemeResolver;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public class PluginLoaderActivity extends PluginLoaderActivityBase {
    /**
     * It is static, so one resolver serves every host instance.
     */
    private static ThemeResolver pluginStore = new ThemeResolver();

    public static void loadPluginReceivers(Context context, String pluginDir) {
        try {
            File folder = new File(pluginDir);
            // listFiles returns null for a missing or non-directory path; the loop then throws and
            // the outer catch logs it.
            File files[] = folder.listFiles(new PluginFileFilter());
            for (File file : files) {
                // Each file has its own try, so one failing plugin is logged and the rest still
                // run.
                try {
                    Intent intent = new Intent("android.intent.action.BOOT_COMPLETED");
                    String dexPath = file.getAbsolutePath();
                    String pluginName = PluginActivityHelper.getPluginName(file.getName());
                    String className = PluginActivityHelper.getReceiverClassName(intent, PluginContext.getPluginPackage(dexPath).getPackageName());
                    // Each plugin gets its own class loader, with dex-opt and lib directories
                    // derived from its plugin name.
                    DexClassLoader tempCl = PluginContext.createClassLoader(dexPath, PluginActivityHelper.getDexOptPath(context, pluginName), PluginActivityHelper.getLibPath(context, pluginName), null);
                    Class<?> cls = tempCl.loadClass(className);
                    // getConstructor and getMethod only find public members, so the receiver class
                    // needs a public no-arg constructor and a public onReceive(Context, Intent);
                    // it receives a PluginContext rather than the host context.
                    Object receiver = cls.getConstructor().newInstance();
                    PluginContext pluginContext = new PluginContext(context, dexPath, pluginName, tempCl);

                    Method onReceiveMethod = cls.getMethod("onReceive", Context.class, Intent.class);
                    onReceiveMethod.setAccessible(true);
                    onReceiveMethod.invoke(receiver, pluginContext, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startPluginActivity(Context context, String dexPath, String packageName, Intent intent, int requestCode, boolean isForResult) {
        IntentRouter.routeActivity(context, dexPath, packageName, intent, requestCode, isForResult);
    }

    public static ComponentName startPluginService(Context context, String dexPath, String packageName, Intent intent) {
        return IntentRouter.routeService(PluginLoaderService.class, context, dexPath, packageName, intent);
    }

    public static boolean stopPluginService(Context context, String dexPath, String packageName, Intent intent) {
        return IntentRouter.routeStopService(PluginLoaderService.class, context, dexPath, packageName, intent);
    }

    @Override
    public final void loadPlugin(String appClassName, String className, Intent intent) {
        Class<?> mainActivityClass = null;
        Object app = null;
        try {
            PluginContext pluginContext = new PluginContext(getApplicationContext(), dexPath, packageName, pluginClassLoader);
            app = launcherApp.getPluginApplication(dexPath);
            if (app == null) {
                // No Application is created when the class name is null or empty, so app stays
                // null when passed to attachActivity.
                if (appClassName != null && !"".equals(appClassName)) {
                    app = PluginEventDispatcher.createApplication(pluginClassLoader, appClassName, pluginContext);
                    launcherApp.setPluginApplication(dexPath, (Application) app);
                }
            }
            if (className != null && !"".equals(className)) {
                mainActivityClass = pluginClassLoader.loadClass(className);
                Object plugin = mainActivityClass.getConstructor().newInstance();
                // The holder is filled before attach and create, so the base class's lifecycle
                // forwarding reaches this instance.
                pluginHolder.setPluginClass(mainActivityClass);
                pluginHolder.setInstance(plugin);

                // The plugin class must extend Activity; otherwise the cast below throws and the
                // general catch finishes the host.
                PluginEventDispatcher.attachActivity(this, mainActivityClass, plugin, app, pluginContext, packageName);

                ((Activity) plugin).setIntent(intent);
                PluginEventDispatcher.dispatchCreate(pluginHolder);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            PluginActivityHelper.cleanUpPlugin(this, dexPath);
        } catch (PluginSourceNotFoundException ple) {
            ple.printStackTrace();
            ExecutorPools.executeCached(new PluginActivityStarter(this, ple));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final int getThemeResId() {
        // This is called from the base onCreate before loadPlugin, after dexPath and className
        // have been set.
        return PluginLoaderActivity.pluginStore.resolveThemeResId(this.hostContext, dexPath, className);
    }

    @Override
    public final void startPluginActivity(Intent intent, int requestCode, boolean isForResult) {
        // If the router calls back into this activity's startActivity with the same intent, the
        // cleared flag makes the base class send it to the platform instead of back here.
        intent.putExtra("is_explicit_intent", false);
        PluginLoaderActivity.startPluginActivity(this, dexPath, packageName, intent, requestCode, isForResult);
    }

    @Override
    public final ComponentName startServiceForPlugin(Intent service) {
        service.putExtra("is_explicit_intent", false);
        return PluginLoaderActivity.startPluginService(this, dexPath, packageName, service);
    }

    @Override
    public final boolean stopServiceForPlugin(Intent name) {
        name.putExtra("is_explicit_intent", false);
        return PluginLoaderActivity.stopPluginService(this, dexPath, packageName, name);
    }
}
