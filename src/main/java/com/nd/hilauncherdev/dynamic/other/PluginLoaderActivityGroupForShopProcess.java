/*
 * Hosts, in the shop process, a plugin activity that owns child activities. loadPlugin follows the
 * same sequence as the plain activity stub, using a PluginContext and the dispatcher. Before
 * dispatchCreate, it calls the plugin's setActivityManager with a new PluginLocalActivityManager
 * and stores that same manager in mLocalActivityManager. Plugin-issued activity and service
 * requests are flagged is_explicit_intent false and sent to IntentRouter, with services aimed at
 * PluginLoaderServiceForShopProcess.
 */
package com.nd.hilauncherdev.dynamic.other;

import plugin.activity.PluginLocalActivityManager;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Intent;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.dynamic.PluginContext;
import com.nd.hilauncherdev.dynamic.PluginSourceNotFoundException;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivityGroupBase;
import com.nd.hilauncherdev.dynamic.plugin.IntentRouter;
import com.nd.hilauncherdev.dynamic.theme.ThemeResolver;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.MessageHelper;

import java.lang.reflect.Method;

public class PluginLoaderActivityGroupForShopProcess extends
		PluginLoaderActivityGroupBase {
	private static ThemeResolver helper = new ThemeResolver();

	/**
	 * 加载指定的插件Activity，并将该Activity作为Activity manager启动子Activity的parent。
	 */
	@Override
	public final void loadPlugin(String pluginApplicationName, String className,
			Intent data) {
		// Read before the try block, so an exception from this lookup escapes loadPlugin instead
		// of finishing the stub.
		Object pluginApplication = launcherApp.getPluginApplication(this.dexPath);
		try {
			PluginContext pluginContext = new PluginContext(
					getApplicationContext(), this.dexPath, this.packageName,
					this.pluginClassLoader);
			if (pluginApplication == null
					&& pluginApplicationName != null
					&& !"".equals(pluginApplicationName)) {
				pluginApplication = this.dispatcher.createApplication(this.pluginClassLoader,
						pluginApplicationName, pluginContext);
				launcherApp.setPluginApplication(this.dexPath, (Application) pluginApplication);
			}
			// A null or empty class name returns after the Application step, without creating an
			// activity or a manager.
			if ((className == null) || ("".equals(className))) {
				return;
			}
			Class<?> pluginActivityClass = this.pluginClassLoader.loadClass(className);
			Object pluginActivityInstance = pluginActivityClass.getConstructor(new Class[0]).newInstance(
					new Object[0]);
			this.pluginHolder.setPluginClass(pluginActivityClass);
			this.pluginHolder.setInstance(pluginActivityInstance);
			this.dispatcher.attachActivity(this, pluginActivityClass, pluginActivityInstance, pluginApplication,
					pluginContext, this.packageName);
			// The plugin class must declare a public setActivityManager(LocalActivityManager),
			// since getMethod only finds public methods; otherwise the incompatible-plugin toast
			// is shown and the stub finishes.
			Method setActivityManagerMethod = pluginActivityClass.getMethod("setActivityManager",
					new Class[] { LocalActivityManager.class });
			setActivityManagerMethod.setAccessible(true);

			// false is passed here where the tab stub passes true to the same constructor.
			PluginLocalActivityManager localActivityManager = new PluginLocalActivityManager(this, false,
					this.dexPath, this.packageName);
			setActivityManagerMethod.invoke(pluginActivityInstance, new Object[] { localActivityManager });
			// The same instance is kept on the stub, so the group and the plugin work with one
			// child-activity manager.
			this.mLocalActivityManager = localActivityManager;
			((Activity) this.pluginHolder.getInstance()).setIntent(data);
			// Creation is dispatched last, after the intent and the manager are in place, so both
			// exist during the plugin's creation.
			this.dispatcher.dispatchCreate(this.pluginHolder);
		} catch (NoSuchMethodException e) {
			MessageHelper.showLongToastById(this, R.string.plugin_not_fit_launcher);
			e.printStackTrace();
			finish();
		} catch (PluginSourceNotFoundException e) {
			e.printStackTrace();
			ExecutorPools.executeCached(new GroupActivityLoadErrorTask(this, e));
			finish();
		} catch (Exception e) {
			// Other failures are only logged before finishing, without the toast that the plain
			// activity stub shows.
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * 获取当前插件主题
	 */
	@Override
	public final int getThemeResId() {
		return ThemeResolver.resolveThemeResId(this.hostContext,
				this.dexPath, this.className);
	}

	/**
	 * 启动一个插件Activity
	 */
	@Override
	public final void startPluginActivity(Intent intent,
			int requestCode, boolean isOpenResultKey) {
		intent.putExtra("is_explicit_intent", false);
		IntentRouter.startPluginActivity(this, this.dexPath,
				this.packageName, intent, requestCode, isOpenResultKey);
	}

	/**
	 * 启动一个插件Service
	 */
	@Override
	public final ComponentName startServiceForPlugin(Intent arg1) {
		arg1.putExtra("is_explicit_intent", false);
		return IntentRouter.routeService(PluginLoaderServiceForShopProcess.class, this,
				this.dexPath, this.packageName, arg1);
	}

	/**
	 * 停止一个插件Service
	 */
	@Override
	public final boolean stopServiceForPlugin(Intent arg1) {
		arg1.putExtra("is_explicit_intent", false);
		return IntentRouter.routeStopService(PluginLoaderServiceForShopProcess.class, this,
				this.dexPath, this.packageName, arg1);
	}
}
