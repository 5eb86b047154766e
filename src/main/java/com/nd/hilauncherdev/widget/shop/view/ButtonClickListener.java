/*
 * Routes taps on the widget detail screen's buttons to the owning WidgetInfoActivity, choosing the
 * action by view id. The install, secondary and update buttons start a download through the
 * activity. The action button uninstalls the widget package and switches to the installed panel.
 * The cancel and enable buttons hand off to the activity's static cancel and toggle helpers.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopPrefs;

final class ButtonClickListener implements View.OnClickListener {
	final WidgetInfoActivity activity;

	ButtonClickListener(WidgetInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.install:
			// The statistics event id depends on activity.type: types 1 and 2 get distinct ids,
			// and any other type submits no event but still starts the download.
			if (activity.type == 1)
				StatisticsUtil.submitEvent(activity, 14021601,
						activity.packageName);
			else if (activity.type == 2)
				StatisticsUtil.submitEvent(activity, 14021602,
						activity.packageName);
			activity.startDownload();
			EventStat.reportEvent(activity, "1005");
			break;
		case R.id.action:
			Context appContext = activity.appContext;
			boolean needInstall = activity.needInstall;
			WidgetShopApi.uninstallWidgetByPackage(appContext, activity.packageName);
			activity.showPanel(activity.installedContainer);
			Toast.makeText(activity.appContext, R.string.overlay_message_done, Toast.LENGTH_SHORT).show();
			break;
		case R.id.cancel:
			WidgetInfoActivity.cancelDownload(activity);
			break;
		case R.id.actionsecond:
			activity.startDownload();
			break;
		case R.id.enable:
			WidgetInfoActivity.toggleDownload(activity);
			break;
		case R.id.update:
			// The update only goes ahead when checkDownloadReady passes; otherwise a no-sdcard
			// toast is shown, and nothing is started or marked.
			if (WidgetInfoActivity.checkDownloadReady(activity)) {
				StatisticsUtil.submitEvent(activity, 14021603, activity.packageName);
				activity.startDownload();
				// This runs after startDownload, so the update click is recorded for this package
				// only once a download has been requested.
				WidgetShopPrefs.getInstance().markUpdateClicked(
						activity.packageName);
			} else {
				Toast.makeText(activity, activity.getString(R.string.widget_shop_no_sdcard), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
