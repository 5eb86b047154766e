package com.nd.hilauncherdev.app.activity;

import android.view.View;

import com.nd.hilauncherdev.folder.view.FolderSelectionListener;

/**
 * Shows the bar under the name while some of it is selected, as the folder rename field does.
 */
final class RenameEditListener implements FolderSelectionListener {
    final AppRenameActivity activity;

    RenameEditListener(AppRenameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (activity.previewView != null)
            activity.previewView.setVisibility(selStart != selEnd ? View.VISIBLE : View.INVISIBLE);
    }
}
