/*
 * Cancelling the dialog calls the owning crash handler's exit with code 1, the same result as the
 * other cancel listeners here.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class RestartOnCancelListener implements android.content.DialogInterface.OnCancelListener {
    final CrashHandler owner;

    RestartOnCancelListener(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.exit(1);
    }
}
