package com.nd.hilauncherdev.scene.shop;

/** Callback of DrawableCache.getDrawable: a picture fetched from its url. */
final class SyncDrawableCallback extends LoadDrawableHandler {
	SyncDrawableCallback(DrawableCache cache, DrawableLoadCallback listener, String url) {
		super(cache, listener, url);
	}
}
