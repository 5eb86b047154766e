/*
 * Drags an overlay window with the finger. A down event records where the finger and the window
 * start. Each move places the window at its start position plus the finger's travel, saves that
 * position as the owner's offset, and pushes the layout to the owner's window manager.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Moves an OverlayDialog's window with the finger.
 */
final class OverlayDragListener implements View.OnTouchListener {
    final OverlayDialog owner;
    private final WindowManager.LayoutParams layoutParams;
    private int startX;
    private int startY;
    private int downRawX;
    private int downRawY;

    OverlayDragListener(OverlayDialog owner, WindowManager.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                startX = layoutParams.x;
                startY = layoutParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based, so they do not shift as the window moves under
                // the finger; e.g. window start x 100, down at 300, move to 340 gives x 140.
                layoutParams.x = startX + (int) event.getRawX() - downRawX;
                layoutParams.y = startY + (int) event.getRawY() - downRawY;
                owner.offsetX = layoutParams.x;
                owner.offsetY = layoutParams.y;
                // The window may already be gone.
                if (owner.windowManager != null) {
                    owner.windowManager.updateViewLayout(owner.contentView, layoutParams);
                }
                break;
        }
        // Consuming the down event is what lets the later move events of the same gesture reach
        // this listener.
        return true;
    }
}
