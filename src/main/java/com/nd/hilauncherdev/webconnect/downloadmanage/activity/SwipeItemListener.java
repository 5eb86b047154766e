/*
 * Handles a tap on the swipe menu's delete label by deleting the download at that position in the
 * owner's list.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.view.SwipeMenuListView;

/**
 * The swipe menu's delete button: deletes that download.
 */
final class SwipeItemListener implements SwipeMenuListView.OnMenuItemClickListener {
	private final DownloadCommonView view;

	SwipeItemListener(DownloadCommonView view) {
		this.view = view;
	}

	@Override
	public void onMenuItemClick(int position) {
		// The tap is skipped when there is no activity, no list, or the position is past the end.
		// After the delete, loadDownloads reads the stored records again so the shown lists drop
		// the row.
		if (view.activity != null && view.items != null && position < view.items.size()) {
			view.activity.deleteDownload((BaseDownloadInfo) view.items.get(position));
			view.activity.loadDownloads();
		}
	}
}
