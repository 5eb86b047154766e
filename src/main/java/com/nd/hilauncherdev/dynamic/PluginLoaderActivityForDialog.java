/*
 * Hosts one plugin activity inside this host activity. loadPlugin reuses the plugin's Application
 * cached per dex path, or creates and caches it. It then instantiates the plugin activity class,
 * attaches it to this host and signals creation through pluginBridge. Plugin-targeted activity and
 * service requests go through IntentRouter, and services always go to PluginLoaderService through
 * the two static helpers. If the plugin source cannot be found, a PluginDialogStarter task is
 * posted and the host finishes.
 */
package com.nd.hilauncherdev.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.theme.ThemeResolver;
import com.nd.hilauncherdev.dynamic.plugin.IntentRouter;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;

@SuppressWarnings("unchecked")
public class PluginLoaderActivityForDialog extends PluginLoaderActivityBase {

    private static ThemeResolver themeResolver = new ThemeResolver();

    /**
     * 显式启动有插件框架管理服务，单实例模式
     *
     * @param context       上下文
     * @param dexpath       插件dex文件路径
     * @param packageName   插件包名
     * @param sharedIntent  插件对应的原始Intent参数
     */
    public static ComponentName startPluginService(Context context, String dexpath, String packageName, Intent sharedIntent) {
        // Every plugin service started this way runs inside the single PluginLoaderService; the
        // instance method startServiceForPlugin calls this with the host activity as context.
        return IntentRouter.routeService(PluginLoaderService.class, context, dexpath, packageName, sharedIntent);
    }

    /**
     * 释放service资源
     *
     * @param context       上下文
     * @param dexpath       插件dex文件路径
     * @param packageName   插件包名
     * @param sharedIntent  插件对应的原始Intent参数
     */
    public static boolean stopPluginService(Context context, String dexpath, String packageName, Intent sharedIntent) {
        // Counterpart of startPluginService; the boolean is whatever IntentRouter.routeStopService
        // reports.
        return IntentRouter.routeStopService(PluginLoaderService.class, context, dexpath, packageName, sharedIntent);
    }

    @Override
    public final int getThemeResId() {
        // The lookup uses hostContext, dexPath and className, so those must already be filled when
        // this is called.
        int themeResId = ThemeResolver.resolveThemeResId(hostContext, dexPath, className);
        return themeResId;
    }

    /**
     * Order matters: the Application is resolved first because attachActivity receives it, and the
     * instance goes into pluginHolder before dispatchCreate reads it from there. A
     * NoSuchMethodException is reported without finishing the host, while any other failure
     * finishes it.
     */
    @Override
    public final void loadPlugin(String pluginClassName, String pluginComponentName, Intent intent) {

        // 插件应用 application类
        Object pluginApp = launcherApp.getPluginApplication(dexPath);

        try {

            // One PluginContext per load is shared by a newly created Application and the plugin
            // activity, so both see the same dex path, package and class loader.
            PluginContext pContext = new PluginContext(getApplicationContext(), dexPath, packageName, pluginClassLoader);

            if (pluginApp == null) {

                // With nothing cached and a null or empty Application class name, pluginApp stays
                // null and the activity is attached without one.
                if (pluginClassName != null && !"".equals(pluginClassName)) {

                    /* 创建application */
                    pluginApp = pluginBridge.createApplication(pluginClassLoader, pluginClassName, pContext);

                    // Caching under dexPath lets later loads from the same dex file reuse this
                    // Application; a result that is not an Application throws ClassCastException,
                    // which the generic catch turns into finish.
                    launcherApp.setPluginApplication(dexPath, (Application) pluginApp);

                }

            }

            if (pluginComponentName != null && !"".equals(pluginComponentName)) {

                Class<?> plugin = pluginClassLoader.loadClass(pluginComponentName);
                // Needs a public no-arg constructor, otherwise getConstructor throws
                // NoSuchMethodException and the first catch handles it; a class that is not an
                // Activity fails the cast below and finishes the host.
                Object pluginObject = plugin.getConstructor().newInstance();
                pluginHolder.setPluginClass(plugin);
                pluginHolder.setInstance(pluginObject);

                /* 插件入口类，框架部分不进行反射处理 */
                pluginBridge.attachActivity(this, plugin, pluginObject, pluginApp, pContext, packageName);

                ((Activity) pluginObject).setIntent(intent);

                // 向插件发送插件被创建的信号
                pluginBridge.dispatchCreate(pluginHolder);

            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            PluginActivityHelper.reportMissingMethod(this, dexPath);
        } catch (PluginSourceNotFoundException e) {
            e.printStackTrace();
            // The starter gets this activity and the exception and runs on a cached pool thread;
            // finish is called right away without waiting for it.
            ExecutorPools.executeCached(new PluginDialogStarter(this, e));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    /**
     * 显式启动插件Activity
     */
    @Override
    public final void startPluginActivity(Intent intent, int requestCode, boolean forResult) {
        // The inherited startActivity only comes here when is_explicit_intent is true; the flag is
        // set back to false before IntentRouter receives the intent.
        intent.putExtra("is_explicit_intent", false);

        IntentRouter.routeActivity(this, dexPath, packageName, intent, requestCode, forResult);
    }

    @Override
    public final ComponentName startServiceForPlugin(Intent sharedIntent) {
        // Same flag reset as for activities, then the static helper is called with this activity
        // as context.
        sharedIntent.putExtra("is_explicit_intent", false);

        return startPluginService(this, dexPath, packageName, sharedIntent);
    }

    @Override
    public final boolean stopServiceForPlugin(Intent sharedIntent) {
        sharedIntent.putExtra("is_explicit_intent", false);

        return stopPluginService(this, dexPath, packageName, sharedIntent);
    }

}
