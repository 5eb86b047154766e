/*
 * Runnable that ThemeHelper.canApplyTheme posts to show a short toast saying that a paid theme
 * cannot be applied.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.widget.Toast;

final class ShowPaidThemeToast implements Runnable {
    private final Context context;

    ShowPaidThemeToast(final Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Toast.makeText(this.context, R.string.theme_paid_not_allowed, Toast.LENGTH_SHORT).show();
    }
}
