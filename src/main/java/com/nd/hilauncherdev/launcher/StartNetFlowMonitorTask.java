/*
 * Runnable that loads the net-flow plugin from its jar under the MyPhone shop type when the plugin
 * directory does not have it installed. It then starts flow monitoring for the launcher.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringHelper;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

final class StartNetFlowMonitorTask implements Runnable {

	final Launcher launcher;

	StartNetFlowMonitorTask(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		if (!AppInstallUtil.isAppInstalled(launcher, ContextHolder.PLUGIN_DIR, "com.vellano.launcher.netflow")) {
			PluginActivityHelper.loadPlugin(launcher, ShopTypes.MYPHONE_TYPE, "com.vellano.launcher.netflow",
					"com.vellano.launcher.netflow.jar");
		}

		// Monitoring starts whether or not a load was needed, since nothing from loadPlugin is
		// checked.
		FlowMonitoringHelper.start(launcher);
	}

}
