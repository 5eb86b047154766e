package com.nd.hilauncherdev.folder.anim;

import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Collections;

/**
 * Runs in the background after a workspace folder closes: sorts its items by rank and saves each
 * item's new place (its index in the folder).
 */
final class FolderRefreshTask implements Runnable {
    final FolderDrawer owner;
    private final FolderInfo folderInfo;

    FolderRefreshTask(FolderDrawer owner, FolderInfo folderInfo) {
        this.owner = owner;
        this.folderInfo = folderInfo;
    }

    @Override
    public void run() {
        Collections.sort(folderInfo.contents, new ItemComparator(this));
        for (int i = 0; i < folderInfo.contents.size(); i++) {
            ShortcutInfo info = (ShortcutInfo) folderInfo.contents.get(i);
            info.screen = i;
            info.cellX = 0;
            info.cellY = 0;
            LauncherModel.moveItemInDatabase(owner.launcher, info);
        }
    }
}
