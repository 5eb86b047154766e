/*
 * When run, shows the remote theme apply prompt for the launcher's current theme id.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.theme.ThemeUtils;

final class ThemeRefreshTask implements Runnable {
	 final ThemeRefreshReceiver owner;
	 ThemeRefreshTask(ThemeRefreshReceiver themeRefreshReceiver)
	 {
		this.owner = themeRefreshReceiver; 
	 }

	@Override
	public void run() {
			// The launcher is looked up again because it may be gone between posting and running.
			Launcher launcher = LauncherHelper.getLauncher();
			if (launcher != null) {
				ThemeUtils.showRemoteApplyConfirm(launcher, ThemeUtils.getThemeId(launcher));
			}
		
		}
}
