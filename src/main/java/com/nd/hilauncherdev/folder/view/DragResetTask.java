package com.nd.hilauncherdev.folder.view;

/**
 * Restarts the folder's drag once the items it regrouped have been laid out.
 */
final class DragResetTask implements Runnable {
    final FolderSlidingView owner;

    DragResetTask(FolderSlidingView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.resetDrag();
    }
}
