/*
 * Each static method passes its arguments unchanged to the matching RecommendAppDao call and
 * returns whatever that call returns.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;

import java.util.List;
import java.util.Vector;

/** The RecommendApp table's records under the names the recommend managers use. */
public final class RecommendProvider {
	public static RecommendAppInfo getRecommendApp(Context context, String packageName) {
		return RecommendAppDao.getRecord(context, packageName);
	}

	/**
	 * source and isLastAdded go straight to RecommendAppDao.loadRecords, which decides what they
	 * select.
	 */
	public static Vector queryApps(Context context, int source, int isLastAdded) {
		return RecommendAppDao.loadRecords(context, source, isLastAdded);
	}

	public static void removeApps(Context context, List apps) {
		RecommendAppDao.deleteRecords(context, apps);
	}

	/**
	 * Saving here means RecommendAppDao.updateLastAdded with the given flag, not a general record
	 * write.
	 */
	public static void saveApps(Context context, Vector apps, boolean lastAdded) {
		RecommendAppDao.updateLastAdded(context, apps, lastAdded);
	}
}
