/*
 * Background job that maps a shortcut's intent action to a class name, loads the themed icon for
 * that name into item.icon, and then posts a callback that signals the handler.
 * AsyncActionIconProvider queues it on the serial executor, and the callback keeps a reference to
 * this task.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.iconhelper.FolderItemChecker;
import com.nd.hilauncherdev.dock.DockHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class ActionIconTask implements Runnable {
    private final Handler handler;
    private final ShortcutInfo item;
    private final String action;
    final AsyncActionIconProvider provider;

    ActionIconTask(AsyncActionIconProvider provider, String action, ShortcutInfo item, Handler handler) {
        this.provider = provider;
        this.action = action;
        this.item = item;
        this.handler = handler;
    }

    @Override
    public void run() {
        String className = DockHelper.getInstance()
                .getNameByIntentUri(action);
        // With an empty name nothing is posted, so the handler gets no message and item.icon keeps
        // its old value.
        if (!StringUtils.isEmpty(className)) {
            Bitmap iconBitmap = FolderItemChecker.getThemeIcon(item, className);
            item.icon = iconBitmap;
            handler.post(new ActionIconCallback(this, handler));
        }
    }
}
