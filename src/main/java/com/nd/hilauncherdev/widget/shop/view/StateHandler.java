/*
 * Handles on the main thread the state codes posted by DownloadStateChecker. Code 1 shows the
 * downloading panel, 2 shows the progress panel and calls updateProgress, 3 and 5 show the error
 * panel, and 4 shows the installed panel. After every message it clears the first-run flag,
 * rebuilds the gallery adapter, hides the bottom layout and starts the preview list update.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.net.EventStat;

final class StateHandler extends Handler {
	final WidgetInfoActivity activity;

	StateHandler(WidgetInfoActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.showPanel(activity.downloadingContainer);
			break;
		case 2:
			activity.showPanel(activity.progressContainer);
			WidgetInfoActivity.updateProgress(activity);
			break;
		case 3:
			activity.showPanel(activity.errorContainer);
			// The report is sent only while firstRun is set; clearFirstRun below limits it to the
			// first message handled.
			if (activity.firstRun)
				EventStat.reportEvent(activity, "1004");
			break;
		case 4:
			activity.showPanel(activity.installedContainer);
			if (activity.firstRun)
				EventStat.reportEvent(activity, "1003");
			break;
		case 5:
			activity.showPanel(activity.errorContainer);
			activity.secondaryButton.setText(R.string.widget_shop_install_now);
			break;
		}
		WidgetInfoActivity.clearFirstRun(activity);
		activity.adapter = new PreviewGalleryAdapter(activity,
				activity);
		activity.gallery.setAdapter(activity.adapter);
		activity.bottomLayout.setVisibility(View.GONE);
		WidgetInfoActivity.startListUpdate(activity, activity.previews);
	}
}
