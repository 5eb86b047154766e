package com.nd.hilauncherdev.launcher.addboot;

import android.content.Intent;

import com.nd.hilauncherdev.launcher.LauncherResultHandler;

/**
 * Places a picked shortcut once the new screen's preview cell exists: the new screen is selected,
 * the shortcut put there and its placement animated.
 */
final class PlaceIntentAtFreeCellRunnable implements Runnable {
	final LauncherAddMainView mainView;
	private final Intent intent;

	PlaceIntentAtFreeCellRunnable(LauncherAddMainView mainView, Intent intent) {
		this.mainView = mainView;
		this.intent = intent;
	}

	@Override
	public final void run() {
		mainView.previewWorkspace.selectCellAt(mainView.getLauncher().workspace.getChildCount() - 1);
		LauncherResultHandler.placeShortcut(intent, mainView.getCurrentCellIndex(), mainView.launcher);
		mainView.animatePlacement();
	}
}
