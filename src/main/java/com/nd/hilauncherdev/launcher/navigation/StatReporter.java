/*
 * Sends a statistics event in the background. It does nothing when the id is empty or no network
 * is available, and the caller does not wait for the upload.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

public final class StatReporter {

    /**
     * 如果无网络，则不会发送统计报告
     * 
     * @param isOpenNavigation
     *            为true时附带位置信息
     */
    public static void sendStat(String statId, boolean isOpenNavigation) {
        if (StringUtils.isEmpty((CharSequence) statId)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(LauncherHelper.getContext())) {
            return;
        }
        // Each call hands a new StatUploadTask to the cached executor.
        BackgroundExecutors.runCached(new StatUploadTask(statId,
                isOpenNavigation));
    }
}
