/*
 * Background task that fetches the shop's widget categories into the host activity's widgets and
 * reports to that activity's handler with message 17 for a null or empty result, or 16 otherwise.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.os.Message;

import com.nd.hilauncherdev.widget.shop.data.CateInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

final class LoadInstalledWidgetsTask implements Runnable {
    final WidgetInstallThread host;

    LoadInstalledWidgetsTask(WidgetInstallThread thread) {
        host = thread;
    }

    @Override
    public final void run() {
        host.activity.widgets = WidgetShopApi.fetchCategories();
        if (host.activity.widgets == null || host.activity.widgets.size() <= 0) {
            Message msg = new Message();
            msg.what = 17;
            host.activity.handler.sendMessage(msg);
        } else {
            // On success, the "-1" category is appended last, and WidgetContainerView.setWidgets
            // maps that id to an InstallWidgetContainerView; for fetched categories A and B, the
            // tabs become A, B, then installed.
            host.activity.widgets.add(new CateInfo("-1", host.activity
                    .getResources().getString(R.string.widget_shop_installed)));
            Message msg = new Message();
            msg.what = 16;
            host.activity.handler.sendMessage(msg);
        }
    }
}
