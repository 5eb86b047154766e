/*
 * Refreshes the preview screen's download controls when it receives message 0, which
 * StatusCheckTask sends. It looks up the current filter's entry in the static download manager,
 * using the same key as DownloadStartTask. It then picks a layout from the entry's status and
 * progress.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 处理下载状态更新
 */
final class DownloadStatusHandler extends Handler {

	DownloadStatusHandler(OnlineFilterPreviewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages with any other code are ignored.
		if (msg.what == 0) {
			BaseDownloadInfo info = (BaseDownloadInfo) OnlineFilterPreviewActivity.downloadManager.getInfoMap().get(
					"MYPHONE_MYWALLPAPER_ID_" + this.activity.currentFilter.id);
			BaseDownloadInfo mBaseDownloadInfo = info;
			// No entry, or status 3, 7 or 1, restores the idle layout: icon and submit button
			// shown, label and back view hidden, action layout invisible, then the preview state
			// is updated.
			if (mBaseDownloadInfo == null) {
				this.activity.actionIcon.setVisibility(View.VISIBLE);
				this.activity.actionLabel.setVisibility(View.GONE);
				this.activity.backView.setVisibility(View.GONE);
				this.activity.submitButton.setVisibility(View.VISIBLE);
				this.activity.actionLayout.setVisibility(View.INVISIBLE);
				this.activity.updatePreviewState(this.activity.active);
				return;
			}
			this.activity.actionIcon.setVisibility(View.GONE);
			this.activity.actionLabel.setVisibility(View.VISIBLE);
			// Status 4 shows the paused text and leaves the progress display untouched.
			if (mBaseDownloadInfo.getStatus() == 4) {
				this.activity.actionButton.setText(this.activity.getString(R.string.download_msg_paused));
				return;
			}
			if (mBaseDownloadInfo.getStatus() == 3) {
				this.activity.actionIcon.setVisibility(View.VISIBLE);
				this.activity.actionLabel.setVisibility(View.GONE);
				this.activity.backView.setVisibility(View.GONE);
				this.activity.submitButton.setVisibility(View.VISIBLE);
				this.activity.actionLayout.setVisibility(View.INVISIBLE);
				this.activity.updatePreviewState(this.activity.active);
				return;
			}
			if (mBaseDownloadInfo.getStatus() == 7 || mBaseDownloadInfo.getStatus() == 1) {
				this.activity.actionIcon.setVisibility(View.VISIBLE);
				this.activity.actionLabel.setVisibility(View.GONE);
				this.activity.backView.setVisibility(View.GONE);
				this.activity.submitButton.setVisibility(View.VISIBLE);
				this.activity.actionLayout.setVisibility(View.INVISIBLE);
				this.activity.updatePreviewState(this.activity.active);
				return;
			}
			// Any other status updates the text, bar and percent; for example, progress 42 shows
			// "42%". At 100, nothing here changes.
			if (mBaseDownloadInfo.progress != 100) {
				this.activity.actionButton.setText(this.activity.getString(R.string.download_msg_downloading));
				this.activity.progressBar.setProgress(mBaseDownloadInfo.progress);
				this.activity.percentText.setText(new StringBuilder(String.valueOf(mBaseDownloadInfo.progress)).append('%').toString());
			}
		}
	}

	final OnlineFilterPreviewActivity activity;
}
