/*
 * Builds a BaseDownloadInfo from the caller's classification and file values, fills in defaults
 * for a missing path or name, and queues it on the DownloadManagerHelper singleton. When an icon
 * URL is given, it is stored on the info with a version code and also recorded through AppUtils
 * before queuing.
 */
package com.nd.hilauncherdev.uri;

import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

/**
 * 下载工具类
 */
public final class UriDownloadStarter {

    /**
     * 调用下载模块 开始下载
     */
    public static void startDownload(int actionClassifyId, String actionClassifyName, String childClassifyId, String childClassifyName, String themeName, String packageName, String iconUrl, int versionCode) {

        // An empty childClassifyName falls back to LauncherConfig.DOWNLOAD_DIR as the download
        // directory.
        String downloadPath = StringUtils.isEmpty(childClassifyName) ? LauncherConfig.DOWNLOAD_DIR : childClassifyName;
        // An empty themeName gives download_ plus the current milliseconds. The same fileName is
        // passed as both the first and the sixth constructor argument.
        String fileName = StringUtils.isEmpty(themeName) ? ("download_" + System.currentTimeMillis()) : themeName;
        
        BaseDownloadInfo m = new BaseDownloadInfo(fileName,
                actionClassifyId,
                actionClassifyName,
                childClassifyId,
                downloadPath,
                fileName,
                packageName);

        if (!StringUtils.isEmpty(iconUrl)) {
            // Only with an icon URL: a negative versionCode becomes 18 before it is stored and
            // recorded; 0 and above are kept.
            if (versionCode < 0) {
                versionCode = 18;
            }
            m.setIconUrl(iconUrl);
            m.setVersionCode(versionCode);
            AppUtils.recordDownload(LauncherConfig.getContext(), iconUrl, versionCode);
        }

        // 提交下载任务
        DownloadManagerHelper.getInstance().addTask(m);

    }
}
