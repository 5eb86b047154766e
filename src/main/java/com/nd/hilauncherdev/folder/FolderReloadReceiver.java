/*
 * Reloads a folder's items from the launcher model when the reload broadcast arrives. It then
 * either removes the icon of a folder left empty or refreshes the icon.
 */
package com.nd.hilauncherdev.folder;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.List;

/**
 * 重新加载文件夹中监听器
 */
final class FolderReloadReceiver extends HiBroadcastReceiver {
    final FolderIconBinder   owner;
    private FolderIconTextView iconTextView;

    public FolderReloadReceiver(final FolderIconBinder owner,
            final FolderIconTextView iconTextView) {
        super();
        this.owner = owner;
        this.iconTextView = iconTextView;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // When the icon no longer has folder info, nothing is reloaded.
        if (iconTextView.folderInfo == null) {
            return;
        }
        final List<ShortcutInfo> list = BaseLauncherModel.loadShortcutsInContainer(
                context, iconTextView.folderInfo.id);
        // The old list is emptied before the field points to the new list, so any other holder of
        // the old list sees it as empty rather than stale.
        iconTextView.folderInfo.contents.clear();
        iconTextView.folderInfo.contents = list;
        // An empty reload, for example after every item was deleted, calls removeIfEmpty instead
        // of redrawing.
        if (iconTextView.folderInfo.contents.size() == 0) {
            iconTextView.removeIfEmpty();
        } else {
            iconTextView.refreshContent();
        }
    }
}
