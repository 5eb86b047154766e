/*
 * Dismisses the series hint overlay. SeriesHintTask posts this task 5000 ms after showing that
 * overlay, so the hint closes itself.
 */
package com.nd.hilauncherdev.theme.assist;

import com.nd.hilauncherdev.framework.view.OverlayDialog;

final class SeriesHintDismissTask implements Runnable {

	private final OverlayDialog hintView;
	final SeriesHintTask parentTask;

	SeriesHintDismissTask(SeriesHintTask parentTask, OverlayDialog hintView) {
		this.parentTask = parentTask;
		this.hintView = hintView;
	}

	@Override
	public final void run() {
		hintView.dismiss();
	}
}
