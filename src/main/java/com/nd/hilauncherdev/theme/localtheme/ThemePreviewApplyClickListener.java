/*
 * When the attached button is clicked, applies the theme whose id was given at construction by
 * calling ThemeHelper.applyTheme with the preview activity's context. The activity itself is not
 * closed.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

import com.nd.hilauncherdev.theme.ThemeHelper;

/**
 * 预览界面的应用按钮点击监听
 */
final class ThemePreviewApplyClickListener implements View.OnClickListener {
    final LocalThemePreviewActivity activity;

    ThemePreviewApplyClickListener(LocalThemePreviewActivity imported, String themeId) {
        activity = imported;
        this.themeId = themeId;
    }

    private final String themeId;

    @Override
    public final void onClick(View view) {
        ThemeHelper.applyTheme(activity.context, themeId);
    }
}
