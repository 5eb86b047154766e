/*
 * Reacts to drawing on the dialog's gesture overlay. Starting a stroke hides any shown preview and
 * the status text, and drops the gesture held so far. Finishing a stroke stores the overlay's
 * gesture in the dialog, switches the edit toolbar and shows the next step's hint. Cancel and
 * per-move events are ignored.
 */
package com.nd.hilauncherdev.widget.variety;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;
import android.view.View;

final class GestureDrawListener implements GestureOverlayView.OnGestureListener {
    final VarietyTemplateDialog owner;

    /**
     * 手势动作
     */
    private GestureDrawListener(VarietyTemplateDialog owner) {
        this.owner = owner;
    }

    /**
     * The marker byte is never read; this constructor only delegates to the private one.
     */
    GestureDrawListener(VarietyTemplateDialog owner, byte marker) {
        this(owner);
    }

    @Override
    public final void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        owner.gesture = overlay.getGesture();
        VarietyTemplateDialog.showEditToolbar(owner, 1, 0, 0);
        owner.statusText.setVisibility(View.VISIBLE);
        owner.showStatus(R.string.scene_custom_desc_text_sec);
    }

    @Override
    public final void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
        if (!(owner.previewView == null || !owner.previewView.isShown())) {
            owner.previewView.setVisibility(View.GONE);
        }
        owner.statusText.setVisibility(View.GONE);
        owner.statusText.startAnimation(owner.fadeOutAnimation);
        // The gesture is cleared at stroke start so a later save sees null until the new stroke
        // ends.
        owner.gesture = null;
    }

    @Override
    public final void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public final void onGesture(GestureOverlayView overlay, MotionEvent event) {
    }
}
