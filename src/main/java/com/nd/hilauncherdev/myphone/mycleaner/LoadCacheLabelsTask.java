/*
 * One label sampling pass for DepthCleanActivity. It runs on a pool thread, samples the scanner's
 * current pids, copies the result into labelMap and posts what 4 so the handler redraws the list.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Iterator;
import java.util.Map;

final class LoadCacheLabelsTask implements Runnable {


    final DepthCleanActivity activity;

    @Override
    public final void run() {
        // The test and the set of idle are two separate steps, so idle is the only thing that
        // keeps passes from overlapping.
        if (activity.idle) {
            activity.idle = false;
            Map map = activity.labelResolver.sampleUsage(activity.scanner.getPids());
            // The old labels are cleared first, so a null or empty sample leaves labelMap empty.
            activity.labelMap.clear();
            if (map != null && map.size() > 0) {
                for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
                    String s = (String) iterator.next();
                    String value = (String) map.get(s);
                    // ConcurrentHashMap rejects null keys and values, so pairs with either one
                    // null are skipped rather than allowed to throw.
                    if (s != null && value != null) {
                        activity.labelMap.put(s, value);
                    }
                }
            }

            // What 4 is sent even when nothing was sampled, so the handler still schedules the
            // next pass.
            activity.handler.sendEmptyMessage(4);
            activity.idle = true;
        }
    }

    LoadCacheLabelsTask(DepthCleanActivity activity) {
        this.activity = activity;
    }
}
