/*
 * Logs a shop statistics event only when the analytics switch in the shared shop preferences is
 * on; the float-view config loader writes that switch from its server response.
 */
package com.nd.hilauncherdev.shop.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * 应用数据分析
 */
public final class ShopAnalytics {
    /**
     * 统计应用数据<br>
     * 注意：仅当统计开关开启时统计应用数据
     * @param context Context
     * @param eventLabel 事件标签
     */
    public static void reportEvent(Context context, String eventLabel){
        if(context != null && !"".equals(eventLabel) && eventLabel != null){
            SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                    Context.MODE_PRIVATE);
            // Defaults to true, so events are sent until a config response stores false.
            boolean isAnalyticsEnabled = settings.getBoolean("isAnalyty", true);
            if(isAnalyticsEnabled){
                StatisticsUtil.logEvent(context, 61101401, eventLabel);
            }
        }
    }
}
