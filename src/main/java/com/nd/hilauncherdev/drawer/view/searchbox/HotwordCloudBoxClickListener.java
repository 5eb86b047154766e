/*
 * Handles taps on the cloud hotword box: with no network it shows the box's unavailable message;
 * otherwise it starts a new load task unless the box reports one still loading, so a tap during a
 * load starts no second task.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

/**
 * 点击云搜索热词事件处理
 */
final class HotwordCloudBoxClickListener implements View.OnClickListener {
	
	final HotwordCloudBox box;

	HotwordCloudBoxClickListener(HotwordCloudBox searchBox) {
		this.box = searchBox;
	}

	@Override
	public final void onClick(View v) {
        boolean networkAvailable = box.isNetworkAvailable(box.context);
		if (!networkAvailable) {
			box.showNetworkUnavailable();
		} else {
            boolean taskLoading = HotwordCloudBox.isLoading(box);
			if (!taskLoading) {
				new HotwordCloudLoadTask(box, (byte) 0).execute(new Integer[0]);
			}
		}
	}
}
