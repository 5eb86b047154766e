/*
 * Draws a page indicator for a CommonSlidingView in one of two modes chosen by singleLine. In line
 * mode it draws a stretched line, optional section segments and an indicator that slides along the
 * line. In dot mode it draws a centered row of dots, with the indicator drawable at the current
 * page. Drawables must be supplied through setDotDrawables and setIndicatorDrawable before the
 * first draw, and attachTo then takes the page count. onMeasure records the size and vertical
 * offsets, and moveIndicator turns a scroll offset into the indicator's bounds and redraws.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.theme.assit.ThemeChangeListener;

import java.util.List;

public class BaseLineLightbar extends View implements ThemeChangeListener {
    private Drawable indicatorDrawable;
    private Drawable[] dotDrawables;

    private int indicatorWidth;
    private int indicatorHeight;
    private int dotWidth;
    private int dotHeight;

    /**
     * Gap between dots in pixels. init replaces this default of 5 with 5 dp, but a subclass that
     * overrides init keeps the raw 5.
     */
    private int dotSpacing = 5;
    private int viewWidth;
    private int viewHeight;

    private int indicatorTop;
    private int lineTop;

    private int itemWidth;
    private int itemCount;
    private float scaleRatio;

    private boolean singleLine = true;

    protected boolean themed = true;

    private CommonSlidingView slidingView;

    public BaseLineLightbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public BaseLineLightbar(Context context) {
        super(context);
        this.init();
    }

    public BaseLineLightbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Runs from every constructor, so a subclass override executes before that subclass's own
     * constructor body.
     */
    protected void init() {
        this.dotSpacing = ScreenUtil.dipToPx(getContext(), 5.0F);
    }

    /**
     * pageOffset is a pixel scroll position of the sliding view. It is scaled to the bar width,
     * then divided by the page count. Example: a 300 wide bar, a 600 wide sliding view and 3 pages
     * with offset 1200 give 1200 * 0.5 / 3 = 200, so the indicator spans 200 to 300. Returns
     * without change until attached and laid out, because a zero width would divide by zero.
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
     * A null drawable is ignored and the previous one is kept. The intrinsic size is read here,
     * but indicatorTop is only recomputed in onMeasure.
     */
    public final void setIndicatorDrawable(Drawable indicatorDrawable) {
        if (indicatorDrawable != null) {
            this.indicatorDrawable = indicatorDrawable;
            this.indicatorHeight = this.indicatorDrawable.getIntrinsicHeight();
            this.indicatorWidth = this.indicatorDrawable.getIntrinsicWidth();
        }
    }

    /**
     * The sliding view must report at least one page, because with zero the integer division for
     * itemWidth throws ArithmeticException. viewWidth must already be measured, otherwise
     * itemWidth is 0.
     */
    public final void attachTo(CommonSlidingView slidingView, int currentItem) {
        this.slidingView = slidingView;
        this.itemCount = slidingView.getTotalPageCount();
        this.scaleRatio = 1.0f / this.itemCount;
        this.itemWidth = this.viewWidth / this.itemCount;
        moveIndicator(currentItem);
    }

    public final void setSingleLine(boolean isSingleLine) {
        this.singleLine = isSingleLine;
    }

    /**
     * Needs an array of at least three entries with a non-null first entry, which sets the dot
     * size. Null entries 1 and 2 are allowed and are skipped when drawing.
     */
    public final void setDotDrawables(Drawable[] dotDrawables) {
        this.dotDrawables = new Drawable[3];
        for (int i = 0; i < 3; i++) {
            this.dotDrawables[i] = dotDrawables[i];
        }
        this.dotHeight = dotDrawables[0].getIntrinsicHeight();
        this.dotWidth = dotDrawables[0].getIntrinsicWidth();
    }

    public final boolean isSingleLine() {
        return singleLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In dot mode the row width counts every dot except the current one at dotWidth, plus the
        // indicator width and the gaps, and the row is then centered. Example: 3 pages, dot 10,
        // indicator 20 and gap 5 give 20 + 20 + 10 = 50, so in a 150 wide view drawing starts at
        // 50.
        if (!this.singleLine) {
            int left = 0;
            int dotCount = 0;
            int currentDot = 0;
            if (this.slidingView != null) {
                dotCount = this.slidingView.getTotalPageCount();
                left = this.dotWidth * (dotCount - 1) + this.indicatorWidth + (dotCount - 1) * dotSpacing;
                currentDot = this.slidingView.getCurrentPage();
            }
            left = (this.viewWidth - left) / 2;
            int top = (this.viewHeight - dotHeight) / 2;
            Drawable dot;
            int dotWidth;
            int dotHeight;
            for (int i = 0; i < itemCount; i++) {
                dot = this.dotDrawables[0];
                dotWidth = this.dotWidth;
                dotHeight = this.dotHeight;
                if (currentDot == i) {
                    dot = this.indicatorDrawable;
                    dotWidth = this.indicatorWidth;
                    dotHeight = this.indicatorHeight;
                }
                dot.setBounds(left, top, left + dotWidth, top + dotHeight);
                dot.draw(canvas);
                left += dotWidth + dotSpacing;
            }

        } else {
            if (this.dotDrawables[0] != null) {
                Drawable dotDrawable = this.dotDrawables[0];
                dotDrawable.setBounds(0, this.lineTop, this.viewWidth, this.lineTop + this.dotHeight);
                dotDrawable.draw(canvas);
            }
            if (this.slidingView != null) {
                List<SlidingDataSource> pageStates = this.slidingView.getSections();
                if (pageStates != null && pageStates.size() > 1) {
                    // Sections start at index 1 and are capped by the array length, so at most
                    // sections 1 and 2 get segments. Each segment spans its page range times the
                    // per-page share: a 300 wide bar with 6 pages and range 2 to 4 gives 100 to
                    // 200.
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
            this.indicatorDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size comes straight from the spec, whatever its mode. Both tops center their drawable
        // vertically, so height 20 with a 4 high line gives lineTop 8.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        lineTop = (viewHeight - dotHeight) / 2;
        indicatorTop = (viewHeight - indicatorHeight) / 2;
    }

    @Override
    public void onChanged() {
    }
}
