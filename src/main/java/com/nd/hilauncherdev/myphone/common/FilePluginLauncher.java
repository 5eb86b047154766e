/*
 * Launches a plugin from ContextHolder.myPhonePluginDir, but decides its status from the file
 * system instead of PluginUtils. A missing plugin directory is created and reported as
 * OUT_OF_SYNC_FOR_OUTTER, a plugin that AppInstallUtil.verifyPlugin accepts is NORMAL, anything
 * else is OUT_OF_SYNC_FOR_OUTTER, and an exception gives ERROR. launch then maps that status to a
 * preparation step, calls the callback's onPrepare and starts PluginLoaderActivity, while ERROR
 * and exceptions go to onError instead.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivity;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.myphone.distribute.DistributeInfo;
import com.nd.hilauncherdev.widget.shop.data.ShopNetworkTypes;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

import java.io.File;

public final class FilePluginLauncher implements PluginLaunchHandler {
	
	private Context context;
	private PluginCallback callback;
	
	public FilePluginLauncher(Context context){
		this.context = context;
		callback = new DefaultPluginCallback();
	}

	@Override
	public final void setCallback(PluginCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final PluginStatus checkPlugin(String title, String packageName, String[] intentKey, DistributeInfo distributeInfo, boolean launch) {
		PluginStatus status = null;
		try {
			File pluginDir = new File(ContextHolder.myPhonePluginDir);
			if (!pluginDir.exists()) {
				// Whether or not mkdirs succeeds, a directory that did not exist holds no plugin,
				// so no verification is attempted and the status is out of sync.
				pluginDir.mkdirs();
				status = PluginStatus.OUT_OF_SYNC_FOR_OUTTER;
			} else {
				// The package name goes through resolvePackage before verification, and
				// verifyPlugin also receives intentKey and the plugin directory.
				if (AppInstallUtil.verifyPlugin(context, ContextHolder.myPhonePluginDir, PluginActivityHelper.resolvePackage(packageName),intentKey)) {
					status = PluginStatus.NORMAL;
				} else {
					status = PluginStatus.OUT_OF_SYNC_FOR_OUTTER;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the directory checks or from verification becomes ERROR, which
			// makes launch call onError without starting anything.
			status = PluginStatus.ERROR;
		}
		return status;
	}

	@Override
	public final void launch(PluginStatus pluginStatus, String title, String pluginFullName, Intent intent) {
		try {
			String pluginPath = ContextHolder.myPhonePluginDir + pluginFullName;
			switch (pluginStatus) {
				case NORMAL:
				case NEED_UPGRADE:
					callback.onPrepare();
					PluginLoaderActivity.startPluginActivity(context, pluginPath, title, intent, 0, false);
					break;
				case INNER_PLUGIN:	
					PluginActivityHelper.prepare(context, ShopTypes.MYPHONE_TYPE, ShopNetworkTypes.OFFLINE_TYPE, title, pluginFullName, callback);
					// In every branch that prepares, onPrepare runs after prepare and before the
					// activity starts.
					callback.onPrepare();
					PluginLoaderActivity.startPluginActivity(context, pluginPath, title, intent, 0, false);
					break;
				case OUTTER_PLUGIN:
					// Outer states use the prepare overload that takes no network type and no
					// title.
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
			callback.onError(context);
			e.printStackTrace();
		}
	}
	
}
