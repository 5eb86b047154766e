package com.nd.hilauncherdev.kitset.stats;

/**
 * The event statistics under another name; they live in {@link StatisticsUtil}.
 */
public class EventReporter extends StatisticsUtil {
}
