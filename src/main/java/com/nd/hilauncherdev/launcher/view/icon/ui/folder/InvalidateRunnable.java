/*
 * Asks the given editable icon view to redraw itself when run.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

/**
 * 刷新界面
 */
final class InvalidateRunnable implements Runnable {
    final EditableIconView view;

    InvalidateRunnable(EditableIconView v) {
        view = v;
    }

    public final void run() {
        view.invalidate();
    }
}
