/*
 * Shows the series apply hint in an OverlayDialog and schedules its own dismissal: a
 * SeriesHintDismissTask is posted on the same handler 5000 ms later.
 */
package com.nd.hilauncherdev.theme.assist;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class SeriesHintTask implements Runnable {

	private final Activity activity;
	private final Handler handler;

	SeriesHintTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final OverlayDialog dialog = new OverlayDialog(activity);
		LinearLayout hintView = (LinearLayout) View.inflate(activity,
				R.layout.launcher_popup_theme_series_apply_hint, null);
		// 100dp is converted to pixels for the current density; the last argument is true here,
		// while the end-of-series hint passes false.
		dialog.showView(hintView, ScreenUtil.dipToPx(activity, 100.0F), true);
		handler.postDelayed(new SeriesHintDismissTask(this,
				dialog), 5000);
	}

}
