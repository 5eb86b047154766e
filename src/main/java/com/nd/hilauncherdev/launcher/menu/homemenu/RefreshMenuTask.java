/*
 * Refreshes the menu's download indicator: it reads the current download tasks and sends 300 to
 * the UI handler when one is running, otherwise 400.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

import java.util.Map;

final class RefreshMenuTask implements Runnable {

    final LauncherHomeMenu menu;

    RefreshMenuTask(LauncherHomeMenu m) {
        menu = m;
    }

    @Override
    public final void run() {
        // The connection is created on first use and kept on the menu, and RefreshRetryTask
        // depends on it existing.
        if (menu.menuDataModel == null)
            menu.menuDataModel = new DownloadServiceConnection(
                    menu.getContext());
        Map all = menu.menuDataModel.getTasks();

        // Only the first run schedules a second check 500 ms later, because the flag then stays
        // set.
        if (!menu.dataLoaded) {
            menu.dataLoaded = true;
            RefreshRetryTask retry = new RefreshRetryTask(this);
            menu.postDelayed(retry, 500);
        }
        // A null task map counts as no running download.
        if (all != null && DownloadManagerHelper.hasRunningTask(all))
            menu.uiHandler.sendEmptyMessage(300);
        else
            menu.uiHandler.sendEmptyMessage(400);
    }

}
