/*
 * Restarts drawing. If the overlay is showing, it just erases it without animation. Otherwise it
 * hides the display view and brings the overlay back with footer positions 1 and 2. Both paths
 * clear the stored gesture and show the warning hint.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.view.View;

final class GestureToggleListener implements View.OnClickListener {
    final SceneCreateDialog dialog;

    GestureToggleListener(SceneCreateDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        if (dialog.gestureOverlay.isShown()) {
            dialog.gestureOverlay.clear(false);
        } else {
            dialog.displayView.setGesture(null);
            dialog.displayView.setVisibility(View.GONE);
            dialog.gestureOverlay.setVisibility(View.VISIBLE);
            dialog.setPanelState(0, 1, 1, 0, 0);
        }
        dialog.gesture = null;
        dialog.showHint(R.string.sceneedit_gesture_warn);
    }
}
