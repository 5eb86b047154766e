/*
 * Ends the process with exit code 1 whichever button is pressed; CrashReportThread pairs it with
 * the later label of the action-3 upgrade dialog.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
    final CrashHandler owner;

    ExitOnClickListener(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
