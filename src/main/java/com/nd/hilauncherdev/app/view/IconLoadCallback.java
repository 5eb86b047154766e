package com.nd.hilauncherdev.app.view;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * Runs on the view's thread once the item's icon was loaded off it: shows the icon and tells the
 * view's listener.
 */
final class IconLoadCallback implements MessageQueue.IdleHandler {
    final AppDrawerIconMaskTextView view;
    private final ShortcutInfo item;

    IconLoadCallback(AppDrawerIconMaskTextView view, ShortcutInfo item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public boolean queueIdle() {
        // The view may be showing another item by now.
        if (view.getTag() == item) {
            view.iconBitmap = item.icon;
            view.invalidate();
        }
        if (view.listener != null)
            view.listener.onFinish();
        return false;
    }
}
