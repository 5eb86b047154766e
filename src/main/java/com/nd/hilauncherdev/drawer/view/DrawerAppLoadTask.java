/*
 * Rebuilds the drawer's app page once every expected load callback has arrived, but only when the
 * drawer view reports it does not support a drawer. It drops items that the desk-sync table maps
 * away and splits the rest into system and external apps. It sorts both groups, numbers the
 * external apps' ranks and saves their positions on a background pool. It then reloads the page
 * from the app data factory, grouped into folders. If no upgrade folder exists yet, it inserts one
 * and starts another asynchronous load.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.view.MaskListener;
import com.nd.hilauncherdev.drawer.classify.SystemAppComparator;
import com.nd.hilauncherdev.drawer.ordering.AppSortComparator;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.settings.assit.movedesk.layout.FavoritesLayoutLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** Task执行监听器 */
final class DrawerAppLoadTask implements MaskListener {
    /**
     * The drawer view whose counters, page data and launcher this task reads and changes; every
     * callback works on the same instance.
     */
    final DrawerMainView drawerView;

    DrawerAppLoadTask(DrawerMainView view) {
        drawerView = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onFinish() {
        if (!drawerView.supportsDrawer) {
            // Each callback adds one, and only calls that bring the count to appCount or beyond go
            // on. With appCount 3, calls one and two return here and call three does the rebuild.
            drawerView.loadedCount++;
            if (drawerView.loadedCount < drawerView.appCount) {
                return;
            }

            // A null map changes several later steps: system apps are kept apart, ranks start at 1
            // and a system folder is inserted.
            HashMap<String, String> removeApps = AppDataFactory.getInstance()
                    .syncDeskApps(drawerView.getContext());
            List<ShortcutInfo> externalApps = new ArrayList<ShortcutInfo>();
            List<ShortcutInfo> systemApps = new ArrayList<ShortcutInfo>();

            // The unchecked cast is why the method suppresses warnings; items that are not
            // ShortcutInfo are skipped here but come back when the list is reloaded below.
            for (SlidingItem item : (List<SlidingItem>) drawerView.appPage.getDataList()) {
                if (item instanceof ShortcutInfo) {
                    ShortcutInfo appItem = (ShortcutInfo) item;
                    // 映射表中包名与类名对应的应用不加入列表
                    if (appItem.componentName != null
                            && appItem.componentName.getClassName() != null
                            && appItem.componentName.getPackageName() != null
                            && removeApps != null
                            && appItem
                            .componentName
                            .getPackageName()
                            .equalsIgnoreCase(
                                    removeApps.get(appItem
                                            .componentName.getClassName()))) {
                        // Skipped when the map, keyed by class name, gives this item's package
                        // name, compared without case.
                        continue;
                    }

                    // System apps are split out only when there is no map; otherwise every
                    // remaining app is treated as external.
                    if (removeApps == null && appItem.isSystem == 1) {
                        systemApps.add(appItem);
                    } else {
                        externalApps.add(appItem);
                    }
                }
            }

            drawerView.refreshUpgradeAppsWithIcons(externalApps);

            Collections.sort(externalApps, AppSortComparator.DEFAULT);
            Collections.sort(systemApps, new SystemAppComparator());

            // Ranks start at the pending cell count when both that list and the map exist, else at
            // 1. With 2 pending cells and three apps, the ranks are 2, 3 and 4.
            int screens = FavoritesLayoutLoader.getPendingCells() != null && removeApps != null
                    ? FavoritesLayoutLoader.getPendingCells().size() : 1;
            Iterator<ShortcutInfo> iterator = externalApps.iterator();
            while (iterator.hasNext()) {
                iterator.next().rank = screens;
                screens++;
            }

            // Positions are written off the UI thread, using the same list whose ranks were just
            // set.
            ExecutorPools.execute(new AppPositionSaver(this, externalApps));

            if (removeApps == null) {
                AppDataFactory.getInstance().insertSystemFolder(drawerView.launcher,
                        systemApps);
            }

            // The page list is replaced, not merged, with a fresh grouped query, so the filtering
            // above affects only the ranking and saving steps.
            drawerView.appPage.getDataList().clear();
            drawerView.appPage.getDataList().addAll(drawerView.groupIntoFolders(AppDataFactory
                    .getInstance().queryAppItems(drawerView.getContext(), true)));
            drawerView.slidingView.relayout();

            // The settings flag is set and top positions are shifted before the folder is
            // inserted, and the reload comes last so it sees the new folder.
            if (!AppDataFactory.getInstance().hasUpgradeFolder(drawerView.launcher)) {
                SettingsStore.getInstance2().setUpgradeFolder(true);
                AppDataFactory.getInstance().shiftTopAppPositions(
                        drawerView.launcher);
                AppDataFactory.getInstance().insertUpgradeFolder(
                        drawerView.launcher);
                drawerView.loadAppsAsync();
            }
        }
    }
}
