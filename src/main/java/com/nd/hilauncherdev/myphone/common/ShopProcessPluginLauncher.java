/*
 * Follows the same status-driven launch flow as the other handlers in this package, but every
 * plugin is started through PluginLoaderActivityForShopProcess.startPluginServiceForResult rather
 * than PluginLoaderActivity. checkPlugin asks PluginUtils.checkPluginStatus about
 * ContextHolder.myPhonePluginDir. launch prepares inner states offline with the title and outer
 * states through the shorter prepare overload, calls onPrepare, then starts the plugin. The
 * callback is a DefaultPluginCallback until setCallback replaces it.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityForShopProcess;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;
import com.nd.hilauncherdev.widget.shop.data.ShopNetworkTypes;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

public final class ShopProcessPluginLauncher implements PluginLaunchHandler {
	
	private Context context;
	private PluginCallback callback;
	
	public ShopProcessPluginLauncher(Context context){
		this.context = context;
		callback = new DefaultPluginCallback();
	}

	@Override
	public final void setCallback(PluginCallback callback) {
		this.callback = callback;
	}

	/**
	 * 检测插件
	 */
	@Override
	public final PluginStatus checkPlugin(String title, String packageName, String[] intentKey, DistributeInfo distributeInfo, boolean launch) {
		return PluginUtils.checkPluginStatus(context, ContextHolder.myPhonePluginDir,
				title, packageName, intentKey, distributeInfo, launch);
	}

	/**
	 * 启动插件
	 */
	@Override
	public final void launch(PluginStatus pluginStatus, String title, String pluginFullName, Intent intent){
		try {
			// No separator is added between directory and name, so the directory string must
			// already end in one.
			String pluginPath = ContextHolder.myPhonePluginDir + pluginFullName;
			switch (pluginStatus) {
				case NORMAL:
				case NEED_UPGRADE:
					// NORMAL and NEED_UPGRADE skip prepare entirely; only onPrepare runs before
					// the start.
					callback.onPrepare();
					PluginLoaderActivityForShopProcess.startPluginServiceForResult(context, pluginPath, title, intent, 0, false);
					break;
				case INNER_PLUGIN:	
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, ShopNetworkTypes.OFFLINE_TYPE, title, pluginFullName, callback);
					callback.onPrepare();
					PluginLoaderActivityForShopProcess.startPluginServiceForResult(context, pluginPath, title, intent, 0, false);
					break;
				case OUTTER_PLUGIN:
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, pluginFullName, callback);
					callback.onPrepare();
					PluginLoaderActivityForShopProcess.startPluginServiceForResult(context, pluginPath, title, intent, 0, false);
					break;
				case OUT_OF_SYNC_FOR_INNER:	
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, ShopNetworkTypes.OFFLINE_TYPE, title, pluginFullName, callback);
					callback.onPrepare();
					PluginLoaderActivityForShopProcess.startPluginServiceForResult(context, pluginPath, title, intent, 0, false);
					break;
				case OUT_OF_SYNC_FOR_OUTTER:
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, pluginFullName, callback);
					callback.onPrepare();
					PluginLoaderActivityForShopProcess.startPluginServiceForResult(context, pluginPath, title, intent, 0, false);
					break;
				// ERROR only reports through onError; nothing is started.
				case ERROR:
					callback.onError(context);
					break;
			}
		} catch (Exception e) {
			// A null status reaches this point through the NullPointerException thrown by the
			// switch, as do failures from prepare or from the start call.
			callback.onError(context);
			e.printStackTrace();
		}
	}
	
}
