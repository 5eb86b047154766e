/*
 * Queues a statistics report for an id on a cached pool thread and does nothing when the id is
 * empty or the network is unavailable; both checks run on the caller's thread.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;

public final class SearchStatHelper {

    public static void reportStat(String id, boolean withPosition) {
        if (StringUtils.isEmpty(id) || !DeviceUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }
        ExecutorPools.executeCached(new StatReportTask(id, withPosition));
    }
}
