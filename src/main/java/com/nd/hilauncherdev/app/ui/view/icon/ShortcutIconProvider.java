/*
 * A lazily created single icon behaviour whose loadBitmap loads nothing. It returns the bitmap a
 * ShortcutInfo already carries and ignores the state, context and handler.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;

/**
 * Icons of the launcher's own shortcuts (type 2026): the icon the shortcut carries.
 */
public final class ShortcutIconProvider extends IconBehavior {
    private static ShortcutIconProvider instance;

    private ShortcutIconProvider() {
    }

    public static ShortcutIconProvider getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null)
            instance = new ShortcutIconProvider();
        return instance;
    }

    @Override
    public Bitmap loadBitmap(IconStateFlags state, Object item, Context context, Handler handler) {
        // Any other item type gives null, and so does a null item, since instanceof is false for
        // null.
        if (item instanceof ShortcutInfo)
            return ((ShortcutInfo) item).icon;
        return null;
    }
}
