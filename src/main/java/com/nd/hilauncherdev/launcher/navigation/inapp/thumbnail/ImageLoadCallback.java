/*
 * Receives a loaded bitmap together with the key it was requested with.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    void onImageLoaded(Bitmap bitmap, String s);
}
