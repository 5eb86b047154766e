/*
 * Refills recommendation lists only once the recommend folder was clicked, then clears that flag
 * so later runs do nothing until it is set again.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendLoader;

final class RecommendRefreshTask implements Runnable {

	private final Context context;

	RecommendRefreshTask(Context context) {
		this.context = context;
	}

	public final void run() {
		if (LauncherSettings.getInstance().isLauncherRecommendFolderClicked()) {
			// 重新加载 部分推荐应用
			if(RecommendAppDao.loadRecords(context, 2, 0).size() < 8){
				RecommendLoader.getInstance().loadFolderRecommend(context);
			}

			if(RecommendAppDao.loadRecords(context, 1, 0).size() < 4){
				RecommendLoader.getInstance().loadThemeRecommend(context);
			}
			LauncherSettings.getInstance().setLauncherRecommendFolderClicked(false);
		}
	}

}
