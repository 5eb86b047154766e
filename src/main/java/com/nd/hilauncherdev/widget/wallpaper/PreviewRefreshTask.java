/*
 * Runnable that stores a wallpaper on the callback's preview view, then loads and refreshes that
 * view's preview, in that order.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;

final class PreviewRefreshTask implements Runnable {
	
	private final WallpaperInfo2 wallpaper;
	final PreviewLoadCallback callback;
	
	PreviewRefreshTask (PreviewLoadCallback callback, WallpaperInfo2 wallpaper) {
		this.callback = callback;
		this.wallpaper = wallpaper;
	}

	public final void run() {
		callback.previewView.wallpaperInfo = wallpaper;
		callback.previewView.loadPreview();
		FloatPreviewView.refreshPreview(callback.previewView);
	}
	
}
