/*
 * Worker for ThumbnailLoader.loadImage. It reads the thumbnail for a URL from thumbDir or
 * downloads it, then stores a soft reference in the loader's memory cache. It posts the bitmap to
 * the request's handler, which calls the callback on the handler's thread.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.lang.ref.SoftReference;

final class ImageLoadTask implements Runnable {
    final ThumbnailLoader owner;

    private final Context context;
    private final String imageKey;
    private final Handler handler;
    private final int mode;
    private final boolean saveToCache;

    ImageLoadTask(ThumbnailLoader loader, Context ctx, String url, Handler h) {
        super();
        owner = loader;
        // Fixed to 102, so run takes the 400x400 thumbnail branch; saveToCache is always true
        // here.
        mode = 102;
        context = ctx;
        imageKey = url;
        saveToCache = true;
        handler = h;
    }

    @Override
    public final void run() {
        Bitmap bmp = null;
        String bmpFilePath;
        switch (mode) {
            default:
                break;
            case 100:
                bmpFilePath = ThumbnailLoader.thumbDir + "/" + FileUtil.encodeFileName(imageKey, true);

                if (ThumbnailLoader.fileExists(bmpFilePath)) {
                    bmp = BitmapFactory.decodeFile(bmpFilePath);
                } else {
                    bmp = owner.downloadSmallThumb(imageKey);
                }
                break;
            case 101:
                bmp = owner.loadContactPhoto(context, imageKey);
                break;
            case 102:
                // Looks for the file under the same encoded URL name that downloadLargeThumb
                // writes, so a second request for a URL skips the network.
                String largeBmpFilePath = ThumbnailLoader.thumbDir + "/" + FileUtil.encodeFileName(imageKey, true);
                if (ThumbnailLoader.fileExists(largeBmpFilePath)) {
                    bmp = BitmapFactory.decodeFile(largeBmpFilePath);
                } else {
                    bmp = owner.downloadLargeThumb(imageKey);
                }
                break;
        }

        // A null bitmap (failed read or download) sends no message, so the callback is never
        // called for that request.
        if (bmp != null) {
            if (saveToCache) {
                owner.memoryCache.put(imageKey, new SoftReference(bmp));
            }
            Message msg = handler.obtainMessage(ThumbnailLoader.IMAGE_LOAD_SUCCEED, bmp);
            handler.sendMessage(msg);
        }
    }
}
