/*
 * Runnable that ThemeHelper.canApplyTheme posts when a theme's minimum version or purchase state
 * blocks it. It shows the newer-launcher notice, whose button continues through a
 * RetryDialogClickListener built from this task, the context and the handler.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.framework.ViewFactory;

final class ShowRetryDialogTask implements Runnable {

    private final Context context;
    private final Handler handler;

    ShowRetryDialogTask(final Context context, final Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        ViewFactory.createConfirmDialog(this.context,
                this.context.getString(R.string.dialog_title_notice),
                this.context.getString(R.string.theme_needs_newer_launcher),
                new RetryDialogClickListener(this, this.context, this.handler)).show();
    }
}
