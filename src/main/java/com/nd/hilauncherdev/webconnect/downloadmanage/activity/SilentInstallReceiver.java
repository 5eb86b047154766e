/*
 * Listens for the silent install of the download a row shows, and marks that row installed in
 * place without reloading the list.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * Marks a download row installed when its package was installed silently.
 */
final class SilentInstallReceiver extends BroadcastReceiver {
	private final DownloadItemView view;

	SilentInstallReceiver(DownloadItemView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		BaseDownloadInfo info = view.downloadInfo;
		String identification = intent.getStringExtra("identification");
		// Only the row whose bound info has the same identification reacts; a row with no info, or
		// a broadcast without the extra, is left alone.
		if (info != null && identification != null && identification.equals(info.getIdentification())) {
			info.setDownloadState(BaseDownloadInfo.STATE_INSTALLED);
			view.progressBar.setVisibility(View.GONE);
			view.progressDescText.setText(R.string.downloadmanager_installed);
			view.invalidate();
		}
	}
}
