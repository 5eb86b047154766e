/*
 * Handles the apply button of LocalThemeDetailActivity: it opens a LoadingDialog with the
 * "applying" text, handing it a ThemeDetailApplyClickListener that does the apply, then records a
 * statistics event.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

import com.nd.hilauncherdev.framework.view.LoadingDialog;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class ThemeDetailMoreClickListener implements View.OnClickListener {
	
	final LocalThemeDetailActivity activity;

    ThemeDetailMoreClickListener(LocalThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		new LoadingDialog(activity, activity.getString(R.string.widget_applying), new ThemeDetailApplyClickListener(this));
		StatisticsUtil.submitEvent(activity, 63201410, "gm");
		
	}

}
