/*
 * Sends a labelled event to the statistics helper under one fixed event id, skipping a null
 * context or empty label.
 */
package com.nd.hilauncherdev.net;

import android.content.Context;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * 添加事件统计
 */
public final class EventStat {

    public static void reportEvent(Context mContext, String label) {
        if (mContext == null || "".equals(label)) {
            return;
        }
        StatisticsUtil.submitEvent(mContext, 63100604, label);
    }

}
