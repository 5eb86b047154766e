/*
 * Broadcast receiver bound to a LauncherEditView whose onReceive only tests the intent for an
 * "extra_from" extra and takes no action on either result.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FromExtraReceiver extends BroadcastReceiver {

    final LauncherEditView editView;
    FromExtraReceiver(LauncherEditView editView) {
        this.editView = editView;
    }

    public void onReceive(Context context, Intent intent) {
        if (!intent.hasExtra("extra_from"));
    }

}
