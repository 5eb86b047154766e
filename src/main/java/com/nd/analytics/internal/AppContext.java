package com.nd.analytics.internal;

import android.content.Context;

import com.nd.analytics.CustomParamBuilder;

/**
 * State of the statistics library, set by NdAnalytics.
 */
public final class AppContext {

	public static Context appContext;
	public static String appKey;
	/** 0: records go up as soon as they are written; 1: in batches (see Dispatcher). */
	public static int reportFlag;
	public static String uid = "";
	public static String deviceId;
	public static CustomParamBuilder customParamBuilder;
	public static boolean reportStartupOnlyOnce;
	public static long continuousSessionMillis = 30000L;
	public static boolean crashReportEnabled = true;
	/** An activity of the program is in front (a session runs). */
	public static boolean foreground;

	private AppContext() {
	}
}
