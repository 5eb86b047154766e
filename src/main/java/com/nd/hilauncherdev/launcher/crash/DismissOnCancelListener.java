/*
 * When the dialog is cancelled, for example with the back key, it calls the owning crash handler's
 * exit with code 1.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

/**
 * 取消时退出
 */
final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final CrashHandler owner;

    DismissOnCancelListener(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.exit(1);
    }
}
