/*
 * Runs plugin service classes inside a host Service that the stubs reach through IntentRouter.
 * Each start intent carries dexpath, dexoptpath, libPath, pkgname and classname extras.
 * onStartCommand builds a class loader from the path extras. It then either tears a service down
 * (stopservice true) or creates it once, wiring it through initContext, setParentContext and
 * onCreate, and forwards onStartCommand. Created services are kept in pluginServices under dex
 * path, package name and class name joined together; destroyPlugin uses that id to call onDestroy
 * and drop the entry.
 */
package com.nd.hilauncherdev.dynamic.other;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.dynamic.model.PluginInstanceHolder;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PluginLoaderServiceForShopProcess extends Service {
	/**
	 * Maps the joined id to a PluginInstanceHolder holding class and instance; for example
	 * "/p.apk", "com.a" and "com.a.S" give "/p.apkcom.a.S".
	 */
	private Map pluginServices = new HashMap();
	private String dexPath;
	private String libPath;
	private String dexOptPath;
	/**
	 * Replaced on every start intent, so already registered instances keep the loader they were
	 * created with, while new ones use the latest.
	 */
	private DexClassLoader classLoader;

	@Override
	public IBinder onBind(Intent arg1) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Each host instance starts with an empty registry.
		if (this.pluginServices != null)
			this.pluginServices.clear();
	}

	@Override
	public int onStartCommand(Intent intent, int startFlags, int startId) {
		if (intent != null) {
			this.dexPath = intent.getStringExtra("dexpath");
			this.dexOptPath = intent.getStringExtra("dexoptpath");
			this.libPath = intent.getStringExtra("libPath");
			// A new class loader is built for every non-null intent, stop intents included, from
			// the dexpath, dexoptpath and libPath extras.
			this.classLoader = ShopProcessPluginContext.createClassLoader(this.dexPath,
					this.dexOptPath, this.libPath);
			// A stopservice extra set to true goes to destroyPlugin instead of starting anything.
			if (intent.getBooleanExtra("stopservice", false)) {
				destroyPlugin(intent);
			} else {
				Object service = null;
				Class<?> pluginServiceClass = null;
				if (intent != null) {
					String dexPath = intent.getStringExtra("dexpath");
					String packageName = intent.getStringExtra("pkgname");
					String className = intent.getStringExtra("classname");
					// Without a class name, nothing is created or started, but the method still
					// returns normally.
					if (className != null && !"".equals(className)) {
						try {
							StringBuilder sBuilder = new StringBuilder();
							sBuilder.append(dexPath).append(packageName)
									.append(className);
							String pluginServiceId = sBuilder.toString();
							// An existing holder means the service was already created, so only
							// onStartCommand is forwarded again.
							if (this.pluginServices != null
									&& this.pluginServices
											.containsKey(pluginServiceId)) {
								service = ((PluginInstanceHolder) this.pluginServices
										.get(pluginServiceId)).getInstance();
								pluginServiceClass = ((PluginInstanceHolder) this.pluginServices
										.get(pluginServiceId)).getPluginClass();
							} else {
								pluginServiceClass = this.classLoader
										.loadClass(className);
								service = pluginServiceClass
										.getConstructor(new Class[0]).newInstance(
												new Object[0]);
								PluginInstanceHolder pluginInstance = new PluginInstanceHolder();
								pluginInstance.setPluginClass(pluginServiceClass);
								pluginInstance.setInstance(service);

								// The plugin class must expose public initContext(Context),
								// setParentContext(Context) and onCreate(). If one is missing, the
								// exception comes before put, so the service is not registered and
								// the next start tries again.
								Method method = pluginServiceClass.getMethod(
										"initContext", new Class[] { Context.class });
								method.setAccessible(true);
								// The context is built from the application context, the dex path,
								// the intent's package name and the newly built loader.
								method.invoke(service,
										new Object[] { new ShopProcessPluginContext(
												getApplicationContext(),
												this.dexPath, packageName,
												this.classLoader) });

								Method setParentContextMethod = pluginServiceClass
										.getMethod("setParentContext",
												new Class[] { Context.class });
								setParentContextMethod.setAccessible(true);
								// The host Service itself becomes the plugin's parent context.
								setParentContextMethod.invoke(service,
										new Object[] { this });

								Method onCreateMethod = pluginServiceClass
										.getMethod("onCreate", new Class[0]);
								onCreateMethod.setAccessible(true);
								onCreateMethod.invoke(service, new Object[0]);
								this.pluginServices.put(pluginServiceId,
										pluginInstance);

							}
							Method startMethod = pluginServiceClass.getMethod(
									"onStartCommand", new Class[] { Intent.class,
											Integer.TYPE, Integer.TYPE });
							startMethod.setAccessible(true);
							// Forwards the original intent with 1 as both the flags and startId
							// arguments, not the values this method received.
							startMethod.invoke(service, new Object[] { intent,
									Integer.valueOf(1), Integer.valueOf(1) });
						} catch (Exception e) {
							// Any reflective or plugin exception is only logged, and the host
							// still returns normally.
							e.printStackTrace();
						}
					}
				}
			}
		}
		// 1 is Service.START_STICKY, so the system may restart the host with a null intent, which
		// the outer null check skips.
		return 1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean stopService(Intent arg0) {
		// Null intents are ignored; false is returned whether or not a plugin was removed.
		if (arg0 != null) {
			destroyPlugin(arg0);
		}
		return false;
	}

	private void destroyPlugin(Intent intent) {
		// The id that onStartCommand stores: dex path, package name and class name.
		String pluginServiceId = intent.getStringExtra("dexpath")
				+ intent.getStringExtra("pkgname") + intent.getStringExtra("classname");
		// Unknown ids are ignored; the stored instance is cast to Service before onDestroy, so a
		// registered plugin that is not a Service throws ClassCastException.
		if (this.pluginServices != null
				&& this.pluginServices.containsKey(pluginServiceId)) {
			((Service) ((PluginInstanceHolder) this.pluginServices
					.get(pluginServiceId)).getInstance()).onDestroy();
			this.pluginServices.remove(pluginServiceId);
		}
	}
}
