/*
 * Removes one folder icon view from the cell layout it was given when the task runs.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

import com.nd.hilauncherdev.launcher.screens.CellLayout;

final class RemoveViewRunnable implements Runnable {
    final FolderIconTextView iconView;

    private final CellLayout layout;

    RemoveViewRunnable(FolderIconTextView view, CellLayout layout) {
        this.iconView = view;
        this.layout = layout;
    }

    public final void run() {
        // The view and layout are fixed when the task is built and used as they are then.
        layout.removeView(iconView);
    }
}
