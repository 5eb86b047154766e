/*
 * Keeps a shared static list of at most eight recommended apps that are not installed, and answers
 * package lookups and icon requests against it. The first getInstance call builds the list through
 * reloadApps: stored entries come from RecommendProvider, installed ones are dropped from both
 * list and store, and built-in defaults fill any gap. filterInstalled and pruneApps then remove
 * installed apps, repeated packages and certain package pairs before trimming to eight. Several
 * lookups fall back to a freshly built default list.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendDataManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public final class RecommendAppManager {
	/**
	 * Set by the first getInstance call and never reset here, so reloadApps runs only once.
	 */
	private static RecommendAppManager instance = null;
	/**
	 * Shared by every static and instance method; reloadApps replaces this object, so a reference
	 * taken from getApps earlier keeps the old, emptied vector.
	 */
	private static Vector apps = new Vector();
	/**
	 * Cap that reloadApps applies to the stored entries; pruneApps uses its own literal 8.
	 */
	private int maxCount = 8;

    /**
     * A null component gives the default icon at once. Otherwise the first non-null icon from a
     * current entry with that package wins; failing that, the icon of the first built-in default
     * with that package, even if null; failing both, DrawableUtils' default icon.
     */
    public static Bitmap getIcon(Context context, ComponentName cn, Resources resources)
    {
        Bitmap bitmap = null;
        if(cn != null)
        {
            Iterator iterator;
            // Locks the vector object itself, not the manager, while scanning.
            synchronized(apps)
            {
                for(iterator = apps.iterator(); iterator.hasNext();)
                {
                    RecommendAppInfo recommendappinfo = (RecommendAppInfo)iterator.next();
                    if(recommendappinfo.packageName.equals(cn.getPackageName()))
                    {
                        bitmap = recommendappinfo.loadIcon(context);
                        if(bitmap != null)
                            return bitmap;
                    }
                }
            }
            
            RecommendAppInfo recommendappinfo1;
            iterator = createDefaultApps(context).iterator();
            do
            {
                if(!iterator.hasNext())
                    return DrawableUtils.getDefaultIcon(resources);
                recommendappinfo1 = (RecommendAppInfo)iterator.next();
            }
            while(!recommendappinfo1.packageName.equals(cn.getPackageName()));
            
            return recommendappinfo1.loadIcon(context);
        } else
        {
            return DrawableUtils.getDefaultIcon(resources);
        }
    }

	/**
	 * Assigns instance before reloading, so the nested getInstance call returns at once instead of
	 * recursing; the folder-name and click-flag steps run only on this first call.
	 */
	public static RecommendAppManager getInstance(Context context) {
		if (instance == null) {
			instance = new RecommendAppManager(context);
			getInstance(context).reloadApps(context);
			RecommendDataManager.getInstance(context).initData(context);
			String folderName = LauncherPrefs.getInstance().getRecommendFolderName();
			if (!"".equals(folderName))
				LauncherModel.updateRecommendFolderName(context, folderName);
		    LauncherPrefs.getInstance().setLauncherRecommendAppFolderClick(false);
		}
		return instance;
	}

	/**
	 * Names that StringUtils reports empty give false without a scan; otherwise true when any
	 * entry has exactly this package.
	 */
	public synchronized boolean hasPackage(String s)
    {
        if(!StringUtils.isEmpty(s))
        {
            java.util.Iterator iterator = apps.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                RecommendAppInfo recommendappinfo = (RecommendAppInfo)iterator.next();
                if(recommendappinfo.packageName.equals(s))
                    return true;
            } while(true);
        }
        return false;
    }

	/**
	 * Returns the live shared vector, not a copy.
	 */
	public static Vector getApps() {
		return apps;
	}

	// Keeps one entry per package that is not installed yet
	private static void filterInstalled(Context context, Vector vector) {
		// The first pass gathers non-empty, uninstalled package names in first-seen order, with
		// the linked set dropping repeats. Example: [A, B installed, A2 with package A, C] gives
		// {A, C}.
		Set set = new LinkedHashSet();
		Iterator iterator = vector.iterator();
		while (iterator.hasNext()) {
			RecommendAppInfo appInfo = (RecommendAppInfo) iterator.next();
			String packageName = appInfo.packageName;
			if (packageName != null && !"".equals(packageName)
					&& !PackageUtils.isPackageInstalled(context, packageName))
				set.add(packageName);
		}

		// The second pass keeps the first entry for each name, so the example yields [A, C] and A2
		// is dropped; the vector is refilled in place.
		List linkedlist = new LinkedList();
		Iterator iterator1 = set.iterator();
		while (iterator1.hasNext()) {
			String s = (String) iterator1.next();
			Iterator iterator2 = vector.iterator();
			while (iterator2.hasNext()) {
				RecommendAppInfo appInfo1 = (RecommendAppInfo) iterator2.next();
				if (s.equals(appInfo1.packageName)) {
					linkedlist.add(appInfo1);
					break;
				}
			}
		}

		vector.clear();
		vector.addAll(linkedlist);
	}

    /**
     * Searches a freshly built default list, not the current one; null or empty names give null,
     * and the first match wins.
     */
    public synchronized RecommendAppInfo findDefaultByPackage(Context context, String s)
    {
        if(s == null || s.equals(""))
            return null;
        java.util.Iterator iterator = createDefaultApps(context).iterator();
        RecommendAppInfo appInfo = null;
        RecommendAppInfo recommendappinfo;
        do
        {
            if(!iterator.hasNext())
                break;
            recommendappinfo = (RecommendAppInfo)iterator.next();
            if(!recommendappinfo.packageName.equals(s))
                continue;
            appInfo = recommendappinfo;
            break;
        } while(true);
        return appInfo;
    }

	/**
	 * Returns the first current entry with this package, or null; unlike hasPackage it takes no
	 * lock.
	 */
	public static RecommendAppInfo findByPackage(String s)
    {
        if(s == null || s.equals(""))
            return null;
        java.util.Iterator iterator = apps.iterator();
        RecommendAppInfo appInfo = null;
        do
        {
        	if (iterator.hasNext()) {
        		RecommendAppInfo recommendappinfo1 = (RecommendAppInfo) iterator.next();
        		// A continue in a do-while jumps to the always-true condition, so the scan moves
        		// on; the break ends it on a match or when entries run out.
        		if (!recommendappinfo1.packageName.equals(s)) {
        			continue;
        		}
        		appInfo = recommendappinfo1;
        	}
            break;
        } while(true);
        return appInfo;
    }

	/**
	 * True only when a built-in default has this exact package; a null name matches nothing.
	 */
	public static boolean isDefaultRecommend(Context context, String packagename) {
		boolean flag = false;
		Iterator iterator = createDefaultApps(context).iterator();

		do {
			if (!iterator.hasNext())
				break;
			RecommendAppInfo appInfo = (RecommendAppInfo) iterator.next();
			if (appInfo.packageName.equals(packagename)) {
				flag = true;
				break;
			}
		} while (true);

		return flag;
	}

	/**
	 * Acts only on an empty list: adds the uninstalled entries among the first 12 defaults, then
	 * pruneApps caps the result at eight.
	 */
	public synchronized void fillIfEmpty(Context context) {
		if (apps.size() == 0) {
			Vector topDefaultApps = defaultTopApps(context);
			Iterator iterator = topDefaultApps.iterator();
			do {
				if (!iterator.hasNext())
					break;
				RecommendAppInfo recommendappinfo = (RecommendAppInfo) iterator.next();
				if (!PackageUtils
						.isPackageInstalled(context, recommendappinfo.packageName))
					apps.add(recommendappinfo);
			} while (true);
			pruneApps();
		}
	}

	/**
	 * If both market packages are present, the second is removed. Among the three video packages,
	 * the first checked removes the other two; without it, the second removes the third. Example:
	 * [V1, V2, V3, X] becomes [V1, X].
	 */
	private static void pruneApps() {
		if (containsPackage("com.baidu.appsearch")
				&& containsPackage("com.hiapk.marketpho")) {
			removeByPackage("com.hiapk.marketpho");
		}
		if (containsPackage("com.qiyi.video")) {
			if (containsPackage("com.youku.phone"))
				removeByPackage("com.youku.phone");
			if (containsPackage("com.funshion.video.mobile"))
				removeByPackage("com.funshion.video.mobile");
		} else if (containsPackage("com.youku.phone")
				&& containsPackage("com.funshion.video.mobile"))
			removeByPackage("com.funshion.video.mobile");
		// The sublist is a view of apps, so it is copied before apps is cleared.
		if (apps.size() > 8) {
			Vector vector = new Vector(apps.subList(0, 8));
			apps.clear();
			apps.addAll(vector);
		}
	}

	/**
	 * Removes only the first entry with this package; a missing package changes nothing.
	 */
	private static void removeByPackage(String s) {
		int index = -1;

		for (int i = 0; i < apps.size(); i++)
			if (((RecommendAppInfo) apps.get(i)).packageName.equals(s)) {
				index = i;
				break;
			}

		if (index != -1) {
			apps.remove(index);
		}

	}

	/**
	 * Returns the first 12 of the 23 built-in entries, copying the subList view before clearing
	 * the vector that backs it.
	 */
	private static Vector defaultTopApps(Context context) {
		Vector vector = createDefaultApps(context);
		Vector vector1 = new Vector(vector.subList(0, 12));
		vector.clear();
		vector.addAll(vector1);
		return vector;
	}

	/**
	 * Builds a new 23-entry vector on every call, reading strings from resources. Order matters:
	 * defaultTopApps uses only the first 12, and those hold every package pruneApps checks.
	 */
	private static Vector createDefaultApps(Context context) {
		Resources resources = context.getResources();
		Vector vector = new Vector();
		vector.add(new RecommendAppInfo(
				"com.baidu.appsearch.LauncherActivity",
				"com.baidu.appsearch",
				resources.getString(R.string.recommend_app_title_appsearch),
				"drawable:recommend_app_bdsjzs",
				resources.getString(R.string.recommend_app_desc_appsearch)));
		vector.add(new RecommendAppInfo(
				"com.meitu.meiyancamera.MyxjActivity",
				"com.meitu.meiyancamera",
				resources.getString(R.string.recommend_app_title_myxj),
				"drawable:recommend_app_myxj",
				resources.getString(R.string.recommend_app_desc_myxj)));
		vector.add(new RecommendAppInfo(
				"com.meitu.meipaimv.StartupActivity",
				"com.meitu.meipaimv",
				resources.getString(R.string.recommend_app_title_mp),
				"drawable:recommend_app_mp",
				resources.getString(R.string.recommend_app_desc_mp)));
		vector.add(new RecommendAppInfo("com.tencent.mtt.SplashActivity",
				"com.tencent.mtt",
				resources.getString(R.string.recommend_app_title_qqllq),
				"drawable:recommend_app_qqllq",
				resources.getString(R.string.recommend_app_desc_qqllq)));
		vector.add(new RecommendAppInfo(
				"com.ss.android.article.news.activity.SplashActivity",
				"com.ss.android.article.news",
				resources.getString(R.string.recommend_app_title_jrtt),
				"drawable:recommend_app_today",
				resources.getString(R.string.recommend_app_desc_jrtt)));
		vector.add(new RecommendAppInfo("cn.com.opda.android.mainui.MainActivity",
				"cn.opda.a.phonoalbumshoushou",
				resources.getString(R.string.recommend_app_title_azyhds),
				"drawable:recommend_app_azyhds",
				resources.getString(R.string.recommend_app_desc_azyhds)));
		vector.add(new RecommendAppInfo(
				"com.qiyi.video.WelcomeActivity",
				"com.qiyi.video",
				resources.getString(R.string.recommend_app_title_aqy),
				"drawable:recommend_app_aqy",
				resources.getString(R.string.recommend_app_desc_aqy)));
		vector.add(new RecommendAppInfo(
				"com.cootek.smartdialer.TMainSlide",
				"com.cootek.smartdialer",
				resources.getString(R.string.recommend_app_title_cootek_dialer),
				"drawable:recommend_app_cootek_dialer",
				resources.getString(R.string.recommend_app_desc_cootek_dialer)));
		vector.add(new RecommendAppInfo(
				"cn.kuwo.player.activities.EntryActivity",
				"cn.kuwo.player",
				resources.getString(R.string.recommend_app_title_kwyy),
				"drawable:recommend_app_kwyy",
				resources.getString(R.string.recommend_app_desc_kwyy)));
		vector.add(new RecommendAppInfo(
				"com.youku.phone.ActivityWelcome",
				"com.youku.phone",
				resources.getString(R.string.recommend_app_title_yksp),
				"drawable:recommend_app_yksp",
				resources.getString(R.string.recommend_app_desc_yksp)));
		vector.add(new RecommendAppInfo(
				"com.funshion.video.activity.StartActivity",
				"com.funshion.video.mobile",
				resources.getString(R.string.recommend_app_title_fxsp),
				"drawable:recommend_app_fxsp",
				resources.getString(R.string.recommend_app_desc_fxsp)));
		vector.add(new RecommendAppInfo(
				"com.hiapk.marketpho.SplashFrame",
				"com.hiapk.marketpho",
				resources.getString(R.string.recommend_app_title_hiapk),
				"drawable:recommend_app_hiapk",
				resources.getString(R.string.recommend_app_desc_hiapk)));
		vector.add(new RecommendAppInfo(
				"com.dragon.android.pandaspace.main.MainActivity",
				"com.dragon.android.pandaspace",
				resources.getString(R.string.recommend_app_title_pandaspace),
				"drawable:recommend_app_pandaspace",
				resources.getString(R.string.recommend_app_desc_pandaspace)));
		vector.add(new RecommendAppInfo(
				"com.tudou.ui.activity.WelcomeActivity",
				"com.tudou.android",
				resources.getString(R.string.recommend_app_title_tdsp),
				"drawable:recommend_app_tdsp",
				resources.getString(R.string.recommend_app_desc_tdsp)));

		vector.add(new RecommendAppInfo(
				"com.baidu.browser.apps.BrowserActivity",
				"com.baidu.browser.apps",
				resources.getString(R.string.recommend_app_title_bdllq),
				"drawable:recommend_app_bdllq",
				resources.getString(R.string.recommend_app_desc_bdllq)));
		vector.add(new RecommendAppInfo("com.baidu.BaiduMap.BaiduMap",
				"com.baidu.BaiduMap",
				resources.getString(R.string.recommend_app_title_bddt),
				"drawable:recommend_app_bddt",
				resources.getString(R.string.recommend_app_desc_bddt)));
		vector.add(new RecommendAppInfo("com.autonavi.minimap.Splashy",
				"com.autonavi.minimap",
				resources.getString(R.string.recommend_app_title_gddt),
				"drawable:recommend_app_gddt",
				resources.getString(R.string.recommend_app_desc_gddt)));
		vector.add(new RecommendAppInfo("com.moji.mjweather.CSplashScreen",
				"com.moji.mjweather",
				resources.getString(R.string.recommend_app_title_mjtq),
				"drawable:recommend_app_mjtq",
				resources.getString(R.string.recommend_app_desc_mjtq)));
		vector.add(new RecommendAppInfo(
				"com.baidu.music.ui.splash.SplashActivity", "com.ting.mp3.android",
				resources.getString(R.string.recommend_app_title_bdyy),
				"drawable:recommend_app_bdyy",
				resources.getString(R.string.recommend_app_desc_bdyy)));
		vector.add(new RecommendAppInfo("com.dianping.v1.SplashScreenActivity", "com.dianping.v1",
				resources.getString(R.string.recommend_app_title_dzdp),
				"drawable:recommend_app_dzdp",
				resources.getString(R.string.recommend_app_desc_dzdp)));
		vector.add(new RecommendAppInfo("com.shuqi.controller.Loading",
				"com.shuqi.controller",
				resources.getString(R.string.recommend_app_title_sqxs),
				"drawable:recommend_app_sqxs",
				resources.getString(R.string.recommend_app_desc_sqxs)));
		vector.add(new RecommendAppInfo("com.kingsoft.V6LoadPage", "com.kingsoft",
				resources.getString(R.string.recommend_app_title_jscb),
				"drawable:recommend_app_jscb",
				resources.getString(R.string.recommend_app_desc_jscb)));
		vector.add(new RecommendAppInfo("com.wochacha.StartupActivity",
				"com.wochacha",
				resources.getString(R.string.recommend_app_title_wcc),
				"drawable:recommend_app_wcc",
				resources.getString(R.string.recommend_app_desc_wcc)));
		return vector;
	}

	/**
	 * Ignores its context; all list state is static and is loaded by reloadApps.
	 */
	private RecommendAppManager(Context arg2) {
	}

	private synchronized void reloadApps(Context context) {
		boolean saveData = false;
		// Empties the old vector before it is replaced, so earlier getApps holders see it empty.
		apps.clear();
		apps = RecommendProvider.queryApps(context, 2, 0);

		// Installed entries are collected first and removed afterwards, since removing while the
		// fail-fast iterator runs would throw ConcurrentModificationException.
		List installedApps = new ArrayList();
		Iterator it = apps.iterator();
		while (it.hasNext()) {
			RecommendAppInfo info = (RecommendAppInfo) it.next();
			if (PackageUtils.isPackageInstalled(context, info.packageName)) {
				installedApps.add(info);
			}
		}
		it = installedApps.iterator();
		while (it.hasNext()) {
			RecommendAppInfo tmpInfo = (RecommendAppInfo) it.next();
			apps.remove(tmpInfo);
		}
		RecommendProvider.removeApps(context, installedApps);

		// When nothing stored remains, the result of the query with second argument 1 is saved and
		// the usual query is repeated.
		if (apps == null || apps.size() == 0) {
			RecommendProvider.saveApps(context, RecommendProvider.queryApps(context, 2, 1),
					false);
			apps = RecommendProvider.queryApps(context, 2, 0);
		}

		// Still empty: fill from the defaults, and set saveData so these defaults are not written
		// to the provider below.
		if (apps == null || apps.size() == 0) {
			fillIfEmpty(context);
			saveData = true;
		}

		// remaining is the smaller of size and maxCount; 11 entries give 8, 3 give 3.
		int remaining;
		if (apps.size() < maxCount) {
			remaining = apps.size();
		} else {
			remaining = maxCount;
		}
		Vector kept = new Vector(apps.subList(0, remaining));
		apps.clear();
		apps.addAll(kept);

		if (!saveData) {
			RecommendProvider.saveApps(context, apps, true);
		}

		// With fewer than eight kept, the top 12 defaults are appended after the stored entries,
		// which therefore keep priority; filterInstalled removes installed and repeated packages,
		// including defaults already added by fillIfEmpty, and pruneApps trims to eight.
		if (remaining < 8) {
			Vector vector = defaultTopApps(context);
			apps.addAll(vector);
		}
		filterInstalled(context, apps);
		pruneApps();
	}

	/**
	 * Adds one loadIcon result per entry with a non-empty icon path, in list order, without a null
	 * check.
	 */
	public static List getIcons(Context arg5) {
		List bitmaps = new LinkedList();
		Iterator iterator = apps.iterator();
		do {
		if(!iterator.hasNext())
			break;
		RecommendAppInfo info = (RecommendAppInfo)iterator.next();
		if(info.iconPath != null && !"".equals(info.iconPath))
			bitmaps.add(info.loadIcon(arg5));
		}while(true);
		return bitmaps;
	}

	/**
	 * Linear exact-match scan used by pruneApps; it takes no lock itself.
	 */
	private static boolean containsPackage(String packagename) {
		boolean flag = false;
		Iterator iterator = apps.iterator();

		do {
			if (!iterator.hasNext())
				break;
			RecommendAppInfo recommendappinfo = (RecommendAppInfo) iterator
					.next();
			if (recommendappinfo.packageName.equals(packagename)) {
				flag = true;
				break;
			}
		} while (true);

		return flag;
	}
}
