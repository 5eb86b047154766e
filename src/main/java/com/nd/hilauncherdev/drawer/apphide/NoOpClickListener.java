/*
 * Dialog click handler with an empty body; the stored activity is never read.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final AppHideActivity activity;

    NoOpClickListener(AppHideActivity appHideActivity) {
        this.activity = appHideActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
