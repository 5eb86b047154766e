package com.nd.hilauncherdev.app.ui.view.iconhelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.framework.view.prompt.PromptDatabase;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * Icons that the current theme gives by key, for shortcuts, tools and live folders.
 */
public final class FolderItemChecker {
    private FolderItemChecker() {
    }

    /** The theme's icon under the key, or null when the theme has none. */
    public static Bitmap getThemeIcon(ShortcutInfo item, String key) {
        return toBitmap(ThemeManager.getInstance().getDrawable(key));
    }

    public static Bitmap getIcon(ShortcutInfo item, String key) {
        return getThemeIcon(item, key);
    }

    /** The theme's icon of a live folder (latest installs, often used, recommended). */
    public static Bitmap getFolderIcon(String key) {
        return getThemeIcon(null, key);
    }

    /** Whether loaded icons get the theme's icon style (mask, frame). */
    public static boolean isIconStyleEnabled() {
        return SettingsStore.isIconStyleEnabled();
    }

    /** Shortcuts show the prompt mark while prompts are on. */
    public static boolean shouldShowMark(ShortcutInfo info) {
        return info != null && PromptDatabase.isEnabled();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
