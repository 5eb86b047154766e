/*
 * Decides whether to post the built-in theme resource clean dialog. It returns early when
 * prompt_theme_res_cleaned is false, which the dialog's listeners set on opt-out, or when
 * ThemeManager counts no themes after init; otherwise it inspects the theme directory and may post
 * a ThemeResCleanDialogTask to the handler.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.io.File;

/**
 *检查是否要清除launcher主题内置资源 
 */
final class ThemeResCheckTask implements Runnable {
	final ThemeDownloadManager owner;
	private final Handler handler;
	private final ThemeShopV2MainActivity activity;
	ThemeResCheckTask(final ThemeDownloadManager owner, final Handler handler, final ThemeShopV2MainActivity activity) {
		this.owner = owner;
		this.handler = handler;
		this.activity = activity;
	}
	/**
	 * launcher内置资源要不要清除
	 */
	@Override
	public void run() {
		if (!ShopPrefs.getBooleanPref(AppContextHolder.getContext(), "prompt_theme_res_cleaned", true))
			return;
		ThemeManager.init();
		if (ThemeManager.getThemeCount() == 0)
			return;

		boolean existThemeZip = false;
		//有压缩包
		File themeResFiles[] = FileUtil.listFiles(
				ThemeDirectories.getThemeDir(), FileUtil.themeFilter);
		// A null or empty listing sets existThemeZip true, which alone posts the dialog; with two
		// matching files it is false and the dialog posts only if hasFiles says the directory is
		// empty.
		if (themeResFiles != null && themeResFiles.length > 0) {
			existThemeZip = false;
		}else{
			existThemeZip = true;
		}
		if (!FileUtil.hasFiles(ThemeDirectories.getThemeDir()) || existThemeZip) {
			this.handler.post(new ThemeResCleanDialogTask(this, activity));
		}
	}
	
}
