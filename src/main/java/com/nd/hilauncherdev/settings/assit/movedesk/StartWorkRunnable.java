package com.nd.hilauncherdev.settings.assit.movedesk;

/** Lists the home screens that can be moved in, off the UI thread, then reports 10000. */
final class StartWorkRunnable implements Runnable {

	final MoveDeskManager manager;

	StartWorkRunnable(MoveDeskManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.items.addAll(IntentValidator.getDeskItems(manager.context));
		manager.handler.sendEmptyMessage(10000);
	}
}
