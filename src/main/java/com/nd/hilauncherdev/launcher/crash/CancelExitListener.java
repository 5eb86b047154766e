/*
 * Cancel listener that calls the crash handler's exit with the code stored at construction.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnCancelListener {
    final CrashHandler owner;
    /**
     * Set to 1 by the only constructor.
     */
    private final int exitCode;

    CancelExitListener(CrashHandler owner) {
        this.owner = owner;
        this.exitCode = 1;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.exit(this.exitCode);
    }
}
