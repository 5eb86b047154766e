package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Hands a picture that DetailImageLoader fetched on its thread to the caller's callback, on the
 * thread that asked for it.
 */
final class ImageLoadCallbackWrapper extends Handler {
    final DetailImageLoader loader;
    private final DetailImageLoadCallback callback;
    private final String url;

    ImageLoadCallbackWrapper(DetailImageLoader loader, DetailImageLoadCallback callback, String url) {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.onImageLoaded((Drawable) msg.obj, url);
        }
    }
}
