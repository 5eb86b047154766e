package com.nd.hilauncherdev.kitset.resolver;

/**
 * Shows the guide overlays at the "always" button and the launcher's cell that the 4.1 resolver
 * measured.
 */
final class ButtonTask implements Runnable {

	private final ResolverActivity16 activity;

	ButtonTask(ResolverActivity16 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SpiritWindowManager.getInstance(activity).showSpirit(activity.getApplicationContext(), activity.buttonRect,
				activity.childRect, activity.buttonLabel);
		activity.mHandler.removeCallbacks(this);
	}
}
