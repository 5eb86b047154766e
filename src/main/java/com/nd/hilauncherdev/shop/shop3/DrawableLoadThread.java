/*
 * Thread that loads one drawable through AsyncImageLoader.loadDrawable, records it in the loader's
 * imageCache under its URL as a weak reference, and sends it to the handler as message what 0 with
 * the drawable as obj.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 异步方式加载Drawable资源的工作线程
 */
final class DrawableLoadThread extends Thread {
    final AsyncImageLoader loader;
    private final Handler handler;
    private final String path;
    private final String url;

    DrawableLoadThread(AsyncImageLoader loader, String url, String path, Handler handler) {
        this.loader = loader;
        this.url = url;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            Drawable drawable = AsyncImageLoader.loadDrawable(url, path);
            // A null result is neither cached nor sent, so the handler hears nothing on failure;
            // any exception is printed and swallowed.
            if (drawable != null) {
                loader.imageCache.put(url, new WeakReference<Drawable>(drawable));
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
