/*
 * Fetches the icon for the item's component from the shared icon cache, marks the item as loaded,
 * then sends an empty message to the handler so its thread can react.
 */
package com.nd.hilauncherdev.app.ui.view.icon;

import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * Loads the private zone entry's icon off the main thread, then tells its host (what 0).
 */
final class PrivateZoneLoaderTask implements Runnable {
    final PrivateZoneIconHandler owner;
    private final ShortcutInfo info;
    private final Handler handler;

    PrivateZoneLoaderTask(PrivateZoneIconHandler owner, ShortcutInfo info, Handler handler) {
        this.owner = owner;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        info.icon = AppContextHolder.getIconCache().getIcon(info.componentName);
        // The flag is set before the message is sent, so when the handler runs, the item already
        // counts as loaded.
        info.iconLoaded = true;
        handler.sendEmptyMessage(0);
    }
}
