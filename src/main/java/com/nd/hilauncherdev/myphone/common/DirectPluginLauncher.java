/*
 * Starts a plugin stored under ContextHolder.myPhonePluginDir, choosing the preparation step from
 * the PluginStatus that checkPlugin gets from PluginUtils.checkPluginStatus. NORMAL and
 * NEED_UPGRADE call onPrepare and go straight to PluginLoaderActivity. Inner and outer states
 * first pass the callback to PluginActivityHelper.prepare, and ERROR only reports failure. The
 * callback is a DefaultPluginCallback until setCallback replaces it, and both the ERROR case and
 * any exception end in its onError.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivity;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;
import com.nd.hilauncherdev.widget.shop.data.ShopNetworkTypes;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

public final class DirectPluginLauncher implements PluginLaunchHandler {
	
	private Context context;
	private PluginCallback callback;
	
	public DirectPluginLauncher(Context context){
		this.context = context;
		callback = new DefaultPluginCallback();
	}

	@Override
	public final void setCallback(PluginCallback callback) {
		this.callback = callback;
	}

	/**
	 * 检测插件
	 * 
	 * @param title
	 * @param packageName
	 * @param intentKey
	 * @param distributeInfo
	 * @param launch 
	 */
	@Override
	public final PluginStatus checkPlugin(String title, String packageName,
			String[] intentKey, DistributeInfo distributeInfo, boolean launch) {
		return PluginUtils.checkPluginStatus(context, ContextHolder.myPhonePluginDir,
				title, packageName, intentKey, distributeInfo, launch);
	}

	/**
	 * 启动插件
	 * 
	 * @param pluginStatus
	 * @param title
	 * @param pluginFullName
	 * @param intent
	 */
	@Override
	public final void launch(PluginStatus pluginStatus, String title, String pluginFullName, Intent intent) {
		try {
			// The path is built by plain string concatenation with no separator inserted, so the
			// directory string must already end in one for the jar to resolve inside it.
			String pluginPath = ContextHolder.myPhonePluginDir + pluginFullName;
			switch (pluginStatus) {
				case NORMAL:
				case NEED_UPGRADE:
					callback.onPrepare();
					PluginLoaderActivity.startPluginActivity(context, pluginPath, title, intent, 0, false);
					break;
				case INNER_PLUGIN:
				case OUT_OF_SYNC_FOR_INNER:	
					// Inner states are prepared offline with the title. Unlike the first case,
					// onPrepare is not called here directly; the callback is handed to prepare
					// instead.
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, ShopNetworkTypes.OFFLINE_TYPE, title, pluginFullName, callback);
					PluginLoaderActivity.startPluginActivity(context, pluginPath, title, intent, 0, false);
					break;
				case OUTTER_PLUGIN:
				case OUT_OF_SYNC_FOR_OUTTER:
					// Outer states are prepared for the online Wi-Fi network type with an empty
					// title.
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, ShopNetworkTypes.ONLINE_WIFI_TYPE, "", pluginFullName, callback);
					PluginLoaderActivity.startPluginActivity(context, pluginPath, title, intent, 0, false);
					break;
				case ERROR:
					callback.onError(context);
					break;
			}
		} catch (Exception e) {
			// A null status also lands here, because a switch on a null enum throws
			// NullPointerException. Any failure from prepare or from starting the activity is
			// reported the same way.
			callback.onError(context);
			e.printStackTrace();
		}
	}
	
}
