package com.nd.hilauncherdev.kitset;

import android.content.Context;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * Records where the user got an application from: a download started from a recommendation,
 * a distribution entry or a widget, by its source type.
 */
public class AppUtils {

	/** Event of a download of an offered application; the label is the package and the source type. */
	static final int EVENT_DOWNLOAD = 14021603;

	public static void recordDownload(Context context, String packageName, int sourceType) {
		StatisticsUtil.submitEvent(context, EVENT_DOWNLOAD, packageName + "_" + sourceType);
	}

	public static void recordDistribution(Context context, String distributionId, int type) {
		StatisticsUtil.submitEvent(context, EVENT_DOWNLOAD, distributionId + "_" + type);
	}

	public static void reportWidgetInstall(Context context, String packageName, int sourceType) {
		recordDownload(context, packageName, sourceType);
	}

	public static void recordRecommendDownload(Context context, String packageName, String source) {
		StatisticsUtil.submitEvent(context, EVENT_DOWNLOAD, packageName + "_" + source);
	}

	/** source: the download's source as its download task gives it. */
	public static void saveSource(Context context, String packageName, Object source) {
		recordRecommendDownload(context, packageName, String.valueOf(source));
	}
}
