package com.nd.hilauncherdev.folder.anim;

import android.view.View;

import com.nd.hilauncherdev.folder.view.FolderSelectionListener;

/**
 * While the folder is renamed, the rename bar shows only when some text is selected.
 */
final class FolderRenameListener implements FolderSelectionListener {
    final FolderPanel panel;

    FolderRenameListener(FolderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (panel.renameEdit.getVisibility() == View.VISIBLE) {
            panel.renameContainer.setVisibility(selStart != selEnd ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
