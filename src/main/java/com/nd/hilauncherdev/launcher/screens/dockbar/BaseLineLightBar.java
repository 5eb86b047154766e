/*
 * Draws a page indicator for the dock and, optionally, a thumb image on its left that opens
 * workspace navigation when tapped. In paged mode a single line spans the width left after the
 * thumb, and a segment one page wide slides along it in proportion to the anchor view's scroll.
 * Otherwise one segment per page is laid out as a centred row, and the current page's segment uses
 * the selected drawable. onMeasure and refresh rebuild the geometry through updateLayout, and
 * setScrollOffset moves the selection and redraws. The drawables must be set before the view is
 * measured or drawn, and the thumb too when it is shown.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

/**
 * 宽指示条
 */
public class BaseLineLightBar extends View implements DockbarIndicator {

    /**
     * Decides whether the thumb is drawn, takes room on the left and reacts to taps; refresh sets
     * it from the screen navigation setting.
     */
    private boolean showThumb;

    protected int normalHeight;
    protected int selectedHeight;
    protected int itemWidth;
    protected int pageWidth;
    protected int thumbHeight;
    protected int thumbWidth;

    protected int viewWidth;
    protected int viewHeight;

    protected int contentWidth;

    /**
     * Only non-paged mode reads this, in onDraw, to pick the segment drawn as selected.
     */
    protected int selectedPage;
    /**
     * Left edge of the sliding segment, measured from the start of the line, in paged mode.
     */
    protected int selectedOffset;
    protected int selectedTop;
    protected int drawTop;

    /**
     * One page's share of the line, 1 / pageCount; it scales the anchor's scroll onto the line.
     */
    protected float pageFraction;
    protected int pageCount = 1;

    protected Drawable normalDrawable;
    protected Drawable selectedDrawable;
    protected Drawable thumbDrawable;

    protected Rect thumbRect;
    private boolean dragging = false;

    /**
     * Last offset passed to setScrollOffset, kept even while the anchor is unmeasured so refresh
     * can apply it again.
     */
    private int scrollOffset;
    protected View anchorView;
    /**
     * Negative means unset; setThumbDrawable then derives it as 0.35 of the thumb width, e.g. 14
     * px for a 40 px thumb.
     */
    protected int thumbGap = -1;
    private boolean pagedMode;

    /**
     * Used only when the thumb is tapped, so setLauncher must have been called before then.
     */
    private BaseLauncher launcher;

