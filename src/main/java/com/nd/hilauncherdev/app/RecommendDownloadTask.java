/*
 * Starts the download of a recommended app offered in the resolver list. run builds a
 * BaseDownloadInfo with the key "recommend-" plus the package name, which is the same key
 * ResolveListAdapter.updateProgress uses to find the row again. It stores the download source for
 * the package, hands the info to a DownloadServiceConnection, and then submits statistics events.
 * installOrDownload queues it on a cached executor, and any exception is printed and ends the
 * task.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;
import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;

final class RecommendDownloadTask implements Runnable {
    final ResolveListAdapter adapter;
    private final ResolveItem item;
    private final String sourceTag;

    RecommendDownloadTask(ResolveListAdapter adapter, ResolveItem item, String tag) {
        this.adapter = adapter;
        this.item = item;
        sourceTag = tag;
    }

    @Override
    public final void run() {
        try {
            String packageName = item.packageName.toString();
            // The icon cache path is the cache directory plus the package name, an underscore and
            // the file name taken from iconUrl. For package a.b.c, if getFileName returns
            // icon.png, it becomes the directory followed by a.b.c_icon.png.
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(packageName)).append("_");
            String iconUrl = item.iconUrl.toString();
            String text = FileUtil.getFileName(iconUrl, false);
            String iconPath = stringBuilder.append(text).toString();
            if (TextUtils.isEmpty(iconPath)) {
                iconPath = item.packageName.toString();
            }
            text = String.valueOf(HotWordProvider.cacheDirectory);
            iconPath = new StringBuilder(String.valueOf(text)).append(iconPath).toString();
            String downloadKey = "recommend-" + item.packageName.toString();
            int fileType = DownloadFileType.FILE_APK.getValue();
            String downloadUrl = item.downloadUrl.toString();
            String label = item.label.toString();
            BaseDownloadInfo baseDownloadInfo = new BaseDownloadInfo(downloadKey, fileType, downloadUrl, label, LauncherConfig.DOWNLOAD_DIR, sourceTag, iconPath);
            downloadUrl = item.packageName.toString();
            baseDownloadInfo.setPackageName(downloadUrl);
            // The from type is 13 for lists opened from the dock and 19 for any other source,
            // including the empty string the adapter stores for a null source.
            if ("from_dock".equals(adapter.source)) {
                baseDownloadInfo.setFromType(13);
            } else {
                baseDownloadInfo.setFromType(19);
            }
            AppUtils.saveSource(adapter.context, packageName, baseDownloadInfo.getSourceInfo());
            DownloadServiceConnection downloadServiceConnection = new DownloadServiceConnection(adapter.context);
            downloadServiceConnection.startDownload(baseDownloadInfo);
            packageName = item.packageName.toString();
            String separator = ".";
            // Only the last dotted segment of the package name is reported: a.b.c gives c, and a
            // name with no dot is sent whole.
            int lastIndexOf = packageName.lastIndexOf(separator);
            if (-1 != lastIndexOf) {
                packageName = packageName.substring(lastIndexOf + 1);
            }
            StatisticsUtil.submitEvent(adapter.context, 14051508, packageName);
            // The extra event is sent only for dock lists whose source intent, once canonicalised,
            // equals one fixed web address.
            if ("from_dock".equals(adapter.source)) {
                Context context = adapter.context;
                String canonical = AppResolverSelectActivity.canonicalUri(adapter.sourceIntent.toUri(0));
                if ("http://www.google.com".equals(canonical)) {
                    EventStat.reportEvent(adapter.context, "202");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
