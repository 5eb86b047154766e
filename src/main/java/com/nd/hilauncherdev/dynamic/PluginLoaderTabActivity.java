/*
 * Concrete tab-style host that loads a plugin's Application and Activity into itself and routes
 * the plugin's activity and service requests. loadPlugin builds a PluginContext, which registers
 * the class loader. It then reuses or creates the plugin Application for the DEX path and
 * instantiates the plugin activity through its no-argument constructor. The activity is stored in
 * pluginState, attached to this host, given a PluginLocalActivityManager, and then has its create
 * dispatched. The routing methods clear the is_explicit_intent flag before handing intents to
 * IntentRouter.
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

import java.lang.reflect.Method;

import plugin.activity.PluginLocalActivityManager;

/**
 * 外壳Tab类型的Activity类.
 */
public class PluginLoaderTabActivity extends PluginLoaderTabActivityBase {

    /**
     * 主题资源解析器
     */
    private static ThemeResolver themeResolver = new ThemeResolver();

    /**
     * 加载插件
     */
    @Override
    public final void loadPlugin(String applicationClassName, String activityClassName, Intent intent) {

        // Relies on dexPath, packageName, dexClassLoader, pluginState and launcherApplication,
        // which the base onCreate sets before calling this.
        try {

            PluginContext pluginContext =
                    new PluginContext(getApplicationContext(), dexPath, packageName, dexClassLoader);

            // 插件Application已存在时不再创建,此时传递给插件Activity的是已存在的Application
            Application _application = launcherApplication.getPluginApplication(dexPath);
            // The Application is cached per DEX path in launcherApplication, so hosts of the same
            // plugin share one instance; with no class name given, _application stays null and is
            // still passed to attachActivity.
            if (_application == null) {
                if (applicationClassName != null && !"".equals(applicationClassName)) {
                    _application = pluginHost.createApplication(dexClassLoader, applicationClassName, pluginContext);
                    launcherApplication.setPluginApplication(dexPath, _application);
                }
            }
            // A null or empty activity class name skips activity creation entirely and leaves
            // pluginState unset.
            if (activityClassName != null && !"".equals(activityClassName)) {
                Class<?> pluginActivityClass = dexClassLoader.loadClass(activityClassName);
                Object _pluginActivity = pluginActivityClass.getConstructor().newInstance();

                // Filled before dispatchCreate, which acts on this holder; the base class's
                // lifecycle forwarders read the same holder afterwards.
                pluginState.setPluginClass(pluginActivityClass);
                pluginState.setInstance(_pluginActivity);

                pluginHost.attachActivity(this, pluginActivityClass,
                        _pluginActivity, _application, pluginContext, packageName);

                //插件Activity持有管理插件Activity的ActivityManager
                Method method = pluginActivityClass.getMethod(
                        "setActivityManager", android.app.LocalActivityManager.class);
                // getMethod finds public methods, including inherited ones; if the plugin activity
                // has no setActivityManager, the NoSuchMethodException is handled as a load
                // failure after attachActivity has already run.
                method.setAccessible(true);
                method.invoke(_pluginActivity, new PluginLocalActivityManager(PluginLoaderTabActivity.this, true, dexPath, packageName));

                ((Activity) pluginState.getInstance()).setIntent(intent);
                // Dispatched last, after the intent is set, so the plugin's create sees the
                // launching intent.
                pluginHost.dispatchCreate(pluginState);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            PluginActivityHelper.handleLoadFailure(this, dexPath);
        } catch (PluginSourceNotFoundException e) {
            e.printStackTrace();
            // A missing plugin source is handled apart from other failures: a PluginTabStarter
            // carrying the exception runs on a cached executor, and this host closes.
            ExecutorPools.executeCached(new PluginTabStarter(PluginLoaderTabActivity.this, e));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            PluginActivityHelper.handleLoadFailure(this, dexPath);
        }
    }

    /**
     * 根据Theme类型资源的解析结果,返回Activity主题
     */
    @Override
    public final int getThemeResId() {
        // Uses the context field and className, both set in the base onCreate before it calls
        // this.
        return themeResolver.resolveThemeResId(context, this.dexPath, this.className);
    }

    /**
     * 启动插件Activity
     */
    @Override
    public final void startPluginActivity(Intent intent, int requestCode, boolean isForResult) {
        // Clearing the flag means that if this Intent later reaches the base startActivity, it
        // takes the system path instead of coming back here.
        intent.putExtra("is_explicit_intent", false);
        IntentRouter.routeActivity(PluginLoaderTabActivity.this, dexPath, packageName, intent, requestCode, isForResult);
    }

    /**
     * 启动插件Service
     */
    @Override
    public final ComponentName startServiceForPlugin(Intent intent) {
        intent.putExtra("is_explicit_intent", false);
        // Same flag clearing as startPluginActivity, so the base startService does not route this
        // Intent back here.
        return IntentRouter.routeService(PluginLoaderService.class, this, dexPath, packageName, intent);
    }

    /**
     * 停止插件Service
     */
    @Override
    public final boolean stopServiceForPlugin(Intent intent) {
        intent.putExtra("is_explicit_intent", false);
        // The flag is cleared for the same reason, so a later base stopService call uses the
        // system path.
        return IntentRouter.routeStopService(PluginLoaderService.class, this, dexPath, packageName, intent);
    }

}
