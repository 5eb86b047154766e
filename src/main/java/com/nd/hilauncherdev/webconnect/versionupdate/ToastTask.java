/*
 * Shows a short toast of one string resource when run; UpdateHelper.showMessage posts it through a
 * Handler so the toast is made on that handler's thread.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.content.Context;
import android.widget.Toast;

final class ToastTask implements Runnable {
    private final Context context;
    private final int messageRes;

    ToastTask(Context context, int messageResId) {
        this.context = context;
        this.messageRes = messageResId;
    }

    @Override
    public final void run() {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
