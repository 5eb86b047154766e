package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.hilauncherdev.apps.AppInfo;

/**
 * Runs only hasTask with the item's id, and its result is ignored.
 */
final class ItemCancelTask implements Runnable {
    final ThemeAppSoftsView view;
    private final AppInfo item;

    ItemCancelTask(ThemeAppSoftsView view, AppInfo item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void run() {
        // Looks up by getId, while download and retry key by package name.
        view.serviceConnection.pauseTask(item.getId());
    }
}
