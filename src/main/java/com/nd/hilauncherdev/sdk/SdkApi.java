package com.nd.hilauncherdev.sdk;

import android.content.Context;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

/**
 * Events of the pages that other applications open in the launcher, recorded by their id.
 */
public final class SdkApi {

	public static void reportEvent(Context context, String id) {
		StatisticsUtil.submitEvent(context, id);
	}
}
