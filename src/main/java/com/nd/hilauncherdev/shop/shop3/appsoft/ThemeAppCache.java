/*
 * Keeps a process-wide cache of recommended apps keyed by package name and a map from group ID to
 * a "|"-separated list of app keys, both stored by Java serialization in files under a
 * themeAppData folder. getInstance loads both files once; each change through addOrUpdateApp,
 * addIdMapping or renameIdMapping rewrites the whole affected file. Reads go through a stream that
 * resolves only classes from java.lang, java.util and the app's own package. showThemeAppDownAlert
 * reads the files afresh, resolves a group's apps, drops installed ones and opens
 * ThemeAppDownActivity with the rest.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.stats.AppNameUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.apps.AppInfo;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class ThemeAppCache {
    /**
     * Assigned only after both maps are loaded; volatile makes the fully built cache visible to
     * threads that skip the lock.
     */
    private static volatile ThemeAppCache instance = null;
    private HashMap apps = new HashMap();
    private HashMap idMap = new HashMap();

    private ThemeAppCache() {
    }

    /**
     * The second null test under the lock stops two threads from both loading. A missing,
     * unreadable or unmounted file gives an empty map instead of null.
     */
    public static ThemeAppCache getInstance() {
        if (instance == null) {
            synchronized (ThemeAppCache.class) {
                if (instance == null) {
                    ThemeAppCache cache = new ThemeAppCache();
                    cache.apps = loadApps();
                    if (cache.apps == null) {
                        cache.apps = new HashMap();
                    }
                    cache.idMap = loadIdMap();
                    if (cache.idMap == null) {
                        cache.idMap = new HashMap();
                    }
                    instance = cache;
                }
            }
        }
        return instance;
    }

    /**
     * 添加或更新主题推荐应用
     */
    public final boolean addOrUpdateApp(AppInfo app) {
        if (app == null || app.getPackageName() == null) {
            return false;
        }
        // An entry counts as unchanged only when the stored app has the same apk path and, if the
        // new app has a non-empty download URL, the same URL too; equal paths with an empty new
        // URL mean no write. Null values compare as empty strings.
        boolean isExist = false;
        //应用存在
        if (app != null && app.getPackageName() != null) {
            AppInfo appOld = (AppInfo) this.apps.get("" + app.getPackageName());
            if (appOld != null) {
                String nameOld = StringUtils.nullToEmpty(appOld
                        .getApkPath());
                String sizeOld = StringUtils.nullToEmpty(appOld
                        .getDownloadUrl());
                String nameNew = StringUtils.nullToEmpty(app
                        .getApkPath());
                String sizeNew = StringUtils.nullToEmpty(app
                        .getDownloadUrl());
                //新应用带有下载地址时，同时比对安装包路径和下载地址
                if (!StringUtils.isEmpty(sizeNew)) {
                    isExist = nameOld.equals(nameNew)
                            && sizeOld.equals(sizeNew);
                } else {
                    isExist = nameOld.equals(nameNew);
                }
            }
        }

        // A new or changed app replaces the old entry and the whole map is written again; true
        // means stored in memory, while the file write can still fail quietly.
        if (!isExist) {
            this.apps.put(app.getPackageName(), app);

            this.saveApps(this.apps);
            return true;
        }
        return false;
    }

    private boolean hasIdMapping(String id) {
        // The "" + prefix turns a null ID into the key "null" instead of passing null.
        return this.idMap.containsKey("" + id);
    }

    /**
     * 获取主题推荐应用
     */
    public final AppInfo getApp(String packageName) {
        return (AppInfo) this.apps.get("" + packageName);
    }

    /**
     * 添加组ID和应用ID之间的映射
     */
    public final boolean addIdMapping(String id, String appIds) {
        // Returns true only when a new group ID is added and saved; overwriting an existing ID
        // also saves the file but returns false.
        if (id != null && appIds != null) {
            if (!hasIdMapping(id)) {
                this.idMap.put(id, appIds);
                saveIdMap(this.idMap);
                return true;
            } else {
                this.idMap.put(id, appIds);
                saveIdMap(this.idMap);
            }
        }
        return false;
    }

    /**
     * 重命名，用于交换组ID
     */
    public final boolean renameIdMapping(String fromID, String toID) {
        // Both IDs must be non-empty and fromID mapped; its app list moves to toID, replacing any
        // list already there, and the file is saved.
        if (!StringUtils.isEmpty(fromID) && !StringUtils.isEmpty(toID)) {
            if (this.hasIdMapping(fromID)) {
                String appIds = (String) this.idMap.get(fromID);
                this.idMap.put(toID, appIds);
                this.idMap.remove(fromID);
                saveIdMap(this.idMap);
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the folder on first use; the mkdirs result is not checked, so a failure shows up
     * later as a read or write error.
     */
    private static String getCacheDir() {
        String path = ShopUtils.BASE_DIR + "/themeAppData/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 保存应用对象
     */
    private void saveApps(HashMap obj) {
        // Nothing is written while external storage is not mounted and write errors are only
        // logged, so the file can lag behind the map. Each call overwrites the file with the full
        // map.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(new FileOutputStream(
                        getCacheDir() + "themeAppMap.dat"));
                out.writeObject(obj);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * 保存Id对象
     */
    private static void saveIdMap(HashMap obj) {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(new FileOutputStream(
                        getCacheDir() + "themeIdAppMap.dat"));
                out.writeObject(obj);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * 打开缓存文件，只解析JDK集合、基础类型及本程序自身的类
     */
    private static ObjectInputStream openCacheStream(String path) throws IOException {
        // The file stream is closed here only if the ObjectInputStream constructor fails, such as
        // on a file too short for the stream header; otherwise closing the returned stream closes
        // it.
        FileInputStream fileIn = new FileInputStream(path);
        try {
        return new ObjectInputStream(fileIn) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                String name = desc.getName();
                while (name.startsWith("[")) {
                    name = name.substring(1);
                }
                if (name.startsWith("L") && name.endsWith(";")) {
                    name = name.substring(1, name.length() - 1);
                } else if (name.length() == 1) {
                    return super.resolveClass(desc);
                }
                // Any other class named in the stream stops reading with InvalidClassException,
                // which the load methods catch and turn into a null result.
                if (!name.startsWith("java.lang.") && !name.startsWith("java.util.")
                        && !name.startsWith("com.nd.hilauncherdev.")) {
                    throw new InvalidClassException(desc.getName(), "unexpected class in cache file");
                }
                return super.resolveClass(desc);
            }
        };
        } catch (IOException e) {
            fileIn.close();
            throw e;
        }
    }

    /**
     * 读取应用对象
     */
    @SuppressWarnings("unchecked")
    private static HashMap loadApps() {
        // Returns the stored map, or null when storage is unmounted, the file is missing, or
        // reading or the cast fails; only the missing-file case goes unlogged.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            HashMap obj = null;
            ObjectInputStream in = null;
            try {
                in = openCacheStream(getCacheDir()
                        + "themeAppMap.dat");
                obj = (HashMap) in.readObject();
                return obj;
            } catch (FileNotFoundException e) {
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        return null;

    }

    /**
     * 读取组ID对象
     */
    @SuppressWarnings("unchecked")
    private static HashMap loadIdMap() {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            HashMap obj = null;
            ObjectInputStream in = null;
            try {
                in = openCacheStream(getCacheDir()
                        + "themeIdAppMap.dat");
                obj = (HashMap) in.readObject();
                return obj;
            } catch (FileNotFoundException e) {
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * 提醒下载主题相关应用
     */
    public static void showThemeAppDownAlert(Context context, String groupId) {
        // The alert is on unless the isAlertThemeAppDown preference is false.
        SharedPreferences mPrefs = context.getSharedPreferences("shopdataprefs", 0);
        boolean isAlert = mPrefs.getBoolean("isAlertThemeAppDown", true);
        if (!isAlert) {
            return;
        }
        // Reads both files directly instead of the singleton, so only saved data counts; either
        // map missing means no alert.
        HashMap apps = loadApps();
        HashMap ids = loadIdMap();
        if (apps == null || ids == null) {
            return;
        }
        ArrayList amiList = new ArrayList();
        String idString = (String) ids.get("" + groupId);
        if (idString != null) {
            // A list such as "a|b" gives keys a and b, each looked up in the app map, which
            // addOrUpdateApp fills by package name; unknown keys are skipped.
            StringTokenizer stringTokenizer = new StringTokenizer(idString, "|");
            while (stringTokenizer.hasMoreTokens()) {
                String id = stringTokenizer.nextToken();
                if (!id.equals("")) {
                    AppInfo app = (AppInfo) apps.get(id);
                    if (app != null) {
                        amiList.add(app);
                    }
                }
            }

            //过滤掉已安装的应用
            amiList = filterDownloadable(context, amiList);
            if (amiList != null && amiList.size() > 0) {
                // The ArrayList goes in as a Serializable extra, so its AppInfo elements are
                // serialized with the intent; NEW_TASK lets a non-Activity context start the
                // screen.
                Intent intent = new Intent(context, ThemeAppDownActivity.class);
                intent.putExtra("amiList", amiList);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Converts a byte count to megabytes with two decimals: "1572864" gives 1.5, formatted as
     * "1.50MB". A value already containing MB, a non-integer string, or null through the caught
     * exception is returned unchanged.
     */
    public static String formatSizeMb(String size) {
        try {
            if (!size.contains("MB")) {
                double s = (Integer.parseInt(size) / 1024f) / 1024f;
                DecimalFormat df = new DecimalFormat("#.00");
                size = df.format(s) + "MB";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 过滤已安装应用，并限制已下载应用的数量
     */
    private static ArrayList filterDownloadable(Context context, ArrayList amiList) {
        // Installed apps get state 5 and are left out. For the rest, an apk already on disk sets
        // state 3, and at most freeThemeRecAppCount (default 4) apps in state 3 are kept in list
        // order, while others are always kept; with the default and five downloaded apps, the
        // fifth is dropped.
        ArrayList<AppInfo> ret = new ArrayList<AppInfo>();
        SharedPreferences mPrefs = context.getSharedPreferences("shopdataprefs", 0);
        int freeThemeRecAppCount = mPrefs.getInt("freeThemeRecAppCount", 4);
        int downloadCount = 0;
        if (amiList != null) {
            for (int i = 0; i < amiList.size(); i++) {
                AppInfo app = (AppInfo) amiList.get(i);
                // A missing download URL is built from the app ID before any state is set.
                if (TextUtils.isEmpty(app.getDownloadUrl()))
                    app.setDownloadUrl(AppNameUtils.getDownloadUrl(context, app.getAppId(), app.getAppId()) + "");
                if (PackageUtil.isAppInstalled(context, app.getPackageName())) {
                    app.setState(5);
                    String fileName = app.getVersion() + "";
                    DeviceUtils.isNewerVersion(fileName,
                            DeviceUtils.getVersionName(context, app.getPackageName()));
                } else { //是否已经下载到SD
                    // getApkPath must not return null here, since new File rejects a null path.
                    File apkFile = new File(app.getApkPath());
                    if (apkFile.exists()) {
                        app.setState(3);
                    }

                    if (app.getState() == 3
                            && downloadCount >= freeThemeRecAppCount) {
                        //已下载的应用超过免费推荐数量时不再加入列表
                    } else {
                        if (app.getState() == 3) {
                            downloadCount++;
                        }
                        ret.add(app);
                    }


                }
            }
        }
        return ret;
    }
}
