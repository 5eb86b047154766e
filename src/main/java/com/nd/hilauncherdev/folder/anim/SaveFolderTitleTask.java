/*
 * A background task that writes a drawer folder's new title to the saved drawer records, matching
 * the folder by its id. The title and the folder are fixed when the task is built.
 */
package com.nd.hilauncherdev.folder.anim;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

/**
 * Saves a drawer folder's new title.
 */
final class SaveFolderTitleTask implements Runnable {
    final FolderPreviewRenderer owner;
    private final String title;
    private final FolderInfo folder;

    SaveFolderTitleTask(FolderPreviewRenderer owner, String title, FolderInfo folder) {
        this.owner = owner;
        this.title = title;
        this.folder = folder;
    }

    @Override
    public void run() {
        // The folder's id is read only when the task runs, not when it is built.
        AppHideHelper.updateFolderTitle(LauncherHelper.getContext(), title, folder.id);
    }
}
