package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;

final class LaterExitClickListener implements DialogInterface.OnClickListener {
    final CrashHandler owner;

    LaterExitClickListener(CrashHandler owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        this.owner.exit(1);
    }
}
