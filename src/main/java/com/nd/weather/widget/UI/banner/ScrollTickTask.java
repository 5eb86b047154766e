/*
 * Performs one auto-scroll step on the banner's handler: next page if the last drag went forward,
 * previous otherwise, skipped when auto-scroll is disabled.
 */
package com.nd.weather.widget.UI.banner;

final class ScrollTickTask implements Runnable {
	final AutoScrollTask parent;

	ScrollTickTask(AutoScrollTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		if (this.parent.owner.autoScrollEnabled) {
			if (this.parent.owner.scrollForward) {
				this.parent.owner.slidingView.scrollToNext();
			} else {
				this.parent.owner.slidingView.scrollToPrevious();
			}
		}
	}
}
