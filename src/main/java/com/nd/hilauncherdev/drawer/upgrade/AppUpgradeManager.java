/*
 * A singleton that manages app upgrade records. The constructor opens a DownloadServiceConnection
 * and starts InitTask on a cached executor. As a DailyTask, execute starts fetchUpgradeList on a
 * background thread, but only after enableCheck has been called and while
 * SettingsStore.isUpgradeFolder() is true. fetchUpgradeList sends the locally known apps to a
 * server and saves the reply as UpdateAppInfo records through AppDataFactory. removeAppRecords and
 * updateAppRecords keep the LOCAL_APP_INFO and UPDATE_APP_INFO tables in step when a package is
 * removed or reinstalled.
 */
package com.nd.hilauncherdev.drawer.upgrade;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.net.HttpResponse2;
import com.nd.hilauncherdev.kitset.apk.PackageResources;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.support.DailyTask;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 应用升级辅助类
 */
public final class AppUpgradeManager implements DailyTask {

    private static AppUpgradeManager instance = null;

    /**
     * Stays false until enableCheck is called; until then execute returns without doing any work.
     */
    boolean checkEnabled = false;
    DownloadServiceConnection downloadManager = null;
    private AppUpgradeManager() {
        downloadManager = new DownloadServiceConnection(AppContextHolder.getAppContext());
        // InitTask runs asynchronously, so getInstance returns before it has finished.
        ExecutorPools.executeCached(new InitTask(this));
    }

    public static AppUpgradeManager getInstance() {
        if(instance == null){
            instance = new AppUpgradeManager();
        }
        return instance;
    }

    @Override
    public final int getFrequency() {
        return 1;
    }

    @Override
    public final void execute(Context context) {
        if(!checkEnabled){
            return;
        }
        SettingsStore.getInstance();
        if(SettingsStore.isUpgradeFolder()){
            // The fetch runs on a pooled thread, so execute returns at once and does not report
            // the result.
            ExecutorPools.executeCached(new UpgradeFetchTask(this));
        }
    }

    /**
     * 启动升级检测
     */
    public static void startUpgradeCheck(){
        // Starts UpgradeNotifier on the cached pool and returns without waiting for it.
        ExecutorPools.executeCached(new UpgradeNotifier());
    }

