/*
 * Cancel listener for crash dialogs. Cancelling, for example with the back key, calls the owning
 * crash handler's exit with code 1.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    final CrashHandler owner;

    ExitOnCancelListener(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.exit(1);
    }
}
