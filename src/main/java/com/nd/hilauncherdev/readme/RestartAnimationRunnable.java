/*
 * Runnable that restarts the owner's frame animation each time it runs.
 */
package com.nd.hilauncherdev.readme;

// 还原动画
final class RestartAnimationRunnable implements Runnable {

	final NewUserViewFirst owner;

	RestartAnimationRunnable(NewUserViewFirst owner) {
		this.owner = owner;
	}

	public final void run() {
		// Calls stop before start so each run begins the animation anew.
		owner.frameAnimation.stop();
		owner.frameAnimation.start();
	}
}
