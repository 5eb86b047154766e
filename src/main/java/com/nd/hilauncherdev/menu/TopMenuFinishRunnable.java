/*
 * Posted by TopMenuStepRunnable with a 350 ms delay; calls TopMenu.postUpdate, then
 * TopMenu.finishShowing, on that step's menu.
 */
package com.nd.hilauncherdev.menu;

final class TopMenuFinishRunnable implements Runnable {
	final TopMenuStepRunnable parent;
	
	TopMenuFinishRunnable(TopMenuStepRunnable step) {
		this.parent = step;
	}
	
	@Override
	public final void run() {
		TopMenu.postUpdate(parent.menu);
		TopMenu.finishShowing(parent.menu);
	}
}
