package com.nd.hilauncherdev.launcher.navigation.inapp.util;

import android.graphics.Bitmap;

/**
 * 图标加载回调
 */
public interface ImageCallback {

	/**
	 * 当图标加载完成时被调用
	 */
	void onImageLoaded(Bitmap bitmap, String path);

}
