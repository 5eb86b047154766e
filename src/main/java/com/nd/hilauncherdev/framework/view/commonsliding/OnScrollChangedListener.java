package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * ScrollNotifier passes section page count and in-section page index, not coordinates.
 */
public interface OnScrollChangedListener {
	void onScrollChanged(int currentX, int offsetY);
}
