/*
 * Closes ThemeSettingsActivity by calling finish on it when the attached view is clicked.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

/**
 * 设置关闭按钮点击监听
 */
final class SettingsCloseClickListener implements View.OnClickListener {
    final ThemeSettingsActivity activity;

    SettingsCloseClickListener(ThemeSettingsActivity param0) {
        activity = param0;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
