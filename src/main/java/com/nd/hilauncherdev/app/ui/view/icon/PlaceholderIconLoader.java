package com.nd.hilauncherdev.app.ui.view.icon;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * Loads the icon of an item shown with a placeholder, off the main thread, then tells its host
 * (what 0).
 */
final class PlaceholderIconLoader implements Runnable {
    final PlaceholderIconProvider provider;
    private final ShortcutInfo info;
    private final Context context;
    private final Handler handler;

    PlaceholderIconLoader(PlaceholderIconProvider provider, ShortcutInfo info, Context context, Handler handler) {
        this.provider = provider;
        this.info = info;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        info.icon = AppContextHolder.getIconCache().getIcon(info.intent);
        handler.sendEmptyMessage(0);
    }
}
