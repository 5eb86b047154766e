/*
 * Listens for three broadcast actions and updates the drawer's widget page in response. One action
 * reloads the page outright, one refreshes the widget badge from the widgets DynamicApkChecker
 * reports, and one reloads only when DrawerMainView judges the intent to be a finished widget APK
 * download.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;

final class DrawerBroadcastReceiver extends BroadcastReceiver {
    final DrawerMainView mainView;

    private DrawerBroadcastReceiver(DrawerMainView mainView) {
        this.mainView = mainView;
    }

    /**
     * The byte argument is ignored; it only gives this package-visible constructor a different
     * signature from the private one.
     */
    DrawerBroadcastReceiver(DrawerMainView mainView, byte flag) {
        this(mainView);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.nd.android.pandahome2.refresh_widgets".equals(action)) {
            this.mainView.reloadWidgetPage();
        } else if ("com.nd.android.pandahome2.refresh_widgets_update_count".equals(action)) {
            // The widget collection is copied into a new ArrayList, so the badge update gets its
            // own list.
            DrawerMainView.callUpdateWidgetBadge(this.mainView, new java.util.ArrayList(DynamicApkChecker.getInstance().getWidgets()));
        } else if ("com.nd.android.pandahome2_APK_DOWNLOAD_STATE".equals(action) && DrawerMainView.isDownloadedWidgetApk(intent)) {
            this.mainView.reloadWidgetPage();
        }
    }
}
