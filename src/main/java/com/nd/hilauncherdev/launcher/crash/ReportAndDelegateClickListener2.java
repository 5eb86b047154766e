package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class ReportAndDelegateClickListener2 implements android.content.DialogInterface.OnClickListener {
    final CrashHandler owner;
    private final Throwable error;
    private final int exitCode;

    ReportAndDelegateClickListener2(CrashHandler owner2, Throwable error2) {
        this.owner = owner2;
        this.error = error2;
        this.exitCode = 1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        this.owner.saveCrashLog(this.error);
        if (this.exitCode == 0) {
            if (this.owner.defaultHandler != null) {
                this.owner.defaultHandler.uncaughtException(Thread.currentThread(), this.error);
            }
        } else {
            this.owner.exit(this.exitCode);
        }
    }
}
