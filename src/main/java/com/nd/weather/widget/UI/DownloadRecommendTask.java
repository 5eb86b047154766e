/*
 * Background task that builds a download record for the recommended calendar APK and hands it to
 * the download service. The record targets the launcher's download directory under the same file
 * name the guide click handler checks for. It is tagged with the app's package and the recommend
 * preference key.
 */
package com.nd.weather.widget.UI;

import com.nd.weather.widget.R;

import android.content.Context;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.weather.widget.WidgetRefresher;

final class DownloadRecommendTask implements Runnable {
    private final Context context;
    
    DownloadRecommendTask(Context context) {
        this.context = context;
    }
    
    @Override
    public final void run() {
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo("http://shortlink.example/QF3aYb", DownloadFileType.FILE_APK.getId(), "http://shortlink.example/QF3aYb", "日历天气", LauncherContextHolder.DOWNLOAD_DIR, "91Weather.apk", "drawable:weather_logo");
        // The connection is created first, but the task is added only after every extra field is
        // set on the record.
        DownloadServiceConnection serviceConnection = new DownloadServiceConnection(context);
        downloadInfo.putAdditionInfo("dis_id", "com.calendar.UI");
        downloadInfo.setSpKey(WidgetRefresher.getResString(context, R.string.sp_widget_recommend_app));
        downloadInfo.putAdditionInfo("stat", "true");
        serviceConnection.addDownloadTask(downloadInfo);
    }
}
