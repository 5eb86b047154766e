/*
 * Rebuilds the layout's icons after SyncHolesRunnable has moved the shortcuts into the new
 * template's holes.
 */
package com.nd.hilauncherdev.widget.variety;

final class PostSyncRunnable implements Runnable {
    final SyncHolesRunnable task;

    PostSyncRunnable(SyncHolesRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.layout.rebuildIcons();
    }
}
