/*
 * Hosts a plugin activity inside a shop-process stub. loadPlugin builds a ShopProcessPluginContext
 * from the stub's dexPath, packageName and pluginClassLoader. It reuses or creates the plugin's
 * Application, instantiates the plugin activity by reflection and hands it to pluginBridge to
 * attach and create. Launch requests from the plugin are marked is_explicit_intent false and
 * passed to IntentRouter, with service start and stop aimed at PluginLoaderServiceForShopProcess.
 * A load failure always finishes the stub, after either a toast or an ActivityLoadErrorTask
 * depending on the exception.
 */
package com.nd.hilauncherdev.dynamic.other;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.dynamic.PluginSourceNotFoundException;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivityBase;
import com.nd.hilauncherdev.dynamic.plugin.IntentRouter;
import com.nd.hilauncherdev.dynamic.theme.ThemeResolver;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.MessageHelper;

public class PluginLoaderActivityForShopProcess extends PluginLoaderActivityBase {
	private static ThemeResolver helper = new ThemeResolver();

	/**
	 * Forwards to IntentRouter.startPluginActivity, which starts a plugin activity; requestCode
	 * and isOpenResultKey pass through unchanged.
	 */
	public static void startPluginServiceForResult(Context context, String dexPath, String packageName,
			Intent data, int requestCode, boolean isOpenResultKey) {
		IntentRouter.startPluginActivity(context, dexPath, packageName, data, requestCode,
				isOpenResultKey);
	}

	/**
	 * Routes the intent to PluginLoaderServiceForShopProcess through IntentRouter and returns the
	 * ComponentName it yields.
	 */
	public static ComponentName startPluginService(Context context,
			String dexPath, String packageName, Intent data) {
		return IntentRouter.routeService(PluginLoaderServiceForShopProcess.class, context,
				dexPath, packageName, data);
	}

	/**
	 * Sends a stop request for the plugin service through IntentRouter.routeStopService, aimed at
	 * PluginLoaderServiceForShopProcess, and returns its result.
	 */
	public static boolean bindPluginService(Context context, String dexPath,
			String packageName, Intent data) {
		return IntentRouter.routeStopService(PluginLoaderServiceForShopProcess.class, context,
				dexPath, packageName, data);
	}

	@Override
	public final int getThemeResId() {
		// The theme is looked up from the host context, the plugin's dex path and the current
		// class name.
		return ThemeResolver.resolveThemeResId(this.hostContext, this.dexPath, this.className);
	}

	/**
     * 加载指定的插件类
     */
    @Override
    public final void loadPlugin(String pluginApplicationName, String className, Intent data) {
        try {
            ShopProcessPluginContext pluginContext = new ShopProcessPluginContext(getApplicationContext(),
                    this.dexPath, this.packageName, this.pluginClassLoader);
            // The Application is cached per dexPath on launcherApp, so only the first stub for a
            // given plugin creates it and later loads reuse it.
            Object pluginApplication = launcherApp.getPluginApplication(this.dexPath);
            // When nothing is cached and no application class name is given, pluginApplication
            // stays null and is passed to attachActivity as null.
            if (pluginApplication == null && pluginApplicationName != null && !"".equals(pluginApplicationName)) {
                pluginApplication = pluginBridge.createApplication(pluginClassLoader, pluginApplicationName, pluginContext);
                launcherApp.setPluginApplication(this.dexPath, (Application) pluginApplication);
            }
            // A null or empty class name returns after the Application step, leaving pluginHolder
            // unset.
            if (className == null || "".equals(className)) {
                return;
            }
            Class<?> pluginActivityClass = pluginClassLoader.loadClass(className);
            // Requires a public no-argument constructor; without one, NoSuchMethodException takes
            // the first catch, which shows the incompatible-plugin toast.
            Object pluginActivityInstance = pluginActivityClass.getConstructor(new Class[0]).newInstance(new Object[0]);
            // pluginHolder must hold both the class and the instance before dispatchCreate, which
            // receives the holder rather than the instance.
            this.pluginHolder.setPluginClass(pluginActivityClass);
            this.pluginHolder.setInstance(pluginActivityInstance);
            pluginBridge.attachActivity(this, pluginActivityClass, pluginActivityInstance, pluginApplication, pluginContext, this.packageName);
            ((Activity) pluginActivityInstance).setIntent(data);
            pluginBridge.dispatchCreate(this.pluginHolder);
        } catch (NoSuchMethodException e) {
            MessageHelper.showLongToastById(this, R.string.plugin_not_fit_launcher);
            e.printStackTrace();
            finish();
        } catch (PluginSourceNotFoundException e) {
            e.printStackTrace();
            // A missing plugin source shows no toast here; an ActivityLoadErrorTask is handed to
            // the cached executor instead.
            ExecutorPools.executeCached(new ActivityLoadErrorTask(this, e));
            finish();
        } catch (Exception e) {
            MessageHelper.showLongToastById(this, R.string.plugin_not_fit_launcher);
            e.printStackTrace();
            finish();
        }
    }

	/**
	 * 启动一个插件Activity
	 */
	@Override
	public final void startPluginActivity(Intent intent, int requestCode,
			boolean isOpenResultKey) {
		// The flag is written into the caller's intent object before routing.
		intent.putExtra("is_explicit_intent", false);
		startPluginServiceForResult(this, this.dexPath, this.packageName, intent,
				requestCode, isOpenResultKey);
	}
	
	/**
	 * 启动一个插件Service
	 */
	@Override
	public final ComponentName startServiceForPlugin(Intent arg1) {
		arg1.putExtra("is_explicit_intent", false);
		return startPluginService(this, this.dexPath, this.packageName,
				arg1);
	}
	
	/**
	 * 停止一个插件Service
	 */
	@Override
	public final boolean stopServiceForPlugin(Intent arg1) {
		arg1.putExtra("is_explicit_intent", false);
		return bindPluginService(this, this.dexPath, this.packageName,
				arg1);
	}
}
