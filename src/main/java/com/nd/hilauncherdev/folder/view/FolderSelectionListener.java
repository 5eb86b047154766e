package com.nd.hilauncherdev.folder.view;

/**
 * Told when the selection of a rename field changes.
 */
public interface FolderSelectionListener {
    void onSelectionChanged(int selStart, int selEnd);
}
