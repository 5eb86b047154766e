/*
 * Dialog button listener that only dismisses the dialog; the download prompt uses it for cancel.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.thumbnail;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }
}
