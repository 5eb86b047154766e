package com.nd.hilauncherdev.myphone.common;

/**
 * 插件下载适配器，运行于对话框
 */
public abstract class BaseTransferActivityForDialog extends BaseTransferActivity {

	@Override
	public final void createController() {
		// Runs from onCreate, before setupPlugin*, so this launcher is the one used.
		this.launcher = new PluginLauncher(this);
	}

}
