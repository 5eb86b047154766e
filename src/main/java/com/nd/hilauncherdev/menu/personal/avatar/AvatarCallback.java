package com.nd.hilauncherdev.menu.personal.avatar;

import android.graphics.Bitmap;

/**
 * Told when a user's avatar has been loaded.
 */
public interface AvatarCallback {
	void onAvatarLoaded(Bitmap bitmap);
}
