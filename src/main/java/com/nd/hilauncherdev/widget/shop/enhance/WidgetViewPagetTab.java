/*
 * Tab strip for the widget shop pager that adds only a redraw after tabs are added; measuring and
 * drawing go straight to MyPhoneViewPagerTab.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;

public class WidgetViewPagetTab extends MyPhoneViewPagerTab {
    public WidgetViewPagetTab(Context context) {
        super(context);
    }

    public WidgetViewPagetTab(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetViewPagetTab(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void addTabs(String[] tabs) {
        super.addTabs(tabs);
        // invalidate runs after the base call so the strip redraws with the tabs just added.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
