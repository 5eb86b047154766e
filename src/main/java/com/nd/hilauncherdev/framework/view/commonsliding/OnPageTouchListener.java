package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;

/**
 * Callback given the paging view, page index, alignment and PageState; returns a boolean.
 */
public interface OnPageTouchListener {
	boolean onPageTouch(View pagingView, int pageIndex, int alignment, PageState state);
}
