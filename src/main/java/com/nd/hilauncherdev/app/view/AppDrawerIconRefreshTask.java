/*
 * Runnable that, if the view still has no icon bitmap, reloads the icon and increments the view's
 * retryCount, then always invalidates the view.
 */
package com.nd.hilauncherdev.app.view;

final class AppDrawerIconRefreshTask implements Runnable {
    AppDrawerIconRefreshTask(AppDrawerIconMaskTextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.iconBitmap == null) {
            this.view.reloadIcon();
            AppDrawerIconMaskTextView iconView = this.view;
            iconView.retryCount = (1 + iconView.retryCount);
        }
        this.view.invalidate();
    }

    final AppDrawerIconMaskTextView view;
}
