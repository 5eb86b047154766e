package com.nd.hilauncherdev.stats;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * The event statistics under another name; they live in {@link StatisticsUtil}.
 */
public class StatsUtil extends StatisticsUtil {
}
