/*
 * Remote campaign interface implementation: each call becomes an activity start, a broadcast, a
 * preferences update or a Runnable handed to BackgroundExecutors.runCached. The only state shared
 * by all methods is the owning service's context. The background tasks reach that context again
 * through their owner reference. Activities are started from a service context, which Android
 * allows only with FLAG_ACTIVITY_NEW_TASK, so every direct startActivity here sets it.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.http.HttpPoster;
import com.nd.hilauncherdev.json.ShopJsonException;
import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendImg;
import com.nd.hilauncherdev.shop.data.loader.UrlBuilder;
import com.nd.hilauncherdev.shop.helper.ShopLauncher;
import com.nd.hilauncherdev.shop.helper.ShopPrefs;
import com.nd.hilauncherdev.shop.helper.ToastHelper;
import com.nd.hilauncherdev.shop.ndcomplatform.ShopSessionUtil;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.shop.shop3.eventplan.EventPlanActivity;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.theme.ThemeUtils;
import com.nd.hilauncherdev.theme.dao.ThemeSummary;
import com.nd.hilauncherdev.uri.ShopIntentFactory;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 远程服务类具体实现。
 */
final class ShopServiceBinder extends CompaignServiceStub {
    /**
     * Owning service; every method and every task created here reads its context.
     */
    final CompaignService service;

    ShopServiceBinder(CompaignService compaignService) {
        this.service = compaignService;
    }

