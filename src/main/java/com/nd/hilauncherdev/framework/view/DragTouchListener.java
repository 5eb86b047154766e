/*
 * Moves a floating window with the finger. On down it records the raw touch point and the window's
 * current offset. On each move it sets the offset to that start plus the raw distance moved,
 * copies the offset into the owner's windowX and windowY, and asks the owner's window manager to
 * lay the window out again. Every event is consumed.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class DragTouchListener implements View.OnTouchListener {
    final FloatingTipManager owner;

    /**
     * Window offset captured at ACTION_DOWN, which serves as the base for every later move.
     */
    int startX;
    int startY;
    int downRawX;
    int downRawY;

    private final WindowManager.LayoutParams layoutParams;

    DragTouchListener(FloatingTipManager owner, WindowManager.LayoutParams layoutParams) {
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
                // Raw coordinates are screen-based, so they don't shift as the window moves. For
                // example, a down at raw x 200 with window x 50, followed by a move to raw x 260,
                // gives dx 60 and a new x of 110.
                int dx = (int) event.getRawX() - downRawX;
                int dy = (int) event.getRawY() - downRawY;

                layoutParams.x = dx + startX;
                layoutParams.y = dy + startY;

                owner.windowX = layoutParams.x;
                owner.windowY = layoutParams.y;

                // Any exception from the relayout is printed, and dragging carries on with the
                // next event.
                try {
                    owner.windowManager.updateViewLayout(owner.contentView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }
}
