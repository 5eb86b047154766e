/*
 * Deferred long click for a widget container. It fires only while the container has a parent and
 * window focus, its attach count equals the value from recordWindowAttach, and suppressTouch is
 * unset; a handled click sets suppressTouch.
 */
package com.nd.hilauncherdev.launcher.view;

final class PandaLongPressRunnable implements Runnable {
	final PandaWidgetViewContainer container;

	PandaLongPressRunnable(PandaWidgetViewContainer container) {
		this.container = container;
    }

	private int attachCount;

    public final void recordWindowAttach() {
        attachCount = container.windowAttachCount();
    }

	@Override
	public final void run() {

		if (container.getParent() == null
				|| (!container.hasWindowFocus())
				|| attachCount != container.windowAttachCount()
			) {
			return;
		}

        if (container.suppressTouch) {
            return;
        }

		if (container.performLongClick()) {
			container.suppressTouch = true;

		}
	}

}
