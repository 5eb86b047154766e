/*
 * Runnable that loads the private-zone plugin from its jar when the plugin directory does not have
 * it installed. It then starts the communication monitor service by class name.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

final class StartPrivateZoneServiceTask implements Runnable {

	final Launcher launcher;

	StartPrivateZoneServiceTask(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		if (!AppInstallUtil.isAppInstalled(launcher, ContextHolder.PLUGIN_DIR, "com.nd.hilauncherdev.myphone.privatezone")) {
			PluginActivityHelper.loadPlugin(launcher, ShopTypes.MYPHONE_TYPE,
					"com.nd.hilauncherdev.myphone.privatezone", "com.nd.hilauncherdev.myphone.privatezone.jar");
		}
		Intent intent = new Intent();
		// setClassName with a Context takes the package from that context, so the component is
		// this class name inside the launcher's own package. The start runs whether or not a load
		// was needed.
		intent.setClassName(launcher, "com.nd.hilauncherdev.privatezone.service.CommunicationMonitorService");
		launcher.startService(intent);
	}

}
