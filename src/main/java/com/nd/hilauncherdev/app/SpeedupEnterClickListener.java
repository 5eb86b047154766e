package com.nd.hilauncherdev.app;

import android.content.DialogInterface;

/** The root speedup dialog's other button: closes the dialog. */
final class SpeedupEnterClickListener implements DialogInterface.OnClickListener {
    final ShortcutActionHandler owner;

    SpeedupEnterClickListener(ShortcutActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
