/*
 * Hosts a plugin activity inside a ListActivity host. loadPlugin creates and caches the plugin's
 * Application per dex path when none exists, then reads it back from the cache. It builds the
 * activity class by reflection, attaches it through dispatcher, gives it the launch intent and
 * signals creation. Plugin-flagged activity and service requests are routed through IntentRouter,
 * and PluginLoaderService hosts the services.
 */
package com.nd.hilauncherdev.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.theme.ThemeResolver;
import com.nd.hilauncherdev.dynamic.plugin.IntentRouter;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

public class PluginLoaderListActivity extends PluginLoaderListActivityBase {

    private static ThemeResolver themeResolver = new ThemeResolver();


    @Override
    public final int getThemeResId() {
        // Uses hostContext, dexPath and className, which onCreate fills before calling this.
        int themeResId = ThemeResolver.resolveThemeResId(hostContext, dexPath, className);
        return themeResId;
    }

    @Override
    public final void loadPlugin(String pluginClassName, String pluginComponentName, Intent intent) {
        // 插件应用 application类
        Object pluginApp = null;

        try {

            PluginContext pContext = new PluginContext(getApplicationContext(), dexPath, packageName, pluginClassLoader);

            // Creation happens only when the cache for this dexPath is empty and an Application
            // class name is given.
            if (launcherApp.getPluginApplication(dexPath) == null) {

                if (pluginClassName != null && !"".equals(pluginClassName)) {

                    /* 创建application */
                    pluginApp = dispatcher.createApplication(pluginClassLoader, pluginClassName, pContext);

                    // Caching by dexPath lets other hosts loading the same dex reuse this
                    // Application; a non-Application result fails the cast and the host finishes.
                    launcherApp.setPluginApplication(dexPath, (Application) pluginApp);

                }

            }

            // Re-reading after the optional creation gives pluginApp the cached Application
            // whether it was made just now or earlier; it is null only when nothing was cached and
            // no class name was given.
            pluginApp = launcherApp.getPluginApplication(dexPath);

            if (pluginComponentName != null && !"".equals(pluginComponentName)) {

                Class plugin = pluginClassLoader.loadClass(pluginComponentName);
                // A missing public no-arg constructor is reported through reportMissingMethod and
                // does not finish the host.
                Object pluginObject = plugin.getConstructor().newInstance();
                pluginHolder.setPluginClass(plugin);
                pluginHolder.setInstance(pluginObject);

                /* 插件入口类，框架部分不进行反射处理 */
                dispatcher.attachActivity(this, plugin, pluginObject, pluginApp, pContext, packageName);

                // 将启动Intent设置给插件Activity
                ((Activity) pluginHolder.getInstance()).setIntent(intent);

                // Sent after the holder, attachment and intent are set, since the create signal
                // reads the instance from pluginHolder.
                dispatcher.dispatchCreate(pluginHolder);

            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            PluginActivityHelper.reportMissingMethod(this, dexPath);
        } catch(PluginSourceNotFoundException e) {
            e.printStackTrace();
            // PluginListStarter runs on a cached pool thread, and the host finishes without
            // waiting for it.
            ExecutorPools.executeCached(new PluginListStarter(this, e));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final void startPluginActivity(Intent intent, int requestCode, boolean forResult) {
        // Only flagged intents arrive here; the flag is cleared before IntentRouter receives the
        // intent.
        intent.putExtra("is_explicit_intent", false);

        IntentRouter.routeActivity(this, dexPath, packageName, intent, requestCode, forResult);
    }

    @Override
    public final ComponentName startServiceForPlugin(Intent sharedIntent) {
        sharedIntent.putExtra("is_explicit_intent", false);

        // The flag is cleared first, then the request goes to PluginLoaderService with this
        // activity, the dex path and the package.
        return IntentRouter.routeService(PluginLoaderService.class, this, dexPath, packageName, sharedIntent);
    }

    @Override
    public final boolean stopServiceForPlugin(Intent sharedIntent) {
        sharedIntent.putExtra("is_explicit_intent", false);

        return IntentRouter.routeStopService(PluginLoaderService.class, this, dexPath, packageName, sharedIntent);
    }

}
