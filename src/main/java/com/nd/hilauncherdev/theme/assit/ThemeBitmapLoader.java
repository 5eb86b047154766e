/*
 * Turns a package's themed icon into a Bitmap, falling back through two theme lookups to a default
 * drawable; WallpaperAssistUtils extends this class.
 */
package com.nd.hilauncherdev.theme.assit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.icon.ThemeIconManager;

/**
 * 加载主题图标Bitmap
 */
public class ThemeBitmapLoader {

    /** 创建图标Bitmap */
    public static Bitmap loadIcon(final Context context, String packageName, ShortcutInfo info) {
        Drawable drawable = ThemeManager.getInstance().getIconDrawable(packageName);
        if (info != null) {
            // iconMissing reflects only this first lookup: if ThemeManager has no icon but
            // ThemeIconManager supplies one, the flag is still true.
            info.iconMissing = (drawable == null);
        }
        if (drawable == null) {
            drawable = ThemeIconManager.loadThemeIcon(context, packageName);
            if (drawable == null) {
                // Last fallback, used when neither theme source returns a drawable.
                drawable = BitmapUtils.getDefaultDrawable(context.getResources());
            }
        }
        return BitmapUtils.toBitmap(drawable);
    }
}
