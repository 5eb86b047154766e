/*
 * Dialog listener on the theme detail screen that starts downloading the shown theme. It hides
 * loadingView and shows hiddenView. It sets the request type to requestTypeOne, then passes
 * AppSoftDownloader the theme id, the shop item's download URL, a name chosen by locale and the
 * thumbnail file name from ThemeUtils.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.net.ThemeRequest;
import com.nd.hilauncherdev.shop.model.NewResInfo;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * 主题下载点击事件监听
 */
final class ThemeDownloadClickListener implements DialogInterface.OnClickListener {
	
	final LocalThemeDetailActivity detailActivity;

	/**
	 * Shop record that supplies downloadUrl.
	 */
	private final NewResInfo shopItem;
		
	ThemeDownloadClickListener(LocalThemeDetailActivity detailActivity, NewResInfo shopItem) {
		this.detailActivity = detailActivity;
		this.shopItem = shopItem;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 开始下载,隐藏下载按钮
		detailActivity.loadingView.setVisibility(View.GONE);
		detailActivity.hiddenView.setVisibility(View.VISIBLE);

		/* 设置主题下载 请求名称：requestTypeOne */
		ThemeRequest.setRequestType(ThemeRequest.requestTypeOne);
		
		AppSoftDownloader.startFontOrThemeDownload(
				detailActivity.context,
				detailActivity.theme.getId(),
				shopItem.downloadUrl,
				AppContextHolder.isChineseLocale() ? detailActivity.theme.getName() : detailActivity
						.theme.getEnglishName(),
				ThemeUtils.getThumbnailName(
						detailActivity.theme.getId(),
						detailActivity.theme.getType()), null);
	}
}
