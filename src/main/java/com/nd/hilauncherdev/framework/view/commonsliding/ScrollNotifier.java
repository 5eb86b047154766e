package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * Posted as a Runnable to report the owner's current page to each of its listeners that is set.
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
			this.owner.dataChangedListener.onDataChanged(this.owner.getDataList(), this.owner.getCurrentPage());
		}
		if (this.owner.scrollChangedListener != null && this.owner.getCurrentSection() != null) {
			// page count of the current section and the page index relative to its first page
			this.owner.scrollChangedListener.onScrollChanged(this.owner.getCurrentSection().getPageCount(), this.owner.getCurrentPage() - this.owner.getSectionRange(this.owner.getCurrentSection())[0]);
		}
	}
}
