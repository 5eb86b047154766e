/*
 * Click handler for the calendar guide screen that takes the first outcome that applies. It
 * launches the calendar app if installed, otherwise installs a valid APK already in the download
 * directory. Failing that it starts a background download when the network is up, and otherwise
 * shows a toast asking the user to connect.
 */
package com.nd.weather.widget.UI;

import com.nd.weather.widget.R;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.calendar.common.net.NetworkUtils;
import com.nd.calendar.util.PackageUtils;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.AssetInstaller;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.weather.widget.WidgetRefresher;

import java.io.File;

final class CalendarGuideClickListener implements View.OnClickListener {
    final UICalendarGuideAty activity;

    CalendarGuideClickListener(UICalendarGuideAty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = activity;
        String channel = activity.channel;
        File apks = new File(LauncherContextHolder.DOWNLOAD_DIR + "91Weather.apk");
        
        // Checked first, so an installed app is launched even when a downloaded APK is also
        // present.
        if (PackageUtils.isAppInstalled(context, "com.calendar.UI", 23)) {
            Intent launchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.calendar.UI");
            ActivityLauncher.startActivitySafely(context, launchIntent);
        } else if (apks.exists() && AssetInstaller.isArchiveValid(context, apks.getAbsolutePath())) {
            ApkInstaller.installApk(context, apks);
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            StatisticsUtil.submitEventWithLabel(context, WidgetRefresher.getResString(context, R.string.analytics_weather_click_distribute), "6");
            // The download task is queued before the download event and the recommend record; an
            // exception from any of these is printed and the rest of the block is skipped.
            try {
                BackgroundExecutors.runCached(new DownloadRecommendTask(context));
                StatisticsUtil.submitEventWithLabel(context, WidgetRefresher.getResString(context, R.string.analytics_weather_download_huangli), channel);
                AppUtils.recordRecommendDownload(context, "com.calendar.UI", WidgetRefresher.getResString(context, R.string.sp_widget_recommend_app));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "请连接网络后再尝试！", Toast.LENGTH_SHORT).show();
        }
    }
}
