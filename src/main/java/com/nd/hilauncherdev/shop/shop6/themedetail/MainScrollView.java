package com.nd.hilauncherdev.shop.shop6.themedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * The scroll view of a detail page; the tab pages' own scroll views (SubScrollView) hand their
 * scrolling back to it once they reach their top.
 */
public class MainScrollView extends ScrollView {
	ThemeDetailCallback callback;
	final ArrayList<SubScrollView> subScrollViews = new ArrayList<SubScrollView>();

	public MainScrollView(Context context) {
		super(context);
	}

	public MainScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallback(ThemeDetailCallback callback) {
		this.callback = callback;
	}

	public void addSubScrollView(SubScrollView view) {
		if (!subScrollViews.contains(view)) {
			subScrollViews.add(view);
		}
	}
}
