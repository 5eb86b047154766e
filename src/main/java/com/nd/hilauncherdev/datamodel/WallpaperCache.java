package com.nd.hilauncherdev.datamodel;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;

import java.lang.ref.WeakReference;

/**
 * Singleton holding the current wallpaper bitmap under a weak reference, so it can be collected
 * and reloaded on demand.
 */
public final class WallpaperCache {
    private static WallpaperCache instance;

    private WallpaperCache() {
    }

    public static WallpaperCache getInstance() {
        if (instance == null) {
            instance = new WallpaperCache();
        }
        return instance;
    }

    private WeakReference bitmapRef;

    /**
     * Reloads from DrawableUtils when the reference is missing or has been cleared; it can still
     * return null if the GC runs again before the final get().
     */
    public final Bitmap getBitmap() {
        if (bitmapRef == null)
            bitmapRef = new WeakReference(DrawableUtils.getWallpaper());
        if (bitmapRef.get() == null) {
            bitmapRef.clear();
            bitmapRef = null;
            bitmapRef = new WeakReference(DrawableUtils.getWallpaper());
        }
        return (Bitmap) bitmapRef.get();
    }
}
