package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Fetches one picture of DetailImageLoader (from a package, the network or a file), keeps it in
 * the loader's cache and sends it to the handler as message 0.
 */
final class ImageDownloadThread extends Thread {
    final DetailImageLoader loader;
    private final String url;
    private final Handler handler;

    ImageDownloadThread(DetailImageLoader loader, String url, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        Drawable drawable = DetailImageLoader.loadDrawableFromSource(url);
        if (drawable != null) {
            loader.cache.put(url, new WeakReference<Drawable>(drawable));
        }
        handler.sendMessage(handler.obtainMessage(0, drawable));
    }
}
