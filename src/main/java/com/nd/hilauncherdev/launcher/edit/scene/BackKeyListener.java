/*
 * Intercepts Back in the hole-picking dialog. On key-down, while the display view is shown and has
 * either a non-zero mode or a selection, it resets that view and re-shows the selected hint
 * instead of closing the dialog.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final SceneHoleDialog dialog;

    BackKeyListener(final SceneHoleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                && dialog.displayView.isShown()
                && (dialog.displayView.getMode() != 0 || dialog.displayView.hasSelection())) {
            dialog.displayView.reset();
            dialog.showHint(SceneHoleDialog.HINT_HOLE_SELECTED);
            return true;
        }
        // Returning false lets the dialog handle Back as usual, along with every key-up and every
        // other key.
        return false;
    }
}
