/*
 * Drags the activity's floating view across the screen. On touch down it records the raw finger
 * position and the layout's current x and y. On each move it offsets the layout by the finger's
 * travel and hands it to the window manager.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.MotionEvent;
import android.view.View;

final class FloatDragListener implements View.OnTouchListener {

    int touchDownX;
    int touchDownY;
    int startLayoutX;
    int startLayoutY;
    final LuckyMainActivity activity;

    FloatDragListener(LuckyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw coordinates are relative to the screen, so the delta stays right while the
                // view moves under the finger.
                touchDownX = (int)event.getRawX();
                touchDownY = (int)event.getRawY();
                startLayoutX = activity.floatLayoutParams.x;
                startLayoutY = activity.floatLayoutParams.y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = ((int)event.getRawX()) - this.touchDownX;
                int deltaY = ((int)event.getRawY()) - this.touchDownY;
                // Example: down at raw (100,200) with the layout at (10,20), then a move to
                // (130,190), gives a delta of (30,-10) and a layout of (40,10).
                activity.floatLayoutParams.x = deltaX + this.startLayoutX;
                activity.floatLayoutParams.y = deltaY + this.startLayoutY;
                activity.windowManager.updateViewLayout(activity.floatView, activity.floatLayoutParams);
                break;
            }
        }

        // Returning true consumes every event, including up and cancel, so this touch never
        // reaches the view's own click handling.
        return true;
    }

}
