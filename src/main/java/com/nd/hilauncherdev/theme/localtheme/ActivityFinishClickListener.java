/*
 * Closes the owning preview activity by calling finish on it when the attached view is clicked.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

/**
 * 关闭界面的点击事件监听器
 */
final class ActivityFinishClickListener implements View.OnClickListener {
    final LocalThemePreviewActivity activity;

    ActivityFinishClickListener(LocalThemePreviewActivity param0) {
        activity = param0;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
