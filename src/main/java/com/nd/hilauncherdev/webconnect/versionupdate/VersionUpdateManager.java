/*
 * Static entry points for app self-update: asking the server whether a newer version exists,
 * deciding how to present it, and getting the APK downloaded or installed. checkUpdate runs
 * UpdateCheckTask synchronously through SyncRunner, while checkUpdateNow repeats the fetch inline
 * and starts the download itself. There are two download paths. startApkDownload names the file
 * after the ExpPreferences version plus the installed code and queues it through
 * DownloadManagerHelper. downloadApk names the file after the new version code and runs
 * ApkDownloadTask on a cached executor. Most feedback is posted through a caller-supplied Handler
 * via showToast, but downloadApk shows its one toast directly.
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

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.net.HttpFetcher;
import com.nd.hilauncherdev.kitset.prefs.ExpPreferences;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.PackageInstallHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.webconnect.TaskResult;
import com.nd.hilauncherdev.webconnect.TaskStatus;
import com.nd.hilauncherdev.webconnect.SyncRunner;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.hilauncherdev.webconnect.versionupdate.smart.SmartUpdateInfo;

import java.io.File;

import org.w3c.dom.Document;

public final class VersionUpdateManager {

	/**
	 * Set by UpdateCheckTask just before posting a smart-update task; its polling loop ends once
	 * this becomes false or after about five seconds.
	 */
	static boolean inProgress = false;

    public static void checkUpdate(Context context, Handler handler, boolean wifiOnly) {
        final SyncRunner syncRunner = SyncRunner.getInstance();
        final TaskResult result = syncRunner.runSync(new UpdateCheckTask(wifiOnly, context, handler));
        // Adds a no-network toast when SyncRunner reports any status other than SUCCEED and
        // wifiOnly is set, on top of the toasts the task itself posts.
        if (wifiOnly && result.status != TaskStatus.SUCCEED) {
            showToast(context, handler, R.string.update_no_network);
        }
    }

    public static void startDownload(Context context, Handler handler, String softDownUrl) {
        try {
            if (!DeviceUtils.isNetworkAvailable(context)) {
                showToast(context, handler, R.string.update_no_network);
                return;
            }
            ExpPreferences expPreferences = new ExpPreferences(context);
            // The stored upgrade spec is reset to null before the download starts, whether or not
            // the download below then succeeds.
            expPreferences.setNeedUpgradeSpec(null);
            startApkDownload(context, softDownUrl, handler);
        } catch (Exception e) {
            showToast(context, handler, R.string.update_error_data);
            e.printStackTrace();
        }
    }



    private static void startApkDownload(Context context, String softDownUrl, Handler handler) {
        int index1 = softDownUrl.lastIndexOf("/");
        int index2 = softDownUrl.lastIndexOf(".apk");
        if (index1 == -1 || index2 == -1) {
            showToast(context, handler, R.string.update_no_file);
            return;
        }
        ExpPreferences expPreferences = new ExpPreferences(context);
        // The suffix joins the version stored in ExpPreferences and the installed version code,
        // e.g. "5.1" and 300 give "_5.1_300", so the file becomes "app_5.1_300" with no .apk
        // ending; the same suffix is appended to the URL to form the download id.
        String extension = "_" + expPreferences.getVersion() + "_" + DeviceUtils.getVersionCode(context);
        String apkFileName = softDownUrl.substring(index1 + 1, index2) + extension;
        File apkFile = new File(LauncherContextHolder.downloadDir + apkFileName);
        // An earlier download is reused only if the file exists and PackageInstallHelper accepts
        // it as a valid archive; otherwise it is queued for download again.
        if (apkFile.exists() && PackageInstallHelper.isArchiveValid(context, apkFile.getAbsolutePath())) {
            ApkInstaller.installApk(context, apkFile);
        } else {
            BaseDownloadInfo downloadInfo = new BaseDownloadInfo(softDownUrl + extension, DownloadFileType.FILE_APK.getTypeName(), softDownUrl, context.getString(R.string.app_name), LauncherContextHolder.downloadDir, apkFileName, "drawable:logo");
            DownloadManagerHelper.getInstance().addTask(downloadInfo);
        }
    }
    
    /**
     * A server versionCode greater than the installed one is enough on its own, e.g. 301 against
     * 300 returns true without looking at names. If the code is missing, unparsable or not
     * greater, the result falls back to DeviceUtils.isVersionMatch on the version names.
     */
    static boolean isNewerVersion(Document document, int versionCode, String versionName) {
    	String version = XmlUtils.getTagValue(document, "version");
    	String codeStr = XmlUtils.getTagValue(document, "versionCode");
    	if(!TextUtils.isEmpty(codeStr)) {
    		try {
    			int newCode = Integer.parseInt(codeStr);
    			if(newCode > versionCode) {
    				return true;
    			}
    		}catch(Exception e) {
    			e.printStackTrace();
    		}
    	}
        final boolean versionMatch = DeviceUtils.isVersionMatch(version, versionName);
        return versionMatch;
    }
    
    /**
     * Only the value 1 turns pre-download on; an empty tag, any other number or non-numeric text
     * all give false.
     */
    static boolean isWifiPreDownload(Document document) {
        String interval = XmlUtils.getTagValue(document, "wifiPreDownload");
        boolean result = false;
        if (TextUtils.isEmpty(interval)) {
            return result;
        }
        try {
            result = Integer.parseInt(interval) == 1;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 读取智能升级类型，大于 4 视为 0（正常升级）。
     * 3、4 时若只装了 com.dragon.android.pandaspace 返回 1，
     * 若只装了 com.hiapk.marketpho 返回 2，否则原样返回。
     */
    static int getSmartUpdateType(Document document) {
    	String tagValueStr = XmlUtils.getTagValue(document, "smartUpdateType");
    	int tagValueInt = 0;
    	if (TextUtils.isEmpty(tagValueStr)) {
            return tagValueInt;
        }
    	// Non-numeric text throws before tagValueInt is reassigned, so it stays 0. Negative values
    	// and 1 or 2 are returned as parsed, and UpdateCheckTask treats only values above 0 as
    	// smart update.
    	try {
    		tagValueInt= Integer.parseInt(tagValueStr);
    		if(tagValueInt > 4){
    			return 0;
    		}
			if(3 == tagValueInt || 4 == tagValueInt){
				boolean is91Installed = PackageUtil.isPackageInstalled(AppContextHolder.getContext(), "com.dragon.android.pandaspace");
				boolean isAnzhiInstalled = PackageUtil.isPackageInstalled(AppContextHolder.getContext(), "com.hiapk.marketpho");
				if(is91Installed && !isAnzhiInstalled){
					return 1;
				}else if(!is91Installed && isAnzhiInstalled){
					return 2;
				}else{
					return tagValueInt;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tagValueInt;
    }
    
    static void showToast(Context context, Handler handler, int resId) {
        // Nothing is shown when either argument is null. Posting lets worker threads such as
        // UpdateCheckTask show toasts on the handler's thread.
        if (context != null && handler != null) {
            handler.post(new ToastTask(context, resId));
        }
    }

    /**
     * 检查是否可以更新，并直接更新
     */
    public static void checkUpdateNow(Context context, Handler handler) {
        try {
            if (!DeviceUtils.isNetworkAvailable(context)) {
                showToast(context, handler, R.string.update_no_network);
                return;
            }
            final String versionName = DeviceUtils.getVersionName(context);
            final int versionCode = DeviceUtils.getVersionCode(context);
            HttpFetcher fetcher = new HttpFetcher(UpdateUrls.buildUpdateUrl(versionName, versionCode, ChannelUtil.getChannel(), false));
            final Document document = fetcher.fetchDocument();
            if (document == null) {
                showToast(context, handler, R.string.update_error_data);
            } else {
                final String code = XmlUtils.getTagValue(document, "code");
                if (StringUtils.isEmpty(code)) {
                    showToast(context, handler, R.string.update_error_data);
                } else if ("0".equals(code)) {
                    // Both code 0 and code 9 reset the needUpgrade preference to false, even when
                    // a newer version is then found and downloaded.
                    ExpPreferences expPreferences = new ExpPreferences(context);
                    expPreferences.setNeedUpgrade(false);
                    if (isNewerVersion(document, versionCode, versionName)) {
                        final String softDownUrl = XmlUtils.getTagValue(document, "file");
                        // Goes straight to install-or-download, with no dialog or notification in
                        // between.
                        startApkDownload(context, softDownUrl, handler);
                    } else {
                        showToast(context, handler, R.string.toast_no_version_update);
                    }
                } else if ("9".equals(code)) {
                    ExpPreferences expPreferences = new ExpPreferences(context);
                    expPreferences.setNeedUpgrade(false);
                    showToast(context, handler, R.string.toast_no_version_update);
                } else {
                    showToast(context, handler, R.string.update_error_data);
                }
            }
        } catch (Exception e) {
            showToast(context, handler, R.string.update_error_data);
            e.printStackTrace();
        }
    }

    /**
     * 通知栏更新提示，点击出现对话框提示更新
     *
     * @param context 上下文环境
     * @param softDownUrl 下载地址
     * @param content 更新内容
     * @param isLoadApk 是否预下载
     */
    static void showUpdateNotification(Context context, String version, int versionCode, String softDownUrl, String content, boolean isLoadApk,SmartUpdateInfo smartUpdateInfo,boolean autoHint) {
        //是否预下载。
    	if(isLoadApk){
            // Pre-download uses LauncherConfig's context rather than the caller's, and it does not
            // change whether the dialog or the notification below is shown.
            downloadApk(LauncherConfig.getContext(), versionCode, softDownUrl,true);
    	}
    	if(autoHint){
    		// FLAG_ACTIVITY_NEW_TASK lets the dialog start from a non-Activity context such as a
    		// service.
    		Intent dlgIntent = new Intent(context, SoftUpdateDialog.class);
    		dlgIntent.putExtra("soft_url", softDownUrl);
    		dlgIntent.putExtra("new_version", version);
    		dlgIntent.putExtra("new_version_code", versionCode);
    		dlgIntent.putExtra("content", content);
    		dlgIntent.putExtra("smart_update_info", smartUpdateInfo);
    		dlgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		context.startActivity(dlgIntent);
    	}else{
            LauncherSettings ls = LauncherSettings.getInstance();
            
    		// The notification is skipped when this version equals the one stored in
    		// LauncherSettings as not to alert; version must be non-null here because equals is
    		// called on it.
    		if (!version.equals(ls.getNotAlertUpdateVersion())) {
        		NotificationManager notificationManager =(NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            	CharSequence tickerText = context.getString(R.string.update_content, version);
        		Notification notification = new Notification(R.drawable.logo, tickerText,System.currentTimeMillis());
                Intent intent = new Intent(context, SoftUpdateDialog.class);
				intent.putExtra("soft_url", softDownUrl);
				intent.putExtra("new_version", version);
				intent.putExtra("new_version_code", versionCode);
				intent.putExtra("content", content);
				// This branch only runs when autoHint is false, so this extra is always true.
				intent.putExtra("autoHint", !autoHint);
				intent.putExtra("smart_update_info", smartUpdateInfo);
				intent.putExtra("click_event", true);
        		// Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent whose
        		// extras are replaced with the latest version's values.
        		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        		notification.flags = Notification.FLAG_AUTO_CANCEL;

        		String contentTitle = context.getResources().getString(R.string.app_name);
        		String contentText = context.getString(R.string.update_content, version);
        		notification.setLatestEventInfo(context,contentTitle, contentText, contentIntent);

        		// The app_name resource id doubles as the notification id, so a newer update
        		// notice replaces the previous one instead of stacking.
        		notificationManager.notify(R.string.app_name, notification);
        		StatisticsUtil.recordEvent(context, 14051506);
            }
    	}
    }
    
    public static void downloadApk(Context context,int versionCode, String softDownUrl, boolean isPredownLoad){
        final int index1 = softDownUrl.lastIndexOf("/");
        final int index2 = softDownUrl.lastIndexOf(".apk");
        if (index1 == -1 || index2 == -1) {
            if(isPredownLoad){
            	return;
            }
            // Toast.makeText is called directly, so a non-pre-download call must come from a
            // thread that has a Looper.
            Toast.makeText(context, R.string.update_no_file, Toast.LENGTH_SHORT).show();
            return;
        }
        String apkFileName = softDownUrl.substring(index1 + 1, index2) + "_" + versionCode + ".apk";
        File apkFile = new File(LauncherContextHolder.downloadDir + apkFileName);
        if (apkFile.exists() && PackageInstallHelper.isArchiveValid(context, apkFile.getAbsolutePath())) {
            if(!isPredownLoad)
                ApkInstaller.installApk(context, apkFile);
        } else {
            // The download runs on a cached executor thread, which keeps the calling thread from
            // blocking on the download service setup.
            ExecutorPools.executeCached(new ApkDownloadTask(softDownUrl, versionCode, context, apkFileName,isPredownLoad));

        }
    }

}
