package com.nd.hilauncherdev.theme.iconreplace;

/**
 * Lists the picture folders of the storage card a moment after the screen opened, then loads
 * their thumbnails.
 */
final class DelayedLoadRunnable implements Runnable {

	final IconReplaceActivity activity;

	DelayedLoadRunnable(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		IconReplaceActivity.loadImageBuckets(activity);
		activity.loadBuckets();
	}
}
