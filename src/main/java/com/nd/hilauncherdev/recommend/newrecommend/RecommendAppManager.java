/*
 * Keeps a single shared list of recommended apps for a theme view, loads it once in the background
 * and reshapes it each time it is read. The constructor queues refreshApps on a cached executor.
 * refreshApps replaces the list with stored records minus apps already installed, reloads when
 * none are left, and caps the result at maxShown. getVisibleApps and refreshApps are synchronized
 * and change the same Vector, while the lookup methods walk it without that lock. In recommend
 * mode 2, one entry can be parked outside the list and put back later.
 */
package com.nd.hilauncherdev.recommend.newrecommend;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.recommend.RecommendAppDao;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public final class RecommendAppManager {

    /**
     * Created lazily; getInstance has no synchronization, so two threads calling it at once could
     * each build an instance.
     */
    private static RecommendAppManager instance;
    // 模式2下暂时从列表中移出的应用
    private RecommendAppInfo spareApp;
    /**
     * refreshApps assigns a new Vector here, so a Vector returned by an earlier getVisibleApps
     * call is not the live list after a refresh.
     */
    private Vector apps = new Vector();

    private RecommendAppManager(Context context) {
        // The refresh runs off the caller's thread, so the list can still be empty when the first
        // getVisibleApps call arrives.
        ExecutorPools.executeCached(new RefreshAppsTask(this, context));
    }

    public static RecommendAppManager getInstance(Context context) {
        if (instance == null)
            instance = new RecommendAppManager(context);
        return instance;
    }

    /**
     * Upper bound on kept entries; mode 2 shows one fewer.
     */
    private int maxShown = 4;

    public final synchronized Vector getVisibleApps(Context context) {
        // When the current theme id is "0", the list is emptied and returned empty.
        if ("0".equals(ThemeManager.getInstance().getCurrentTheme().getThemeId()))
            apps.clear();
        else {
            if (2 == SettingsStore.getInstance2().getRecommendMode()) {
                // Mode 2 shows at most maxShown - 1 = 3 entries. With 4 entries, the one at index
                // 3 is parked in spareApp. With fewer than 3, the parked entry comes back only if
                // the dao still reports it as recommended; otherwise it is dropped. Exactly 3
                // leaves both unchanged.
                if (apps.size() > maxShown - 1) {
                    spareApp = (RecommendAppInfo) apps.get(maxShown - 1);
                    apps.remove(spareApp);
                } else if (apps.size() < maxShown - 1) {
                    if (spareApp != null && RecommendAppDao.isRecommended(context, spareApp.packageName))
                        apps.add(spareApp);
                    spareApp = null;
                }
            } else if (spareApp != null) {
                apps.add(spareApp);
                spareApp = null;
            }
            // Entries with a null or empty iconPath are left out of the returned list.
            List tempList = new LinkedList();
            for (RecommendAppInfo recommendAppInfo : (Vector<RecommendAppInfo>) apps) {
                if (recommendAppInfo.iconPath != null && !"".equals(recommendAppInfo.iconPath))
                    tempList.add(recommendAppInfo);
            }
            // Filtering in place removes icon-less entries from the shared list itself, not just
            // from this return value.
            apps.clear();
            apps.addAll(tempList);
        }
        return apps;
    }

    public final synchronized void refreshApps(Context context) {
        // Clearing before reassigning also empties the old Vector object, so a caller still
        // holding it sees it become empty.
        apps.clear();
        apps = RecommendAppDao.loadRecords(context, 1, 0);
        List removeList = new ArrayList();
        for (RecommendAppInfo app_v : (Vector<RecommendAppInfo>) apps) {
            // Installed packages are removed from the list and their stored records are deleted.
            if (PackageUtil.isPackageInstalled(context, app_v.packageName)) {
                removeList.add(app_v);
            }
        }
        for (Iterator iterator = removeList.iterator(); iterator.hasNext();) {
            apps.remove((RecommendAppInfo) iterator.next());
        }
        RecommendAppDao.deleteRecords(context, removeList);
        // When nothing remains, the records from loadRecords(context, 1, 1) are passed to
        // updateLastAdded with false, and the list query runs again.
        if (apps.size() == 0) {
            RecommendAppDao.updateLastAdded(context, RecommendAppDao.loadRecords(context, 1, 1), false);
            apps = RecommendAppDao.loadRecords(context, 1, 0);
        }
        if (apps.size() != 0) {
            // Example: 6 records keep the first 4, and 2 records keep both; the kept entries are
            // then passed to updateLastAdded with true.
            int count = apps.size() < maxShown ? apps.size() : maxShown;
            Vector list = new Vector(apps.subList(0, count));
            apps.clear();
            apps.addAll(list);
            RecommendAppDao.updateLastAdded(context, apps, true);

        }
    }

    /**
     * Linear scan on exact package name, without the instance lock; a null or empty name returns
     * false.
     */
    public final boolean containsApp(String packageName) {
        if (packageName != null && !packageName.equals("") && apps != null) {
            for (Iterator iter = apps.iterator(); iter.hasNext();) {
                if (((RecommendAppInfo) iter.next()).packageName.equals(packageName))
                    return true;
            }

        }
        return false;
    }

    /**
     * Delegates to the first entry with a matching package name; returns null on no match or on a
     * null context or empty name.
     */
    public final Bitmap loadIcon(Context context, String pkgName) {
        if (context != null && pkgName != null && !pkgName.equals("")) {
            for (Iterator iterator = apps.iterator(); iterator.hasNext();) {
                RecommendAppInfo app = (RecommendAppInfo) iterator.next();
                if (app.packageName.equals(pkgName))
                    return app.loadIcon(context);
            }

        }
        return null;
    }

    /**
     * Returns the first entry whose package name matches, or null.
     */
    public final RecommendAppInfo findApp(String pkgName) {
        if (pkgName != null && !pkgName.equals(""))
            for (Iterator iterator = apps.iterator(); iterator.hasNext();) {
                RecommendAppInfo app = (RecommendAppInfo) iterator.next();
                if (app.packageName.equals(pkgName))
                    return app;
            }

        return null;
    }
}
