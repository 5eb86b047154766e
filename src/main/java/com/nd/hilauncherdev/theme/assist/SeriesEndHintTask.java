/*
 * Runs on the handler when series auto-switching reaches the last installed theme. It fills an
 * overlay with a hint naming the series and its theme count. It wires a retry button to
 * SeriesEndConfirmListener with the first theme and a shop button to SeriesShopListener, then
 * shows the overlay and records label "1".
 */
package com.nd.hilauncherdev.theme.assist;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;

final class SeriesEndHintTask implements Runnable {

	final SeriesSwitchTask parentTask;
	private final Activity activity;
	private final ThemeItemConfig seriesInfo;
	private final int seriesCount;
	private final String firstThemeId;

	SeriesEndHintTask(SeriesSwitchTask parentTask, Activity activity,
					  ThemeItemConfig seriesInfo, int seriesCount, String firstThemeId) {
		this.parentTask = parentTask;
		this.activity = activity;
		this.seriesInfo = seriesInfo;
		this.seriesCount = seriesCount;
		this.firstThemeId = firstThemeId;
	}

	@Override
	public final void run() {

		// One OverlayDialog is shared with both button listeners, so either button can dismiss it.
		final OverlayDialog dialog = new OverlayDialog(activity);
		LinearLayout hintView = (LinearLayout) View.inflate(activity,
				R.layout.launcher_popup_theme_series_end_hint, null);
		TextView tipText = (TextView) hintView
				.findViewById(R.id.content);
		// The string resource receives two format arguments in this order: the series name, then
		// the count from ThemeDao.countThemesByFlag.
		tipText.setText(activity.getString(R.string.theme_series_end_hint,
				seriesInfo.seriesName, seriesCount));
		View useBtn = hintView.findViewById(R.id.btn_try_again);
		useBtn
				.setOnClickListener(new SeriesEndConfirmListener(this, activity,
						dialog, firstThemeId));
		View buyMore = hintView.findViewById(R.id.btn_to_shop);
		buyMore.setOnClickListener(new SeriesShopListener(this, activity,
				dialog));
		// The second argument is 120dp converted to pixels, so the value scales with screen
		// density.
		dialog
				.showView(hintView, ScreenUtil.dipToPx(activity, 120.0F),
						false);
		StatisticsUtil.recordEvent(activity, 65001417, "1");
	}

}
