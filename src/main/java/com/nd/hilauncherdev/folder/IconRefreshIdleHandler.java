/*
 * Idle handler that marks the folder icon for refresh, sets its title from the folder and requests
 * a redraw once the message queue is idle.
 */
package com.nd.hilauncherdev.folder;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

/**
 * 加载文件夹中图标
 */
final class IconRefreshIdleHandler implements MessageQueue.IdleHandler {
    final FolderIconBinder  owner;
    private final FolderIconTextView iconTextView;
    private final FolderInfo         folderInfo;

    IconRefreshIdleHandler(final FolderIconBinder owner,
            final FolderIconTextView iconTextView, final FolderInfo folderInfo) {
        this.owner = owner;
        this.iconTextView = iconTextView;
        this.folderInfo = folderInfo;
    }

    @Override
    public final boolean queueIdle() {
        iconTextView.setNeedsRefresh();
        iconTextView.setTitle(folderInfo.title);
        iconTextView.invalidate();
        // Returning false removes the handler after one run, so each scheduled load redraws the
        // icon once.
        return false;
    }
}
