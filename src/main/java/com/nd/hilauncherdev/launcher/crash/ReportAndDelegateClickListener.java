/*
 * On click, it first saves the crash log for the stored error. It then hands the error to the
 * handler's default handler if the exit code is 0 and that handler exists; otherwise it calls exit
 * with the code.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

/**
 * 记录异常后退出，或交由默认处理器处理异常
 */
final class ReportAndDelegateClickListener implements android.content.DialogInterface.OnClickListener {
    final CrashHandler owner;
    private final Throwable error;
    private final int exitCode;

    ReportAndDelegateClickListener(CrashHandler owner, Throwable error) {
        this.owner = owner;
        this.error = error;
        // Set to 1 by the only constructor, so a click saves the log and then exits.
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
