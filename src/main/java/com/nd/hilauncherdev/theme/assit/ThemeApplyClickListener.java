/*
 * Confirm action for the apttheme intent: it applies the already installed theme named by
 * themePath through ThemeUtils.applyThemeWithFlags.
 */
package com.nd.hilauncherdev.theme.assit;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeUtils;

final class ThemeApplyClickListener implements View.OnClickListener {

    private final Context context;

    private final String themePath;

    ThemeApplyClickListener(Context context, String themePath) {
        this.context = context;
        this.themePath = themePath;
    }

    @Override
    public final void onClick(View dialogview) {
        // 应用主题
        ThemeUtils.applyThemeWithFlags(context, themePath, true, false);
    }
}
