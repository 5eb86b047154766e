package com.nd.hilauncherdev.drawer.appgroups;

import android.content.Context;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

import java.util.Collection;
import java.util.List;

/**
 * 在后台重新加载应用列表.
 */
final class ReloadDialogRunnable implements Runnable {

    final ReloadClickListener clickListener;

    private final DrawerMainView drawerView;

    private final Context context;

    ReloadDialogRunnable(final ReloadClickListener clickListener,
            final DrawerMainView drawerView,
            final Context context) {
        this.clickListener = clickListener;
        this.drawerView = drawerView;
        this.context = context;
    }

    @Override
    public final void run() {
        // This runs on a background thread; the new items are built here and the page's live data
        // list is replaced on the drawer's UI thread.
        final Collection items = drawerView.buildItemList(AppCacheManager.getInstance().getAppList(context, true));
        drawerView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                final List list = drawerView.getAppPage().getDataList();
                list.clear();
                list.addAll(items);
            }
        });
        // Message 1002 tells the drawer's UI thread that the list has been rebuilt.
        drawerView.getHandler().sendEmptyMessage(1002);
    }
}
