/*
 * Confirm action of the upgrade prompt: dismisses the dialog, logs statistics action 63100608 and
 * queues the app's download through startRecommendDownload. The package name serves as the
 * download id and the app name as the title.
 */
package com.nd.hilauncherdev.folder.animation;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
	final FolderPanelView owner;
	private final String packageName;
	private final String appName;

	UpgradeConfirmListener(FolderPanelView owner, String packageName, String appName) {
		this.owner = owner;
		this.packageName = packageName;
		this.appName = appName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		StatisticsUtil.logAction(owner.launcher2, 63100608);
		FolderPanelView.startRecommendDownload(owner.launcher2, packageName, appName);
	}
}
