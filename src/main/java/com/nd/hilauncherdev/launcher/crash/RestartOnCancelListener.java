package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class RestartOnCancelListener implements android.content.DialogInterface.OnCancelListener {
    final CrashHandler owner;

    RestartOnCancelListener(CrashHandler owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.exit(1);
    }
}
