/*
 * The confirm-button handler for the download prompt. It starts the background download of the
 * captured app through WifiDownloadHelper.startDownload, then closes the dialog.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.util;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.launcher.navigation.inapp.InAppInfo;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final InAppInfo info;

	DownloadConfirmListener(Context context, InAppInfo info) {
		this.context = context;
		this.info= info;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		WifiDownloadHelper.startDownload(context, info);
		dialog.dismiss();
	}
}
