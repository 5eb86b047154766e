package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * Told when a CommonSlidingView scrolls into another section.
 */
public interface PageChangeListener {
	void onPageChanged(List sections, int sectionIndex);
}
