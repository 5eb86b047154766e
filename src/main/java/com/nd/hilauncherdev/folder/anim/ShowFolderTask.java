/*
 * Opens the folder behind the launcher's last clicked view when that view's tag is a FolderInfo
 * that is not already open. It first runs the back action, then opens and refreshes the folder
 * view.
 */
package com.nd.hilauncherdev.folder.anim;

import android.view.View;

import com.nd.hilauncherdev.launcher.item.FolderInfo;

final class ShowFolderTask implements Runnable {

    final FolderDrawer owner;

    ShowFolderTask(FolderDrawer drawerController) {
        owner = drawerController;
    }

    @Override
    public void run() {
        View view = owner.launcher.clickView;

        if (view != null) {
            Object tag = view.getTag();

            if (tag instanceof FolderInfo) {
                FolderInfo info = (FolderInfo) tag;

                if (!info.isOpen) {
                    owner.launcher.onBackAction();
                    owner.launcher.getFolderView().openAt(view, info);
                    owner.launcher.getFolderView().refresh();
                }
            }
        }
    }
}
