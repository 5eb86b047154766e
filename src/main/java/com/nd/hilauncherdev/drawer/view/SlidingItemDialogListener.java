/*
 * Dialog button handler for a folder item. It closes the dialog whichever button was pressed,
 * since which is never read, and then lets DrawerSlidingView.showProgressAndRun carry on with the
 * folder and its data source.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

final class SlidingItemDialogListener implements DialogInterface.OnClickListener {
    final DrawerSlidingView slidingView;
    private final SlidingDataSource callback;
    private final FolderInfo item;

    SlidingItemDialogListener(DrawerSlidingView view, FolderInfo folder, SlidingDataSource callback) {
        slidingView = view;
        item = folder;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DrawerSlidingView.showProgressAndRun(slidingView, item, callback);
    }
}
