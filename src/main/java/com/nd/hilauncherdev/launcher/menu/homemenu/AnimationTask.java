/*
 * Runnable that plays LauncherAnimationHelp's animation on the launcher held by AppContextHolder,
 * passing true and false as its two flags.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

final class AnimationTask implements Runnable {
	final LauncherHomeMenu menu;

	AnimationTask(final LauncherHomeMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		LauncherAnimationHelp.playAnimation(AppContextHolder.getLauncher(), true, false);
	}
}
