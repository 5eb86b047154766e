/*
 * Closes the owning ModuleIconsPreviewActivity when the attached view is clicked, without setting
 * a result of its own.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;

final class ModuleIconsFinishClickListener implements View.OnClickListener {
    final ModuleIconsPreviewActivity activity;

    ModuleIconsFinishClickListener(ModuleIconsPreviewActivity moduleiconspreviewactivity) {
        activity = moduleiconspreviewactivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
