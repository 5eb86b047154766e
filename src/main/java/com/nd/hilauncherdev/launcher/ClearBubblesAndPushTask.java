/*
 * Runnable that re-lays out bubble views through the BubbleManager singleton and then has the
 * PushManager singleton reload its pending items.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.push.PushManager;

final class ClearBubblesAndPushTask implements Runnable {

	final Launcher launcher;

	ClearBubblesAndPushTask(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		BubbleManager.getInstance().layoutBubbles();
		PushManager.getInstance().reloadPending();
	}

}
