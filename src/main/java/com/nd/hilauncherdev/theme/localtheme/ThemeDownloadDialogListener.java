/*
 * Starts the same download as ThemeDownloadClickListener, but for a list item of the manager view.
 * It reads the id, names and type from a ThemeItemConfig instead of from the detail screen's
 * theme, and it changes no view visibility.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * 下载的点击事件监听
 */
final class ThemeDownloadDialogListener implements DialogInterface.OnClickListener {
	
	final LocalThemeManagerView managerView;
	
	private final ThemeItemConfig themeInfo;

	private final NewResInfo shopItem;
	
	ThemeDownloadDialogListener(LocalThemeManagerView managerView, ThemeItemConfig themeInfo, NewResInfo shopItem) {
		this.managerView = managerView;
		this.themeInfo = themeInfo;
		this.shopItem = shopItem;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		/* 设置主题下载 请求名称：requestTypeOne */
		ThemeRequest.setRequestType(ThemeRequest.requestTypeOne);

		AppSoftDownloader.startFontOrThemeDownload(
				managerView.context,
				themeInfo.id,
				shopItem.downloadUrl,
				AppContextHolder.isChineseLocale() ? themeInfo.name : themeInfo.englishName,
				ThemeUtils.getThumbnailName(
						themeInfo.id,
						themeInfo.type),
						null);
	}
}
