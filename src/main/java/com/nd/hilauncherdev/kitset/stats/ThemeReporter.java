/*
 * Sends statistics events through StatisticsUtil, with or without a label, but only when
 * LauncherConfig reports that reporting is enabled.
 */
package com.nd.hilauncherdev.kitset.stats;

import android.content.Context;

import com.nd.hilauncherdev.kitset.LauncherConfig;

public final class ThemeReporter {
	public static void reportWithLabel(final Context context, final int reportType, final String label) {
		// A null context or a null or empty label drops the event silently; the overloads below
		// only delegate to this method or to report.
		if(context == null || "".equals(label) || label == null) {
			return ;
		}
		if(LauncherConfig.getInstance().isReportEnabled()) {
			StatisticsUtil.submitEventWithLabel(context, reportType, label);
		}
	}

	public static void report(final Context context, final int reportType) {
		if(context == null) return;
		if(LauncherConfig.getInstance().isReportEnabled()) {
			StatisticsUtil.submitEvent(context, reportType);
		}
	}

	public static void report(final Context context, final int reportType, final String label) {
		reportWithLabel(context, reportType, label);
	}

	public static void reportEvent(final Context context, final int reportType) {
		report(context, reportType);
	}
}
