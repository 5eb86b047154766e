/*
 * Implements the campaign plugin's callback methods on top of the launcher, each working through
 * the owning CompaignService's appContext. Methods that open screens build explicit intents with
 * FLAG_ACTIVITY_NEW_TASK. Methods that touch the network or disk hand work to ExecutorPools tasks
 * (VersionCheckTask, RefreshTask, ThemeFetchTask, DownloadRecordTask, ThemeDownloadTask), which
 * reach service back through this object. Recommended APKs are tracked under the id "recommend-"
 * plus the package name, which both downloadApk and getApkDownloadState use, and campaign themes
 * go through CompaignCache.
 */
package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.net.HttpRequest;
import com.nd.hilauncherdev.json.JsonObjectWrapper;
import com.nd.hilauncherdev.json.ShopJsonException;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendLoader;
import com.nd.hilauncherdev.shop.api.ShopDataApi;
import com.nd.hilauncherdev.shop.ndcomplatform.NdComPlatformHelper;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.appsoft.AppSoftDownloader;
import com.nd.hilauncherdev.shop.shop3.eventplan.EventPlanActivity;
import com.nd.hilauncherdev.shop.shop6.themedetail.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.shop.util.ShopActivityLauncher;
import com.nd.hilauncherdev.shop.util.ShopNetworkUtil;
import com.nd.hilauncherdev.shop.util.ShopPrefs;
import com.nd.hilauncherdev.itemfilter.DockShortcutHelper;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.dao.ThemeSummary;
import com.nd.hilauncherdev.uri.ShopIntentFactory;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

final class CompaignCallback extends AbstractCompaignCallback {

    /**
     * Package-private so the worker tasks can reach service.appContext through this callback.
     */
    final CompaignService service;

    CompaignCallback(CompaignService service) {
        super();
        this.service = service;
    }

