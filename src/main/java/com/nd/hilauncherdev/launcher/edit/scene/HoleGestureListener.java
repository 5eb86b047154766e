/*
 * Tracks strokes on the hole dialog's gesture overlay. When a stroke starts, it hides the preview
 * image and the hint and forgets any stored gesture. When a stroke ends, it stores the overlay's
 * gesture and reveals the clear and confirm buttons.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;
import android.view.View;

final class HoleGestureListener implements GestureOverlayView.OnGestureListener {

    final SceneHoleDialog dialog;

    HoleGestureListener(final SceneHoleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGestureCancelled(final GestureOverlayView overlay, final MotionEvent event) {}

    @Override
    public final void onGestureEnded(final GestureOverlayView overlay, final MotionEvent event) {
        // With the multiple-stroke type set in onCreate, this gesture holds every stroke drawn
        // since the last clear, not only the latest one.
        dialog.gesture = overlay.getGesture();
        dialog.updateStepHints(0, 1, 1, 0, 0);
        dialog.hintText.setVisibility(View.VISIBLE);
        dialog.showHint(SceneHoleDialog.HINT_HOLE_SELECT_CLEAR);
    }

    @Override
    public final void onGesture(final GestureOverlayView overlay, final MotionEvent event) {}

    @Override
    public final void onGestureStarted(final GestureOverlayView overlay, final MotionEvent event) {
        if (dialog.previewImage != null && dialog.previewImage.isShown()) {
            dialog.previewImage.setVisibility(View.GONE);
        }
        dialog.hintText.setVisibility(View.GONE);
        dialog.hintText.startAnimation(dialog.fadeOutAnimation);
        // Cleared while drawing, so confirm cannot pick up a gesture from before this stroke
        // finished.
        dialog.gesture = null;
    }
}
