/*
 * Entry screen for the traffic-monitoring plugin. It sets the title and hint, and when the
 * intent's target_activity extra equals "NetTrafficMain" it names the plugin's NetTrafficMain
 * class as the main class. It then starts the transfer with the netflow package as an extra file.
 */
package com.nd.hilauncherdev.myphone.nettraffic;

import com.nd.hilauncherdev.myphone.common.BaseTransferActivity;

/**
 * 
 * @Description:流量监控插件入口Activity
 *
 */
public class FlowMonitoringActivity extends BaseTransferActivity {

	@Override
	public final void initViews() {
		setTitle(R.string.netflow_main_title);
		setHintResId(R.string.netflow_main_title);
		if(getIntent().getStringExtra("target_activity") != null && getIntent().getStringExtra("target_activity").equals("NetTrafficMain")){
			getIntent().putExtra("pluginLoaderActivity.MainClassName", "com.nd.hilauncherdev.myphone.nettraffic.activity.NetTrafficMain");
		}
		startTransferWithFiles("com.baidu.launcher.plugin", "com.baidu.launcher.plugin.jar",
				new String[] { "com.vellano.launcher.netflow" });
	}
}
