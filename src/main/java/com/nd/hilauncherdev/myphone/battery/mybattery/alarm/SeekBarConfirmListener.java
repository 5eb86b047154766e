/*
 * On the positive button of the percentage dialog, reports the bar's value as a percentage string.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.content.DialogInterface;
import android.widget.SeekBar;

import java.util.ArrayList;

final class SeekBarConfirmListener implements DialogInterface.OnClickListener {
    private final SeekBar seekBar;
    private final SelectionCallback callback;

    SeekBarConfirmListener(SeekBar seekBar,
                                  SelectionCallback callback) {
        this.seekBar = seekBar;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OptionItem selectedItem = new OptionItem();
        ArrayList empty = new ArrayList();
        int progress = seekBar.getProgress();
        // Progress runs 0..40, so adding 10 gives the 10..50 percent shown to the user; progress
        // 25 reports "35".
        int afterProgress = progress + 10;

        // With no callback nothing happens. Otherwise only value is filled in, and the list passed
        // is always empty.
        if (callback != null) {
            selectedItem.value = String.valueOf(afterProgress);
            callback.onSelectionChanged(selectedItem, empty);
        }
    }
}
