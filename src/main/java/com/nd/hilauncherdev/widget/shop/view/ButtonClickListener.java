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

	/**
	 * Dispatches by view id; clicks from ids not listed are ignored.
	 */
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.start_download_btn:
			// Statistics are submitted only for statisticsType 1 or 2; other types skip straight
			// to the download.
			if (activity.statisticsType == 1)
				StatisticsUtil.submitEvent(activity, 14021601,
						activity.packageName);
			else if (activity.statisticsType == 2)
				StatisticsUtil.submitEvent(activity, 14021602,
						activity.packageName);
			activity.startDownload();
			EventStat.reportEvent(activity, "1005");
			break;
		case R.id.uninstall_widget_btn:
			Context appContext = activity.appContext;
			// Read but not used.
			boolean needInstall = activity.needInstall;
			WidgetShopApi.uninstallWidgetByPackage(appContext, activity.packageName);
			activity.showPanel(activity.installedContainer);
			Toast.makeText(activity.appContext, R.string.overlay_message_done, 0).show();
			break;
		case R.id.remove_widget_btn:
			WidgetInfoActivity.removeWidget(activity);
			break;
		case R.id.installation_btn:
			WidgetInfoActivity.installWidget(activity);
			break;
		case R.id.stop_download_btn:
			// The stop button calls the same startDownload as the start button.
			activity.startDownload();
			break;
		case R.id.start_update_btn:
			// The update starts, and the click is recorded in prefs, only when checkDownloadReady
			// passes; otherwise the user is told there is no SD card.
			if (WidgetInfoActivity.checkDownloadReady(activity)) {
				StatisticsUtil.submitEvent(activity, 14021603, activity.packageName);
				activity.startDownload();
				WidgetShopPrefs.getInstance().markUpdateClicked(
						activity.packageName);
			} else {
				Toast.makeText(activity, activity.getString(R.string.widget_shop_no_sdcard), 0).show();
			}
			break;
		}
	}
}
