package com.nd.hilauncherdev.recommend.newrecommend;

import android.content.Context;

/** The recommend folder's apps under the names the folder code uses (see RecommendAppManager). */
public final class RecommendDataManager {
	private static RecommendDataManager instance;

	public static synchronized RecommendDataManager getInstance(Context context) {
		if (instance == null)
			instance = new RecommendDataManager();
		return instance;
	}

	public void initData(Context context) {
		RecommendAppManager.getInstance(context).refreshApps(context);
	}
}
