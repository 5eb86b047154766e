/*
 * Runnable that reloads a launcher icon view's icon if it holds no bitmap yet, then redraws it.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

/**
 * 一级界面/Workspace 重试定时器
 *
 */
final class IconMaskTextRetryTask implements Runnable {

    final IconMaskTextView view;

    IconMaskTextRetryTask(final IconMaskTextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.iconBitmap == null) {
            view.loadIcon();
            view.retryCount++;
        }
        // The redraw runs even when the bitmap was already present.
        view.invalidate();
    }

}
