/*
 * Deferred long click for a widget host view. It fires only if the view still has a parent and
 * window focus, its attach count matches the one recordWindowAttach stored, and touch isn't
 * suppressed.
 */
package com.nd.hilauncherdev.launcher.view;

final class LongPressRunnable implements Runnable {
	final LauncherAppWidgetHostView view;

	LongPressRunnable(LauncherAppWidgetHostView view) {
		this.view = view;
    }

	private int attachCount;

    public final void recordWindowAttach() {
        attachCount = view.windowAttachCount();
    }

	@Override
	public final void run() {

		if (view.getParent() == null
				|| (!view.hasWindowFocus())
				|| attachCount != view.windowAttachCount()
			) {
			return;
		}

        if (view.suppressTouch) {
            return;
        }

		if (view.performLongClick()) {
			view.suppressTouch = true;

		}
	}

}
