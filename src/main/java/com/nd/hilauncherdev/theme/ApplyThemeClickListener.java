/*
 * Applies one theme when a view is clicked by calling ThemeHelper with rolling change, preview and
 * logging all switched off.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.view.View;

/**
 * 应用主题点击回调事件
 */
final class ApplyThemeClickListener implements View.OnClickListener {

    /**
     * Always false, because only the constructor sets it; onClick passes it as the log argument of
     * ThemeHelper.applyThemeWithOptions.
     */
    private final boolean showPreview;

    private final Context context;

    private final String themeId;

    ApplyThemeClickListener(final Context context, final String themeId) {
        this.context = context;
        this.themeId = themeId;
        this.showPreview = false;
    }

    @Override
    public final void onClick(final View v) {
        // That method's parameters are changeRolling, showPreview and isLog in that order, so this
        // field fills isLog.
        ThemeHelper.applyThemeWithOptions(this.context, this.themeId, false, false, this.showPreview);
    }
}
