package com.nd.hilauncherdev.launcher.view.icon.ui.model;

import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconListener;

/**
 * Makes the listener that each folder icon tells of its items being added, moved or removed; an
 * edition sets its own factory in IconRegistry.
 */
public class FolderListenerFactory {

    public FolderIconListener createFolderListener() {
        return new FolderIconListener();
    }
}
