/*
 * Clears the drawn hole outline. If the gesture overlay is still up, its strokes are wiped;
 * otherwise the confirmed gesture is dropped from the display view and the overlay comes back with
 * the clear and confirm buttons.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.view.View;

final class ClearGestureListener implements View.OnClickListener {

    final SceneHoleDialog dialog;

    ClearGestureListener(final SceneHoleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.gestureOverlay.isShown()) {
            dialog.gestureOverlay.clear(false);
        } else {
            dialog.displayView.setGesture(null);
            dialog.displayView.setVisibility(View.GONE);
            dialog.gestureOverlay.setVisibility(View.VISIBLE);
            dialog.updateStepHints(0, 1, 1, 0, 0);
        }
        // Either way the stored gesture is forgotten, so confirming shows the select-hint toast
        // until a new stroke ends.
        dialog.gesture = null;
        dialog.showHint(SceneHoleDialog.HINT_HOLE_SELECT);
    }
}
