/*
 * Handler created per loadImage request and bound to the Looper of the thread that built it. On
 * message 1101 (IMAGE_LOAD_SUCCEED) it passes the bitmap and the stored URL key to the callback;
 * other message codes are ignored.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageResultHandler extends Handler {
    final ThumbnailLoader owner;

    private final ImageLoadCallback callback;
    private final String key;

    ImageResultHandler(ThumbnailLoader loader, ImageLoadCallback cb, String k) {
        super();
        owner = loader;
        callback = cb;
        key = k;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 1101:
                callback.onImageLoaded((Bitmap)message.obj, key);
                break;

        }
    }
}
