/*
 * Runnable that retries loading a dock cell's icon while its bitmap is null, then redraws the
 * cell.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

/**
 * Dockbar 加载图标重试
 *
 */
final class DockbarCellRetryTask implements Runnable {

    final DockbarCell cell;

    DockbarCellRetryTask(final DockbarCell cell) {
        this.cell = cell;
    }

    @Override
    public final void run() {
        if (cell.iconBitmap == null) {
            cell.loadIcon();
            // Counted after every load attempt, whether or not that attempt produced a bitmap.
            cell.retryCount++;
        }
        cell.invalidate();
    }
}
