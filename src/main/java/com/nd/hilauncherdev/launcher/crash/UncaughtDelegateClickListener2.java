package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class UncaughtDelegateClickListener2 implements android.content.DialogInterface.OnClickListener {
    final CrashHandler owner;
    private final Throwable error;
    private final int exitCode;

    UncaughtDelegateClickListener2(CrashHandler owner2, Throwable error2) {
        this.owner = owner2;
        this.exitCode = 1;
        this.error = error2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (this.exitCode == 0) {
            if (this.owner.defaultHandler != null) {
                this.owner.defaultHandler.uncaughtException(Thread.currentThread(), this.error);
            }
        } else {
            this.owner.exit(this.exitCode);
        }
    }
}
