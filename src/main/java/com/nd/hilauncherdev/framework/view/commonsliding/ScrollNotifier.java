package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * Posted as a Runnable to report the owner's current screen to each of its three listeners that is
 * set.
 */
final class ScrollNotifier implements Runnable {
	final NestedSlidingView owner;
	
	ScrollNotifier (NestedSlidingView view) {
		this.owner = view;
	}

	@Override
	public final void run() {
		// Each listener is optional, so every call is guarded by its own null check.
		if (this.owner.dataChangedListener != null) {
			this.owner.dataChangedListener.onDataChanged(this.owner.getDataList(), this.owner.currentScreen);
		}
		if (this.owner.scrollChangedListener != null) {
			// page count of the current group and the screen index relative to the group's first screen
			this.owner.scrollChangedListener.onScrollChanged(this.owner.pageState.getPageCount(), this.owner.currentScreen - this.owner.getScreenRange(this.owner.pageState)[0]);
		}
		if (this.owner.scrollListener != null) {
			// The scrolled position in pixels is the screen index times the page width, so screen
			// 3 with 480-pixel pages gives 1440.
			this.owner.scrollListener.onScrolled(this.owner, this.owner.currentScreen * this.owner.pageWidth);
		}
	}
}
