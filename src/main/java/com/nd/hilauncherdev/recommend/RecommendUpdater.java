package com.nd.hilauncherdev.recommend;

import android.content.Context;

/** Tops up the recommended apps (when the network comes back). */
public final class RecommendUpdater {
	public static void update(Context context) {
		RecommendUtils.scheduleRefresh(context);
	}
}
