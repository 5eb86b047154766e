package com.nd.hilauncherdev.theme.localtheme;

/**
 * Reads the installed modules off the UI thread.
 */
final class LoadModulesTask implements Runnable {

	final LocalModuleManagerView managerView;

	LoadModulesTask(LocalModuleManagerView managerView) {
		this.managerView = managerView;
	}

	@Override
	public final void run() {
		managerView.refreshModules();
	}
}