    public final void setLauncher(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    public BaseLineLightBar(Context context) {
        super(context);
    }

    public BaseLineLightBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLineLightBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 如果是true显示Thumb则显示, 否则不显示
     *
     * @param show
     */
    public void setShowThumb(boolean show) {
        showThumb = show;
    }

    /** The thickness of the page line, for the plain and the selected segment alike. */
    public final void setLineHeight(int height) {
        normalHeight = height;
        selectedHeight = height;
        // requestLayout leads to onMeasure, which recentres both lines vertically through
        // updateLayout.
        requestLayout();
    }

    /**
     * Re-reads the navigation setting and rebuilds the geometry, then applies the stored scroll
     * offset again so the selection is placed with the new widths.
     */
    public final void refresh() {
        SettingsPreference.getInstance();
        boolean       isThumbnail   = SettingsPreference.isScreenNavigationView();

        setShowThumb(isThumbnail);
        updateLayout();
        setScrollOffset(scrollOffset);
    }

    /**
     * In paged mode the line fills the width left after the thumb and its gap, e.g. viewWidth 400,
     * thumb 40 and gap 14 give itemWidth 346 and, for 3 pages, pageWidth 115; both lines are
     * centred vertically. In non-paged mode itemWidth stays as set and only the row width is
     * recomputed.
     */
    public final void updateLayout() {
        if (pagedMode) {
            if (showThumb) itemWidth = viewWidth - thumbWidth
                    - thumbGap;
            else itemWidth = viewWidth;
            pageWidth = itemWidth / pageCount;
            drawTop = (viewHeight - normalHeight) / 2;
            selectedTop = (viewHeight - selectedHeight) / 2;

            if (showThumb) {
                normalDrawable.setBounds(
                        thumbWidth + thumbGap, drawTop,
                        thumbWidth + thumbGap + itemWidth, drawTop
                                + normalHeight);
            } else {
                normalDrawable.setBounds(0, drawTop, itemWidth,
                        drawTop + normalHeight);
            }
        } else {
            // Example: 3 segments 30 px wide with 14 px gaps take 30*3 + 14*2 = 118 px.
            contentWidth = (itemWidth * pageCount) + (thumbGap * (pageCount - 1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes are used whatever the spec mode, and the geometry is rebuilt on every
        // measure.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        updateLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pagedMode) {
            if (showThumb) { // Show Thumb
                // In paged mode the thumb sits at the top-left corner; thumbRect is also the tap
                // target in onTouchEvent.
                thumbRect.set(0, 0, thumbWidth, thumbHeight);
                thumbDrawable.setBounds(thumbRect);
                thumbDrawable.draw(canvas);
            }
            // The bounds of both lines were set earlier, by updateLayout and setScrollOffset, so
            // this code only draws them.
            normalDrawable.draw(canvas);
            selectedDrawable.draw(canvas);
        } else {
            // Centres the row; e.g. viewWidth 400 and contentWidth 118 give contentLeft 141.
            int contentLeft = (viewWidth - contentWidth) / 2;
            int top = (viewHeight - normalHeight) / 2;

            if (showThumb) {
                // Show Thumb
                thumbRect.set(contentLeft - thumbWidth - thumbGap, (viewHeight - thumbHeight) / 2, contentLeft - thumbGap, (viewHeight + thumbHeight) / 2);
                // The thumb sits one gap to the left of the row, centred vertically; the rect is
                // kept as the tap target.
                thumbDrawable.setBounds(thumbRect);
                thumbDrawable.draw(canvas);
            }

            for (int i = 0; i < pageCount; i++) {
                Drawable d = normalDrawable;
                int width = itemWidth;
                int height = normalHeight;
                // selectedPage is 1-based; setScrollOffset stores scroll / anchor width + 1.
                boolean selected = (selectedPage == (i + 1));
                if (selected) {
                    d = selectedDrawable;
                    // The selected segment takes pageWidth, which setIndicatorDrawablesSized takes
                    // from the selected drawable, so it may differ from the plain segment width.
                    width = pageWidth;
                    height = selectedHeight;
                }
                d.setBounds(contentLeft, top, contentLeft + width, top + height);
                d.draw(canvas);

                // Each segment advances the pen by its own width plus the gap.
                contentLeft += width + thumbGap;
            }
        }
    }

    @Override
    public final void setPageCount(int pageCount) {
        // Zero or negative counts are ignored, which also keeps the divisions below from failing.
        // Nothing is redrawn here; the new segment width shows after the next setScrollOffset or
        // layout.
        if (pageCount > 0) {
            this.pageCount = pageCount;
            pageFraction = (1.0f / pageCount);
            if (pagedMode) {
                pageWidth = itemWidth / pageCount;
            } else {
                contentWidth = (itemWidth * pageCount) + (thumbGap * (pageCount - 1));
            }
        }
    }

    public final void setAnchorView(View view) {
        anchorView = view;
    }

    @Override
    public final void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        if (anchorView == null || anchorView.getMeasuredWidth() == 0) {
            // ignore anchor view has not been measured!
            return;
        }

        if (pagedMode) {
            // Maps the anchor's scroll onto the line: with anchor width 720, itemWidth 346 and 3
            // pages, a scroll of 720 gives 720 * 346/720 * 1/3 = 115, one page along.
            int offset = (int) (scrollOffset
                    * (((float) itemWidth) / anchorView.getMeasuredWidth()) * pageFraction);
            selectedOffset = offset;

            if (showThumb) {
                // With the thumb shown, the segment is shifted right by the thumb and its gap so
                // it stays on the line.
                selectedDrawable.setBounds(offset + thumbWidth + thumbGap, selectedTop, offset
                        + thumbWidth + thumbGap + pageWidth, selectedTop + selectedHeight);
            } else {
                selectedDrawable.setBounds(offset, selectedTop, offset + pageWidth, selectedTop
                        + selectedHeight);
            }
        } else {
            // Integer division, so the page changes only once a whole anchor width has been
            // scrolled.
            selectedPage = (scrollOffset / anchorView.getMeasuredWidth()) + 1;
        }
        invalidate();
    }

    /**
     * ( non Javadoc)
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without the thumb, touches are not consumed and go on to other views.
        if (!showThumb) {
            return false;
        }
        int action = event.getAction();
        int x = (int) event.getX(), y = (int) event.getY();

        boolean handled = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                dragging = true;
                break;

            case MotionEvent.ACTION_UP:
                dragging = false;
                // A tap is a release inside the thumb as last placed by onDraw or
                // setThumbDrawable.
                if (thumbRect.contains(x, y)) {
                    launcher.getWorkspaceLayer().enterNavigation();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Any event other than a move is reported as handled, so moves are left to other handlers.
        if (!dragging) {    // Avoid drag
            handled = true;
        }
        return handled;
    }

    public final void setThumbDrawable(Drawable drawable) {
        if (drawable != null) {
            this.thumbDrawable = drawable;

            // The thumb is always drawn at its intrinsic size.
            thumbWidth = thumbDrawable.getIntrinsicWidth();
            thumbHeight = thumbDrawable.getIntrinsicHeight();
            thumbRect = new Rect(0, 0, thumbWidth, thumbHeight);
            // A gap set earlier through setThumbGap is kept, and a later setThumbGap overwrites
            // the derived one.
            if (thumbGap < 0) {
                thumbGap = (int) (0.35f * thumbWidth);
            }
        }
    }

    public final void setThumbGap(int thumbGap) {
        this.thumbGap = thumbGap;
    }

    public final void setIndicatorDrawables(Drawable normal, Drawable selected) {
        // If either drawable is null, the current pair is left unchanged.
        if (normal != null && selected != null) {
            normalDrawable = normal;
            selectedDrawable = selected;

            // The line heights come from the drawables and replace any set by setLineHeight.
            normalHeight = normalDrawable.getIntrinsicHeight();
            selectedHeight = selectedDrawable.getIntrinsicHeight();

            // Uses the same mapping as setScrollOffset; until the anchor is measured, the old
            // selectedOffset is kept.
            if (anchorView != null && anchorView.getMeasuredWidth() != 0) {
                int offset = (int) (scrollOffset
                        * (((float) itemWidth) / anchorView.getMeasuredWidth()) * pageFraction);
                selectedOffset = offset;
            }

            // Bounds use drawTop, selectedTop, itemWidth and pageWidth from the last updateLayout,
            // which computed them from the previous heights.
            if (showThumb) {
                normalDrawable.setBounds(thumbWidth + thumbGap, drawTop, thumbWidth + thumbGap + itemWidth,
                        drawTop + normalHeight);
                selectedDrawable.setBounds(selectedOffset + thumbWidth + thumbGap, selectedTop,
                        selectedOffset + thumbWidth + thumbGap + pageWidth, selectedTop
                                + selectedHeight);
            } else {
                normalDrawable.setBounds(0, drawTop, itemWidth, drawTop + normalHeight);
                selectedDrawable.setBounds(selectedOffset, selectedTop, selectedOffset + pageWidth, selectedTop
                        + selectedHeight);
            }
        }
    }

    /**
     * 使用自身大小
     *
     * @param normal
     * @param selected
     */
    public final void setIndicatorDrawablesSized(Drawable normal, Drawable selected) {
        if (normal != null && selected != null) {
            normalDrawable = normal;
            selectedDrawable = selected;

            // Widths come from the drawables here; in paged mode the next updateLayout replaces
            // itemWidth and pageWidth, while non-paged mode keeps them. No bounds are set, because
            // non-paged onDraw sets them for each segment.
            pageWidth = selectedDrawable.getIntrinsicWidth();
            selectedHeight = selectedDrawable.getIntrinsicHeight();

            itemWidth = normalDrawable.getIntrinsicWidth();
            normalHeight = normalDrawable.getIntrinsicHeight();
        }
    }

    public final boolean isPagedMode() {
        return pagedMode;
    }

    /**
     * Changing the mode neither lays out nor redraws; refresh or a new measure applies it.
     */
    public final void setPagedMode(boolean pagedMode) {
        this.pagedMode = pagedMode;
    }

}
