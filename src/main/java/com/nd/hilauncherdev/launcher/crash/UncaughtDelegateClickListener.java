/*
 * On click, it passes the stored error to the crash handler's default handler if the exit code is
 * 0; otherwise it calls exit with that code. Unlike ReportAndDelegateClickListener, it saves no
 * crash log.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

/**
 * 退出，或交由默认处理器处理异常
 */
final class UncaughtDelegateClickListener implements android.content.DialogInterface.OnClickListener {
    final CrashHandler owner;
    private final Throwable error;
    private final int exitCode;

    UncaughtDelegateClickListener(CrashHandler owner, Throwable error) {
        this.owner = owner;
        // Set to 1 by the only constructor, so clicks take the exit path.
        this.exitCode = 1;
        this.error = error;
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
