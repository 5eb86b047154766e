/*
 * Runnable that EditableIconView posts 150 ms after a down. Under the pressedFlag lock, it marks a
 * still-held press as long and passes editing presses outside the flag to onLongClick of the
 * sliding view.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.folder;

/**
 * 长按检查
 */
final class LongPressChecker implements Runnable {
	
	final EditableIconView editableView;

	LongPressChecker(EditableIconView v) {
		editableView = v;
	}

	public final void run() {
		// 长按事件
		synchronized (editableView.pressedFlag) {
			if (editableView.pressedFlag.get()) {
				editableView.longPressFired.set(true);
				if (editableView.editing && editableView.pressed 
						&& ! editableView.pressedInside 
						&& editableView.slidingView != null) {
					editableView.slidingView.onLongClick(editableView);
				}
			}
		}
	}
	
}
