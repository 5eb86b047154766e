package com.nd.hilauncherdev.drawer.upgrade;

/**
 * Connects the upgrade manager to the download service when it is made.
 */
final class InitTask implements Runnable {
	final AppUpgradeManager manager;

	InitTask(AppUpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.downloadManager.connect("com.baidu.dx");
	}
}
