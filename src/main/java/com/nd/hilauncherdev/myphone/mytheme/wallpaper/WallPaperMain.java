/*
 * Transfer screen for the wallpaper plugin. It sets the title, subtitle and wait hint, then starts
 * the transfer with the mywallpaper package name and its jar file.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.common.BaseTransferActivityForShopProcess;

public class WallPaperMain extends BaseTransferActivityForShopProcess {

	@Override
	public final void initViews() {
		setTitle(R.string.menu_myphone_mywallpaper);
		setSubtitleResId(R.string.mywallpaper_plug_title);
		setHintResId(R.string.mywallpaper_jump_page_wait_hint);

		startTransfer("com.nd.hilauncherdev.myphone.mywallpaper",
				"com.nd.hilauncherdev.myphone.mywallpaper.jar");
	}
}
