/*
 * Broadcast receiver that closes the edit view's progress dialog when one is set; after it closes,
 * DismissListener resets the field to null.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DismissReceiver extends BroadcastReceiver {

    final LauncherEditView editView;
    DismissReceiver(LauncherEditView editView) {
        this.editView = editView;
    }

    public void onReceive(Context context, Intent intent) {
        if (this.editView.progressDialog != null)
            this.editView.progressDialog.dismiss();
    }

}
