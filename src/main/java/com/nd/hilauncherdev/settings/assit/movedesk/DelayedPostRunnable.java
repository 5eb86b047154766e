package com.nd.hilauncherdev.settings.assit.movedesk;

import android.os.Handler;
import android.util.Log;
import android.view.View;

/**
 * Binds the loaded items to the preview pages, shows each page in its scaled cell, then tells the
 * callback.
 */
final class DelayedPostRunnable implements Runnable {

	final MoveDeskItemPreActivity activity;
	private final Handler callback;

	DelayedPostRunnable(MoveDeskItemPreActivity activity, Handler callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			activity.previewLoader.onItemsLoaded(activity.dataMap, activity.cellLayouts);
			for (int i = 0; i < activity.cellViews.size(); i++) {
				MoveDeskItemPreScaleCellView cell = (MoveDeskItemPreScaleCellView) activity.cellViews.get(i);
				cell.setContentView((View) activity.cellLayouts.get(i));
				cell.postInvalidate();
			}
		} catch (Exception e) {
			Log.e("com.nd.hilauncherdev", "move desk item bind item failed!", e);
		}
		callback.sendEmptyMessage(1);
	}
}
