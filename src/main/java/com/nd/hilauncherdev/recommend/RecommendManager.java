/*
 * Keeps one shared static list of recommended apps whose packages are not installed. The list is
 * built from stored records and topped up from a fixed list of twelve default entries. getInstance
 * builds it once through reloadApps, which loads records, drops and deletes installed ones, caps
 * them at maxCount, appends defaults when short, then dedupes by package and trims. trimApps
 * removes some default packages when certain others are present and caps the list at 8. initApps
 * reuses trimApps when it fills an empty list from defaults. The static lookups read the shared
 * vector directly, and getAppIcon locks the vector itself.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public final class RecommendManager {
    /**
     * Set by the first getInstance call and returned unchanged by later calls, whatever context
     * they pass.
     */
    private static RecommendManager instance = null;

    /**
     * The number of stored records reloadApps keeps before it appends defaults.
     */
    private int maxCount = 8;

    // is the apps without installed app
    private static Vector apps = new Vector();

    /**
     * The context argument is not stored, and construction does no work because getInstance does
     * the loading.
     */
    private RecommendManager(Context context) {
    }

    /**
     * On the first call this builds the instance, fills the list and asks RecommendAppManager to
     * refresh. It then removes launcher items under the saved recommend folder name when that name
     * is not empty, and clears the folder-clicked flag.
     */
    public static RecommendManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecommendManager(context);
            // The field is already set at this point, so this getInstance call returns at once
            // instead of entering this block again.
            getInstance(context).reloadApps(context);
            RecommendAppManager.getInstance(context).refreshApps(context);
            String recommendFolderName = LauncherSettings.getInstance().getRecommendFolderName();
            if (!"".equals(recommendFolderName)) {
                LauncherModel.removeByPackage(context, recommendFolderName);
            }
            LauncherSettings.getInstance().setLauncherRecommendFolderClicked(false);
        }
        return instance;
    }

    /**
     * Builds new RecommendAppInfo objects on every call and reads names and titles from string
     * resources. Order matters, because getTopDefaultApps takes the first twelve and trimApps
     * refers to entries by their package.
     */
    private static Vector createDefaultApps(Context context) {
        Resources res = context.getResources();
        Vector returnApps = new Vector();
        returnApps.add(new RecommendAppInfo("com.baidu.appsearch.LauncherActivity",
                "com.baidu.appsearch", res.getString(R.string.launcher_recommend_app_name_bd),
                "drawable:recommend_app_bdsjzs", res.getString(R.string.launcher_recommend_app_title_bd)));
        returnApps.add(new RecommendAppInfo("com.meitu.meiyancamera.MyxjActivity",
                "com.meitu.meiyancamera", res.getString(R.string.launcher_recommend_app_name_mtxj),
                "drawable:recommend_app_myxj", res.getString(R.string.launcher_recommend_app_title_mtxj)));
        returnApps.add(new RecommendAppInfo("com.meitu.meipaimv.StartupActivity",
                "com.meitu.meipaimv", res.getString(R.string.launcher_recommend_app_name_meipai),
                "drawable:recommend_app_mp", res.getString(R.string.launcher_recommend_app_title_meipai)));
        returnApps.add(new RecommendAppInfo("com.tencent.mtt.SplashActivity",
                "com.tencent.mtt", res.getString(R.string.launcher_recommend_app_name_qqbrowser),
                "drawable:recommend_app_qqllq", res.getString(R.string.launcher_recommend_app_title_qqbrowser)));
        returnApps.add(new RecommendAppInfo("com.ss.android.article.news.activity.SplashActivity",
                "com.ss.android.article.news", res.getString(R.string.launcher_recommend_app_name_jrtt),
                "drawable:recommend_app_today", res.getString(R.string.launcher_recommend_app_title_jrtt)));
        returnApps.add(new RecommendAppInfo("cn.com.opda.android.mainui.MainActivity",
                "cn.opda.a.phonoalbumshoushou", res.getString(R.string.launcher_recommend_app_name_azyhdsjxs),
                "drawable:recommend_app_azyhds", res.getString(R.string.launcher_recommend_app_title_azyhdsjxs)));
        returnApps.add(new RecommendAppInfo("com.qiyi.video.WelcomeActivity",
                "com.qiyi.video", res.getString(R.string.launcher_recommend_app_name_aqy),
                "drawable:recommend_app_aqy", res.getString(R.string.launcher_recommend_app_title_aqy)));
        returnApps.add(new RecommendAppInfo("com.cootek.smartdialer.TMainSlide",
                "com.cootek.smartdialer", res.getString(R.string.launcher_recommend_app_name_cootek),
                "drawable:recommend_app_cootek_dialer",
                res.getString(R.string.launcher_recommend_app_title_cootek)));
        returnApps.add(new RecommendAppInfo("cn.kuwo.player.activities.EntryActivity",
                "cn.kuwo.player", res.getString(R.string.launcher_recommend_app_name_kwyy),
                "drawable:recommend_app_kwyy", res.getString(R.string.launcher_recommend_app_title_kwyy)));
        returnApps.add(new RecommendAppInfo("com.youku.phone.ActivityWelcome",
                "com.youku.phone", res.getString(R.string.launcher_recommend_app_name_youku),
                "drawable:recommend_app_yksp", res.getString(R.string.launcher_recommend_app_title_youku)));
        returnApps.add(new RecommendAppInfo("com.funshion.video.activity.StartActivity",
                "com.funshion.video.mobile", res.getString(R.string.launcher_recommend_app_name_fxsp),
                "drawable:recommend_app_fxsp", res.getString(R.string.launcher_recommend_app_title_fxsp)));
        returnApps.add(new RecommendAppInfo("com.hiapk.marketpho.SplashFrame",
                "com.hiapk.marketpho", res.getString(R.string.launcher_recommend_app_name_hiapk),
                "drawable:recommend_app_hiapk", res.getString(R.string.launcher_recommend_app_title_hiapk)));
        return returnApps;
    }

    /**
     * Matches the exact package key against a freshly built default list. A null name never
     * matches, so it gives false.
     */
    public static boolean isInDefaultList(Context context, String packageName) {
        boolean answer = false;

        Vector defaultApps = createDefaultApps(context);
        Iterator it = defaultApps.iterator();
        while (it.hasNext()) {
            RecommendAppInfo info = (RecommendAppInfo) it.next();
            if (info.packageKey.equals(packageName)) {
                answer = true;
                break;
            }
        }

        return answer;
    }

    /**
     * A null or empty name returns null at once. Otherwise it returns the first default entry with
     * that package, built fresh on each call, so changing it does not touch the shared list.
     */
    public synchronized RecommendAppInfo findDefaultApp(Context context, String packageName) {
        if (packageName == null || packageName.equals("")) {
            return null;
        }
        Vector defaultApps = createDefaultApps(context);
        Iterator it = defaultApps.iterator();
        while (it.hasNext()) {
            RecommendAppInfo info = (RecommendAppInfo) it.next();
            if (info.packageKey.equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    public synchronized void initApps(Context context) {
        if (apps.size() == 0) {// 当且仅当空时才初始化
            // Takes the first twelve defaults in order and keeps those whose package is not
            // installed, then trims. With none installed, all 12 are added, the trimApps rules
            // drop 3, and the cap leaves the first 8.
            Vector defaultApps = RecommendManager.getTopDefaultApps(context);
            Iterator it = defaultApps.iterator();
            while (it.hasNext()) {
                RecommendAppInfo info = (RecommendAppInfo) it.next();
                if (!PackageUtil.isPackageInstalled(context, info.packageKey))
                    // 这里判断一下是否安装了推荐应用
                    apps.add(info);
            }

            RecommendManager.trimApps();
        }
        return;
    }

    /**
     * Returns the live shared vector rather than a copy, so edits through it change what every
     * lookup here sees.
     */
    public static Vector getApps() {
        return apps;
    }

    /**
     * Keeps list order, skips entries without a class name and converts each remaining one with
     * toAppInfo.
     */
    public static List getAppNames(Context context) {
        List names = new LinkedList();
        Iterator it = RecommendManager.apps.iterator();
        while (it.hasNext()) {
            RecommendAppInfo info = (RecommendAppInfo) it.next();
            if (info.className != null && !"".equals(info.className)) {
                names.add(info.toAppInfo(context));
            }
        }
        return names;
    }

    /**
     * Used by trimApps, and compares package keys exactly.
     */
    private static boolean containsApp(String packageName) {
        boolean answer = false;
        Iterator it = RecommendManager.apps.iterator();
        while (it.hasNext()) {
            RecommendAppInfo info = (RecommendAppInfo) it.next();
            if (info.packageKey.equals(packageName)) {
                answer = true;
                break;
            }
        }
        return answer;
    }

    /**
     * Removes only the first entry with that package, and a package not in the list leaves the
     * list unchanged.
     */
    private static void removeApp(String packageName) {
        int index = -1;
        for (int i = 0; i < RecommendManager.apps.size(); i++) {
            RecommendAppInfo info = (RecommendAppInfo) RecommendManager.apps.get(i);
            if (info.packageKey.equals(packageName)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            RecommendManager.apps.remove(index);
        }
    }

    /**
     * A null or empty name gives false without scanning. Otherwise it looks for an exact
     * package-key match in the shared list.
     */
    public synchronized boolean isAppInList(String packageName) {
        boolean answer = false;
        if (!StringUtils.isEmpty((CharSequence) packageName)) {
            Iterator it = RecommendManager.apps.iterator();
            while (it.hasNext()) {
                RecommendAppInfo info = (RecommendAppInfo) it.next();
                if (info.packageKey.equals(packageName)) {
                    answer = true;
                    break;
                }
            }
        }
        return answer;
    }

    /**
     * Looks for an icon in three steps. First it checks shared-list entries with the component's
     * package, under the vector's own lock, skipping any whose icon loads as null. Next it returns
     * the first matching fresh default entry's icon, even if that is null. Last it falls back to
     * the default icon, which a null component goes to directly.
     */
    public static Bitmap getAppIcon(Context context, ComponentName comp, Resources res) {
        Bitmap returnIcon = null;
        if (comp != null) {
            synchronized (apps) {
                int size = RecommendManager.apps.size();
                for (int i = 0; i < size; i++) {
                    RecommendAppInfo info = (RecommendAppInfo) RecommendManager.apps.get(i);
                    if (info.packageKey.equals(comp.getPackageName())) {
                        returnIcon = info.loadIcon(context);
                        if (returnIcon != null) {
                            return returnIcon;
                        }
                    }
                }
            }

            Iterator it = createDefaultApps(context).iterator();
            while (it.hasNext()) {
                RecommendAppInfo info = (RecommendAppInfo) it.next();
                if (info.packageKey.equals(comp.getPackageName())) {
                    return info.loadIcon(context);
                }
            }
            returnIcon = BitmapUtils.getDefaultIcon(res);
        } else {
            returnIcon = BitmapUtils.getDefaultIcon(res);
        }
        return returnIcon;
    }

    /**
     * Returns the first shared entry with that package, or null for an empty name or no match.
     */
    public static RecommendAppInfo getAppByPackage(String pk) {
        if (pk == null || pk.equals("")) {
            return null;
        }
        int size = RecommendManager.apps.size();
        for (int i = 0; i < size; i++) {
            RecommendAppInfo info = (RecommendAppInfo) RecommendManager.apps.get(i);
            if (info.packageKey.equals(pk)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Rebuilds the shared list. For example, 3 stored uninstalled records give subLength 3 and are
     * passed to updateLastAdded with true. The 12 defaults are then appended for 15 entries,
     * dedupeApps keeps one uninstalled entry per package, and trimApps applies its rules and the
     * cap of 8.
     */
    private synchronized void reloadApps(Context ctx) {
        boolean needAddDefaultApps = false;
        // The old vector is cleared before the field is replaced, so any caller still holding it
        // sees it empty.
        apps.clear();
        apps = RecommendAppDao.loadRecords(ctx, 2, 0);
        // 过滤一下apps，统计已安装的
        List installedList = new ArrayList();
        // Installed entries are collected first and removed afterwards, because removing from the
        // vector while iterating it would break the iterator.
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            RecommendAppInfo info = (RecommendAppInfo) it.next();
            if (PackageUtil.isPackageInstalled(ctx, info.packageKey)) {
                installedList.add(info);
            }
        }
        it = installedList.iterator();
        // 从计算结果里过滤已安装的
        while (it.hasNext()) {
            RecommendAppInfo info = (RecommendAppInfo) it.next();
            apps.remove(info);
        }
        RecommendAppDao.deleteRecords(ctx, installedList);

        // When no uninstalled record is left, the records from the second query go to
        // updateLastAdded with false, and then the first query runs again.
        if (apps == null || apps.size() == 0) {
            RecommendAppDao.updateLastAdded( // 清空lastAdded标记
                    ctx, RecommendAppDao.loadRecords(ctx, 2, 1), false);

            apps = RecommendAppDao.loadRecords(ctx, 2, 0);
        }

        // If the list is still empty, initApps fills it from defaults, and the flag keeps those
        // defaults from being passed to updateLastAdded below.
        if (apps == null || apps.size() == 0) {
            needAddDefaultApps = true;
            initApps(ctx);
        }

        // For example, 11 records give subLength 8 and drop the last 3, while 5 records give 5.
        int subLength = apps.size() < maxCount ? apps.size() : maxCount;
        Vector subList = new Vector(apps.subList(0, subLength)); // 截取前maxCount个
        apps.clear();
        apps.addAll(subList);

        if (!needAddDefaultApps) {
            RecommendAppDao.updateLastAdded( // 只保留前几个作为旧数据
                    ctx, apps, true);
        }

        // Fewer than maxCount entries means all 12 top defaults are appended, including installed
        // packages and duplicates of entries already present; dedupeApps removes both.
        if (subLength < maxCount) {
            Vector defaultList = getTopDefaultApps(ctx);
            apps.addAll(defaultList);
        }

        // Dedupe runs before trimApps so that the trim rules and the cap of 8 count each package
        // once.
        dedupeApps(ctx, apps);
        trimApps();
    }

    /**
     * Keeps one entry per package that is not installed, and drops entries with no package.
     * The set keeps first-seen order, so the list order after this follows the order before.
     */
    private static void dedupeApps(Context ctx, Vector list) {
        Set packageSet = new LinkedHashSet();
        Vector tempApps = list;
        Iterator it = tempApps.iterator();
        while (it.hasNext()) {
            RecommendAppInfo info = (RecommendAppInfo) it.next();
            String pk = info.packageKey;
            if (pk == null || "".equals(pk)) {
                continue;
            }
            // Installed packages never enter the set, so all of their entries are dropped.
            if (!PackageUtil.isPackageInstalled(ctx, pk)) {
                packageSet.add(pk);
            }
        }
        List dedApps = new LinkedList();
        it = packageSet.iterator();
        while (it.hasNext()) {
            String pk = (String) it.next();
            // For each package, only the first entry carrying it is kept, and the break skips
            // later duplicates.
            Iterator tempIt = tempApps.iterator();
            while (tempIt.hasNext()) {
                RecommendAppInfo info = (RecommendAppInfo) tempIt.next();
                if (pk.equals(info.packageKey)) {
                    dedApps.add(info);
                    break;
                }
            }
        }
        // The passed vector is refilled in place, so callers holding it see the result.
        list.clear();
        list.addAll(dedApps);
    }

    /**
     * With exactly twelve defaults this copies the whole list. Fewer than twelve would make
     * subList throw IndexOutOfBoundsException.
     */
    private static Vector getTopDefaultApps(Context context) {
        int subLength = 12;
        Vector defaultList = createDefaultApps(context);
        Vector subList = new Vector(defaultList.subList(0, subLength));
        defaultList.clear();
        defaultList.addAll(subList);
        return defaultList;
    }

    /**
     * The rules go by default-list position. If the first and twelfth are both present, the
     * twelfth goes. If the seventh is present, the tenth and eleventh go; otherwise, if both the
     * tenth and eleventh are present, the eleventh goes. Each removal deletes only the first
     * matching entry.
     */
    private static void trimApps() {
        if (RecommendManager.containsApp("com.baidu.appsearch")
                && RecommendManager.containsApp("com.hiapk.marketpho")) {
            RecommendManager.removeApp("com.hiapk.marketpho");
        }
        if (RecommendManager.containsApp("com.qiyi.video")) {
            if (RecommendManager.containsApp("com.youku.phone")) {
                RecommendManager.removeApp("com.youku.phone");
            }
            if (RecommendManager.containsApp("com.funshion.video.mobile")) {
                RecommendManager.removeApp("com.funshion.video.mobile");
            }
        } else {
            if (RecommendManager.containsApp("com.youku.phone")
                    && RecommendManager.containsApp("com.funshion.video.mobile")) {
                RecommendManager.removeApp("com.funshion.video.mobile");
            }
        }

        // Only the first 8 entries stay, so the order built earlier decides which ones survive.
        // For example, 10 entries after the rules keep positions 0 to 7.
        if (RecommendManager.apps.size() > 8) { // 限制8个推荐应用
            int subLength = 8;
            Vector subList = new Vector(RecommendManager.apps.subList(0, subLength));
            RecommendManager.apps.clear();
            RecommendManager.apps.addAll(subList);
        }
    }
}
