/*
 * Icon receiver that never returns a bitmap directly: for a shortcut with an intent that is not
 * marked skipIconLoad, it queues an ActionIconTask on the serial background executor. The task
 * later writes item.icon and signals the supplied handler.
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
 * 异步加载图标的provider，加载完成后通过handler回调。
 */
public final class AsyncActionIconProvider extends
        BaseIconReceiver {
    private static AsyncActionIconProvider instance = null;

    private AsyncActionIconProvider() {
    }

    /**
     * Creates the shared instance on first call and returns that same instance on later calls.
     */
    public static AsyncActionIconProvider getInstance() {
        if (instance == null)
            instance = new AsyncActionIconProvider();
        return instance;
    }

    @Override
    public Bitmap loadIconBitmap(IconHost host, Object item, Context context,
            Handler handler) {
        if (item != null && item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) item;
            if (info.intent != null && !info.skipIconLoad) {
                String componentName = info.intent.getAction();
                BackgroundExecutors.runSerial(new ActionIconTask(this, componentName, info, handler));
            }
        }
        // Always null, even when a task was queued; the icon arrives later through item.icon and
        // the handler message.
        return null;
    }
}
