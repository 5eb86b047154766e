/*
 * Sends taps on the confirm area to the confirm button. A tap on the confirm button adds a corner
 * point to the display view and re-shows the selected hint.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.view.View;

final class HoleBarClickListener implements View.OnClickListener {

    final SceneHoleDialog dialog;

    HoleBarClickListener(final SceneHoleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (v == dialog.confirmArea) {
            dialog.confirmButton.performClick();
        } else if (v == dialog.confirmButton) {
            dialog.displayView.getMode();
            dialog.displayView.addCornerPoint();
            dialog.showHint(SceneHoleDialog.HINT_HOLE_SELECTED);
        }
    }
}
