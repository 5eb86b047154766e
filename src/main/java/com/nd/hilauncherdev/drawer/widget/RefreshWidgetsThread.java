/*
 * Runs WidgetUpdateHelper.refreshWidgetParams on its own thread for the given dynamic widgets,
 * with a refresh broadcast intent whose "extra_from" is 1.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.Intent;

import java.util.ArrayList;

/**
 * @Description: 现场过程中刷新小部件
 */
final class RefreshWidgetsThread extends Thread {
    final UpdateHandler handler;
    private final ArrayList widgets;

    RefreshWidgetsThread(UpdateHandler handler, ArrayList widgets) {
        this.handler = handler;
        this.widgets = widgets;
    }

    @Override
    public final void run() {
        final Intent it = new Intent("com.nd.android.pandahome2.refresh_widgets");
        it.putExtra("extra_from", 1);
        // appContext is set only by WidgetUpdateHelper.startShopUpdate, so before that call the
        // thread ends without downloading or broadcasting.
        if (WidgetUpdateHelper.appContext != null) {
            WidgetUpdateHelper.refreshWidgetParams(WidgetUpdateHelper.appContext, it, widgets);
        }
    }
}
