/*
 * Builds a download task from the caller's values and queues it with the download manager, filling
 * defaults for missing fields and recording a distribution source when one is given.
 */
package com.nd.hilauncherdev.uri;

import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

/**
 * 下载启动器
 */
public final class DownloadStarter {

    /**
     * 启动下载，未给出任务ID时按当前时间生成
     */
    public static void startDownload(
                final int taskType, 
                final String url, 
                String saveName,
                String referrer, 
                String identification, 
                String notes, 
                String disId, 
                int    disType) {

        // An empty referrer falls back to the launcher-wide default.
        if (StringUtils.isEmpty((CharSequence) referrer)) {
            referrer = LauncherContextHolder.defaultReferrer;
        }

        String taskId = identification;
        // Without an identification, the id comes from the clock, e.g. download_1700000000000.
        if (StringUtils.isEmpty((CharSequence) taskId)) {
            taskId = "download_" + System.currentTimeMillis();
        }

        // taskId fills two constructor arguments, so a generated id is used in both places.
        BaseDownloadInfo entry = new BaseDownloadInfo(taskId, taskType, url, saveName, referrer, taskId, notes);
        if (!StringUtils.isEmpty((CharSequence) disId)) { 
            // A negative disType is replaced by 18; zero and positive values are kept.
            if (disType < 0) {
                disType = 18;
            }
            entry.putExtra("dis_id", disId);
            entry.setDisType(disType);

            // The distribution is recorded only when disId is non-empty, and before the task is
            // added.
            AppUtils.recordDistribution(LauncherContextHolder.getContext(), disId, disType);
        }
        DownloadManagerHelper.getInstance().addTask(entry);
    }

}
