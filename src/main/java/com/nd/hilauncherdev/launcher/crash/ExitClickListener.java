/*
 * Dialog button handler that ends the app by killing its own process, with System.exit(1) called
 * after it.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener {
    final CrashHandler crashHandler;

    ExitClickListener(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    public void onClick(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

}
