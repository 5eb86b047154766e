/*
 * Turns touch events on the floating view into drags. ACTION_DOWN records the raw touch point in
 * the manager's touch fields, each ACTION_MOVE moves the view by the step since the last event,
 * and ACTION_UP saves the view's layout position to preferences. The manager's clickEnabled flag
 * is cleared once the drag grows long enough.
 */
package com.nd.hilauncherdev.shop.manager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.shop.helper.ShopPrefs;

/**
 * Drags the shop's floating message around the screen and keeps where it was left; a touch that
 * moved it is not taken as a click.
 */
final class DragTouchListener implements View.OnTouchListener {
    private final FloatViewManager manager;
    private final Context context;

    DragTouchListener(FloatViewManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                manager.touchX = event.getRawX();
                manager.touchY = event.getRawY();
                manager.touchDelta = 0;
                manager.clickEnabled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - manager.touchX;
                float dy = event.getRawY() - manager.touchY;
                manager.touchX = event.getRawX();
                manager.touchY = event.getRawY();
                // The path adds |dx|+|dy| from each move, so a drag that returns to its start
                // still counts: moves of (6,0) then (-6,0) add 12, which is over 10.
                manager.touchDelta += Math.abs(dx) + Math.abs(dy);
                if (manager.touchDelta > 10) {
                    manager.clickEnabled = false;
                }
                // The step is cut to whole pixels, and touchX/touchY have already moved on, so
                // fractions of a pixel are dropped.
                manager.updateViewPosition((int) dx, (int) dy);
                break;
            case MotionEvent.ACTION_UP:
                // The position is saved only when the view has layout params.
                if (manager.layoutParams != null) {
                    ShopPrefs.setFloatPref(context, "touchLastX", manager.layoutParams.x);
                    ShopPrefs.setFloatPref(context, "touchLastY", manager.layoutParams.y);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still gets
        // it.
        return false;
    }
}
