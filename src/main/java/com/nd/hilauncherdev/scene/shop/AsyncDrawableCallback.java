package com.nd.hilauncherdev.scene.shop;

/** Callback of DrawableCache.getDrawableAsync: a picture read from a local file. */
final class AsyncDrawableCallback extends LoadDrawableHandler {
	AsyncDrawableCallback(DrawableCache cache, DrawableLoadCallback listener, String path) {
		super(cache, listener, path);
	}
}
