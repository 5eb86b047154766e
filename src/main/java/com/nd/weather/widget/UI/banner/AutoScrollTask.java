/*
 * Each run posts one scroll step, then reposts the banner's auto-scroll task after 2000 ms on the
 * banner's handler, so steps repeat until its callbacks are removed.
 */
package com.nd.weather.widget.UI.banner;

final class AutoScrollTask implements Runnable {
	final RecommendBanner owner;

	AutoScrollTask(RecommendBanner owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			this.owner.handler.post(new ScrollTickTask(this));
			this.owner.handler.postDelayed(this.owner.autoScrollTask, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
