/*
 * Dialog click handler that turns hidden-app encryption off in the drawer preferences and then
 * asks the owning activity to refresh, so its screen shows the new setting.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.prefs.DrawerPrefs;

final class AppHideResetClickListener implements DialogInterface.OnClickListener {
    final AppHideActivity activity;

    AppHideResetClickListener(AppHideActivity appHideActivity) {
        this.activity = appHideActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        DrawerPrefs.getInstance().setHideAppEncryptEnabled(false);
        this.activity.refresh();
    }
}
