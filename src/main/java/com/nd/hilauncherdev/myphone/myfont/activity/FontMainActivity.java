/*
 * Font screen that only configures the shared transfer screen. initViews sets the title, subtitle
 * and hint resources and stores the launcher-type flag in its own launch intent. It then starts
 * the transfer with a package name, a jar file name and two package prefixes, so the flag is
 * already in the intent when the transfer begins.
 */
package com.nd.hilauncherdev.myphone.myfont.activity;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.myphone.common.BaseTransferActivityForShopProcess;

/**
 * Font主界面
 */
public class FontMainActivity extends BaseTransferActivityForShopProcess {

	/* (non-Javadoc)
	 * @see com.nd.hilauncherdev.myphone.common.BaseTransferActivity#initViews()
	 */
	@Override
	public final void initViews() {
		// 设置显示标题和描述
		setTitle(R.string.myphone_font_transfer);
		setSubtitleResId(R.string.myphone_font_subtitle);
		setHintResId(R.string.myphone_font_hint);
		
		// 是否百度桌面
		getIntent().putExtra("isBaiduLauncher", AppContextHolder.isBaiduLauncher());
		// 启动传输
		startTransferWithFiles("com.vellano.launcher.individuation", 
		"com.vellano.launcher.individuation.jar", 
		new String[]{"com.nd.hilauncherdev.myphone.myfont", "com.nd.hilauncherdev.individuation"});
	}

}
