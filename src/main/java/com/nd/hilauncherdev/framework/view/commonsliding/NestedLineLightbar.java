/*
 * Draws a single-line page indicator for a NestedSlidingView: a themed line across the full width,
 * section segments where drawables exist, and an indicator one page wide that moveIndicator slides
 * along. onChanged loads the drawables from the theme at construction. It runs again whenever
 * ThemeChangeNotifier reports a change while the view is attached. attachTo then takes the page
 * count and places the indicator.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.assit.ThemeChangeListener;
import com.nd.hilauncherdev.theme.assit.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.assit.ThemeDrawables;

import java.util.List;

public class NestedLineLightbar extends View implements ThemeChangeListener {
    private Drawable indicatorDrawable;
    private Drawable[] dotDrawables;

    private int indicatorHeight;
    private int dotHeight;

    private int viewWidth;
    private int viewHeight;

    private int indicatorTop;
    private int lineTop;

    private int itemWidth;
    private int itemCount;
    private float scaleRatio;

    private NestedSlidingView slidingView;

    public NestedLineLightbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public NestedLineLightbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Loads drawables during construction, so onDraw has a line and an indicator before attachTo
     * is called.
     */
    private void init() {
        onChanged();
    }

    /**
     * Maps a pixel scroll offset onto the bar: the offset times bar width over view width, divided
     * by the page count. Example: a 200 wide bar, a 400 wide view and 4 pages with offset 800 give
     * 800 * 0.5 / 4 = 100, so the indicator covers 100 to 150.
     */
    public final void moveIndicator(int pageOffset) {
        if (this.slidingView == null || slidingView.getWidth() == 0) {
            return;
        }
        int xLeft = (int) (pageOffset * ((float) this.viewWidth / slidingView.getWidth()) * this.scaleRatio);
        this.indicatorDrawable.setBounds(xLeft, this.indicatorTop, xLeft + this.itemWidth, this.indicatorTop + this.indicatorHeight);
        invalidate();
    }

    /**
     * Needs a non-zero page count, because itemWidth uses integer division. Needs a measured
     * width, otherwise itemWidth is 0.
     */
    public final void attachTo(NestedSlidingView slidingView, int currentItem) {
        this.slidingView = slidingView;
        this.itemCount = slidingView.getPageCount();
        this.scaleRatio = 1.0f / this.itemCount;
        this.itemWidth = this.viewWidth / this.itemCount;
        moveIndicator(currentItem);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeChangeNotifier.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeChangeNotifier.getInstance().removeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.dotDrawables[0] != null) {
            Drawable dotDrawable = this.dotDrawables[0];
            dotDrawable.setBounds(0, this.lineTop, this.viewWidth, this.lineTop + this.dotHeight);
            dotDrawable.draw(canvas);
        }
        if (this.slidingView != null) {
            List<SlidingDataSource> pageStates = this.slidingView.getSections();
            if (pageStates != null && pageStates.size() > 1) {
                // Sections start at index 1 and stop at the last array slot. Each segment spans
                // its page range times the per-page share.
                for (int i = 1; i < pageStates.size() && i <= this.dotDrawables.length - 1; i++) {
                    Drawable dotDrawable = this.dotDrawables[i];
                    if (dotDrawable != null) {
                        SlidingDataSource page = pageStates.get(i);
                        int[] extent = slidingView.getSectionRange(page);
                        dotDrawable.setBounds((int) (extent[0] * viewWidth * scaleRatio), this.lineTop, (int) (extent[1] * viewWidth * scaleRatio), this.lineTop + this.dotHeight);
                        dotDrawable.draw(canvas);
                    }
                }
            }
        }
        // Drawn last so it sits on top of the line, using the bounds from the last moveIndicator
        // call.
        this.indicatorDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Tops are only recomputed on measure. Drawables loaded by a later theme change keep the
        // old vertical offsets until the next measure.
        lineTop = (viewHeight - dotHeight) / 2;
        indicatorTop = (viewHeight - indicatorHeight) / 2;
    }

    @Override
    public final void onChanged() {
        Drawable indicatorDrawable;
        // Only slot 0 is filled, so slots 1 and 2 stay null and onDraw skips the section segments.
        Drawable[] themedDrawable = new Drawable[3];
        indicatorDrawable = ThemeManager.getInstance().getThemeDrawable("launcher_light_line");

        themedDrawable[0] = indicatorDrawable;
        this.dotDrawables = new Drawable[3];
        for (int i = 0; i < 3; i++) {
            this.dotDrawables[i] = themedDrawable[i];
        }
        // The theme must return a line drawable here, because its height is read without a null
        // check.
        this.dotHeight = themedDrawable[0].getIntrinsicHeight();
        indicatorDrawable = ThemeDrawables.getLauncherLightIcon(getContext());
        // A null icon keeps the previous indicator and its stored height.
        if (indicatorDrawable != null) {
            this.indicatorDrawable = indicatorDrawable;
            this.indicatorHeight = this.indicatorDrawable.getIntrinsicHeight();
        }
    }
}
