/*
 * Handles the shop button of the end-of-series overlay. It opens ThemeShopV2MainActivity, records
 * label "3" of event 65001417 and dismisses the overlay.
 */
package com.nd.hilauncherdev.theme.assist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.framework.view.OverlayDialog;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

final class SeriesShopListener implements View.OnClickListener {

	final SeriesEndHintTask parentTask;
	private final Activity activity;
	private final OverlayDialog dialog;

	SeriesShopListener(SeriesEndHintTask parentTask,
			Activity activity, OverlayDialog dialog) {
		this.parentTask = parentTask;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		Intent shopIntent = new Intent(activity,
				ThemeShopV2MainActivity.class);
		// The two extras set the shop's initial view and child view to 1 and 0.
		shopIntent.putExtra("init_showView_Id", 1);
		shopIntent.putExtra("init_childView_Id", 0);
		// FLAG_ACTIVITY_NEW_TASK lets the shop start in a task chosen by its affinity rather than
		// always on top of this activity's task.
		shopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(shopIntent);
		StatisticsUtil.recordEvent(activity, 65001417, "3");
		dialog.dismiss();
	}

}
