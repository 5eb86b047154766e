/*
 * Positive action of the dialog from ThemeAssist.createApplyThemeDialog: it applies the theme
 * through ThemeServiceHelper.applyTheme, then finishes the calling activity when asked.
 */
package com.nd.hilauncherdev.theme.assist;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeServiceHelper;

/**
 * 应用主题对话框监听器
 */
final class ThemeApplyDialogListener implements View.OnClickListener {

    private final Context context;
    private final String themePackage;
    /**
     * Filled from the caller's isNetTheme argument in createApplyThemeDialog.
     */
    private final boolean applyNow;
    private final boolean finishOnApply;

    ThemeApplyDialogListener(Context context, String themePackage,
                             boolean applyNow, boolean finishOnApply) {
        this.context = context;
        this.themePackage = themePackage;
        this.applyNow = applyNow;
        this.finishOnApply = finishOnApply;
    }

    @Override
    public final void onClick(View v) {
        ThemeServiceHelper.applyTheme(context, themePackage, applyNow);
        // finishOnApply has no effect for a non-Activity context, such as an application context.
        if (context instanceof Activity && finishOnApply) {
            ((Activity) context).finish();
        }
    }

}
