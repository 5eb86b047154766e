/*
 * Broadcast receiver that FolderIconBinder registers for connectivity and ringer-mode changes. On
 * every broadcast it asks its owner to pick the setting shortcut icons again for the one folder
 * icon it was built with.
 */
package com.nd.hilauncherdev.folder;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

/**
 * 设置状态快捷方式状态广播监听器
 */
final class FolderRefreshReceiver extends HiBroadcastReceiver {
    final FolderIconBinder   owner;
    private FolderIconTextView iconTextView;

    public FolderRefreshReceiver(final FolderIconBinder owner,
            final FolderIconTextView iconTextView) {
        super();
        this.owner = owner;
        this.iconTextView = iconTextView;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The intent's content is not read, so any broadcast that matches the filter triggers a
        // full rebind of the icons.
        owner.bindActionIcons(iconTextView);
    }
}
