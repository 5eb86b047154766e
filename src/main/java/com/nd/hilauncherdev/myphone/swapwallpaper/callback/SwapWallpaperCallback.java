/*
 * Declares two callbacks: one signalling completion, one delivering a result as an untyped Object.
 */
package com.nd.hilauncherdev.myphone.swapwallpaper.callback;

public interface SwapWallpaperCallback {
	void onComplete();

	void onResult(Object result);
}
