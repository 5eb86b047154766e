package com.nd.hilauncherdev.kitset.resolver;

/**
 * Takes the guide overlays off the screen.
 */
final class SpiritHideTask implements Runnable {

	private final SpiritView view;

	SpiritHideTask(SpiritView view) {
		this.view = view;
	}

	@Override
	public void run() {
		SpiritWindowManager.getInstance(view.context).hideSpirit(view.context);
	}
}
