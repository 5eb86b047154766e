/*
 * Closes the dialog that reported the click, ignoring which button was pressed, so every button
 * using it acts as cancel.
 */
package com.nd.hilauncherdev.launcher.menu.shortcutmenu;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ShortcutMenu menu;

    CancelClickListener(ShortcutMenu shortcutMenu) {
        this.menu = shortcutMenu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