    /**
     * 获取过期时间
     * @return 返回时间字符串
     */
    static String fetchOverdueTime() {
        Context context = AppContextHolder.getContext();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is {"IntervalDay":2}. The same JSON text is given to signParams and
            // then sent by execute.
            jsonObject.put("IntervalDay", 2);
            HashMap<String, String> params = new HashMap<String, String>();
            HttpRequest.signParams(params, context.getApplicationContext(), jsonObject.toString());
            HttpRequest req = new HttpRequest("http://api.example/action.ashx/payaction/1016");
            HttpResponse2 response = req.execute(params, jsonObject.toString());
            if (response.isSuccess()) {
                String content = response.getContent();
                JSONObject resultJson = new JSONObject(content);
                JSONArray jsonArray = resultJson.getJSONArray("List");
                // Only the OverdueTime of the first list entry is returned; optString yields an
                // empty string when that key is missing. The method returns null when the response
                // fails or the list is empty. Only JSONException is caught here.
                if (jsonArray.length() > 0) {
                    JSONObject obj = jsonArray.getJSONObject(0);
                    return obj.optString("OverdueTime");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 从网络端获取升级列表
     */
    public static void fetchUpgradeList() {

        List<UpdateAppInfo> updateAppInfos = new ArrayList<UpdateAppInfo>();

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        HashMap<String, LocalAppInfo> localAppInfoMap = new HashMap<String, LocalAppInfo>();

        final Context context = AppContextHolder.getContext();
        boolean isMediumScreen = ScreenUtil.isMediumScreen();
        try {
            AppDataFactory.getInstance();
            List<LocalAppInfo> localAppInfos = AppDataFactory.loadLocalApps(AppContextHolder.getContext());
            // Each local app contributes its md5, package name, version code and version name to
            // the request. The map is keyed by package name, so a repeated package keeps only its
            // last entry in the map, while both entries are still sent.
            for (LocalAppInfo localAppInfo : localAppInfos) {
                JSONObject fieldObj = new JSONObject();
                fieldObj.put("md5", localAppInfo.md5);
                fieldObj.put("pname", localAppInfo.packageName);
                fieldObj.put("vcode", localAppInfo.versionCode);
                fieldObj.put("vname", localAppInfo.versionName);
                jsonArray.put(fieldObj);

                localAppInfoMap.put(localAppInfo.packageName, localAppInfo);
            }

            // The Apps value is the array serialised to a string, so the body carries JSON text
            // nested inside a JSON string.
            jsonObject.put("Apps", jsonArray.toString());

            HashMap<String, String> params = new HashMap<String, String>();
            HttpRequest.signParams(params, context.getApplicationContext(), jsonObject.toString());

            HttpRequest req = new HttpRequest("http://api.example/action.ashx/Distributeaction/5025");
            HttpResponse2 response = req.execute(params, jsonObject.toString());

            if (response.isSuccess()) {
                String content = response.getContent();

                JSONObject resultJson = new JSONObject(content);

                JSONArray appsJsonArray = resultJson.getJSONArray("Apps");
                for (int i = 0; i < appsJsonArray.length(); i++) {
                    JSONObject appObj = appsJsonArray.getJSONObject(i);
                    UpdateAppInfo updateAppInfo = new UpdateAppInfo();
                    // The fields are mapped exactly as written: Pkn to package name, Name to app
                    // name, Size to updateTime and Durl to iconUrl.
                    updateAppInfo.setPackageName(appObj.optString("Pkn"));
                    updateAppInfo.setAppName(appObj.optString("Name"));
                    updateAppInfo.setUpdateTime(appObj.optLong("Size"));
                    updateAppInfo.setIconUrl(appObj.optString("Durl"));
                    try {
                        // A missing or non-numeric Vcode gives -1 instead of skipping the entry;
                        // optString returns an empty string for a missing key, and parseInt
                        // rejects it.
                        updateAppInfo.setVersionCode(Integer.parseInt(appObj.optString("Vcode")));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        //针对可能出现返回错误Vcode的情况做容错
                        updateAppInfo.setVersionCode(-1);
                    }

                    LocalAppInfo localInfo = localAppInfoMap.get(updateAppInfo.getPackageName());
                    // Server entries for packages not in the local list are dropped, so only
                    // locally known apps are saved.
                    if(localInfo != null){
                        updateAppInfo.setClassName(localInfo.className);
                        updateAppInfo.setTitle(localInfo.title);
                        updateAppInfo.setDescription(appObj.optString("DownUrl"));

                        JSONObject patchObj = appObj.optJSONObject("Patch");
                        if (patchObj != null) {
                            long patchSize = patchObj.optLong("PatchSize");
                            if (patchSize != 0) {
                                // When PatchSize is non-zero, the file size is set to the value
                                // stored from Size minus PatchSize. For example, 5000000 - 1200000
                                // gives 3800000. Otherwise the file size is left unset.
                                updateAppInfo.setFileSize(updateAppInfo.getUpdateTime() - patchSize);
                            }
                        }

                        // The download URL is taken from an icon field chosen by screen class:
                        // Icon_96_96 on medium screens and Icon_46_46 otherwise.
                        if (isMediumScreen) {
                            updateAppInfo.setDownloadUrl(appObj.optString("Icon_96_96"));
                        } else {
                            updateAppInfo.setDownloadUrl(appObj.optString("Icon_46_46"));
                        }

                        updateAppInfos.add(updateAppInfo);
                    }
                }
                String upgradeFolderInfo = resultJson.optString("ExtensionJson");
                // An empty ExtensionJson leaves the previously stored folder info unchanged.
                if (!StringUtils.isEmpty(upgradeFolderInfo)) {
                    SettingsStore.getInstance();
                    SettingsStore.setUpgradeFolderInfo(upgradeFolderInfo);
                }

                // The list is saved only after a successful response, even when it is empty. Any
                // exception earlier in the method skips the save, so the stored list keeps its old
                // contents.
                AppDataFactory.getInstance().saveUpdateApps(AppContextHolder.getContext(), updateAppInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除应用的本地记录和升级记录
     */
    public static boolean removeAppRecords(Context context, String packageName) {
        AppDatabase db = null;
        try {
            db = new AppDatabase(context);
            // Both deletes go through one executeBatch call. The method returns true only if that
            // call does not throw, and the database is closed in either case.
            String[] sqlParts = new String[] {  "delete from LOCAL_APP_INFO where app_package_name = ?",
                    "delete from UPDATE_APP_INFO where app_package_name = ?"};
            Object[][] argsParts = new Object[][] { { packageName }, { packageName } };

            db.executeBatch(sqlParts, argsParts);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 更新应用的本地记录，并删除不高于已安装版本的升级记录
     */
    public static boolean updateAppRecords(Context context, String packageName) {

        int installedVersionCode = DeviceUtils.getInstalledVersionCode(context, packageName);
        // A version code of 0 or less becomes Integer.MAX_VALUE. The later delete then matches
        // every upgrade record for the package, because every stored vcode is at most MAX_VALUE.
        if (installedVersionCode <= 0) {
            // 取不到有效版本号时按最大值处理
            installedVersionCode = Integer.MAX_VALUE;
        }

        boolean success = false;
        AppDatabase db = null;
        Cursor cursor = null;
        try {
            // The APK md5 is read before the database is opened; if reading it throws, the method
            // returns false.
            PackageResources resourceManger = new PackageResources(context, packageName, false);
            String md5 = resourceManger.getApkMd5();
            db = new AppDatabase(context);
            // 转义单引号，防止拼接SQL时被注入
            String quotedPackageName = packageName == null ? null : packageName.replace("'", "''");
            // Doubling single quotes turns a name such as a'b into 'a''b' inside the literal. A
            // null name is formatted as the text null.
            String sql = String.format("SELECT * from AppTable where pck = '%s'", quotedPackageName);
            cursor = db.rawQuery(sql);
            // When AppTable has no row for the package, neither table is changed, yet the method
            // still returns true.
            if (cursor != null && cursor.getCount() > 0) {
                int clsIndex = cursor.getColumnIndexOrThrow("cls");
                int titleIndex = cursor.getColumnIndexOrThrow("tit");

                // Only the first matching AppTable row provides the class name and title.
                if (cursor.moveToFirst()) {
                    String clsName = cursor.getString(clsIndex);
                    String title = cursor.getString(titleIndex);

                    // Delete then insert replaces the local record.
                    String[] sqlParts = new String[] {  "delete from LOCAL_APP_INFO where app_package_name = ?",
                            "insert into LOCAL_APP_INFO('app_package_name', 'app_class_name', 'title', 'md5', 'vcode', 'vname') values(?, ?, ?, ?, ?, ?)" };
                    Object[][] argsParts = new Object[][] {
                            { packageName },
                            { packageName, clsName, title, md5, installedVersionCode, DeviceUtils.getVersionName(context, packageName) }
                    };

                    db.executeBatch(sqlParts, argsParts);
                }

                // For example, with installed version 12 this removes records whose vcode is 12 or
                // lower and keeps a record with vcode 13.
                db.execute("delete from UPDATE_APP_INFO where app_package_name = ? and (vcode = ? or vcode < ?)", new Object[] {
                        packageName, installedVersionCode, installedVersionCode });
            }

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the database. A failure while closing is only printed
            // and does not change the returned value.
            try {
                if (cursor != null) {
                    cursor.close();
                }

                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    public final void enableCheck() {
        checkEnabled = true;
    }

    public final DownloadServiceConnection getDownloadManager() {
        return downloadManager;
    }
}
