package com.nd.hilauncherdev.launcher.view.icon.receiver;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateFlags;

/**
 * An icon behavior that loads its bitmap with the icon view at hand; the icon providers of special
 * items (badges, batteries, live folders) extend it.
 */
public class BaseIconReceiver extends IconBehavior {

    /** The stored icon of the item; providers draw their own on top of or instead of it. */
    public Bitmap loadIconBitmap(IconHost host, Object item, Context context, Handler handler) {
        if (item instanceof ShortcutInfo) {
            return ((ShortcutInfo) item).icon;
        }
        return null;
    }

    @Override
    public Bitmap loadBitmap(IconStateFlags state, Object lastInfo, Context context, Handler controller) {
        return loadIconBitmap(null, lastInfo, context, controller);
    }
}
