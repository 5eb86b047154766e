/*
 * Runnable queued by AppStoreLoader.execute that loads the market plugin jar with its own class
 * loader. It calls the plugin's static requestUpdateData(Context, boolean, String) with true and
 * the URL-encoded CUID. Nothing happens when the plugin is unavailable, and any reflection or
 * plugin exception is printed and swallowed.
 */
package com.nd.hilauncherdev.appstore;

import android.content.Context;

import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.PluginContext;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;

import java.net.URLEncoder;

/**
 * 开启一个并发更新插件线程
 * 
 * 1 load the jar //load the plugin 
 * 2 invoke the static method //call the method 
 */
final class AppStoreUpdateTask implements Runnable {
    private final Context context;

    AppStoreUpdateTask(AppStoreLoader object, Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Same jar path and plugin name as AppStoreLoader.reloadPandaSpace, so both load the same
        // plugin.
        String path = ContextHolder.PLUGIN_DIR  + "com.telmemex.assistant.mobile.market.jar";
        if (AppInstallUtil.isPluginAvailable(this.context, ContextHolder.PLUGIN_DIR, "com.telmemex.assistant.mobile.market")) {
	        try {
	            ClassLoader classloader = PluginContext.createClassLoader(path,
	                    PluginActivityHelper.getDexOutputDir(context, "com.telmemex.assistant.mobile.market"),
	                    PluginActivityHelper.getLibDir(context, "com.telmemex.assistant.mobile.market"), null);
	            Class<?> pandaSpaceClass = classloader.loadClass("com.telmemex.assistant.mobile.market.PandaSpace");
	            // The parameter types must match the plugin method exactly, with Boolean.TYPE for
	            // a primitive boolean, or getDeclaredMethod throws and the update is skipped.
	            pandaSpaceClass.getDeclaredMethod("requestUpdateData", new Class[]{Context.class, Boolean.TYPE, String.class}).invoke(pandaSpaceClass, new Object[]{context, Boolean.TRUE, URLEncoder.encode(NdAnalytics.getCUID(context))});
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
    }
}
