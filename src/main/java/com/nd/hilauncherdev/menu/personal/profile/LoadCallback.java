/*
 * Receives a loaded avatar; AvatarLoadTask calls it only with non-null bitmaps.
 */
package com.nd.hilauncherdev.menu.personal.profile;

import android.graphics.Bitmap;

/**
 * 加载回调
 */
public interface LoadCallback {
	void onLoaded(Bitmap bitmap);
}
