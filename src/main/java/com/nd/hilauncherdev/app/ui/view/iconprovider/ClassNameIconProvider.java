/*
 * Queues a background lookup of a shortcut's themed icon, keyed by its component class name, and
 * returns null at once; the result arrives through item.icon and the handler.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.receiver.BaseIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;

/**
 * 按类名异步加载图标的provider，加载完成后通过handler回调。
 * 
 */
public final class ClassNameIconProvider extends
        BaseIconReceiver {
    private static ClassNameIconProvider instance = null;

    private ClassNameIconProvider() {
    }

    /**
     * Lazily created single instance shared by all callers.
     */
    public static ClassNameIconProvider getInstance() {
        if (instance == null)
            instance = new ClassNameIconProvider();
        return instance;
    }

    @Override
    public Bitmap loadIconBitmap(IconHost host, Object oritem, Context context,
            Handler handler) {
        if (oritem != null && oritem instanceof ShortcutInfo) {
            ShortcutInfo item = (ShortcutInfo) oritem;
            // No task is queued for items that skip loading or have no component, so the handler
            // is never signalled for them.
            if (!item.skipIconLoad && item.componentName != null) {
                BackgroundExecutors.runSerial(new ClassNameIconTask(this, item, handler));
            }
        }
        return null;
    }
}
