/*
 * Runnable that brackets its work between NdComPlatformHelper.showLoading and hideLoading: it
 * shows the theme_download_loading toast and builds a ShopLoadingHolder from this task and its
 * stored fields.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;

import java.util.List;

final class ShopLoadingTask implements Runnable {
	final ThemeDownloadManager owner;
	private final Context context;
	private final Handler handler;
	private final List items;
	ShopLoadingTask(final ThemeDownloadManager owner, final Context context,
			final Handler handler, final List items) {
		this.owner = owner;
		this.context = context;
		this.handler = handler;
		this.items = items;
	}

	@Override
	public void run() {
		NdComPlatformHelper.showLoading();
		// The toast uses a different id from the failure toasts.
		Toast.makeText(context,
				R.string.theme_download_loading, Toast.LENGTH_SHORT).show();
		new ShopLoadingHolder(this, context, handler,
				items);

		NdComPlatformHelper.hideLoading();
	}
}
