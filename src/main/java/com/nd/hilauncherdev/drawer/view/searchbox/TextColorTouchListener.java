/*
 * Touch listener that colors a TextView with the pressed color while a finger is down and restores
 * the normal color on release or cancel.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class TextColorTouchListener implements View.OnTouchListener {
    private int pressedColor;
    private int normalColor;

    public TextColorTouchListener(int normalColor, int pressedColor) {
        this.normalColor = Color.BLACK;
        this.pressedColor = Color.WHITE;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Up and cancel restore the normal color.
        switch (event.getAction()) {
            // The touched view must be a TextView, since the cast is unchecked.
            case MotionEvent.ACTION_DOWN:
                ((TextView) view).setTextColor(this.pressedColor);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ((TextView) view).setTextColor(this.normalColor);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
