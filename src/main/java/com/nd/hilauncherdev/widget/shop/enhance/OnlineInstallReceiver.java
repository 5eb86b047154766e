/*
 * For each non-null broadcast, passes the "pkg" extra to the container, which removes that widget
 * from the online list and marks it installed.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 安装
 */
final class OnlineInstallReceiver extends BroadcastReceiver {
    final OnlineWidgetContainerView container;

    OnlineInstallReceiver(OnlineWidgetContainerView owcv){
        super();
        this.container = owcv;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent != null){
            // A broadcast without the extra passes null on to the container.
            String pkg = intent.getStringExtra("pkg");
            OnlineWidgetContainerView.removeWidgetAndMarkInstalled(container, pkg);
        }
    }
}
