/*
 * Keeps the launcher's record of which installed apps have newer versions: it writes and clears
 * per-package rows in the local-app and update tables, and posts the installed-app list to a
 * server, saving the returned updates through AppCacheManager. One lazily created instance owns
 * the download-service connection, whose connect starts on a background thread in the constructor.
 * As a ScheduledTask, execute launches a fetch only after markNeedRefresh has been called and the
 * upgrade folder setting is on. The static helpers work without the instance, and the network
 * calls run in FetchUpdateTask and OverdueNotificationTask on cached executors.
 */
package com.nd.hilauncherdev.drawer.upgrade;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.app.db.AppDatabaseHelper;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.apk.PackageResources;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.support.ScheduledTask;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;
import com.nd.hilauncherdev.settings.SettingsManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateManager implements ScheduledTask {

    /**
     * Once set by markNeedRefresh it stays true within this class, so each later execute with the
     * upgrade folder enabled starts another fetch.
     */
    boolean needRefresh = false;
    /**
     * Connect is requested on a background thread right after construction, so getDownloadManager
     * can return it before that call has run.
     */
    DownloadServiceConnection downloadManager;
    private static UpdateManager instance;

    /**
     * The first call builds the instance, and its constructor starts the background connect.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    private UpdateManager() {
        downloadManager = new DownloadServiceConnection(LauncherHelper.getLauncher());
        BackgroundExecutors.runCached(new InitUpdateTask(this));
    }

    /**
     * Removes a package's rows from both tables in one batch, with the name bound as a parameter.
     * Any exception is logged and gives false; the helper is closed either way, and an error while
     * closing is only logged.
     */
    public static boolean deleteAppRecords(Context c, String packageName) {
        AppDatabaseHelper helper = null;
        try {
            helper = new AppDatabaseHelper(c);
            helper.executeBatch(new String[]{
                    "delete from LOCAL_APP_INFO where app_package_name = ?",
                    "delete from UPDATE_APP_INFO where app_package_name = ?"
            }, new Object[][]{
                    new Object[]{packageName},
                    new Object[]{packageName}
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (helper != null) {
                    helper.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the package's class name and title from AppTable, replaces its LOCAL_APP_INFO row with
     * those plus MD5, version code and version name, then drops update rows the installed version
     * already reaches. Returns true even when AppTable has no row (nothing is written then); false
     * only when something throws.
     */
    public static boolean saveLocalAppInfo(Context context, String packageName) {
        Cursor c = null;
        AppDatabaseHelper helper = null;
        int versionCode = NetworkUtils.getVersionCode(context, packageName);
        // A missing or unreadable version code becomes Integer.MAX_VALUE, so the later delete
        // removes every update row for the package whose vcode is below it.
        if (versionCode <= 0) {
            versionCode = Integer.MAX_VALUE;
        }
        try {
            String md5 = new PackageResources(context, packageName, false).getMd5();
            helper = new AppDatabaseHelper(context);
            // quotes are doubled so the package name cannot break out of the SQL literal
            c = helper.query(String.format("SELECT * from AppTable where pck = '%s'",
                    packageName == null ? null : packageName.replace("'", "''")));
            if (c != null && c.getCount() > 0) {
                int indexOfCls = c.getColumnIndexOrThrow("cls");
                int indexOfTit = c.getColumnIndexOrThrow("tit");
                if (c.moveToFirst()) {
                    final String className = c.getString(indexOfCls);
                    final String title = c.getString(indexOfTit);
                    // Deleting before inserting leaves exactly one LOCAL_APP_INFO row for the
                    // package.
                    helper.executeBatch(
                            new String[]{
                                    "delete from LOCAL_APP_INFO where app_package_name = ?",
                                    "insert into LOCAL_APP_INFO('app_package_name', 'app_class_name', 'title', 'md5', 'vcode', 'vname') values(?, ?, ?, ?, ?, ?)",
                            },
                            new Object[][]{
                                    new Object[]{packageName},
                                    new Object[]{packageName, className, title, md5, versionCode, DeviceUtils.getVersionName(context, packageName)},
                            });
                }
                // Equal or lower counts as reached: with 12 installed, stored vcodes 12 and 9 are
                // removed and 15 is kept.
                helper.execSql("delete from UPDATE_APP_INFO where app_package_name = ? and (vcode = ? or vcode < ?)",
                        new Object[]{packageName, versionCode, versionCode});
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
                if (helper != null) {
                    helper.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts only the overdue-time check and notification on a cached background thread; it does
     * not call fetchUpdateList.
     */
    public static void scheduleFetch() {
        BackgroundExecutors.runCached(new OverdueNotificationTask());
    }

    /**
     * Posts every installed app's MD5, package, version code and version name; on success keeps
     * only returned entries whose package is installed, filling in the local class name and title,
     * then saves the list through AppCacheManager. An unsuccessful response saves nothing, and any
     * exception, such as a missing Apps array, is logged and also saves nothing.
     */
    public static void fetchUpdateList() {
        List<UpdateAppInfo> upgradeAppList = new ArrayList<UpdateAppInfo>();
        JSONArray array = new JSONArray();
        JSONObject upgradeJsonObj = new JSONObject();
        HashMap<String, LocalAppInfo> localAppMap = new HashMap<String, LocalAppInfo>();

        Context c = LauncherHelper.getContext();
        boolean isWidthAtLeast480 = ScreenUtil.isWidthAtLeast480();
        try {
            for (LocalAppInfo info : (List<LocalAppInfo>) AppCacheManager.getInstance()
                    .getInstalledApps(LauncherHelper.getContext())) {
                JSONObject obj = new JSONObject();
                obj.put("md5", info.md5);
                obj.put("pname", info.packageName);
                obj.put("vcode", info.versionCode);
                obj.put("vname", info.versionName);
                array.put(obj);
                // Keyed by package so each server entry is matched with one lookup; a repeated
                // package keeps the last info seen, though both go into the array.
                localAppMap.put(info.packageName, info);
            }

            // The array is stored as a JSON string, so Apps travels as escaped text rather than a
            // nested array.
            upgradeJsonObj.put("Apps", array.toString());

            HashMap<String, String> paramMap = new HashMap<String, String>();
            HttpRequest.addCommonParams(paramMap, c.getApplicationContext(), upgradeJsonObj.toString());

            HttpRequest poster = new HttpRequest("http://service.example/action.ashx/Distributeaction/5025");
            HttpResponse2 result = poster.post(paramMap, upgradeJsonObj.toString());
            if (result.isSuccess()) {
                String resultStr = result.getResponse();
                upgradeJsonObj = new JSONObject(resultStr);
                array = upgradeJsonObj.getJSONArray("Apps");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject appInfo = array.getJSONObject(i);
                    UpdateAppInfo updateAppInfo = new UpdateAppInfo();
                    updateAppInfo.setPackageName(appInfo.optString("Pkn"));
                    updateAppInfo.setName(appInfo.optString("Name"));
                    updateAppInfo.setSize(appInfo.optLong("Size"));
                    updateAppInfo.setDetailUrl(appInfo.optString("Durl"));
                    try {
                        // Vcode arrives as a string; an empty or non-numeric value is logged and
                        // stored as -1.
                        updateAppInfo.setVersionCode(Integer.parseInt(appInfo.optString("Vcode")));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        updateAppInfo.setVersionCode(-1);
                    }
                    LocalAppInfo localInfo = localAppMap.get(updateAppInfo.getPackageName());
                    // Entries for packages not installed here are dropped and never saved.
                    if (localInfo != null) {
                        updateAppInfo.setClassName(localInfo.className);
                        updateAppInfo.setTitle(localInfo.title);
                        updateAppInfo.setDownloadUrl(appInfo.optString("DownUrl"));
                        JSONObject patchObj = appInfo.optJSONObject("Patch");
                        if (patchObj != null) {
                            long size = patchObj.optLong("PatchSize");
                            // optLong gives 0 when PatchSize is missing, so both a missing and a
                            // zero size leave the patch size unset.
                            if (size != 0) {
                                updateAppInfo.setPatchSize(size);
                            }
                        }
                        // The width check was made once before the request, so every kept entry
                        // gets the same icon size.
                        if (isWidthAtLeast480) {
                            updateAppInfo.setIconUrl(appInfo.optString("Icon_96_96"));
                        } else {
                            updateAppInfo.setIconUrl(appInfo.optString("Icon_46_46"));
                        }
                        upgradeAppList.add(updateAppInfo);
                    }
                }

                String upgradeExtensionJson = upgradeJsonObj.optString("ExtensionJson");
                // A missing ExtensionJson leaves the saved upgrade folder info unchanged.
                if (!StringUtils.isEmpty((CharSequence) upgradeExtensionJson)) {
                    SettingsManager.getInstance2().setUpgradeFolderInfo(upgradeExtensionJson);
                }

                // Runs even when nothing matched, passing an empty list.
                AppCacheManager.getInstance().saveUpdateApps(LauncherHelper.getContext(), upgradeAppList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts IntervalDay 2 and returns OverdueTime from the first element of the response's List
     * array. Returns null when the request fails, the list is empty or a JSONException is thrown;
     * a first element without OverdueTime gives an empty string, which the caller checks with
     * StringUtils.isEmpty.
     */
    static String fetchOverdueTime() {
        String overdueTime = null;
        Context c = LauncherHelper.getContext();
        JSONObject requestJsonObj = new JSONObject();
        try {
            requestJsonObj.put("IntervalDay", 2);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            HttpRequest.addCommonParams(paramMap, c.getApplicationContext(), requestJsonObj.toString());
            HttpRequest poster = new HttpRequest("http://service.example/action.ashx/payaction/1016");
            HttpResponse2 result = poster.post(paramMap, requestJsonObj.toString());

            if (result.isSuccess()) {
                String resultStr = result.getResponse();
                JSONObject resultJsonObj = new JSONObject(resultStr);
                JSONArray array = resultJsonObj.getJSONArray("List");

                if (array.length() > 0) {
                    JSONObject object = array.getJSONObject(0);
                    overdueTime = object.optString("OverdueTime");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return overdueTime;
    }

    @Override
    public void execute(Context context) {
        if (needRefresh) {
            if (SettingsManager.getInstance2().isUpgradeFolder()) {
                BackgroundExecutors.runCached(new FetchUpdateTask(this));
            }
        }
    }

    public void markNeedRefresh() {
        needRefresh = true;
    }

    @Override
    public int getFrequency() {
        return 1;
    }

    public DownloadServiceConnection getDownloadManager() {
        return downloadManager;
    }

}
