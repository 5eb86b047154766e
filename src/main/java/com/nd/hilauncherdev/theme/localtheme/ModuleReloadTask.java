package com.nd.hilauncherdev.theme.localtheme;

/**
 * Reads the installed modules again after a module was installed, applied or deleted.
 */
final class ModuleReloadTask implements Runnable {

	final ModuleRefreshReceiver receiver;

	ModuleReloadTask(ModuleRefreshReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		receiver.managerView.refreshModules();
	}
}
