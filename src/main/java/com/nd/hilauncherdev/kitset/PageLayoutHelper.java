package com.nd.hilauncherdev.kitset;

import android.view.View;

/**
 * Layout of a page of the drawer.
 */
public final class PageLayoutHelper {

	/** Lays the page out again (its items changed). */
	public static void refreshLayout(View page) {
		page.requestLayout();
		page.invalidate();
	}

	/** A new page draws its own background. */
	public static void setupLayout(View page) {
		page.setWillNotDraw(false);
	}
}
