package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A widget was uninstalled by the launcher: its entry leaves the installed list.
 */
final class InstallPkgReceiver extends BroadcastReceiver {
    final InstallWidgetContainerView container;

    InstallPkgReceiver(InstallWidgetContainerView iwcv){
        super();
        container = iwcv;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored; a missing "pkg" extra is passed on as null.
        if(intent != null){
            String pkg = intent.getStringExtra("pkg");
            InstallWidgetContainerView.removeUninstalledWidget(container, pkg);
        }
    }
}
