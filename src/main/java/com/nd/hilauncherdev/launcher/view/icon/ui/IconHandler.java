package com.nd.hilauncherdev.launcher.view.icon.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The icon loaders put the loaded bitmap on the item and send a message here; the view then shows
 * the item's icon.
 */
final class IconHandler extends Handler {
    private final WeakReference<LauncherIconView> view;

    IconHandler(LauncherIconView view) {
        this.view = new WeakReference<LauncherIconView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        LauncherIconView icon = view.get();
        if (icon != null && icon.itemInfo != null && icon.itemInfo.icon != null) {
            icon.setBitmap(icon.itemInfo.icon);
            icon.invalidate();
        }
    }
}
