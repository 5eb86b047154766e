/*
 * Finishes a drop later instead of during the current call. It keeps the drag info, the start and
 * end positions, a preview page index and the target view, then passes them to finishDrop.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;

import com.nd.hilauncherdev.launcher.view.DragView;

final class PlaceItemRunnable implements Runnable {

	final LauncherAddMainView mainView;

	private final DragView dragView;
	private final Object dragInfo;
	private final int[] startPos;
	private final int[] endPos;
	private final int index;
	private final View targetView;

	PlaceItemRunnable(LauncherAddMainView mainView, DragView dragView,
			Object dragInfo, int[] startPos, int[] endPos, int index,
			View targetView) {
		this.mainView = mainView;
		this.dragView = dragView;
		this.dragInfo = dragInfo;
		this.startPos = startPos;
		this.endPos = endPos;
		this.index = index;
		this.targetView = targetView;
	}

	@Override
	public void run() {
		// The cell is looked up by index when the runnable runs, not when it is built, so it
		// reflects the workspace at that time.
		LauncherAddMainView.finishDrop(mainView, dragInfo, startPos, endPos,
				mainView.previewWorkspace.getCellAt(index), targetView);
	}
}
