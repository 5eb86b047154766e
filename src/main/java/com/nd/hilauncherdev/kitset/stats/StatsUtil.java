package com.nd.hilauncherdev.kitset.stats;

/**
 * The event statistics under another name; they live in {@link StatisticsUtil}.
 */
public class StatsUtil extends StatisticsUtil {
}
