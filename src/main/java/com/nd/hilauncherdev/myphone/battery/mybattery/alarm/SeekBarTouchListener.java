/*
 * Shows a popup with the current percentage above the seek bar while it is dragged, and hides it
 * when the touch ends.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarTouchListener implements View.OnTouchListener {
    private final int topOffset;
    private final TextView tipTextView;
    private final PopupWindow tipWindow;

    SeekBarTouchListener(int topOffset, TextView tipTextView, PopupWindow tipWindow) {
        this.topOffset = topOffset;
        this.tipTextView = tipTextView;
        this.tipWindow = tipWindow;
    }

    @Override
    public final boolean onTouch(View scr, MotionEvent e) {
        SeekBar sb = (SeekBar)scr;
        // Only touches on a pressed bar show or move the popup.
        if (sb.isPressed()) {
            int[] windowLocation = new int[2];
            scr.getLocationInWindow(windowLocation);

            // x is the touch position within the bar and is used as the popup's x. y is the bar's
            // top in the window minus topOffset, so the popup sits above the bar.
            int eventXPos = (int)e.getX();
            int originalXPos = eventXPos;
            int eventYPos = windowLocation[1] - this.topOffset;
            // Maps progress 0..40 to 10..50 percent. The value is read before the bar handles this
            // event, since a touch listener runs first.
            int displayValue = sb.getProgress() + 10;

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                this.tipTextView.setText(String.valueOf(displayValue) + "%");
                tipWindow.showAtLocation(sb, Gravity.NO_GRAVITY, eventXPos, eventYPos);
            }
            else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                tipWindow.showAtLocation(sb, Gravity.NO_GRAVITY, eventXPos, eventYPos);
                // showAtLocation has no effect while the popup is already showing, so update is
                // what moves it. At progress 0 or 40 the popup stays where it was.
                if (sb.getProgress() != 0 && sb.getProgress() != 40) {
                    tipWindow.update(originalXPos, eventYPos, -1, -1);
                }
                this.tipTextView.setText(String.valueOf(displayValue) + "%");

            }
            else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                tipWindow.dismiss();
            }
        }
        // Returning false lets the SeekBar handle the touch itself and move its thumb.
        return false;
    }
}
