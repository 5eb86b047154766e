package com.nd.hilauncherdev.kitset.stats;

import android.content.Context;
import android.util.Log;

import com.nd.analytics.AnalyticsSettings;
import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * Records the launcher's user-action events (an event id and an optional label) with the
 * statistics library, which keeps them in its database and uploads them later. The library is
 * initialized on first use. The other statistics helpers of the launcher take these methods by
 * inheritance, under the names their callers use.
 */
public class StatisticsUtil {

	private static final String TAG = "StatisticsUtil";

	/** Application key of the launcher at the statistics server. */
	static final String APP_KEY = "launcher";

	/** Event id of a launcher upgrade seen by the default-home guide. */
	static final int EVENT_UPGRADE = 60000101;

	private static boolean initialized;

	public static synchronized void init(Context context) {
		if (initialized || context == null) {
			return;
		}
		AnalyticsSettings settings = new AnalyticsSettings();
		settings.setAppKey(StringUtils.isEmpty(ContextHolder.appKey) ? APP_KEY : ContextHolder.appKey);
		NdAnalytics.initialize(context, settings);
		initialized = true;
	}

	public static void submitEvent(Context context, int id) {
		submitEvent(context, id, null);
	}

	/** Records event id with a label (null for none). */
	public static void submitEvent(Context context, int id, String label) {
		if (context == null) {
			return;
		}
		try {
			init(context);
			if (label == null) {
				NdAnalytics.onEvent(context, id);
			} else {
				NdAnalytics.onEvent(context, id, label);
			}
		} catch (Exception e) {
			Log.w(TAG, "event " + id + " not recorded", e);
		}
	}

	/** An event whose id is given as text (from a string resource). */
	public static void submitEvent(Context context, String id) {
		submitEvent(context, StringUtils.parseInt(id, -1), null);
	}

	public static void submitEventWithLabel(Context context, String id, String label) {
		submitEvent(context, StringUtils.parseInt(id, -1), label);
	}

	public static void submitEventWithLabel(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	/** Session start of a screen that counts as its own visit. */
	public static void onActivityStart(Context context) {
		if (context == null) {
			return;
		}
		try {
			init(context);
			NdAnalytics.onStartSession(context);
		} catch (Exception e) {
			Log.w(TAG, "session not started", e);
		}
	}

	/** Records that this version of the launcher runs for the first time after an upgrade. */
	public static void recordUpgradeEvent(Context context) {
		submitEvent(context, EVENT_UPGRADE, versionName(context));
	}

	private static String versionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	// The same call under the names the callers use.

	public static void onEvent(Context context, int id) {
		submitEvent(context, id);
	}

	public static void onEvent(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void onEventWithLabel(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void logEvent(Context context, int id) {
		submitEvent(context, id);
	}

	public static void logEvent(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void logEventWithLabel(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void recordEvent(Context context, int id) {
		submitEvent(context, id);
	}

	public static void recordEvent(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void recordEventWithLabel(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void report(Context context, int id) {
		submitEvent(context, id);
	}

	public static void report(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void reportWithLabel(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void reportEvent(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void recordStat(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void record(Context context, int id) {
		submitEvent(context, id);
	}

	public static void record(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void log(Context context, int id) {
		submitEvent(context, id);
	}

	public static void log(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void logAction(Context context, int id) {
		submitEvent(context, id);
	}

	public static void logAction(Context context, int id, String label) {
		submitEvent(context, id, label);
	}

	public static void submitAction(Context context, int id) {
		submitEvent(context, id);
	}

	public static void submitAction(Context context, int id, String label) {
		submitEvent(context, id, label);
	}
}
