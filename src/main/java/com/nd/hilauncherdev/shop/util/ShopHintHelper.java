package com.nd.hilauncherdev.shop.util;

import android.content.Context;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.ThemeHelper;

/**
 * 主题商店提示类
 */
public final class ShopHintHelper {
	public static boolean themeUpdateChecking = false;
	public static boolean noDownloadHintShown = false;
	/** The hint to keep the downloads was shown once since the search view was opened. */
	public static boolean hintShownOnce = false;

	/***
	 * 是否显示没有数据提示
	 * @param context
	 * @return
	 */
	public static boolean shouldShowNoDownloadHint(final Context context) {
		return !ShopPrefs.getBooleanPref(context, "show_no_download_hint", false)
				&& LauncherSettings.getInstance().getLastVersionCode() == DeviceUtils.getVersionCode(context)
				&& (ThemeHelper.buildThemeSummary()==null || ThemeHelper.buildThemeSummary().themeCount <= 1)
				;
	}

	/***
	 * 在后台上报主题商店的错误信息
	 * @param context
	 * @param error
	 */
	public static void postErrorReport(Context context, final String error) {
		if(StringUtils.isEmpty((CharSequence) error)) return;

		ExecutorPools.executeCached(new ErrorReportTask(error, context));
	}

}
