/*
 * Background step of an uninstall. It records the affected page range, removes the item from the
 * page's data and from AppHideHelper storage, then posts UninstallDoneTask to the drawer's
 * handler.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.ArrayList;

final class UninstallItemTask implements Runnable {

    private final PageState dragInfo;
    private final ShortcutInfo launcherItem;
    final UninstallConfirmListener listener;
    private final Context context;

    UninstallItemTask(UninstallConfirmListener uninstallconfirmlistener, PageState state, ShortcutInfo item, Context ctx) {
        listener = uninstallconfirmlistener;
        dragInfo = state;
        launcherItem = item;
        context = ctx;
    }

    @Override
    public final void run() {
        // The range is read before the removal, so it still covers the removed item's page. This
        // requires dragInfo to also be a SlidingDataSource, or the cast throws.
        int positions[] = listener.drawerView.slidingView.getPageRange((SlidingDataSource) dragInfo);
        // Removes the item from the in-memory page list first, and the stored copy is removed
        // afterwards.
        dragInfo.getItems().remove(launcherItem);
        ArrayList arraylist = new ArrayList();
        // removeItems takes a list, so the single item is wrapped in a one-element list.
        arraylist.add(launcherItem);
        AppHideHelper.removeItems(context, arraylist);
        listener.drawerView.handler.post(new UninstallDoneTask(this, launcherItem, dragInfo, positions));
    }
}
