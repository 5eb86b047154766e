/*
 * Refreshes the view's adapters when a broadcast names a package that appears in the view's app
 * list.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.apps.AppInfo;

final class PackageRemovedReceiver extends BroadcastReceiver {
    final ThemeAppSoftsView view;
    PackageRemovedReceiver(ThemeAppSoftsView themeAppSoftView) {
        this.view = themeAppSoftView;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // The package name is the scheme-specific part of the intent's data URI;
        // package:com.example.app gives com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (packageName != null) {
            for (int i = 0; i < view.appList.size(); i++) {
                String pkg = ((AppInfo) view.appList.get(i)).getPackageName();
                if (packageName.equals(pkg)) {
                    if (view.topAdapter != null) {
                        view.topAdapter.refresh();
                    }
                    if (view.middleAdapter != null) {
                        view.middleAdapter.refresh();
                    }
                    if (view.bottomAdapter != null) {
                        view.bottomAdapter.refresh();
                    }
                    // The loop stops at the first match, so the adapters refresh at most once per
                    // broadcast even if the list holds the package twice. A package not in the
                    // list causes no refresh.
                    break;
                }
            }
        }
    }
}
