package com.nd.hilauncherdev.folder.view;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;

/**
 * Runs in the background once the removal of an app that is no longer installed is confirmed:
 * deletes its saved drawer record, then removes it from the folder on the UI thread.
 */
final class AppUninstallTask implements Runnable {
    final UninstallConfirmListener parent;
    private final ShortcutInfo appInfo;

    AppUninstallTask(UninstallConfirmListener parent, ShortcutInfo appInfo) {
        this.parent = parent;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        FolderSlidingView view = parent.parent.owner;
        ArrayList items = new ArrayList();
        items.add(appInfo);
        AppHideHelper.removeItems(view.getContext(), items);
        view.post(new AppRemoveTask(this, appInfo));
    }
}
