/*
 * Runnable that ThemeHelper.canApplyLocalTheme posts to a Handler when a theme is blocked. It
 * shows, on that handler's thread, a notice that the theme needs a newer launcher, and the
 * notice's button continues through a ConfirmDialogClickListener built from this task, the context
 * and the handler.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.framework.ViewFactory;

final class ShowConfirmDialogTask implements Runnable {

    private final Context context;
    private final Handler handler;

    ShowConfirmDialogTask(final Context context, final Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        ViewFactory.createConfirmDialog(this.context,
                this.context.getString(R.string.dialog_title_notice),
                this.context.getString(R.string.theme_needs_newer_launcher),
                new ConfirmDialogClickListener(this, this.context, this.handler)).show();
    }
}
