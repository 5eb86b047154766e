/*
 * Dialog click handler with an empty body, so this button adds no action of its own; the stored
 * activity is never read.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final AppHideSettingActivity activity;

    CancelClickListener(AppHideSettingActivity appHideSettingActivity) {
        this.activity = appHideSettingActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
