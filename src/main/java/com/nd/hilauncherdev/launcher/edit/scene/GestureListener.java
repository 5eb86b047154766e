/*
 * Follows the user's drawing on the gesture overlay and keeps the dialog's gesture field in step
 * with it. When a stroke starts, it hides the preview image, fades out the hint and clears the
 * stored gesture. When a stroke ends, it stores the overlay's gesture and shows footer positions 1
 * and 2.
 */
package com.nd.hilauncherdev.launcher.edit.scene;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;
import android.view.View;

final class GestureListener implements GestureOverlayView.OnGestureListener {

    final SceneCreateDialog dialog;

    GestureListener(SceneCreateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void onGestureStarted(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {
        if (dialog.previewImage != null && dialog.previewImage.isShown()) {
            dialog.previewImage.setVisibility(View.GONE);
        }

        dialog.hintView.setVisibility(View.GONE);
        dialog.hintView.startAnimation(dialog.fadeOut);

        // Cleared until the stroke ends, so a confirm click sees null and warns rather than using
        // an earlier gesture.
        dialog.gesture = null;
    }

    @Override
    public final void onGesture(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {

    }

    @Override
    public final void onGestureEnded(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {
        dialog.gesture = gestureOverlayView.getGesture();
        dialog.setPanelState(0, 1, 1, 0, 0);
        dialog.hintView.setVisibility(View.VISIBLE);
        dialog.showHint(R.string.sceneedit_gesture_confirm);
    }

    @Override
    public final void onGestureCancelled(GestureOverlayView gestureOverlayView, MotionEvent motionEvent) {

    }
}
