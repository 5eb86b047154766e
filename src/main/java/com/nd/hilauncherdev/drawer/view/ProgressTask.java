/*
 * Background step that records a shortcut as hidden and hands the result back to the drawer's
 * handler. It reads the folder's section range from the sliding view, adds the single shortcut to
 * the hidden items, then posts a DownloadServiceListener carrying the item, the folder and that
 * range.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;

final class ProgressTask implements Runnable {
    private final SlidingDataSource folderItem;
    private final ShortcutInfo launchItem;
    private final Context context;
    final ProgressConfirmListener confirmListener;

    ProgressTask(ProgressConfirmListener listener, SlidingDataSource folderItem, ShortcutInfo launchItem, Context context) {
        this.confirmListener = listener;
        this.folderItem = folderItem;
        this.launchItem = launchItem;
        this.context = context;
    }

    @Override
    public final void run() {
        // Taken before the item is added to the hidden items, and passed along with the posted
        // listener.
        int[] range = this.confirmListener.drawerView.slidingView.getSectionRange(this.folderItem);
        ArrayList items = new ArrayList();
        items.add(this.launchItem);
        AppHideHelper.addHiddenItems(this.context, items);
        this.confirmListener.drawerView.handler.post(new DownloadServiceListener(this, this.launchItem, this.folderItem, range));
    }

}
