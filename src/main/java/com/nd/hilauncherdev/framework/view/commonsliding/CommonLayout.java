/*
 * ViewGroup that holds child views and, when built from a CommonSlidingView, records how many page
 * layouts that view had. It positions no children in onLayout and switches drawing caches for all
 * children at once.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CommonLayout extends ViewGroup {
    private int pageCount;

    public CommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonLayout(Context context) {
        super(context);
    }

    public CommonLayout(Context context, CommonSlidingView slidingView) {
        super(context);
        // Snapshot taken once, so later changes to pageLayouts are not reflected; the other
        // constructors leave it at 0.
        this.pageCount = slidingView.pageLayouts.size();
    }

    public CommonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final int getPageCount() {
        return pageCount;
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        // Each child gets the flag and builds its cache, with enabled passed as the autoScale
        // argument, before the group-level setting is applied.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            child.buildDrawingCache(enabled);
        }
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }
}
