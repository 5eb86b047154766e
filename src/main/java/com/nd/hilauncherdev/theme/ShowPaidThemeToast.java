package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.widget.Toast;

/**
 * Posted to a handler from canApplyTheme when a paid theme is blocked.
 */
final class ShowPaidThemeToast implements Runnable {
    private final Context context;

    ShowPaidThemeToast(final Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Toast.makeText(this.context, 2131429296, Toast.LENGTH_SHORT).show();
    }
}
