/*
 * Gives a view a shrink-on-press look. onTouch sets the pressed flag and invalidates the view. The
 * view's drawing then calls applyScale, which scales the canvas to 0.9 around the given pivot once
 * and clears the flag, so later draws are unscaled until the flag is set again.
 */
package com.nd.hilauncherdev.launcher.view;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;

public final class PressFeedback {

    /**
     * Static, so it switches behaviour for every instance at once.
     */
    public static boolean enabled = true;

    public boolean pressed = false;

    private float pressScale = 0.9F;

    /**
     * The arguments are the scale pivot x and y in canvas coordinates.
     */
    public final void applyScale(Canvas canvas, float f, float f1) {
        if (pressed) {
            pressed = false;

            canvas.scale(pressScale, pressScale, f, f1);
        }
    }

    public final void onTouch(View view, MotionEvent event) {

        // A configured callback can exempt a view from press feedback entirely.
        if (LauncherConfig.getCallback() != null && LauncherConfig.getCallback().shouldSkipPress(view)) {
            return;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (PressFeedback.enabled) {
                    pressed = true;
                    view.invalidate();
                }
                return;


            case MotionEvent.ACTION_UP:
                // When feedback is disabled, release shows one pressed frame, and a posted
                // ResetPressRunnable clears it afterwards.
                if (!PressFeedback.enabled) {
                    pressed = true;
                    view.invalidate();
                    view.post(new ResetPressRunnable(this, view));
                    return;
                }

            // Reached directly on cancel, or by fall-through from ACTION_UP when feedback is
            // enabled, clearing the pressed state.
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                view.invalidate();
                return;

            default:
                return;
        }

    }
}
