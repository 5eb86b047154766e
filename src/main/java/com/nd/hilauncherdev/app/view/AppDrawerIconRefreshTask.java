package com.nd.hilauncherdev.app.view;

/**
 * Retries the icon load once while the bitmap is still missing, counting each try in retryCount;
 * it always redraws.
 */
final class AppDrawerIconRefreshTask implements Runnable {
    AppDrawerIconRefreshTask(AppDrawerIconMaskTextView paramAppDrawerIconMaskTextView) {
        this.view = paramAppDrawerIconMaskTextView;
    }

    @Override
    public final void run() {
        if (this.view.iconBitmap == null) {
            this.view.reloadIcon();
            AppDrawerIconMaskTextView localAppDrawerIconMaskTextView = this.view;
            localAppDrawerIconMaskTextView.retryCount = (1 + localAppDrawerIconMaskTextView.retryCount);
        }
        this.view.invalidate();
    }

    final AppDrawerIconMaskTextView view;
}
