package com.nd.hilauncherdev.theme.iconreplace;

/**
 * Shows the picture folder list (or the empty hint) once it was read.
 */
final class DelayedSetupRunnable implements Runnable {

	final IconReplaceActivity activity;

	DelayedSetupRunnable(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
