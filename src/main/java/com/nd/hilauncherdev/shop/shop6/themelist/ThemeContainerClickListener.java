/*
 * Starts a download of the theme fixed at construction when its row's download area is tapped.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.View;

import com.nd.hilauncherdev.shop.model.ThemeBase;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

/**
 * A tap on a list row's download area: downloads the row's theme.
 */
final class ThemeContainerClickListener implements View.OnClickListener {
	final ThemeListAdapter adapter;
	private final ThemeBase theme;

	ThemeContainerClickListener(ThemeListAdapter adapter, ThemeBase theme) {
		this.adapter = adapter;
		this.theme = theme;
	}

	@Override
	public void onClick(View view) {
		// A new handler is made for each tap, and the list's context is used.
		new DownloadRequestHandler().startDownload(adapter.themeList.context, theme);
	}
}
