/*
 * Worker job that builds a drawable for one URL through AsyncImageLoader.createDrawable, stores it
 * weakly in the loader's imageCache and hands it to the handler in a message with what 0.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DrawableLoadRunnable implements Runnable {
    final AsyncImageLoader loader;
    private final String url;
    private final String path;
    private final Handler handler;

    DrawableLoadRunnable(AsyncImageLoader loader, String url, String path, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            Drawable theDrawable = AsyncImageLoader.createDrawable(url, path);
            // Unlike DrawableLoadThread, a null result is cached and sent as well; only
            // ArrayIndexOutOfBoundsException is caught here.
            loader.imageCache.put(url, new WeakReference<Drawable>(theDrawable));
            Message message = handler.obtainMessage(0, theDrawable);
            handler.sendMessage(message);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
