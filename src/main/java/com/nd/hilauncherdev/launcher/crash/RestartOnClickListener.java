/*
 * Click listener that calls the owning crash handler's exit with code 1 for any button, since
 * whichButton is never checked.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class RestartOnClickListener implements android.content.DialogInterface.OnClickListener {
    final CrashHandler owner;

    RestartOnClickListener(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        this.owner.exit(1);
    }
}
