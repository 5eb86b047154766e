/*
 * Listens for download-state broadcasts and reflects those for the activity's own package on the
 * detail screen. Each intent carries identification, progress and state extras. The state picks
 * the panel or button look, and the method returns after the first branch that matches.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

final class DownloadProgressReceiver extends HiBroadcastReceiver {
	final WidgetInfoActivity activity;

	private DownloadProgressReceiver(WidgetInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only gives a non-private way in to the
	 * private one.
	 */
	DownloadProgressReceiver(WidgetInfoActivity activity, byte marker) {
		this(activity);
	}

	public final void onReceive(Context context, Intent intent) {
		if ("com.nd.android.pandahome2_APK_DOWNLOAD_STATE"
				.equals(intent.getAction())) {
			String identification = intent.getStringExtra("identification");
			// The package match ignores case, and an intent without an identification extra is
			// ignored.
			if ((identification != null)
					&& identification.equalsIgnoreCase(this.activity.packageName)) {
				int progress = intent.getIntExtra("progress", 0);
				// A missing state extra defaults to 6, which matches none of the branches below,
				// so such a broadcast changes nothing.
				int state = intent.getIntExtra("state", 6);
				if (state == 0) {
					// A progress of 100 while the state is 0 resets the bar to 0 instead of
					// showing it full.
					if (progress == 100)
						this.activity.percentView.setProgress(0);
					else
						this.activity.percentView.setProgress(progress);
					this.activity.enableButton
							.setBackgroundResource(R.drawable.download_btn_stop_selector);
					return;
				}
				if ((progress == 100) && (state == 3)) {
					this.activity.showPanel(this.activity.errorContainer);
					if (!this.activity.needInstall)
						this.activity.secondaryButton
								.setText(R.string.widget_shop_install_now);
					return;
				}
				if (state == 2) {
					this.activity.showPanel(this.activity.installedContainer);
					return;
				}
				if (state == 1) {
					this.activity.enableButton
							.setBackgroundResource(R.drawable.download_btn_start_selector);
					return;
				}
				// State 4 shows the downloading panel only if the download service still holds a
				// task for the package; otherwise nothing changes.
				if ((state != 4)
						|| (this.activity.downloadInfo.queryTask(this.activity.packageName) == null))
					return;
				this.activity.showPanel(this.activity.downloadingContainer);
			}
		}
	}
}
