package com.nd.hilauncherdev.kitset.resolver;

/**
 * Shows the guide overlays at the "always" button and the launcher's cell that the MIUI resolver
 * measured.
 */
final class ResolverPositionTask implements Runnable {

	private final ResolverActivityMi activity;

	ResolverPositionTask(ResolverActivityMi activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SpiritWindowManager.getInstance(activity).showSpirit(activity.getApplicationContext(), activity.buttonRect,
				activity.itemRect, activity.guideText);
		activity.messageHandler.removeCallbacks(this);
	}
}
