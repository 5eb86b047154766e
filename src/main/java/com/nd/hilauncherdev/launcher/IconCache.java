/*
 * Caches launcher icon bitmaps by string key in the inherited bitmapCache, and hands icon load
 * requests to the calendar and battery icon manager instead of loading them itself.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.app.CalendarBatteryIconManager;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.IconRequest;

/**
 * Cache of application icons.
 *
 */
public final class IconCache extends com.nd.hilauncherdev.launcher.support.IconCache
{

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
        return bitmap == null ? null : bitmap;
    }

    @Override
    public void cacheBitmap(final String key, final Bitmap bit)
    {
        bitmapCache.put(key, bit);
    }

    /** Sets the item's icon to that of the activity its intent resolves to. */
    public void fillShortcutIcon(ShortcutInfo info, ResolveInfo resolveInfo)
    {
        // The component is built from the resolved activity's package and class name, and its icon
        // is looked up through the inherited getIcon.
        info.icon = getIcon(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
    }

}
