package com.nd.hilauncherdev.menu;

final class TopMenuFinishRunnable implements Runnable {
	final TopMenuStepRunnable parent;
	
	TopMenuFinishRunnable(TopMenuStepRunnable step) {
		this.parent = step;
	}
	
	@Override
	public final void run() {
		// Runs 350 ms after its parent step, on the same menu.
		TopMenu.access$2500(parent.menu);
		TopMenu.access$1900(parent.menu);
	}
}
