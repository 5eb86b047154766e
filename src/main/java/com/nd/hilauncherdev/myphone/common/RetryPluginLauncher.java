/*
 * Launches a plugin from ContextHolder.myPhonePluginDir using the status that
 * PluginUtils.checkPluginStatus reports for it. launch sends NORMAL and NEED_UPGRADE straight to
 * onPrepare and PluginLoaderActivity. It prepares inner states offline with the title, and outer
 * states with the overload that takes no network type or title, then calls onPrepare and starts
 * the activity. The callback starts as a DefaultPluginCallback, and ERROR, a null status and any
 * exception from preparing or starting all end in its onError.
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

public final class RetryPluginLauncher implements PluginLaunchHandler {

	private Context context;
	private PluginCallback callback;
	
	public RetryPluginLauncher(Context context){
		this.context = context;
		callback = new DefaultPluginCallback();
	}

	@Override
	public final void setCallback(PluginCallback callback) {
		this.callback = callback;
	}

	@Override
	public final PluginStatus checkPlugin(String title, String packageName,
			String[] intentKey, DistributeInfo distributeInfo, boolean launch) {
		return PluginUtils.checkPluginStatus(context, ContextHolder.myPhonePluginDir,
				title, packageName, intentKey, distributeInfo, launch);
	}

	@Override
	public final void launch(PluginStatus pluginStatus, String title, String pluginFullName, Intent intent) {
		try {
			// The path is plain concatenation, so the directory string must end in a separator for
			// the path to fall inside it.
			String pluginPath = ContextHolder.myPhonePluginDir + pluginFullName;
			// A status without a case here starts nothing and reports nothing.
			switch (pluginStatus) {
				case NORMAL:
				case NEED_UPGRADE:
					callback.onPrepare();
					PluginLoaderActivity.startPluginActivity(context, pluginPath, title, intent, 0, false);
					break;
				case INNER_PLUGIN:	
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, ShopNetworkTypes.OFFLINE_TYPE, title, pluginFullName, callback);
					// In each preparing branch onPrepare follows prepare, so it fires before
					// PluginLoaderActivity starts.
					callback.onPrepare();
					PluginLoaderActivity.startPluginActivity(context, pluginPath, title, intent, 0, false);
					break;
				case OUTTER_PLUGIN:
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, pluginFullName, callback);
					callback.onPrepare();
					PluginLoaderActivity.startPluginActivity(context, pluginPath, title, intent, 0, false);
					break;
				case OUT_OF_SYNC_FOR_INNER:	
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, ShopNetworkTypes.OFFLINE_TYPE, title, pluginFullName, callback);
					callback.onPrepare();
					PluginLoaderActivity.startPluginActivity(context, pluginPath, title, intent, 0, false);
					break;
				case OUT_OF_SYNC_FOR_OUTTER:
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, pluginFullName, callback);
					callback.onPrepare();
					PluginLoaderActivity.startPluginActivity(context, pluginPath, title, intent, 0, false);
					break;
				case ERROR:
					callback.onError(context);
					break;
			}
		} catch (Exception e) {
			// Also reached with a null status, since a switch on a null enum throws
			// NullPointerException.
			callback.onError(context);
			e.printStackTrace();
		}
	}
	
}
