/*
 * Handles the retry button of the end-of-series overlay. It builds a confirm dialog whose positive
 * action is a SeriesApplyListener for the series' first theme, records a statistics label and
 * dismisses the overlay.
 */
package com.nd.hilauncherdev.theme.assist;

import android.app.Activity;
import android.view.View;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class SeriesEndConfirmListener implements View.OnClickListener {

	final SeriesEndHintTask parentTask;
	private final Activity activity;
	private final OverlayDialog dialog;
	private final String themeId;

	SeriesEndConfirmListener(SeriesEndHintTask parentTask, Activity activity,
							 OverlayDialog dialog, String themeId) {
		this.parentTask = parentTask;
		this.activity = activity;
		this.dialog = dialog;
		this.themeId = themeId;
	}

	@Override
	public final void onClick(View v) {
		new ConfirmDialog(activity, activity
				.getResources().getString(R.string.theme_assist_dialog_title), activity
				.getResources().getString(R.string.theme_apply_confirm_message),
				new SeriesApplyListener(this, activity, themeId), null);
		// Label "2" marks this button within event 65001417, next to "1" for showing the overlay
		// and "3" for the shop button.
		StatisticsUtil.recordEvent(activity, 65001417, "2");
		dialog.dismiss();
	}

}
