/*
 * Runnable that stores a shortcut item and its folder through AppHideHelper, then removes a stored
 * password for that folder from FolderPasswordManager.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.folder.anim.FolderPasswordManager;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class AddToFolderTask implements Runnable {

    final DrawerMainView drawerView;
    private final ShortcutInfo launcherItem;
    private final FolderInfo folderInfo;

    AddToFolderTask(DrawerMainView view, ShortcutInfo item, FolderInfo folder) {
        drawerView = view;
        launcherItem = item;
        folderInfo = folder;
    }

    @Override
    public final void run() {
        // The item is inserted before its folder, and the password removal waits until both
        // inserts have returned.
        AppHideHelper.insertItem(drawerView.getContext(), launcherItem);
        AppHideHelper.insertFolder(drawerView.getContext(), folderInfo);
        // The folder's id is the key, and the second argument 2 is passed unchanged to
        // removePassword.
        FolderPasswordManager.getInstance().removePassword(folderInfo.id, 2);
    }
}
