package com.nd.hilauncherdev.app;

import android.content.DialogInterface;

/** The root optimize dialog's other button: closes the dialog. */
final class OptimizeEnterClickListener implements DialogInterface.OnClickListener {
    final ShortcutActionHandler owner;

    OptimizeEnterClickListener(ShortcutActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
