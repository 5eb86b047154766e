/*
 * Dialog button listener that, whichever button was clicked, calls exit(1) on the owning
 * CrashHandler.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class LaterExitClickListener implements DialogInterface.OnClickListener {
    final CrashHandler owner;

    LaterExitClickListener(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        this.owner.exit(1);
    }
}
