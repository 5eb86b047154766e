/*
 * Worker for ThumbnailLoader.loadImageAsync. It decodes the thumbnail from the encoded-name file
 * in thumbDir if present; otherwise loadThumbFromFileOrNet checks its own file name or downloads a
 * copy. Any bitmap is posted to the handler. Unlike ImageLoadTask, it leaves the memory cache
 * untouched.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.FileUtil;

final class SyncImageLoadTask implements Runnable {
    final ThumbnailLoader owner;

    private final Context context;
    private final String imageKey;
    private final Handler handler;
    private final int mode;
    private final boolean saveToCache;

    SyncImageLoadTask(ThumbnailLoader loader, Context ctx, String url, boolean cache, Handler h) {
        super();
        owner = loader;
        // Fixed to 100, so run always takes the thumbnail branch.
        mode = 100;
        context = ctx;
        imageKey = url;
        // Passed on as createNewCopy: true downloads a 195x260 thumbnail, false a 48x48 one.
        saveToCache = cache;
        handler = h;
    }

    @Override
    public final void run() {
        Bitmap bmp = null;
        String bmpFilePath;
        switch (this.mode) {
            default:
                break;
            case 100:
                bmpFilePath = ThumbnailLoader.thumbDir + "/" + FileUtil.encodeFileName(imageKey, true);
                if (ThumbnailLoader.fileExists(bmpFilePath)) {
                    bmp = BitmapFactory.decodeFile(bmpFilePath);
                } else {
                    bmp = owner.loadThumbFromFileOrNet(imageKey, saveToCache);
                }
                break;
            case 101:
                bmp = owner.loadContactPhoto(context, imageKey);
                break;
        }

        // Nothing is posted on failure, so the callback simply never fires.
        if (bmp != null) {
            Message msg = handler.obtainMessage(ThumbnailLoader.IMAGE_LOAD_SUCCEED, bmp);
            handler.sendMessage(msg);
        }
    }

}
