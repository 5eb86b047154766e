/*
 * Refreshes whichever page indicators the slider has: the global lightbar with the current screen,
 * the page lightbar with the screen's index within the current page state's range, and the line
 * lightbar with the current pixel offset.
 */
package com.nd.weather.widget.UI.banner;

final class ScrollNotifyTask implements Runnable {
	final NestedSlidingView slider;

	ScrollNotifyTask(NestedSlidingView slider) {
		this.slider = slider;
	}

	@Override
	public final void run() {
		if (this.slider.commonLightbar != null) {
			this.slider.commonLightbar.refresh(this.slider.getPageCount(),
					this.slider.currentScreen);
		}
		if (this.slider.pageLightbar != null) {
			this.slider.pageLightbar.refresh(
					this.slider.currentPageState.getPageCount(),
					this.slider.currentScreen
							- this.slider
									.getPageRange(this.slider.currentPageState)[0]);
		}
		if (this.slider.lineLightbar != null) {
			this.slider.lineLightbar.attachSlider(this.slider,
					this.slider.currentScreen * this.slider.pageWidth);
		}
	}
}
