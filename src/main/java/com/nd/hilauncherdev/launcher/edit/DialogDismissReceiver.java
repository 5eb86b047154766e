/*
 * Broadcast receiver that closes the edit view's mProgressDialog whenever it receives an intent,
 * without reading anything from the intent.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DialogDismissReceiver extends BroadcastReceiver {

    final LauncherEditView this$0;

    DialogDismissReceiver(LauncherEditView launchereditview) {
        super();
        this$0 = launchereditview;
    }

    public void onReceive(Context context, Intent intent)
    {
        // The null check lets a broadcast arrive safely when no progress dialog has been set.
        if(this$0.mProgressDialog != null)
            this$0.mProgressDialog.dismiss();
    }
}