    /**
     * Installs a launcher shortcut whose intent opens ForwordCompaignActivity with postUrl and
     * postComParam, passing contentDesc to the shortcut helper. Any exception is printed and
     * swallowed, so the remote caller never sees a failure.
     */
    @Override
    public void addTaggedEntry(String taggedEntryPostUrl, String archivingName, String contentDesc) {
        try {
            Intent intent = new Intent(service.context, ForwordCompaignActivity.class);
            intent.putExtra("postUrl", taggedEntryPostUrl);
            intent.putExtra("postComParam", archivingName);
            DockShortcutHelper.sendInstallShortcut(service.context, intent, contentDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the theme detail screen for the given theme id.
     */
    @Override
    public void setSessionId(String shopActiveThemeId) {
        Intent intent = new Intent(service.context, ThemeShopV6DetailActivity.class);
        intent.putExtra("themeid", shopActiveThemeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.context.startActivity(intent);
    }

    /**
     * 打开活动页面。
     */
    @Override
    public void addEntry(String hiLauncherId, String displayName) {
         // Event plan type 1 is used; the title comes from displayName and the post URL from
         // hiLauncherId.
         Intent intent = new Intent(service.context, EventPlanActivity.class);
         intent.putExtra("evenPlanType", 1);
         intent.putExtra("evenPlanTitle", displayName);
         intent.putExtra("evenPlanPostUrl", hiLauncherId);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         service.context.startActivity(intent);
    }

     /**
      * Fills a CompaignRequest with the activity and resource ids, device and network identifiers,
      * the current HTTP session id and the protocol version. It calls init() only after every
      * field is set, then hands the request to CompaignLoader.load.
      */
     @Override
    public void updateEntry(String resId, String actionUrl) {
         CompaignRequest param = new CompaignRequest();
        param.activityId = actionUrl;
        param.resId = resId;
        param.divideVersion = NetworkUtils.getDivideVersion(service.context);
        param.supplier = NetworkUtils.getSupplier();
        // Only the supplier phone is form-encoded with URLEncoder; the other values are stored as
        // returned.
        param.supPhone = URLEncoder.encode(NetworkUtils.getSupPhone());
        param.imei = NetworkUtils.getImei(service.context);
        param.imsi = NetworkUtils.getImsi(service.context);
        Context context = service.context;
        param.sessionId = HttpPoster.getInstance().sessionId;
        param.protocolVersion = HttpPoster.protocolVersion;
        param.init();
        CompaignLoader.load(service.context, param);
    }

    /**
     * Queues ShopStateCheckTask on a cached background thread and returns immediately.
     */
    @Override
    public void stopService() {
        BackgroundExecutors.runCached(new ShopStateCheckTask(this));
    }

    /**
     * Queues a ThemeDownloadTask for themeId in the background; the call itself does not wait for
     * the download.
     */
    @Override
    public void downloadTheme(String themeId) {
        BackgroundExecutors.runCached(new ThemeDownloadTask(this, themeId));
    }

    /**
     * Returns a JSON string of the form {"Data":{...}} holding themeCount, curThemeName,
     * curThemeId and curIsDefault from the current theme summary. themeCount is turned into a
     * string first. On ShopJsonException the result is null.
     */
    @Override
    public String getSessionId() {
        String id = null;
        try {
            ThemeSummary summary = ThemeUtils.buildThemeInfo();
            JsonObjectWrapper object = new JsonObjectWrapper();
            Map map = new HashMap();
            map.put("themeCount", summary.themeCount + "");
            map.put("curThemeName", summary.curThemeName);
            map.put("curThemeId", summary.curThemeId);
            map.put("curIsDefault", summary.curIsDefault);
            object.put("Data", map);
            id = object.toString();
        } catch (ShopJsonException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Records the app in the themeAppPkg list of shopdataprefs, then starts the recommended-APK
     * download with the built app URL.
     */
    @Override
    public void submitInfo(String displayName, String pkgName, String version, String themeId,
            String appDownloadUrl) {
        String apkUrl = UrlBuilder.buildAppUrl(service.context, displayName, pkgName, version);
        Context context = service.context;
        // Entry format is pkg=name=version; for example pkgName "a.b", displayName "X" and version
        // "1.0" give "a.b=X=1.0". A null pkgName becomes the text "null".
        String pkgEntry = String.valueOf(pkgName) + "=" + displayName + "=" + version;
        SharedPreferences prefs = context.getSharedPreferences("shopdataprefs", 0);
        String savedPkgs = prefs.getString("themeAppPkg", "");
        if (!ShopPrefs.hasThemeAppPkg(context, pkgEntry)) {
            SharedPreferences.Editor editor = prefs.edit();
            // Entries are joined with "|", so appending to an empty list gives "|a.b=X=1.0".
            // ShopPrefs.hasThemeAppPkg is consulted first, so an entry it already reports is not
            // appended twice.
            editor.putString("themeAppPkg", String.valueOf(savedPkgs) + "|" + pkgEntry);
            editor.commit();
            Log.d("ThemeShopV6PreferencesUtils", "addd pkg " + pkgEntry);
        }
        AppSoftDownloader.downloadRecommendApk(service.context, apkUrl, pkgName, themeId,
                appDownloadUrl);
    }

    @Override
    public String getState() {
        Context context = service.context;
        return "";
    }

    /**
     * Maps the download record keyed "recommend-"+hiLauncherId to a code. No record gives 0, state
     * 0 gives 1 and state 3 gives 2. If the package is installed or the state is 5, the result is
     * 3; anything else stays 0. Order matters: a record in state 3 for an installed package still
     * yields 2.
     */
    @Override
    public int queryCount(String hiLauncherId) {
        int state = 0;
        DownloadServiceConnection connection = new DownloadServiceConnection(service.context);
        BaseDownloadInfo downloadInfo = connection.getDownloadInfo("recommend-"
                + hiLauncherId);
        if (downloadInfo != null) {
            if (downloadInfo.getState() == 0) {
                state = 1;
            } else if (downloadInfo.getState() == 3) {
                state = 2;
            } else if (PackageUtils.isInstalled(service.context, hiLauncherId)
                    || downloadInfo.getState() == 5) {
                state = 3;
            }
        }
        return state;
    }

    /**
     * Sets the static fromEvenPlanCenter flag before starting the activity, so the flag already
     * holds isInform when ThemeShopV2MainActivity opens; the same value also travels as an intent
     * extra.
     */
    @Override
    public void setEnabled(boolean isInform) {
        ThemeShopV2MainActivity.fromEvenPlanCenter = isInform;
        Intent intent = new Intent(service.context, ThemeShopV2MainActivity.class);
        intent.putExtra("intentFromEvenPlanCenter", isInform);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.context.startActivity(intent);
    }

    /**
     * Does nothing unless both strings are non-empty. Otherwise it shows a short toast from a
     * string resource and queues ThemeDownloadTask2 in the background.
     */
    @Override
    public void putValue(String themeURL, String actionUrl) {
        if (!TextUtils.isEmpty(themeURL) && !TextUtils.isEmpty(actionUrl)) {
            Toast.makeText(service.context, service.context.getString(2131428979),
                    Toast.LENGTH_SHORT).show();
            BackgroundExecutors.runCached(new ThemeDownloadTask2(this, themeURL, actionUrl));
        }
    }

    /**
     * Opens theme detail with the campaign price, the campaign id and from set to "ThemeCompaign",
     * but only when all three arguments are non-empty.
     */
    @Override
    public void putTaggedValue(String themeId, String archivingName, String contentDesc) {
        if (!TextUtils.isEmpty(themeId) && !TextUtils.isEmpty(archivingName)
                && !TextUtils.isEmpty(contentDesc)) {
            Intent intent = new Intent(service.context, ThemeShopV6DetailActivity.class);
            intent.putExtra("themeid", themeId);
            intent.putExtra("compaignPrice", archivingName);
            intent.putExtra("compaignId", contentDesc);
            intent.putExtra("from", "ThemeCompaign");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.context.startActivity(intent);
        }
    }

    /**
     * The handler is bound explicitly to the main looper, so it works even if the calling thread
     * has no Looper. The background version check then gets a way back to the main thread.
     */
    @Override
    public void startService() {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        BackgroundExecutors.runCached(new VersionCheckTask(this, uiHandler));
    }

    /**
     * Only sends a broadcast with a fixed action; any receivers decide what happens next.
     */
    @Override
    public void clearCache() {
        Intent intent = new Intent("com.nd.pandaphome2.bindphone_FAIL");
        service.context.sendBroadcast(intent);
    }

    /**
     * Opens ThemeShopV2MainActivity with init_showView_Id 1 and init_childView_Id 0.
     */
    @Override
    public void pause()  {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("init_showView_Id", 1);
        intent.putExtra("init_childView_Id", 0);
        intent.setClass(service.context, ThemeShopV2MainActivity.class);
        service.context.startActivity(intent);
    }

    /**
     * Logs a marker line and logs out of the shop session, passing false to
     * ShopSessionUtil.logout.
     */
    @Override
    public void resume() {
        Log.e(CompaignService.TAG, "loginWithNotify----------------------------------");
        ShopSessionUtil.logout(service.context, false);
        Context context = service.context;
    }

    /**
     * When PersonalCenterActivity.postUrl is non-empty, it resets that activity's two static login
     * flags, clears auto-login and logs out. Otherwise it only broadcasts the login action.
     */
    @Override
    public void cancel() {
        if (!TextUtils.isEmpty(PersonalCenterActivity.postUrl)) {
            PersonalCenterActivity.pendingLogin = false;
            PersonalCenterActivity.loginRequested = false;
            ShopPrefs.clearAutoLogin(service.context);
            ShopSessionUtil.logout(service.context, false);
            Context context = service.context;
        } else {
            Intent intent = new Intent("com.nd.android.pandahome2.send.login.broadcast");
            service.context.sendBroadcast(intent);
        }
    }

    /**
     * Builds the theme list intent for tabId and resID, marks it paraGoThemeMain and starts it
     * through ShopLauncher. Any exception is printed and swallowed.
     */
    @Override
    public void reportError(int resID, String tabId) {
         try {
                Intent intent = ShopIntentFactory.themeListIntent(service.context, tabId,
                        resID);
                intent.putExtra("paraGoThemeMain", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ShopLauncher.startActivitySafely(service.context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Requires all three arguments non-empty. It first checks that both the image file and the APK
     * file named after hiLauncherId resolve inside their directories. If the APK already exists,
     * it starts its installation and returns. Otherwise it shows a toast and queues
     * RecommendDownloadTask.
     */
    @Override
    public void updateTaggedEntry(String hiLauncherId, String actionUrl, String themeId) {
        if (!TextUtils.isEmpty(hiLauncherId) && !TextUtils.isEmpty(actionUrl)
                && !TextUtils.isEmpty(themeId)) {
            // These checks build the paths the same way as below, by plain concatenation of
            // directory and name, so an id such as "../x" is rejected before any file is touched.
            if (!isWithinDir(RecommendImg.imageDir, hiLauncherId)
                    || !isWithinDir(LauncherContextHolder.downloadDir, hiLauncherId + ".apk")) {
                return;
            }
            final String path = RecommendImg.imageDir + hiLauncherId;
            final String downloadUrl = DownloadHelper.getDownloadUrl(service.context, hiLauncherId,
                    null, 8);

            final BaseDownloadInfo downloadInfo = new BaseDownloadInfo("recommend-"
                    + hiLauncherId, DownloadFileType.FILE_APK.getId(), downloadUrl, actionUrl,
                    LauncherContextHolder.downloadDir, hiLauncherId + ".apk", path);
            try {
                String path2 = downloadInfo.getSavedDir() + downloadInfo.getSavedName();
                if (FileUtil.exists(path2)) {
                    ApkInstaller.startInstallIntent(service.context, new File(path2));
                    return;
                }
                ToastHelper.show(service.context, 2131430014);

            } catch (Exception e) {
                e.printStackTrace();
            }
            BackgroundExecutors.runCached(new RecommendDownloadTask(this, path, themeId, downloadInfo,
                    hiLauncherId));
        }
    }

    /**
     * Returns true only when the canonical form of baseDir+name lies strictly under the canonical
     * baseDir; a null baseDir counts as "" and an IOException gives false. Example: base
     * "/data/img/" and name "a.png" give "/data/img/a.png", which starts with "/data/img/", so the
     * result is true. Name "../a" resolves to "/data/a" and gives false. An empty name resolves to
     * the base itself and also gives false.
     */
    private static boolean isWithinDir(String baseDir, String name) {
        String dir = baseDir == null ? "" : baseDir;
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir + name).getCanonicalPath();
            // A separator is appended only when the base lacks one, so a root base "/" stays "/".
            // A sibling such as "/data/imgX" cannot pass as a prefix match.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
