package com.nd.hilauncherdev.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.app.CalendarBatteryIconManager;
import com.nd.hilauncherdev.launcher.support.IconRequest;

/**
 * Cache of application icons.
 *
 */
public final class IconCache extends com.nd.hilauncherdev.launcher.support.IconCache
{

    /**
     * Icon loading goes through CalendarBatteryIconManager instead of the base implementation.
     */
    public IconCache(final Context context)
    {
        super(context);
    }

    @Override
    public void requestIconLoad(IconRequest info, ComponentName componentName)
    {
    	CalendarBatteryIconManager.getInstance().updateIcon(context, info, componentName);
    }

    @Override
    public Bitmap getCachedBitmap(final String key)
    {
        final Bitmap bitmap = (Bitmap) bitmapCache.get(key);
        // A missing key returns null.
        return bitmap == null ? null : bitmap;
    }

    @Override
    public void cacheBitmap(final String key, final Bitmap bit)
    {
        bitmapCache.put(key, bit);
    }

}
