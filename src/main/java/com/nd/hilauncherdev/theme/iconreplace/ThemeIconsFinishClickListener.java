/*
 * Closes the owning ThemeIconsPreviewActivity when the attached view is clicked, without setting a
 * result of its own.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;

final class ThemeIconsFinishClickListener implements View.OnClickListener {
    final ThemeIconsPreviewActivity activity;

    ThemeIconsFinishClickListener(ThemeIconsPreviewActivity themeiconspreviewactivity) {
        activity = themeiconspreviewactivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
