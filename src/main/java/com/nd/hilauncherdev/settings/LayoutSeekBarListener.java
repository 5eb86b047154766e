/*
 * Keeps the two count labels in step with their seek bars, showing progress plus 3, the same
 * offset LayoutConfirmClickListener adds when saving.
 */
package com.nd.hilauncherdev.settings;

import android.widget.SeekBar;

final class LayoutSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherLayoutSettingsActivity activity;

    LayoutSeekBarListener(LauncherLayoutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any bar other than countYSeekBar updates the X label; progress 0 shows 3 and progress 2
        // shows 5.
        if (seekBar == activity.countYSeekBar) {
            activity.countYText.setText(String.valueOf(progress + 3));
        } else {
            activity.countXText.setText(String.valueOf(progress + 3));
        }
    }
}
