/*
 * Checks the update server for a newer launcher build and turns the answer into a download,
 * install, dialog or notification. checkUpdate and performUpdateCheck both fetch an XML document
 * from the URL UpdateUrls builds, read its code tag and call hasNewVersion; the foreground path
 * hands the file URL to downloadApk, while the background path may post an UpdateDownloadTask to
 * the handler and wait for it before the notice appears. Most toasts go through showMessage, which
 * posts to the caller's handler. The static updateRunning flag is shared with UpdateDownloadTask
 * and UpdateSmartCallback, which clear it to end that wait.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.store.ExperiencePrefs;
import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.AssetInstaller;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.webconnect.ResultCode;
import com.nd.hilauncherdev.webconnect.RunResult;
import com.nd.hilauncherdev.webconnect.WebConnectHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;

import java.io.File;

import org.w3c.dom.Document;

/**
 * 升级工具类
 */
public final class UpdateHelper {
    /**
     * 等待智能更新结果期间为true
     */
    static boolean updateRunning = false;

    /**
     * 安装或下载Apk
     *
     * @param softUrl
     * @param autoDownload
     */
    public static void installOrDownload(Context context, int versionCode, String softUrl, boolean autoDownload) {
        // The file name is taken between the last slash and the last ".apk"; when either marker is
        // missing nothing is downloaded, and only a manual request shows a toast.
        int beginIndex = softUrl.lastIndexOf("/");
        int endIndex = softUrl.lastIndexOf(".apk");
        if (beginIndex == -1 || endIndex == -1) {
            if (!autoDownload) {
                Toast.makeText(context, R.string.settings_backup_restore_success, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The pre-increment skips the slash itself, so a softUrl ending in "/launcher.apk" with
        // versionCode 120 gives "launcher_120.apk" in the download directory.
        String fileName = softUrl.substring(++beginIndex, endIndex) + "_" + versionCode + ".apk";
        File apkFile = new File(LauncherContextHolder.downloadDir + fileName);
        // A valid archive already on disk is reused: a manual request installs it, an automatic
        // one just returns, so a silent predownload never opens the installer.
        if (apkFile.exists() && AssetInstaller.isArchiveValid(context, apkFile.getAbsolutePath())) {
            if (!autoDownload) {
                ApkInstaller.installApk(context, apkFile);
            }
            return;
        }

        // Otherwise the download runs on the cached background executor through ApkDownloadTask,
        // which receives autoDownload as well.
        BackgroundExecutors.runCached(new ApkDownloadTask(softUrl, versionCode, context, fileName, autoDownload));
    }

    // 在线更新
    public static void checkUpdate(Context context, Handler handler) {
        try {
            // Unlike performUpdateCheck, this path reports every failure through showMessage
            // without any flag to silence it.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showMessage(context, handler, R.string.update_check_fail2);
                // 网络连接失败
                return;
            }

            String currentVersionName = NetworkUtils.getVersionName(context);
            int currentVersionCode = NetworkUtils.getVersionCode(context);

            // The last argument false is the same flag performUpdateCheck passes as showTip.
            HttpFetcher downloadRequest = new HttpFetcher(UpdateUrls.buildUpdateUrl(currentVersionName, currentVersionCode, LauncherContextHolder.updateServer, false));

            // 下载信息
            Document document = downloadRequest.fetchDocument();
            if (document == null) {
                showMessage(context, handler, R.string.update_check_failed);
                // 网络连接失败
                return;
            }

            // 状态码 0 已返回版本信息， 9 无新版本
            String code = XmlUtils.getTagValue(document, "code");
            // A missing or empty code tag is treated the same as a failed request.
            if (StringUtils.isEmpty(code)) {
                showMessage(context, handler, R.string.update_check_failed);
                return;
            }

            // Both code 0 and code 9 clear the need-upgrade flag in ExperiencePrefs before acting;
            // any other code ends in the failure toast.
            if ("0".equals(code)) {
                new ExperiencePrefs(context).setNeedUpgrade(false);

                // 检查是否存在新版本
                if (hasNewVersion(document, currentVersionCode, currentVersionName)) { // 有最新版本
                    String softUrl = XmlUtils.getTagValue(document, "file");
                    // Here a new version is downloaded straight away, without the smart-update
                    // step or the notification.
                    downloadApk(context, softUrl, handler);
                } else { // 无最新版本
                    showMessage(context, handler, R.string.update_noupdata);
                }
            } else if ("9".equals(code)) {
                new ExperiencePrefs(context).setNeedUpgrade(false);
                showMessage(context, handler, R.string.update_noupdata);
            } else { // 检测版本更新失败
                showMessage(context, handler, R.string.update_check_failed);
            }

        } catch (Exception e) {
            // Any exception, from the network, parsing or the download step, ends in the generic
            // failure toast and a stack trace.
            showMessage(context, handler, R.string.update_check_failed);
            e.printStackTrace();
        }
    }

    /**
     * Posting a ToastTask lets callers on worker threads report messages on the handler's thread;
     * with a null context or a null handler the message is dropped.
     */
    static void showMessage(Context context, Handler handler, int messageResId) {
        if (context != null && handler != null)
            handler.post(new ToastTask(context, messageResId));
    }

    /**
     * 手动指定下载地址
     */
    public static void downloadUpdate(Context context, Handler handler, String softUrl) {
        try {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showMessage(context, handler, R.string.update_check_fail2);
                // 网络连接失败
                return;
            }
            // The stored upgrade spec is cleared before downloading from the URL the caller
            // supplies.
            new ExperiencePrefs(context).setNeedUpgradeSpec(null);
            downloadApk(context, softUrl, handler);

        } catch (Exception e) {
            showMessage(context, handler, R.string.update_check_failed);
            e.printStackTrace();
        }
    }

    /**
     * 检查软件更新, 后台常驻服务使用的检查软件更新
     */
    public static void checkUpdateInBackground(Context context, Handler handler, boolean showTip) {
        // The actual check is an UpdateCheckTask run through WebConnectHelper; a result other than
        // SUCCEED produces a toast only when showTip is set.
        RunResult run = WebConnectHelper.getInstance().runTask(new UpdateCheckTask(showTip, context, handler));

        if (showTip && run.result != ResultCode.SUCCEED)
            showMessage(context, handler, R.string.update_check_fail2);
    }

    private static void downloadApk(Context context, String softUrl, Handler handler) {
        // Same name parsing as installOrDownload, but a bad URL is reported through showMessage
        // and the file name gets a different suffix.
        int beginIndex = softUrl.lastIndexOf("/");
        int endIndex = softUrl.lastIndexOf(".apk");
        if (beginIndex == -1 || endIndex == -1) {
            showMessage(context, handler, R.string.settings_backup_restore_success);
            return;
        }

        // The suffix joins the version stored in ExperiencePrefs with the running build's version
        // code, and no ".apk" is added back, so "/launcher.apk" becomes "launcher" followed by
        // that suffix.
        String fileSuffix = "_" + new ExperiencePrefs(context).getVersion() + "_" + NetworkUtils.getVersionCode(context);
        String fileName = softUrl.substring(++beginIndex, endIndex) + fileSuffix;
        File apkFile = new File(LauncherContextHolder.downloadDir + fileName);
        // A valid file is installed at once; otherwise a download-manager task is queued whose
        // first argument is softUrl plus the same suffix.
        if (apkFile.exists() && AssetInstaller.isArchiveValid(context, apkFile.getAbsolutePath())) {
            ApkInstaller.installApk(context, apkFile);
        } else {
            BaseDownloadInfo downloadInfo = new BaseDownloadInfo(softUrl + fileSuffix, DownloadFileType.FILE_APK.getTypeName(), softUrl, context.getString(R.string.app_name),
                    LauncherContextHolder.downloadDir, fileName, "drawable:logo");

            DownloadManagerHelper.getInstance().addTask(downloadInfo);
        }
    }

    /**
     * Returns true only when the wifiPreDownload tag parses to exactly 1; a missing, empty or
     * non-numeric value gives false.
     */
    static boolean isWifiPreDownload(Document document) {
        boolean wifiPreDownload = false;

        String wifiPreDownloadStr = XmlUtils.getTagValue(document, "wifiPreDownload");
        if (!TextUtils.isEmpty(wifiPreDownloadStr)) {
            try {
                int wifiPreDownLoadValue = Integer.parseInt(wifiPreDownloadStr);
                wifiPreDownload = wifiPreDownLoadValue == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wifiPreDownload;
    }

    /**
     * 是否有新版本
     *
     * @param currVerCode
     * @param currVerName
     */
    private static boolean hasNewVersion(Document document, int currVerCode, String currVerName) {
        // 服务端最新版本
        String versionCode = XmlUtils.getTagValue(document, "versionCode");
        // The numeric versionCode is checked first, so server 120 against current 118 returns
        // true; a lower, equal or unparsable code falls through to the version-name comparison.
        if (!TextUtils.isEmpty(versionCode)) {
            try {
                int vc = Integer.parseInt(versionCode);
                if (vc > currVerCode) {// 找到新发布的版本更新
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String lastestVer = XmlUtils.getTagValue(document, "version");
        // The name comparison decides the result whenever the code check did not already return
        // true.
        return NetworkUtils.compareVersions(lastestVer, currVerName);
    }

    /**
     * 获取智能更新类型
     *
     * @param document
     * @return 返回0，智能更新未起效
     */
    static int getSmartUpdateType(Document document) {
        // 0 means smart update is off and is returned for an empty tag, a parse error or any value
        // above 4; negative values pass through unchanged and so skip the smart path later.
        int smartUpdateType = 0;
        String smartUpdateTypeStr = XmlUtils.getTagValue(document, "smartUpdateType");
        if (TextUtils.isEmpty(smartUpdateTypeStr)) {
            return smartUpdateType;
        }
        try {
            smartUpdateType = Integer.parseInt(smartUpdateTypeStr);
            if (smartUpdateType > 4) {
                smartUpdateType = 0;
                return smartUpdateType;
            }
            // 熊猫和市场只安装了其中一个时，使用对应的更新类型
            if (3 == smartUpdateType || 4 == smartUpdateType) {
                // Types 3 and 4 collapse when exactly one of the two checked packages is
                // installed: only the first gives 1, only the second gives 2; with both or neither
                // the type stays 3 or 4.
                boolean isPandaInstalled = PackageUtils.isPackageInstalled(LauncherHelper.getAppContext(),
                        "com.dragon.android.pandaspace");
                boolean isHiapkInstalled = PackageUtils.isPackageInstalled(LauncherHelper.getAppContext(),
                        "com.hiapk.marketpho");
                if (isPandaInstalled && !isHiapkInstalled) {
                    return 1;
                } else if (!isPandaInstalled && isHiapkInstalled) {
                    return 2;
                } else if (isPandaInstalled && isHiapkInstalled) {
                    return smartUpdateType;
                } else {
                    return smartUpdateType;
                }
            }
            return smartUpdateType;
        } catch (Exception e) {
            e.printStackTrace();
            return smartUpdateType;
        }
    }

    // 后台在线更新
    static void performUpdateCheck(Context context, Handler handler, boolean showTip) {
        try {
            String currentVersionName = NetworkUtils.getVersionName(context);
            int currentVersionCode = NetworkUtils.getVersionCode(context);

            // showTip also goes into the URL builder, and below it gates every toast, so a silent
            // background check shows nothing on failure.
            HttpFetcher downloadRequest = new HttpFetcher(UpdateUrls.buildUpdateUrl(currentVersionName,
                    currentVersionCode, LauncherContextHolder.updateServer, showTip));

            // 下载信息
            Document document = downloadRequest.fetchDocument();
            if (document == null) {
                if (showTip)
                    showMessage(context, handler, R.string.update_check_failed);
                // 网络连接失败
                return;
            }

            // 状态码 0 已返回版本信息， 9 无新版本
            String code = XmlUtils.getTagValue(document, "code");
            if (StringUtils.isEmpty(code)) {
                if (showTip)
                    showMessage(context, handler, R.string.update_check_failed);
                return;
            }

            if ("0".equals(code)) {
                // 检查是否存在新版本
                if (hasNewVersion(document, currentVersionCode, currentVersionName)) {// 有最新版本
                    final String softUrl = XmlUtils.getTagValue(document, "file");
                    String content = XmlUtils.getTagValue(document, "content");
                    String versionCodeStr = XmlUtils.getTagValue(document, "versionCode");
                    // If versionCode does not parse, the current code is kept so the notice still
                    // carries a number.
                    int newVersionCode = currentVersionCode;
                    try {
                        newVersionCode = Integer.parseInt(versionCodeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int smartUpdateType = getSmartUpdateType(document);
                    boolean wifiPreDownload = isWifiPreDownload(document);
                    String newVersionName = XmlUtils.getTagValue(document, "version");
                    // A positive smart type hands the decision to UpdateDownloadTask on the
                    // handler's thread; with a null handler nothing is shown at all.
                    if (smartUpdateType > 0) {
                        if (handler != null) {
                            // Set before posting so UpdateDownloadTask or UpdateSmartCallback can
                            // clear it while this thread polls.
                            updateRunning = true;
                            handler.post(new UpdateDownloadTask(smartUpdateType, context,
                                    newVersionName, newVersionCode, softUrl, content, wifiPreDownload, showTip));

                            // 最多等待5秒
                            int count = 0;
                            // Blocks this worker for at most 10 × 500 ms = 5 s; the loop ends
                            // early once the flag is cleared, and a timeout does not cancel the
                            // posted task.
                            while (updateRunning && count < 10) { // 循环5秒
                                count++;
                                Thread.sleep(500);
                            }
                        }
                    } else {

                        // 通知更新
                        showUpdateNotice(context, newVersionName, newVersionCode, softUrl, content,
                                wifiPreDownload, null, showTip);
                    }
                } else { // 无最新版本
                    if (showTip)
                        showMessage(context, handler, R.string.update_noupdata);
                }
            } else if ("9".equals(code)) {
                if (showTip)
                    showMessage(context, handler, R.string.update_noupdata);
            } else { // 检测版本更新失败
                if (showTip)
                    showMessage(context, handler, R.string.update_check_failed);
            }

        } catch (Exception e) {
            if (showTip)
                showMessage(context, handler, R.string.update_check_failed);
            e.printStackTrace();
        }
    }

    /**
     * Optionally predownloads the APK silently, then either opens SoftUpdateDialog directly when
     * showTip is set or posts a notification that opens it.
     */
    static void showUpdateNotice(Context context, String newVersionName, int newVersionCode,
                                        String softUrl, String content, boolean wifiPreDownload, SmartUpdateInfo info, boolean showTip) {
        if (wifiPreDownload) {
            // Uses the application context with autoDownload true, so a file already present is
            // not installed and a bad URL shows no toast.
            installOrDownload(LauncherContextHolder.getAppContext(), newVersionCode, softUrl, true); // 自动下载升级文件
        }

        if (showTip) {
            Intent noticeIntent = new Intent(context, SoftUpdateDialog.class);
            noticeIntent.putExtra("soft_url", softUrl);
            noticeIntent.putExtra("new_version", newVersionName);
            noticeIntent.putExtra("new_version_code", newVersionCode);
            noticeIntent.putExtra("content", content);
            noticeIntent.putExtra("smart_update_info", info);
            // NEW_TASK lets the dialog start from a service or any other context that is not an
            // activity.
            noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(noticeIntent);
        } else {
            // No notification is posted when the user chose not to be alerted for this exact
            // version name.
            if (!newVersionName.equals(LauncherPrefs.getInstance().getNotAlertUpdateVersion())) {
                NotificationManager nm = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification(R.drawable.updatelogo, context.getString(
                        R.string.newversion_notify, newVersionName), System.currentTimeMillis());
                Intent intent = new Intent(context, SoftUpdateDialog.class);
                intent.putExtra("soft_url", softUrl);
                intent.putExtra("new_version", newVersionName);
                intent.putExtra("new_version_code", newVersionCode);
                intent.putExtra("content", content);
                // autoHint is always true here, because this branch runs only when showTip is
                // false.
                intent.putExtra("autoHint", !showTip);
                intent.putExtra("smart_update_info", info);
                intent.putExtra("click_event", true);
                // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with
                // request code 0, so a later notice carries the newest version data.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.setLatestEventInfo(context,
                        context.getResources().getString(R.string.app_name), context.getString(
                                R.string.newversion_notify, newVersionName), contentIntent);

                // Using R.string.app_name as the notification id makes a new notice replace the
                // previous one instead of stacking.
                nm.notify(R.string.app_name, notification);

                StatisticsUtil.logEvent(context, 14051506);
            }
        }
    }
}
