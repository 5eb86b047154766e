package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scroll view of one tab of a detail page: it scrolls its own content, and leaves the touch to
 * the page's MainScrollView while it is at its top.
 */
public class SubScrollView extends ScrollView {
	MainScrollView mainScrollView;

	public SubScrollView(Context context) {
		super(context);
	}

	public SubScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMainScrollView(MainScrollView mainScrollView) {
		this.mainScrollView = mainScrollView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mainScrollView != null && getScrollY() == 0) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
