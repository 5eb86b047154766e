/*
 * On click, applies the first installed theme of a stored series and can then finish the hosting
 * activity.
 */
package com.nd.hilauncherdev.theme.assist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeServiceHelper;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.ThemeManager;

final class SeriesApplyClickListener implements View.OnClickListener {

	private final String seriesId;
	private final Context context;
	private final boolean applyNow;
	private final boolean showDialog;
	private final boolean finishOnApply;

	SeriesApplyClickListener(String seriesId, Context context,
							 boolean applyNow, boolean finishOnApply) {
		this.seriesId = seriesId;
		this.context = context;
		this.applyNow = applyNow;
		// showDialog is fixed to true; only the other three values come from the caller.
		this.showDialog = true;
		this.finishOnApply = finishOnApply;
	}

	@Override
	public final void onClick(View v) {
		ThemeItemConfig config = ThemeDao.findThemeById(seriesId);
		// A missing series or an empty theme list leaves the click without effect.
		if (null == config || TextUtils.isEmpty(config.themeIds)) {
			return;
		}

		// themeIds is a "|"-separated list. The bar is escaped because split takes a regex, and a
		// bare "|" would split between every character.
		String[] split = config.themeIds.split("\\|");
		if (null == split) {
			return;
		}
		
		String themePack = "";
		for (int i = 0; i < split.length; ++i) {
			ThemeManager.getInstance();
			// The first installed entry wins: for "a|b|c" with only b and c installed, b is
			// applied.
			if (ThemeManager.isThemeInstalled(context, split[i])) {
				themePack = split[i];
				break;
			}
		}
		
		if (!TextUtils.isEmpty(themePack)) {
			ThemeServiceHelper.applyThemeWithOptions(context,
					themePack, applyNow, showDialog);
			// Finishing happens only when the context is an Activity and the caller asked for it.
			if (context instanceof Activity && finishOnApply) {
				((Activity) context).finish();
			}
			
		}
	}

}
