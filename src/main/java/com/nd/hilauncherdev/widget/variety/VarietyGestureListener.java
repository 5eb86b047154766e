/*
 * Tracks a gesture drawn on the dialog's overlay. Starting a stroke hides the preview and the hint
 * and clears any earlier gesture. Finishing a stroke stores the overlay's gesture in the dialog,
 * updates its state and shows a hint.
 */
package com.nd.hilauncherdev.widget.variety;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

final class VarietyGestureListener implements GestureOverlayView.OnGestureListener {
    final VarietyDialog dialog;

    private VarietyGestureListener(VarietyDialog dialog) {
        this.dialog = dialog;
    }

    VarietyGestureListener(VarietyDialog dialog, byte b) {
        this(dialog);
    }

    @Override
    public final void onGesture(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public final void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public final void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        // The gesture is read only once the stroke ends; visibility 0 (View.VISIBLE) brings back
        // the hint that was hidden at the start.
        this.dialog.gesture = overlay.getGesture();
        VarietyDialog.updateGestureState(this.dialog, 1, 0, 0);
        this.dialog.hintText.setVisibility(0);
        this.dialog.showHintText(2131429788);
    }

    @Override
    public final void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
        if (this.dialog.previewImage != null && this.dialog.previewImage.isShown()) {
            this.dialog.previewImage.setVisibility(8);
        }
        this.dialog.hintText.setVisibility(8);
        this.dialog.hintText.startAnimation(this.dialog.fadeOutAnimation);
        // Cleared here so that an unfinished or cancelled stroke leaves no gesture behind, since
        // onGestureCancelled does not set one.
        this.dialog.gesture = null;
    }
}
