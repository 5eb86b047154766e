package com.nd.hilauncherdev.drawer.view.searchbox.icon;

import android.graphics.Bitmap;

/**
 * Receives an icon once it is loaded, with the address it was loaded from.
 */
public interface IconLoadCallback {

	void onIconLoaded(Bitmap icon, String url);
}
