/*
 * Moves the current theme series on to its next installed theme; ThemeAssist.checkSeriesSwitch
 * runs this task on a cached executor. The static ThemeAssist.seriesAutoSwitching flag makes a run
 * skip while another is in progress. At the end of the list, the task schedules SeriesEndHintTask
 * on the handler instead of applying a theme.
 */
package com.nd.hilauncherdev.theme.assist;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeServiceHelper;
import com.nd.hilauncherdev.theme.autoswitch.SeriesSwitchPrefs;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;

final class SeriesSwitchTask implements Runnable {

	private final Activity activity;
	private final Handler handler;

	SeriesSwitchTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// 正在切换时直接返回
		if (ThemeAssist.seriesAutoSwitching) {
			Log.e("ThemeAssit", "themeSeriesAutoSwitching....return+++++++++");
			return;
		}

		// Every return path below clears the flag again, as does the end of run.
		ThemeAssist.seriesAutoSwitching = true;
		ThemeManager2.init(activity);
		String currSeriesId = ThemeManager2.getCurrentSeriesId();
		ThemeItemConfig themeItemConfig = ThemeDao
				.findThemeByFlagLike(currSeriesId);
		if (null == themeItemConfig
				|| TextUtils.isEmpty(themeItemConfig.themeIds)) {
			ThemeAssist.seriesAutoSwitching = false;
			return;
		}

		String[] split = themeItemConfig.themeIds.split("\\|");
		if (null == split) {
			ThemeAssist.seriesAutoSwitching = false;
			return;
		}

		String nextThemePack = "";
		boolean foundCurrId = false;
		String firstThemePack = "";// 记录下第一个主题，后面可能会用到，主要是循环起来
		// Only installed entries count. For "a|b|c", all installed and current id "b",
		// firstThemePack is "a" and nextThemePack is "c". With current "c", or an id not in the
		// list, nextThemePack stays empty.
		for (int i = 0; i < split.length; ++i) {
			ThemeManager.getInstance();
			if (ThemeManager.isThemeInstalled(activity, split[i])) {
				if (TextUtils.isEmpty(firstThemePack)) {
					firstThemePack = split[i];
				}
				if (currSeriesId.equals(split[i])) {
					foundCurrId = true;
					continue;
				}
				if (foundCurrId) {
					nextThemePack = split[i];
					break;
				}
			}
		}

		if (TextUtils.isEmpty(nextThemePack)) {

			// The end hint is shown only when this multi-process preference is true; it defaults
			// to false.
			final boolean isShow = activity.getSharedPreferences(
					"panda_theme_series", Context.MODE_MULTI_PROCESS)
					.getBoolean("show_theme_series_end_hint", false);
			if (isShow) {
				// 显示之后不再显示
				SeriesSwitchPrefs.setSeriesHintShown(activity, false);
				// 系列主题列表已经到了最后一个主题，
				final int themeSeriesCount = ThemeDao
						.countThemesByFlag(themeItemConfig.seriesKey);

				// The hint runs 1000 ms later on the handler's thread and carries the first
				// installed theme, so the user can start the series over.
				handler.postDelayed(new SeriesEndHintTask(this,
						activity, themeItemConfig, themeSeriesCount,
						firstThemePack), 1000);

			} else {
				ThemeAssist.seriesAutoSwitching = false;
				return;
			}

		} else {
			ThemeServiceHelper.applyThemeWithOptions(activity,
					nextThemePack, false, false);
		}

		ThemeAssist.seriesAutoSwitching = false;
	}

}
