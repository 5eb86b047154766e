package com.nd.hilauncherdev.folder.anim;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;

import java.util.List;

/**
 * Saves the new order of a drawer folder's items; the list is a copy made for this task.
 */
final class SaveFolderOrderTask implements Runnable {
    final FolderPreviewRenderer owner;
    private final List items;

    SaveFolderOrderTask(FolderPreviewRenderer owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        AppHideHelper.updateItems(LauncherHelper.getContext(), items);
        items.clear();
    }
}
