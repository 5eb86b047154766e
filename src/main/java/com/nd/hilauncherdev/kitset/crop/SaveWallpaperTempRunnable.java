/*
 * Calls deleteTempFile on CropImageActivity.cachePath, then writes the bitmap there as JPEG named
 * current_wallpaper_temp.jpg. Any exception is logged under the CropImageActivity tag and
 * swallowed, so the caller gets no failure signal.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.FileUtil;

final class SaveWallpaperTempRunnable implements Runnable {
    final CropImageActivity activity;

    private final Bitmap bitmap;

    SaveWallpaperTempRunnable(CropImageActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        try {
            CropImageActivity.deleteTempFile(CropImageActivity.cachePath);
            FileUtil.saveBitmap(CropImageActivity.cachePath, "current_wallpaper_temp.jpg", bitmap, Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
            Log.e("CropImageActivity", e.toString());
        }
    }
}
