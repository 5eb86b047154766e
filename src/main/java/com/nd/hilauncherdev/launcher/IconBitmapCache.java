/*
 * Bitmap cache for launcher icons built on LauncherSupport2's iconCache: cacheBitmap stores a
 * bitmap by key, getCachedBitmap returns the stored bitmap or null for an unknown key, and icon
 * preloading is handed to the CalendarBatteryIconManager singleton.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.app.CalendarBatteryIconManager;
import com.nd.hilauncherdev.launcher.support.IconRequest;
import com.nd.hilauncherdev.launcher.support.LauncherSupport2;

/**
 * 图标缓存，继承自LauncherSupport2
 */
public final class IconBitmapCache extends LauncherSupport2 {
    public IconBitmapCache(Context context) {
        super(context);
    }

    @Override
    public final Bitmap getCachedBitmap(final String cacheKey) {
        Bitmap cache = (Bitmap) iconCache.get(cacheKey);
        if (cache != null)
            return (cache);
        return null;
    }

    @Override
    public final void preloadIcon(final IconRequest request, final ComponentName component) {
        // The request and component go straight to the manager with this cache's context; nothing
        // is stored here.
        CalendarBatteryIconManager.getInstance().updateIcon(context, request, component);
    }

    @Override
    public final void cacheBitmap(String k, Bitmap v) {
        iconCache.put(k, v);
    }
}
