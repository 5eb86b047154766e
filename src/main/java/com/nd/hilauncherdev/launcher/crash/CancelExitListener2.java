package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class CancelExitListener2 implements android.content.DialogInterface.OnCancelListener {
    final CrashHandler owner;
    private final int exitCode;

    CancelExitListener2(CrashHandler owner2) {
        this.owner = owner2;
        this.exitCode = 1;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.exit(this.exitCode);
    }
}
