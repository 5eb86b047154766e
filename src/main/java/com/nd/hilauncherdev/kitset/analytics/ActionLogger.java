package com.nd.hilauncherdev.kitset.analytics;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * The event statistics under another name; they live in {@link StatisticsUtil}.
 */
public class ActionLogger extends StatisticsUtil {
}
