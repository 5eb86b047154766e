/*
 * Singleton daily task for the market plugin. When executed with a non-null context, it queues an
 * AppStoreUpdateTask on ExecutorPools' serial executor. The static reloadPandaSpace method
 * separately loads the plugin jar with its own class loader and calls the plugin's static
 * reset(Context) through reflection.
 */
package com.nd.hilauncherdev.appstore;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.PluginContext;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.support.DailyTask;

public final class AppStoreLoader implements DailyTask {
	
	private static AppStoreLoader instance;
	
	public static AppStoreLoader getInstance() {
		if(instance == null) {
			instance = new AppStoreLoader();
		}
		return instance;
	}
	
	private AppStoreLoader() {
		
	}
	
	/**
	 * Returns true only if the context is non-null, the plugin is available, and the reflective
	 * call finishes without throwing. Any exception is printed and the method returns false.
	 */
	public static boolean reloadPandaSpace(Context context) {
		boolean isReloadSuccess = false;
        if(context != null) {
	    	String path = ContextHolder.PLUGIN_DIR  + "com.telmemex.assistant.mobile.market.jar";
	    	if (AppInstallUtil.isPluginAvailable(context, ContextHolder.PLUGIN_DIR, "com.telmemex.assistant.mobile.market")) {
		        try {
		            ClassLoader classloader = PluginContext.createClassLoader(path,
		                    PluginActivityHelper.getDexOutputDir(context, "com.telmemex.assistant.mobile.market"),
		                    PluginActivityHelper.getLibDir(context, "com.telmemex.assistant.mobile.market"), null);
		            Class<?> pandaSpaceClass = classloader.loadClass("com.telmemex.assistant.mobile.market.PandaSpace");
		            // Method.invoke ignores its first argument for a static method, so passing the
		            // Class object works only because reset is called as a static method.
		            pandaSpaceClass.getDeclaredMethod("reset", new Class[]{Context.class}).invoke(pandaSpaceClass, new Object[]{context});
		            isReloadSuccess = true;
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
	        }
        }
        return isReloadSuccess;
	}
	
	@Override
	public final void execute(Context context) {
		if(context != null) {
	        // 加载插件
            ExecutorPools.executeSerialThird(new AppStoreUpdateTask(this, context));
		}
	}
	
	@Override
	public final int getFrequency() {
		// The DailyTask scheduler reads this value; 1 is the only value returned.
		return 1;
	}
}