    @Override
    public final void startMainHandlerTask() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; VersionCheckTask is given it along with this callback.
        Handler handler = new Handler();
        ExecutorPools.executeCached(new VersionCheckTask(this, handler));
    }

    @Override
    public final void openThemeDetail(String s) {
        Intent intent = new Intent(service.appContext, ThemeShopV6DetailActivity.class);
        intent.putExtra("themeid", s);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to call
        // startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.appContext.startActivity(intent);
    }

    @Override
    public final void openThemeShop(boolean flag) {
        // The flag is set both as a static field on ThemeShopV2MainActivity and as an intent
        // extra.
        ThemeShopV2MainActivity.fromEvenPlanCenter = flag;
        Intent intent = new Intent(service.appContext, ThemeShopV2MainActivity.class);
        intent.putExtra("intentFromEvenPlanCenter", flag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.appContext.startActivity(intent);
    }

    @Override
    public final void openEventPlan(String s, String s1) {
        Intent intent = new Intent(service.appContext, EventPlanActivity.class);
        intent.putExtra("evenPlanType", 1);
        intent.putExtra("evenPlanTitle", s1);
        intent.putExtra("evenPlanPostUrl", s);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.appContext.startActivity(intent);
    }

    @Override
    public final void refreshAccount() {
        // The charge-order request runs off the calling thread; see RefreshTask.
        ExecutorPools.executeCached(new RefreshTask(this));
    }

    @Override
    public final String getThemeSummaryJson() {
        // Returns JSON shaped as {"Data": {themeCount, curThemeName, curThemeId, curIsDefault}},
        // with themeCount turned into a string, or null if the wrapper throws ShopJsonException.
        String s;
        try {
            ThemeSummary themesummary = ThemeHelper.buildThemeSummary();
            JsonObjectWrapper wrapper = new JsonObjectWrapper();
            HashMap hashmap = new HashMap();
            hashmap.put("themeCount", String.valueOf(themesummary.themeCount));
            hashmap.put("curThemeName", themesummary.themeName);
            hashmap.put("curThemeId", themesummary.themeId);
            hashmap.put("curIsDefault", themesummary.isDefault);
            wrapper.put("Data", hashmap);
            s = wrapper.toString();
        } catch (ShopJsonException shopjsonexception) {
            shopjsonexception.printStackTrace();
            s = null;
        }
        return s;
    }

    @Override
    public final void sendBindPhoneFail() {
        // Sent with no extras, so receivers only see the action.
        Intent intent = new Intent("com.nd.pandaphome2.bindphone_FAIL");
        service.appContext.sendBroadcast(intent);
    }

    @Override
    public final void loadCompaignTheme(String s, String s1) {
        // The builder is filled from user id s, item id s1 and device and session data; prepare is
        // called after every field is set and before the builder reaches CompaignCache.
        DownloadUrlBuilder urlBuilder = new DownloadUrlBuilder();
        urlBuilder.itemId = s1;
        urlBuilder.userId = s;
        urlBuilder.deviceId = DeviceUtils.getDeviceId(service.appContext);
        urlBuilder.osVersion = DeviceUtils.getOsVersion();
        // URL-encoded so spaces and reserved characters in the model name are escaped before the
        // builder uses it.
        urlBuilder.deviceModel = URLEncoder.encode(DeviceUtils.getDeviceModel());
        urlBuilder.appVersion = DeviceUtils.getAppVersion(service.appContext);
        urlBuilder.channel = DeviceUtils.getChannel(service.appContext);
        Context context = service.appContext;
        urlBuilder.sessionId = HttpRequest.getInstance().sessionId;
        urlBuilder.clientId = HttpRequest.clientId;
        urlBuilder.prepare();
        CompaignCache.loadAndShow(service.appContext, urlBuilder);
    }

    @Override
    public final void downloadTheme(String s) {
        ExecutorPools.executeCached(new ThemeFetchTask(this, s));
    }

    @Override
    public final void downloadRecommendApp(String s, String s1, String s2, String s3, String s4) {
        String s5 = ShopDataApi.buildSoftDetailUrl(service.appContext, s, s1, s2);
        Context context = service.appContext;
        // The record key joins s1, s and s2 with '='; for example, s="a", s1="b", s2="c" gives
        // "b=a=c".
        String s6 = s1 + "=" + s + "=" + s2;
        SharedPreferences sharedpreferences = context.getSharedPreferences("shopdataprefs", 0);
        String s7 = sharedpreferences.getString("themeAppPkg", "");
        StringBuilder stringbuilder = new StringBuilder(String.valueOf(s6));
        String s8 = stringbuilder.toString();
        // New keys are appended to the "themeAppPkg" preference as "|" plus the key, so an empty
        // preference becomes "|b=a=c". A key that ShopPrefs already reports is not added again,
        // and the download starts in either case.
        if (!ShopPrefs.containsThemeAppPkg(context, s8)) {
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            StringBuilder stringbuilder1 = new StringBuilder(String.valueOf(s7));
            stringbuilder1.append("|").append(s8);
            editor.putString("themeAppPkg", stringbuilder1.toString());
            editor.commit();
            Log.d("ThemeShopV6PreferencesUtils", "addd pkg " + s8);
        }
        AppSoftDownloader.startRecommendDownload(service.appContext, s5, s1, s3, s4);
    }

    @Override
    public final void addShortcut(String s, String s1, String s2) {
        try {
            Intent intent = new Intent(service.appContext, ForwordCompaignActivity.class);
            intent.putExtra("postUrl", s);
            intent.putExtra("postComParam", s1);
            // The shortcut targets ForwordCompaignActivity with the post URL and parameters as
            // extras, and s2 goes to DockShortcutHelper; any failure is only printed.
            DockShortcutHelper.sendInstallShortcut(service.appContext, intent, s2);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void openThemeShopMain() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("init_showView_Id", 1);
        intent.putExtra("init_childView_Id", 0);
        intent.setClass(service.appContext, ThemeShopV2MainActivity.class);
        service.appContext.startActivity(intent);
    }

    @Override
    public final void loginWithNotify() {
        Log.e(CompaignService.TAG, "loginWithNotify----------------------------------");
        NdComPlatformHelper.setup(service.appContext, false);
        Context context = service.appContext;
        NdComPlatformHelper.loginWithNotify();
    }

    @Override
    public final void login() {
        // An empty PersonalCenterActivity.postUrl only sends the login broadcast; otherwise the
        // login flags and auto-login are cleared before relogin.
        if (TextUtils.isEmpty(PersonalCenterActivity.postUrl)) {
            Intent intent = new Intent("com.nd.android.pandahome2.send.login.broadcast");
            service.appContext.sendBroadcast(intent);
        } else {
            PersonalCenterActivity.loggedIn = false;
            PersonalCenterActivity.logoutPending = false;
            ShopPrefs.clearAutoLogin(service.appContext);
            NdComPlatformHelper.setup(service.appContext, false);
            Context context = service.appContext;
            NdComPlatformHelper.relogin();
        }
    }

    @Override
    public final void openThemeList(int i, String s) {
        try {
            // Any exception from building or starting the intent is printed, and the call returns
            // normally.
            Intent intent = ShopIntentFactory.themeListIntent(service.appContext, s, i);
            intent.putExtra("paraGoThemeMain", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ShopActivityLauncher.startActivitySafely(service.appContext, intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final String getUserInfo() {
        Context context = service.appContext;
        NdComPlatformHelper.fetchUserInfo();
        // Always returns an empty string; fetchUserInfo is called only for its side effects.
        return "";
    }

    @Override
    public final void downloadApk(String s, String s1, String s2) {
        // Does nothing unless all three arguments are non-empty.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
            // The icon path is the recommend icon cache directory plus the package name, and the
            // APK is saved as <package>.apk in the launcher download directory.
            StringBuilder stringbuilder = new StringBuilder(String.valueOf(RecommendLoader.iconCacheDir));
            String s7 = stringbuilder.append(s).toString();
            String s3 = DownloadHelper.getDownloadUrl(service.appContext, s, null, 8);
            int s4 = DownloadFileType.FILE_APK.getId();
            String s5 = LauncherContextHolder.downloadDir;
            String s6 = new StringBuilder(String.valueOf(s)).append(".apk").toString();
            // The id "recommend-" + s is what getApkDownloadState later queries.
            BaseDownloadInfo basedownloadinfo = new BaseDownloadInfo("recommend-" + s, s4, s3, s1, s5, s6, s7);
            String s8;
            try {
                s8 = new StringBuilder(String.valueOf(basedownloadinfo.getSavedDir())).append(basedownloadinfo.getSavedName()).toString();
                // If the file at savedDir + savedName exists, it is installed and nothing is
                // queued; otherwise a start toast is shown and the download is queued.
                if (!FileUtil.exists(s8)) {
                    ShopNetworkUtil.showMessage(service.appContext, R.string.shop_download_started);
                } else {
                    // already downloaded: install instead of downloading again
                    ApkInstaller.installApk(service.appContext, new File(s8));
                    return;
                }
            } catch (Exception exception) {
                // A failure while building the path or checking the file falls through to queuing
                // the download.
                exception.printStackTrace();
            }
            // DownloadRecordTask fetches the icon from s2 and registers the download off this
            // thread.
            ExecutorPools.executeCached(new DownloadRecordTask(this, s7, s2, basedownloadinfo, s));
        }
    }

    @Override
    public final void downloadCompaignResource(String s, String s1) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1)) {
            Context context = service.appContext;
            Context context1 = service.appContext;
            // Shown on the calling thread before the background request; a later failure shows a
            // second toast through FailureToastTask.
            Toast.makeText(context, context1.getString(R.string.compaign_theme_loading), Toast.LENGTH_SHORT).show();
            ExecutorPools.executeCached(new ThemeDownloadTask(this, s, s1));
        }
    }

    @Override
    public final void openCompaignThemeDetail(String s, String s1, String s2) {
        // Opens nothing unless theme id, price and campaign id are all non-empty.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s1)) {
            Intent intent = new Intent(service.appContext, ThemeShopV6DetailActivity.class);
            intent.putExtra("themeid", s);
            intent.putExtra("compaignPrice", s1);
            intent.putExtra("compaignId", s2);
            intent.putExtra("from", "ThemeCompaign");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.appContext.startActivity(intent);
        }
    }

    @Override
    public final int getApkDownloadState(String s) {
        // Maps the download service's record for "recommend-" + s to 0..3: no record gives 0,
        // state 0 gives 1, state 3 gives 2, and an installed package or state 5 gives 3, with any
        // other state giving 0. Installation is checked only when a record exists, so an installed
        // package with no record returns 0.
        int i = 0;
        DownloadServiceConnection downloadserviceconnection = new DownloadServiceConnection(service.appContext);
        BaseDownloadInfo basedownloadinfo = downloadserviceconnection.queryTask("recommend-" + s);
        if (basedownloadinfo != null) {
            if (basedownloadinfo.getState() == 0) {
                i = 1;
            } else if (basedownloadinfo.getState() == 3) {
                i = 2;
            } else if (PackageUtil.isInstalled(service.appContext, s) || basedownloadinfo.getState() == 5) {
                i = 3;
            }
        }
        return i;
    }
}
