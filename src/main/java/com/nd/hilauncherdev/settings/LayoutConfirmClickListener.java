/*
 * Saves the custom grid set on the two seek bars and stores layout style 3, the list row that
 * opens this dialog. It then updates the summary and closes the size dialog.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;

final class LayoutConfirmClickListener implements View.OnClickListener {
    final LauncherLayoutSettingsActivity activity;

    LayoutConfirmClickListener(LauncherLayoutSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = 3;
        int j = activity.countYSeekBar.getProgress();
        int k = activity.countXSeekBar.getProgress() + 3;
        SettingsStore.getInstance2().setScreenCountXY(3);
        int[] counts = new int[2];
        // Each count is progress plus 3, so Y progress 2 and X progress 1 give {5, 4}.
        counts[0] = (i + j);
        counts[1] = k;
        SettingsStore.getInstance2().setScreenCount(counts);
        activity.updateScreenCountSummary(Integer.valueOf(3));
        activity.sizeDialog.dismiss();
    }
}
