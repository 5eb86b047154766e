/*
 * Reacts to a package broadcast. If the package it names belongs to any app in the view's appList,
 * each of the top, middle and bottom adapters that exists refreshes.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.apps.AppInfo;

final class PackageChangeReceiver extends BroadcastReceiver {

    final ThemeRecAppSoftsView view;

    private PackageChangeReceiver(ThemeRecAppSoftsView view) {
        this.view = view;
    }

    PackageChangeReceiver(ThemeRecAppSoftsView view, byte unused) {
        this(view);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Precondition: the intent must carry a data URI. For "package:com.example.app" the
        // scheme-specific part is "com.example.app".
        String packageName = intent.getData().getSchemeSpecificPart();
        if (packageName == null) {
            return;
        } else {
            for (int i = 0; i < view.appList.size(); i++) {
                AppInfo appInfo = (AppInfo) view.appList.get(i);
                if (packageName.equals(appInfo.getPackageName())) {
                    if (view.topAdapter != null) {
                        view.topAdapter.refresh();
                    }
                    if (view.middleAdapter != null) {
                        view.middleAdapter.refresh();
                    }
                    if (view.bottomAdapter != null) {
                        view.bottomAdapter.refresh();
                    }
                    // The loop stops at the first match, since one pass over the adapters already
                    // refreshes every list.
                    break;
                }
            }
        }
    }
}
