package com.nd.hilauncherdev.myphone.common;

/**
 * 插件下载适配器，运行于对话框
 */
public abstract class BaseTransferActivityForDialog extends BaseTransferActivity {

	@Override
	public final void initContent() {
		// Runs from onCreate, before initViews, so this launcher is the one used.
		this.transferHelper = new RetryPluginLauncher(this);
	}

}
