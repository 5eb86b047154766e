/*
 * Pages a grid of items horizontally, one CommonLayout child per page, placed side by side at
 * multiples of pageWidth. Items come from an ordered list of sections, and each section owns a run
 * of consecutive pages. onLayout builds the pages from startPage onward. onTouchEvent drags the
 * view by the finger, and on release scrollToPage starts the Scroller toward a target page.
 * computeScroll follows the Scroller and then commits pendingPage, jumping back by a whole cycle
 * when the target lay one page past either end. A section marked visible limits paging, wrapping
 * and drawing to its own page range, and currentPage, pendingPage, currentSection, touchState and
 * the wrap flags carry state between these steps.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.framework.effect.PageTransitionEffect;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.draggersliding.DrawerLayout;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Subclasses supply onInitialize and createItemView. The view registers itself as the click and
 * long-click listener of every item view it lays out.
 */
public abstract class CommonSlidingView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Animates settle and fling scrolls. computeScroll reads it each frame, and the view's scroll
     * position follows its x value.
     */
    protected Scroller scroller;

    protected OnScrollChangedListener scrollObserver;
    protected LayoutParams childLayoutParams;

    /**
     * Set in onMeasure to the measured width. Page i starts at x = i * pageWidth, so getScrollX()
     * / pageWidth is the fractional page on screen.
     */
    public int pageWidth;
    protected int pageHeight;

    /**
     * A third of pageWidth, set in onMeasure, for example 240 for a 720-pixel page. It is how far
     * a drag may pull past the first or last page when wrapping is off.
     */
    protected int edgeOffset = 0;

    // Touch states
    private int touchState = TOUCH_STATE_REST;
    /**
     * REST means no gesture. onTouchEvent sets SCROLLING on ACTION_DOWN, and a gesture still in
     * that state at ACTION_UP can count as a tap.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Set by resolveDrag once horizontal movement passes touchSlop. Only in this state, or
     * SCROLLING with isDragging, do move events scroll the view.
     */
    private static final int TOUCH_STATE_SCROLLING_HORIZONTAL = 2;
    /**
     * Set only when a dragListener is present. UP is chosen when y grows, meaning the finger moves
     * down the screen, and DOWN when y shrinks. Each needs twice touchSlop of vertical travel.
     */
    private static final int TOUCH_STATE_SCROLLING_UP = 4;
    private static final int TOUCH_STATE_SCROLLING_DOWN = 5;

    /**
     * Set by onLongClick. While it holds, resolveDrag will not start a horizontal drag.
     */
    private static final int TOUCH_STATE_LONGCLICK = 3;
    /**
     * Latched once resolveDrag decides a direction, so later moves in the same gesture cannot
     * change it. It is cleared on a new down when the scroller has stopped.
     */
    private boolean isDragging = false;

    /**
     * Marks that no scroll target is pending. It lies far below -1, which is a real pending value
     * when wrapping backward.
     */
    private static final int INVALID_SCREEN = -999;

    /**
     * A velocity limit in pixels per second, because onTouchEvent computes velocity with a 1000 ms
     * unit. A release slower than this snaps to the nearest page instead of flinging.
     */
    private static final int SNAP_VELOCITY = 500;

    /**
     * Used in scrollToPage: duration grows by duration / (velocity / 2500) * 0.4. For a 300 ms
     * base at 5000 px/s that adds 60 ms, and at 1250 px/s it adds 240 ms, so slower flings settle
     * more slowly.
     */
    private static final float BASELINE_FLING_VELOCITY = 2500.0F;
    private static final float FLING_VELOCITY_INFLUENCE = 0.4F;

    /**
     * lightbar shows the global page index, and secondLightbar shows the index within
     * currentSection. lineLightbar is moved with the raw scroll x.
     */
    protected CommonLightbar lightbar;
    protected CommonLightbar secondLightbar;
    protected BaseLineLightbar lineLightbar;
    /**
     * Kept in order. The pages of section i follow those of section i-1, so the total page count
     * is the sum of their page counts.
     */
    protected List<SlidingDataSource> sections;
    public SlidingDataSource currentSection;
    private VelocityTracker velocityTracker;
    /**
     * downX and downY start at the touch-down point. During a horizontal drag they are moved to
     * each new position, so each move scrolls only by the step since the previous event.
     */
    private float downX;
    private float downY;
    /**
     * Set only on down. lastDeltaX is the vertical distance from that point to the latest move
     * position.
     */
    private float lastTouchY;
    private int lastDeltaX;
    private int touchSlop;
    private int tapTimeout;
    private int maxFlingVelocity;
    /**
     * Global page index across all sections. scrollToPage sets it to the real target page as soon
     * as a scroll starts, before the animation ends.
     */
    int currentPage = 0;
    private int previousPage = currentPage;
    private long lastDownTime;
    /**
     * Target page of a running scroll. When wrapping it can be -1 or one past the last page, and
     * computeScroll maps it back into range.
     */
    protected int pendingPage = INVALID_SCREEN;
    /**
     * When false, the next onLayout rebuilds pages. setSections, relayout, setStartPage and
     * onSectionChanged clear it.
     */
    protected boolean laidOut = false;
    /**
     * When true, onLayout rebuilds only the pages of the start page's section and skips all later
     * sections, then resets the flag.
     */
    private boolean keepPendingSection = false;
    /**
     * First page onLayout rebuilds. Earlier pages keep the layouts they already have.
     */
    protected int startPage = 0;
    /**
     * Set by scrollToPage while a section is visible and cleared when computeScroll commits or a
     * touch aborts the scroll. Until then, the visible-index helpers keep using the section's
     * bounds.
     */
    private boolean isSectionScrolling = false;

    /**
     * Index i holds page i. The list must stay aligned with the child order, because removal and
     * drawing use the same index for both.
     */
    public List<CommonLayout> pageLayouts = new ArrayList<CommonLayout>();

    /** Each section's configured cell width and height, the largest a cell may take, before layout writes its own back. */
    private final WeakHashMap<SlidingDataSource, int[]> maxCellSizes = new WeakHashMap<SlidingDataSource, int[]>();

    /**
     * The *Default fields keep the requested setting. dispatchDraw and setCurrentSectionFlag
     * switch the live flags off when there are fewer than two pages and restore them from the
     * defaults once there are enough.
     */
    private boolean wrapAround = true;
    private boolean wrapAroundDefault = wrapAround;
    private boolean sectionWrapAround = true;
    private boolean sectionWrapAroundDefault = sectionWrapAround;

    private PageScrollListener scrollListener;
    private PageChangeListener pageChangeListener;
    private CommonSlidingItemClickListener clickListener;
    private SlidingItemClickListener itemClickListener;
    private ItemLongClickListener longClickListener;
    private CommonSlidingListener tapListener;
    private DragListener dragListener;

    /**
     * Section saved by rememberSection before a rebuild. applyPendingSection restores it after
     * layout and clamps currentPage into its range.
     */
    private SlidingDataSource pendingSection;

    /**
     * When true, pages in motion are drawn by PageTransitionEffect rather than by plain canvas
     * translation.
     */
    public boolean useEffect = false;

    /**
     * Set when scrollToPage starts a scroll, so computeScroll calls onScrollSettled exactly once
     * when that scroll commits.
     */
    private boolean pendingSettle = false;

    /**
     * Created on the thread that constructs the view. It is used to post settleRunnable after
     * layout.
     */
    public Handler handler = new Handler();

    /**
     * One-shot. The next scrollToPage that actually moves uses a 50 ms duration and clears this
     * flag.
     */
    public boolean fastScroll = false;

    /**
     * Posted 100 ms after every layout pass when any indicator or the scroll observer is set.
     */
    private Runnable settleRunnable = new ScrollUpdateTask(this);

    public CommonSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CommonSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonSlidingView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Reads the platform touch slop, tap timeout and maximum fling speed, then builds the
     * scroller. onInitialize runs last and from inside the superclass constructor, so subclass
     * field initializers have not run yet when it is called.
     */
    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(getContext());
        childLayoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        onInitialize(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every page is exactly one view wide and tall, and edgeOffset follows the width.
        pageWidth = getMeasuredWidth();
        pageHeight = getMeasuredHeight();
        edgeOffset = pageWidth / 3;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages are rebuilt only after something cleared laidOut. Otherwise a layout pass only
        // re-snaps and posts the settle task.
        if (!laidOut) {
            laidOut = true;
            if (sections != null && sections.size() > 0) {
                // If startPage is past the last page, getSectionAt returns null and its range is
                // {0, 0}. Nothing is laid out in this loop, and the next loop starts at section 0
                // because indexOf(null) is -1.
                SlidingDataSource currentSection = getSectionAt(startPage);
                this.currentSection = currentSection;
                int[] currentSectionRange = getSectionRange(currentSection);
                // layout pages of the current section, starting at the start page
                for (int i = startPage; i < currentSectionRange[1]; i++) {
                    layoutPage(i, currentSectionRange, currentSection);
                }
                if (!keepPendingSection) {
                    // layout pages after the current section
                    for (int i = sections.indexOf(currentSection) + 1; i < sections.size(); i++) {
                        SlidingDataSource section = sections.get(i);
                        int[] sectionRange = getSectionRange(section);
                        for (int j = sectionRange[0]; j < sectionRange[1]; j++) {
                            layoutPage(j, sectionRange, section);
                        }
                    }
                } else {
                    keepPendingSection = false;
                }
            }
            // Walks down from the last layout so indices stay valid while removing. This drops
            // pages left over after the data shrank.
            for (int i = pageLayouts.size() - 1; i > getTotalPageCount() - 1; i--) {
                removePageLayout(i);
            }
            // Runs after the pages exist, so the saved section's range reflects the new page
            // counts.
            applyPendingSection();
        }

        // Runs on every layout pass, not only on rebuilds.
        if (lightbar != null || secondLightbar != null || lineLightbar != null || scrollObserver != null) {
            handler.postDelayed(settleRunnable, 100);
        }

        // With no scroll pending, this snaps back to currentPage. scrollToPage does nothing when
        // the scroll is already there.
        if (pendingPage == INVALID_SCREEN) {
            scrollToPage(currentPage, 0);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cell sizes derive from the measured size, so a size change rebuilds every page from page
        // 0.
        relayout();
    }

    /**
     * Builds one page: it derives cell size and gaps from the section, reuses or creates the page
     * layout, then creates, measures and places the page's share of items in row-major order.
     */
    private void layoutPage(int index, int[] currentSectionRange, SlidingDataSource section) {
        if (index < currentSectionRange[0] || index > currentSectionRange[1] - 1)
            return;
        int pageContentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int pageContentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // pageContentTop holds the x position across a row and pageContentLeft holds the y
        // position down the page. item.layout receives them in that order.
        int pageContentTop = getPaddingLeft();
        int pageContentLeft = getPaddingTop();
        // rowCount holds the section's column count, with a minimum of 1, so cellWidth is the
        // width share of one column. For example, 700 pixels over 4 columns gives 175.
        int rowCount = section.getColumnCount() > 0 ? section.getColumnCount() : 1;
        int cellWidth = pageContentWidth / rowCount;
        // The first layout of a section caches its configured cell size. The later
        // setCellWidth/setCellHeight calls overwrite the section's values, and the cache keeps the
        // original cap. Entries are weakly keyed, so they drop once a section is no longer
        // referenced.
        int[] maxCellSize = maxCellSizes.get(section);
        if (maxCellSize == null) {
            maxCellSize = new int[] { section.getCellWidth(), section.getCellHeight() };
            maxCellSizes.put(section, maxCellSize);
        }
        int maxCellWidth = maxCellSize[0] > 0 ? maxCellSize[0] : 0;
        // A fixed cell size takes the cap exactly. Otherwise the share is capped: a 175 share with
        // a 160 cap gives 160.
        cellWidth = section.isFixedCellSize() ? maxCellWidth : (cellWidth > maxCellWidth ? maxCellWidth : cellWidth);
        int columnCount = section.getRowCount() > 0 ? section.getRowCount() : 1;
        int cellHeight = pageContentHeight / columnCount;
        int maxCellHeight = maxCellSize[1] > 0 ? maxCellSize[1] : 0;
        cellHeight = section.isFixedCellSize() ? maxCellHeight : (cellHeight > maxCellHeight ? maxCellHeight : cellHeight);

        CommonLayout pageLayout;
        // Reuses an existing page: it clears its items and keeps its left, top and right, but
        // takes the new height. New layouts are appended, so pages must be built in ascending
        // order with no gaps for list index to equal page index.
        if (index < pageLayouts.size()) {
            pageLayout = pageLayouts.get(index);
            pageLayout.removeAllViews();
            pageLayout.layout(pageLayout.getLeft(), pageLayout.getTop(), pageLayout.getRight(), this.getMeasuredHeight());
        } else {
            pageLayout = createPageLayout();
            pageLayout.layout(pageWidth * index, 0, pageWidth * index + this.getMeasuredWidth(), this.getMeasuredHeight());
            pageLayout.setTag(index);
            this.addViewInLayout(pageLayout, getChildCount(), childLayoutParams, true);
            pageLayouts.add(pageLayout);
        }

        // With FILL_PARENT inside an EXACTLY spec, each item is measured to exactly cellWidth by
        // cellHeight.
        LayoutParams childParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY), 0,
                childParams.height);
        int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), 0,
                childParams.width);

        int visibleRows = section.getRowCount();
        int visibleCols = section.getColumnCount();

        // Index of this page's first item within the section. For a section starting at page 2,
        // page 4 with 3 rows of 4 columns gives 2 * 12 = 24.
        int numItemsInPage = (index - currentSectionRange[0]) * (visibleRows * visibleCols);
        // If cells are fixed, wider than the column share, and there is more than one column, the
        // leftover width is split over cols-1 gaps and goes negative so cells overlap. For
        // example, 600 - 4*160 = -40, divided by 3 gives -13. Otherwise it is split over cols+1
        // gaps including the edges: 700 - 640 = 60, divided by 5 gives 12.
        int pagePadding = section.isFixedCellSize() && pageContentWidth / rowCount < maxCellWidth && section.getColumnCount() > 1 ? (pageContentWidth - section.getColumnCount() * cellWidth)
                / (section.getColumnCount() - 1)
                : (pageContentWidth - section.getColumnCount() * cellWidth) / (section.getColumnCount() + 1);
        // Same rule for rows on the height: a leftover shared by rows-1 gaps when fixed cells
        // overflow, otherwise by rows+1 gaps.
        int verticalGap = section.isFixedCellSize() && pageContentHeight / columnCount < maxCellHeight && section.getRowCount() > 1 ? (pageContentHeight - section.getRowCount() * cellHeight)
                / (section.getRowCount() - 1)
                : (pageContentHeight - section.getRowCount() * cellHeight) / (section.getRowCount() + 1);
        // The computed gaps and cell size are written back into the section, so it later reports
        // these laid-out values rather than the values it was configured with (which stay the cap).
        section.setVerticalGap(verticalGap);
        section.setHorizontalGap(pagePadding);
        section.setCellHeight(cellHeight);
        section.setCellWidth(cellWidth);

        // loop through rows of the page
        for (int row = 0; row < visibleRows; row++) {
            // if row padding is negative, skip padding on first row but include
            // on subsequent
            if (verticalGap >= 0 || (verticalGap < 0 && row > 0)) {
                // A negative gap is skipped before the first row, so that row stays at the top
                // padding and only later rows move up.
                pageContentLeft += verticalGap;
            }
            // loop through columns of page
            for (int col = 0; col < visibleCols && numItemsInPage < section.getItems().size(); col++, numItemsInPage++) {
                View item = createItemView(section, numItemsInPage);
                // An empty TextView stands in for a null view, so positions and tags stay in step.
                if (item == null) {
                    item = new TextView(this.getContext());
                }
                item.setLayoutParams(childParams);
                item.measure(childWidthSpec, childHeightSpec);

                SlidingTag tag = new SlidingTag();
                tag.position = numItemsInPage;
                // Index within this page. Item 24 on the page from the example above gets 0.
                tag.pagePosition = numItemsInPage - visibleRows * visibleCols * (index - currentSectionRange[0]);
                tag.page = index;
                tag.item = (SlidingItem) section.getItems().get(numItemsInPage);
                tag.item.setRank(numItemsInPage);

                // Stored under a resource key, so onClick and onLongClick can map the view back to
                // its page and position.
                item.setTag(R.id.common_view_holder, tag);
                item.setOnClickListener(this);
                item.setOnLongClickListener(this);
                item.setHapticFeedbackEnabled(false);

                // if pagePadding is negative, don't add it to first column, but
                // add for rest
                if (pagePadding >= 0 || (pagePadding < 0 && col > 0)) {
                    // Same edge rule as for rows: a negative gap is not applied before the first
                    // column.
                    pageContentTop += pagePadding;
                }

                item.layout(pageContentTop, pageContentLeft, pageContentTop + cellWidth, pageContentLeft + cellHeight);
                pageLayout.addViewInLayout(item, pageLayout.getChildCount(), null, true);
                pageContentTop += cellWidth;
            }
            // Each row restarts at the left padding and moves down one cell height.
            pageContentTop = getPaddingLeft();
            pageContentLeft += cellHeight;
        }
    }

    /**
     * Decides the gesture's direction once, and does nothing after isDragging is set. Horizontal
     * is tested first, so diagonal moves past the slop become horizontal drags. With a
     * dragListener set, a long-click state can still turn into a vertical swipe.
     */
    private void resolveDrag(float x, float y) {
        final boolean dragListenerSet = dragListener != null;
        final int xDiff = (int) Math.abs(downX - x);
        final int yDiff = (int) Math.abs(downY - y);
        if (!isDragging) {
            if (!dragListenerSet) {
                if (xDiff > touchSlop && touchState != TOUCH_STATE_LONGCLICK) {
                    touchState = TOUCH_STATE_SCROLLING_HORIZONTAL;
                    isDragging = true;
                }
            } else {
                if (xDiff > touchSlop && touchState != TOUCH_STATE_LONGCLICK) {
                    touchState = TOUCH_STATE_SCROLLING_HORIZONTAL;
                    isDragging = true;
                } else {
                    if (y - downY > 0) {
                        if (yDiff > touchSlop * 2) {
                            touchState = TOUCH_STATE_SCROLLING_UP;
                            isDragging = true;
                        }
                    } else {
                        if (yDiff > touchSlop * 2) {
                            touchState = TOUCH_STATE_SCROLLING_DOWN;
                            isDragging = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Once touchState has left REST, move events are taken without further checks. The return
     * value claims the gesture from the children whenever the state is not REST.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if ((action != MotionEvent.ACTION_MOVE) || (touchState == TOUCH_STATE_REST)) {
            final float x = ev.getX();
            final float y = ev.getY();

            switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastTouchY = downY;
                lastDownTime = System.currentTimeMillis();
                // A down while the scroller is still animating goes straight to horizontal
                // dragging, so the page in flight is caught rather than passed to a child.
                if (scroller.isFinished()) {
                    touchState = TOUCH_STATE_REST;
                    isDragging = false;
                } else {
                    touchState = TOUCH_STATE_SCROLLING_HORIZONTAL;
                    isDragging = true;
                }

                // Copies the drawer slide-effect setting into EffectConfig's secondary effect at
                // each touch-down.
                if (useEffect) {
                    SettingsPreference.getInstance();
                    EffectConfig.setSecondaryEffect(SettingsPreference.getDrawerSlideEffect());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                resolveDrag(x, y);
                final int start = currentPage;
                final int end = currentPage;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = TOUCH_STATE_REST;
                break;
            }
            return touchState != TOUCH_STATE_REST;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Obtained lazily on the first event and released after a fling on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();

        int visibleHead;
        int visibleTail;
        boolean sectionIsVisible = currentSection == null ? false : currentSection.isSectionVisible();

        visibleHead = getFirstVisibleIndex();
        visibleTail = getLastVisibleIndex();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Stop the scroller if it's still running
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                setCurrentIndex(currentPage);
                this.scrollTo(currentPage * pageWidth, getScrollY());
                pendingPage = INVALID_SCREEN;
                isSectionScrolling = false;
                isDragging = false;
                if (lineLightbar != null) {
                    lineLightbar.moveIndicator(getScrollX());
                }
            }
            touchState = TOUCH_STATE_SCROLLING;
            downX = x;
            downY = y;
            lastTouchY = downY;
            lastDownTime = System.currentTimeMillis();
            if (touchState == TOUCH_STATE_SCROLLING_HORIZONTAL) {
                final int start = currentPage;
                final int end = currentPage;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            resolveDrag(x, y);
            if ((touchState == TOUCH_STATE_SCROLLING_HORIZONTAL || touchState == TOUCH_STATE_SCROLLING) && isDragging) {
                // Positive when the finger moves left, which scrolls toward later pages. downX is
                // reset right after, so each move applies only its own step.
                int deltaX = (int) (downX - x);
                downX = x;
                downY = y;
                lastDeltaX = (int) (lastTouchY - y);
                if (deltaX < 0) {
                    if (sectionIsVisible) {
                        // Backward limit. With wrapping the view may pass one whole page before
                        // the first page, so scrollX stays above (head - 1) * pageWidth. Without
                        // wrapping only edgeOffset of overscroll is allowed. The check happens
                        // before the step, so one step may overshoot slightly.
                        if (getScrollX() > (sectionWrapAround ? (visibleHead - 1) * pageWidth : visibleHead
                                * pageWidth - edgeOffset))
                            scrollBy(deltaX, 0);
                    } else {
                        if (getScrollX() > (wrapAround ? -pageWidth : -edgeOffset))
                            scrollBy(deltaX, 0);
                    }
                } else if (deltaX > 0) {
                    if (sectionIsVisible) {
                        // Distance left to the last visible page's origin. Scrolling continues
                        // while that plus one page (wrapping) or edgeOffset stays positive.
                        int availableToScroll = visibleTail * pageWidth - getScrollX();
                        if (availableToScroll + (sectionWrapAround ? pageWidth : edgeOffset) > 0)
                            scrollBy(deltaX, 0);
                    } else {
                        int availableToScroll = (getTotalPageCount() - 1) * pageWidth - getScrollX();
                        if (availableToScroll + (wrapAround ? pageWidth : edgeOffset) > 0)
                            scrollBy(deltaX, 0);
                    }
                }

                // Picks the page whose span contains the view's center. For a width of 720,
                // scrollX 1000 gives page 1, 1100 gives page 2, and -400 gives -1, since floor
                // works on the float.
                int destinationPage = (int) (float) Math.floor((getScrollX() + pageWidth / 2)
                        / (float) pageWidth);
                pendingPage = destinationPage;
                if (lightbar != null) {
                    if (sectionIsVisible) {
                        if (sectionWrapAround && destinationPage > visibleTail) {
                            lightbar.setCurrentPage(visibleHead);
                        } else if (sectionWrapAround && destinationPage < visibleHead) {
                            lightbar.setCurrentPage(visibleTail);
                        } else {
                            lightbar.setCurrentPage(Math.max(visibleHead,
                                    Math.min(destinationPage, visibleTail)));
                        }
                    } else if (wrapAround) {
                        // (destinationPage + count) % count maps -1 to the last page and count to
                        // page 0, so the indicator shows the page the wrap will land on.
                        if (getChildCount() != 0)
                            lightbar.setCurrentPage((destinationPage + getChildCount())
                                    % getChildCount());
                    } else {
                        lightbar.setCurrentPage(Math.max(0,
                                Math.min(destinationPage, getChildCount() - 1)));
                    }
                }
                if (secondLightbar != null) {
                    if (sectionIsVisible) {
                        if (sectionWrapAround && destinationPage > visibleTail) {
                            secondLightbar.setCurrentPage(0);
                        } else if (sectionWrapAround && destinationPage < visibleHead) {
                            // The second indicator counts from the section start, so a backward
                            // wrap shows the section's last local index.
                            secondLightbar.setCurrentPage(visibleTail - getSectionRange(currentSection)[0]);
                        } else {
                            secondLightbar.setCurrentPage(Math.max(0,
                                    Math.min(destinationPage - getSectionRange(currentSection)[0],
                                            visibleTail - getSectionRange(currentSection)[0])));
                        }
                    } else {
                        if (wrapAround) {
                            if (getChildCount() != 0)
                                secondLightbar.setCurrentPage((destinationPage + getChildCount())
                                        % getChildCount() - getSectionRange(currentSection)[0]);
                        } else {
                            secondLightbar.setCurrentPage(Math.max(
                                    0,
                                    Math.min(destinationPage - getSectionRange(currentSection)[0],
                                            getSectionRange(currentSection)[1] - 1 - getSectionRange(currentSection)[0])));
                        }
                    }
                }
                if (lineLightbar != null) {
                    lineLightbar.moveIndicator(getScrollX());
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // A vertical gesture never moves pages. An up swipe fires onVerticalSwipe, and either
            // kind snaps back to the current page.
            if (touchState == TOUCH_STATE_SCROLLING_UP || touchState == TOUCH_STATE_SCROLLING_DOWN) {
                if (touchState == TOUCH_STATE_SCROLLING_UP && dragListener != null) {
                    dragListener.onVerticalSwipe();
                }
                scrollToPage(currentPage, 0);
            } else {
                long currentTime = System.currentTimeMillis();
                int xDiff = (int) Math.abs(downX - x);
                int yDiff = (int) Math.abs(downY - y);
                // downX and downY move only during a horizontal drag, so here they still hold the
                // down point. A tap needs the state still at SCROLLING, release within the tap
                // timeout, and travel within the slop on both axes.
                if (touchState == TOUCH_STATE_SCROLLING && (currentTime - lastDownTime) <= tapTimeout && (xDiff <= touchSlop && yDiff <= touchSlop)) {
                    if (tapListener != null) {
                        tapListener.onTap();
                    }
                } else {
                    // Velocity is in pixels per second, capped at the platform maximum. Positive
                    // means the finger moved right, toward earlier pages.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    final int destinationPage = (int) (float) Math.floor((getScrollX() + pageWidth / 2) / (float) pageWidth);
                    final float scrolled = getScrollX() / (float) pageWidth;

                    if (sectionIsVisible) {
                        if (velocityX > SNAP_VELOCITY && currentPage > visibleHead + (sectionWrapAround ? -1 : 0)) {
                            // A fast backward fling goes back at least one page. With currentPage
                            // 2 and scrolled 1.8, destinationPage is 2, so the target is 1. A drag
                            // already past the midpoint to 1.4 also targets 1.
                            scrollToPage(Math.min(destinationPage, scrolled < destinationPage ? currentPage - 1 : currentPage), velocityX);
                        } else if (velocityX < -SNAP_VELOCITY && currentPage < visibleTail + (sectionWrapAround ? 1 : 0)) {
                            // Mirror of the backward case. A fast forward fling from page 2 lands
                            // on 3 even if only a fraction of a page was dragged.
                            scrollToPage(Math.max(destinationPage, scrolled > destinationPage ? currentPage + 1 : currentPage), velocityX);
                        } else {
                            scrollToPage(destinationPage, 0);
                        }
                    } else {
                        if (velocityX > SNAP_VELOCITY && currentPage > (wrapAround ? -1 : 0)) {
                            scrollToPage(Math.min(destinationPage, scrolled < destinationPage ? currentPage - 1 : currentPage), velocityX);
                        } else if (velocityX < -SNAP_VELOCITY && currentPage < getChildCount() - (wrapAround ? 0 : 1)) {
                            scrollToPage(Math.max(destinationPage, scrolled > destinationPage ? currentPage + 1 : currentPage), velocityX);
                        } else {
                            scrollToPage(destinationPage, 0);
                        }
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
            }
            touchState = TOUCH_STATE_REST;

            if (EffectConfig.getSecondaryEffect() >= 12 && EffectConfig.getSecondaryEffect() <= 14) {
                invalidate();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture snaps back to the page it started on.
            touchState = TOUCH_STATE_REST;
            scrollToPage(currentPage, 0);
            break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, the view follows it each frame and asks for another frame.
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (lineLightbar != null) {
                lineLightbar.moveIndicator(scroller.getCurrX());
            }
            invalidate();
        } else if (pendingPage != INVALID_SCREEN) {
            boolean sectionIsVisible = currentSection == null ? false : currentSection.isSectionVisible();
            if (!sectionIsVisible && !isSectionScrolling) {
                // Completing a wrap. The scroll ended one page before page 0, so the view jumps
                // forward by the whole page cycle to show the real last page. With 5 pages of 720,
                // -720 becomes 2880, which is page 4.
                if (pendingPage == -1 && wrapAround) {
                    setCurrentIndex(getChildCount() - 1);
                    this.scrollTo(getChildCount() * pageWidth + getScrollX(), getScrollY());
                } else if (pendingPage == getChildCount() && wrapAround) {
                    setCurrentIndex(0);
                    this.scrollTo(getScrollX() - getChildCount() * pageWidth, getScrollY());
                } else {
                    setCurrentIndex(Math.max(0, Math.min(pendingPage, getChildCount() - 1)));
                }
            } else {
                int visibleHead = getFirstVisibleIndex();
                int visibleTail = getLastVisibleIndex();
                // Same wrap correction within a visible section, shifted by the section's page
                // count instead of the total.
                if (pendingPage == visibleHead - 1 && sectionWrapAround) {
                    setCurrentIndex(visibleTail);
                    this.scrollTo((visibleTail - visibleHead + 1) * pageWidth + getScrollX(), getScrollY());
                } else if (pendingPage == visibleTail + 1 && sectionWrapAround) {
                    setCurrentIndex(visibleHead);
                    this.scrollTo(getScrollX() - (visibleTail - visibleHead + 1) * pageWidth, getScrollY());
                } else {
                    setCurrentIndex(Math.max(visibleHead, Math.min(pendingPage, visibleTail)));
                }
            }
            // Clearing pendingPage is what returns dispatchDraw to drawing only the current page.
            pendingPage = INVALID_SCREEN;
            isSectionScrolling = false;
            if (lineLightbar != null) {
                lineLightbar.moveIndicator(getScrollX());
            }
            if (pendingSettle) {
                onScrollSettled();
                pendingSettle = false;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no sections, children draw normally. Otherwise at most two pages are drawn, so
        // hidden pages cost nothing.
        if (sections == null || sections.size() == 0)
            super.dispatchDraw(canvas);
        else {
            // Switches wrapping off when there are fewer than two pages, or when the visible
            // section has fewer than two. It restores the requested setting once there are at
            // least two children again.
            if (wrapAround && (getChildCount() < 2 || currentSection.isSectionVisible() && currentSection.getPageCount() < 2))
                wrapAround = false;
            else if (!wrapAround && wrapAroundDefault && getChildCount() >= 2)
                wrapAround = wrapAroundDefault;

            // At rest only the current page is drawn. Falling back to the default drawing covers a
            // currentPage with no child at that index.
            final boolean noEffectNecessary = touchState != TOUCH_STATE_SCROLLING_HORIZONTAL && touchState != TOUCH_STATE_SCROLLING && pendingPage == INVALID_SCREEN;
            if (noEffectNecessary) {
                if (getChildAt(currentPage) != null)
                    drawChildWithEffect(canvas, getChildAt(currentPage), getDrawingTime());
                else
                    // In case currentPage is not drawn...
                    super.dispatchDraw(canvas);
            } else {
                long drawingTime = getDrawingTime();
                final int width = pageWidth;
                final float scrolled = getScrollX() / (float) width;
                // The int cast truncates toward zero, so any scroll between -1 and 0 pages gives
                // 0. That is why negative scrolled values are handled in their own branches below.
                final int currentScreen = (int) scrolled;
                boolean wrapToStart = false;
                final int pageCount = getChildCount();
                boolean sectionIsVisible = currentSection == null ? false : currentSection.isSectionVisible();
                int visibleHead = getFirstVisibleIndex();
                int visibleTail = getLastVisibleIndex();

                int prevSection, nextSection;

                // prevSection is the page at the left edge of the screen and nextSection the page
                // to its right. wrapToStart marks that nextSection wrapped forward, so it must be
                // drawn after the last page rather than at its own place.
                if (sectionIsVisible || isSectionScrolling) {
                    if (scrolled < visibleHead && sectionWrapAround) {
                        nextSection = visibleHead;
                        prevSection = visibleTail;
                    } else if (scrolled < visibleHead) {
                        nextSection = visibleHead;
                        prevSection = -1;
                    } else {
                        prevSection = Math.min(currentScreen, visibleTail);
                        nextSection = prevSection + 1;
                        if (sectionWrapAround) {
                            wrapToStart = true;
                            if (nextSection > visibleTail)
                                nextSection = visibleHead;
                        }
                    }
                } else {
                    // Before page 0 with wrapping, the last page fills the left part of the
                    // screen. Without wrapping there is nothing to its left, and -1 draws nothing.
                    if (scrolled < 0 && wrapAround) {
                        nextSection = 0;
                        prevSection = pageCount - 1;
                    } else if (scrolled < 0) {
                        nextSection = 0;
                        prevSection = -1;
                    } else {
                        prevSection = Math.min(currentScreen, pageCount - 1);
                        nextSection = prevSection + 1;
                        if (wrapAround) {
                            nextSection %= pageCount;
                            wrapToStart = true;
                        }
                    }
                }

                // Draw order decides which page ends up on top: the later call overlaps the
                // earlier.
                if (EffectConfig.isSecondaryActive()) {
                    drawBackwardPages(canvas, prevSection, nextSection, visibleHead, visibleTail, drawingTime, sectionIsVisible, wrapToStart);
                    drawForwardPages(scrolled, canvas, prevSection, nextSection, visibleHead, visibleTail, drawingTime, sectionIsVisible, wrapToStart);
                } else {
                    drawForwardPages(scrolled, canvas, prevSection, nextSection, visibleHead, visibleTail, drawingTime, sectionIsVisible, wrapToStart);
                    drawBackwardPages(canvas, prevSection, nextSection, visibleHead, visibleTail, drawingTime, sectionIsVisible, wrapToStart);
                }
            }
        }
    }

    /**
     * Draws the right-hand page. It is skipped when the scroll sits exactly on prevSection, since
     * then only that page is on screen. A page wrapped to the start is translated by the cycle
     * width. With 5 pages of 720, page 0 is drawn at 3600, just after page 4.
     */
    private void drawForwardPages(final float scrolled, Canvas canvas, int prevSection, int nextSection, int visibleHead, int visibleTail, long drawingTime, boolean sectionIsVisible, boolean wrapToStart) {
        if (scrolled != prevSection && isPageVisible(nextSection)) {
            if (sectionIsVisible || isSectionScrolling) {
                if (sectionWrapAround && nextSection == visibleHead && wrapToStart) {
                    if (useEffect) {
                        PageTransitionEffect.getInstance().drawPrevious(canvas, nextSection, drawingTime, this);
                    } else {
                    final int offsetX = (visibleTail - visibleHead + 1) * pageWidth;
                        canvas.translate(offsetX, 0);
                        drawChildWithEffect(canvas, getChildAt(nextSection), drawingTime);
                        canvas.translate(-offsetX, 0);
                    }
                } else {
                    if (useEffect) {
                        PageTransitionEffect.getInstance().drawPrevious(canvas, nextSection, drawingTime, this);
                    } else {
                    drawChildWithEffect(canvas, getChildAt(nextSection), drawingTime);
                    }
                }
            } else {
                if (wrapAround && nextSection == 0 && wrapToStart) {
                    if (useEffect) {
                        PageTransitionEffect.getInstance().drawPrevious(canvas, nextSection, drawingTime, this);
                    } else {
                    final int offsetX = getChildCount() * pageWidth;
                    canvas.translate(offsetX, 0);
                    drawChildWithEffect(canvas, getChildAt(nextSection), drawingTime);
                    canvas.translate(-offsetX, 0);
                    }
                } else {
                    if (useEffect) {
                        PageTransitionEffect.getInstance().drawPrevious(canvas, nextSection, drawingTime, this);
                    } else {
                    drawChildWithEffect(canvas, getChildAt(nextSection), drawingTime);
                    }
                }
            }
        }
    }

    /**
     * Draws the left-hand page. A nextSection at the head without wrapToStart means the view is
     * scrolled before the first page, so the last page is shifted left by the cycle width. Page 4
     * at 2880 lands at -720.
     */
    private void drawBackwardPages(Canvas canvas, int prevSection, int nextSection, int visibleHead, int visibleTail, long drawingTime, boolean sectionIsVisible, boolean wrapToStart) {
        if (isPageVisible(prevSection)) {
            if (sectionIsVisible || isSectionScrolling) {
                if (nextSection == visibleHead && !wrapToStart) {
                    if (useEffect) {
                        PageTransitionEffect.getInstance().drawNext(canvas, prevSection, drawingTime, this);
                    } else {
                    final int offsetX = (visibleTail - visibleHead + 1) * pageWidth;
                    canvas.translate(-offsetX, 0);
                    drawChildWithEffect(canvas, getChildAt(prevSection), drawingTime);
                    canvas.translate(offsetX, 0);
                    }
                } else {
                    if (useEffect) {
                        PageTransitionEffect.getInstance().drawNext(canvas, prevSection, drawingTime, this);
                    } else {
                    drawChildWithEffect(canvas, getChildAt(prevSection), drawingTime);
                    }
                }
            } else {
                if (nextSection == 0 && !wrapToStart) {
                    if (useEffect) {
                        PageTransitionEffect.getInstance().drawNext(canvas, prevSection, drawingTime, this);
                    } else {
                    final int offsetX = getChildCount() * pageWidth;
                    canvas.translate(-offsetX, 0);
                    drawChildWithEffect(canvas, getChildAt(prevSection), drawingTime);
                    canvas.translate(offsetX, 0);
                    }
                } else {
                    if (useEffect) {
                        PageTransitionEffect.getInstance().drawNext(canvas, prevSection, drawingTime, this);
                    } else {
                    drawChildWithEffect(canvas, getChildAt(prevSection), drawingTime);
                    }
                }
            }
        }
    }

    /**
     * Bounds are the visible section's pages when one is visible, otherwise 0 to childCount-1.
     * This rejects the -1 used when there is no left page.
     */
    private boolean isPageVisible(int section) {
        return (currentSection != null && currentSection.isSectionVisible()) ? (section >= getFirstVisibleIndex() && section <= getLastVisibleIndex())
                : (section >= 0 && section < getChildCount());
    }

    public final void snapToPage(int whichPage) {
        scrollToPage(whichPage, 0);
    }

    /**
     * Clamps the request, moves currentPage to the real target at once, and starts the animation.
     * computeScroll finishes the move and resolves an off-the-end target.
     */
    public void scrollToPage(int whichPage, int velocity) {
        final boolean sectionIsVisible = currentSection == null ? false : currentSection.isSectionVisible();
        final int visibleHead = getFirstVisibleIndex();
        final int visibleTail = getLastVisibleIndex();

        if (sectionIsVisible) {
            // With wrapping the target may be one page past either end. For example, 7 on 5 pages
            // becomes 5 with wrapping and 4 without.
            whichPage = Math.max(visibleHead + (sectionWrapAround ? -1 : 0), Math.min(whichPage, visibleTail + (sectionWrapAround ? 1 : 0)));
        } else {
            whichPage = Math.max((wrapAround ? -1 : 0), Math.min(whichPage, getChildCount() - (wrapAround ? 0 : 1)));
        }

        final int previousPage = currentPage;

        // When the scroll is already on the target, nothing happens: no animation, no listeners
        // and no change to currentPage.
        if (getScrollX() != (whichPage * pageWidth)) {
            pendingPage = whichPage;

            final int delta = (whichPage * pageWidth) - getScrollX();

            // Counts the pages to travel plus one, with a minimum of 2. Moving from 2 to 3 gives
            // 300 ms at 150 ms per step, plus 200 ms with no velocity, for 500 ms in total.
            final int count = Math.max(1, Math.abs(whichPage - previousPage)) + 1;
            int duration = ViewUtils.isEffectMode(this) ? 210 * count : 150 * count;

            velocity = Math.abs(velocity);
            if (velocity > 0) {
                duration += (duration / (velocity / BASELINE_FLING_VELOCITY))
                        * FLING_VELOCITY_INFLUENCE;
            } else {
                duration += 200;
            }

            if (fastScroll) {
                duration = 50;
                fastScroll = false;
            }

            scroller.startScroll(getScrollX(), 0, delta, 0, duration);
            pendingSettle = true;

            // The off-the-end target is mapped back to the page it wraps to. That real page drives
            // the sections, indicators and currentPage.
            int destinationPage;
            if (sectionIsVisible) {
                if (pendingPage == visibleHead - 1 && sectionWrapAround)
                    destinationPage = visibleTail;
                else if (pendingPage == visibleTail + 1 && sectionWrapAround)
                    destinationPage = visibleHead;
                else
                    destinationPage = Math.max(visibleHead, Math.min(pendingPage, visibleTail));
                isSectionScrolling = true;
            } else {
                if (pendingPage == -1 && wrapAround)
                    destinationPage = getChildCount() - 1;
                else if (pendingPage == getChildCount() && wrapAround)
                    destinationPage = 0;
                else
                    destinationPage = Math.max(0, Math.min(pendingPage, getChildCount() - 1));
            }
            if (sections != null) {
                int currentSectionIndex = sections.indexOf(currentSection);
                int destinationSectionIndex = sections.indexOf(getSectionAt(destinationPage));

                // Crossing into another section switches currentSection now, before the animation
                // ends. It also re-counts the second indicator and notifies pageChangeListener.
                // The scroll listener is told on every move.
                if (currentSectionIndex != -1 && destinationSectionIndex != -1 && currentSectionIndex != destinationSectionIndex) {
                    currentSection = sections.get(destinationSectionIndex);
                    setCurrentSectionFlag(currentSection.isSectionVisible());
                    if (secondLightbar != null) {
                        secondLightbar.setPages(currentSection.getPageCount(), destinationPage
                                - getSectionRange(currentSection)[0]);
                    }
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageChanged(sections, destinationSectionIndex);
                    }
                }
                if (scrollListener != null) {
                    scrollListener.onPageSelected(sections, previousPage, destinationPage);
                }
            }
            if (lightbar != null) {
                lightbar.setCurrentPage(destinationPage);
            }
            if (secondLightbar != null) {
                secondLightbar.setCurrentPage(destinationPage - getSectionRange(currentSection)[0]);
            }
            currentPage = destinationPage;
            invalidate();
        }
    }

    /**
     * Jumps without animation to the section's first page. A running scroll is dropped, and the
     * saved pending section is cleared so a later layout will not switch back to it.
     */
    public void setCurrentSection(SlidingDataSource section) {
        if (section != null) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                pendingPage = -999;
            }
            pendingSection = null;
            this.currentSection = section;
            setCurrentIndex(getSectionRange(currentSection)[0]);
            setCurrentSectionFlag(currentSection.isSectionVisible());

            this.scrollTo(currentPage * pageWidth, getScrollY());
            if (lightbar != null) {
                lightbar.setCurrentPage(currentPage);
            }
            if (secondLightbar != null) {
                secondLightbar.setPages(currentSection.getPageCount(), currentPage
                        - getSectionRange(currentSection)[0]);
            }
            if (lineLightbar != null) {
                lineLightbar.moveIndicator(currentPage * pageWidth);
            }
        }
    }

    public final void scrollToPrevious() {
        scrollToPage(currentPage - 1, 0);
    }

    public final void scrollToNext() {
        scrollToPage(currentPage + 1, 0);
    }

    /**
     * With the active wrap flag on, there is always a previous page. Without a current section
     * there is none.
     */
    public final boolean hasPrevious() {
        boolean sectionIsVisible = currentSection == null ? false : currentSection.isSectionVisible();
        if (currentSection != null) {
            return (sectionIsVisible && sectionWrapAround) || (!sectionIsVisible && wrapAround) ? true : currentPage != getFirstVisibleIndex();
        }
        return false;
    }

    /**
     * Mirror of hasPrevious for the last visible page.
     */
    public final boolean hasNext() {
        boolean sectionIsVisible = currentSection == null ? false : currentSection.isSectionVisible();
        if (currentSection != null) {
            return (sectionIsVisible && sectionWrapAround) || (!sectionIsVisible && wrapAround) ? true : currentPage != getLastVisibleIndex();
        }
        return false;
    }

    /**
     * Returns 1 when there are no sections, so layout still keeps one page.
     */
    protected final int getTotalPageCount() {
        int index = 0;
        if (sections == null || sections.size() == 0) {
            index = 1;
        } else {
            for (SlidingDataSource s : sections) {
                index += s.getPageCount();
            }
        }
        return index;
    }

    /**
     * Walks the running end of each section. With page counts 3 and 2, page 3 falls in the second
     * section, and page 5 returns null.
     */
    public final SlidingDataSource getSectionAt(int page) {
        if (sections != null) {
            int sectionEnd = 0;
            for (SlidingDataSource section : sections) {
                sectionEnd += section.getPageCount();
                if (page < sectionEnd) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first section whose key equals the argument.
     */
    public final SlidingDataSource findSectionByKey(Object key) {
        if (sections != null) {
            for (SlidingDataSource section : sections) {
                if (section.getKey().equals(key)) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * Returns an array of size 2. Element 0 is the starting page number and element 1 is the non-zero-indexed ending page number.
     */
    public final int[] getSectionRange(SlidingDataSource section) {
        // A null section gives {0, 0}. A section not in the list gives {0, its page count},
        // because indexOf returns -1 and no earlier pages are summed. With counts 3, 2 and 4, the
        // second section gives {3, 5}.
        final int[] ret = new int[2];
        if (sections != null && section != null) {
            int index = sections.indexOf(section);
            int startingPageNumber = 0;
            for (int i = 0; i < index; i++) {
                startingPageNumber += sections.get(i).getPageCount();
            }
            ret[0] = startingPageNumber;
            ret[1] = ret[0] + section.getPageCount();
        }
        return ret;
    }

    /**
     * Keeps the list itself, not a copy. An empty list leaves the existing pages untouched, and
     * any other list rebuilds every page from page 0.
     */
    public final void setSections(List sections) {
        startPage = 0;
        this.sections = sections;
        if (sections.size() != 0) {
            pendingSection = null;
            startPage = 0;
            laidOut = false;
            keepPendingSection = false;

            refreshWrapAround();
            requestLayout();
        }
    }

    public final List getSections() {
        return this.sections;
    }

    /**
     * Sets the section's visibility, then adjusts section wrapping: off below two pages, back to
     * the requested setting at two or more.
     */
    public final void setCurrentSectionFlag(boolean scrolling) {
        if (currentSection != null) {
            currentSection.setSectionVisible(scrolling);
            if (sectionWrapAround && (currentSection == null || currentSection.getPageCount() < 2))
                sectionWrapAround = false;
            else if (sectionWrapAroundDefault && !sectionWrapAround && currentSection != null && currentSection.getPageCount() >= 2)
                sectionWrapAround = sectionWrapAroundDefault;
        }
    }

    /**
     * Only turns section wrapping back on. Turning it off is left to setCurrentSectionFlag.
     */
    private void refreshWrapAround() {
        if (sectionWrapAroundDefault && !sectionWrapAround && currentSection != null && currentSection.getPageCount() >= 2) {
            sectionWrapAround = sectionWrapAroundDefault;
        }
    }

    /**
     * Uses the section's bounds while it is visible or a scroll started inside it is still
     * running. Otherwise it starts at 0.
     */
    private int getFirstVisibleIndex() {
        return (currentSection != null && currentSection.isSectionVisible()) || isSectionScrolling ? getSectionRange(currentSection)[0] : 0;
    }

    /**
     * Outside a section, the last index comes from the child count, not from getTotalPageCount.
     */
    private int getLastVisibleIndex() {
        return (currentSection != null && currentSection.isSectionVisible()) || isSectionScrolling ? getSectionRange(currentSection)[1] - 1 : getChildCount() - 1;
    }

    /**
     * Saves the current section, then rebuilds every page on the next layout pass.
     */
    public final void relayout() {
        rememberSection();
        startPage = 0;
        laidOut = false;
        keepPendingSection = false;

        refreshWrapAround();
        requestLayout();
    }

    /**
     * Only takes effect after a completed layout, or to widen a pending rebuild to an earlier
     * page. A later start cannot narrow a rebuild that is already queued.
     */
    public final void setStartPage(int whichPage) {
        if (laidOut || startPage > whichPage) {
            rememberSection();
            startPage = whichPage;
            laidOut = false;
            keepPendingSection = false;

            refreshWrapAround();
            requestLayout();
        }
    }

    /**
     * oldRange is the section's range before its data changed. If the range is unchanged, only
     * that section's pages are rebuilt. If it moved, everything from its new start is rebuilt,
     * because later sections shift too.
     */
    public final void onSectionChanged(SlidingDataSource section, int[] oldRange) {
        if (!laidOut)
            relayout();
        else {
            rememberSection();
            final int[] newRange = getSectionRange(section);
            if (newRange[0] == oldRange[0] && newRange[1] == oldRange[1]) {
                keepPendingSection = true;
                startPage = newRange[0];
                laidOut = false;

                refreshWrapAround();
                requestLayout();
            } else
                setStartPage(newRange[0]);
        }
    }

    private void rememberSection() {
        pendingSection = currentSection;
    }

    protected abstract void onInitialize(Context context);

    /**
     * Called once from computeScroll after a scroll started by scrollToPage has committed its
     * page.
     */
    protected void onScrollSettled() {
    }

    public final int getPageWidth() {
        return pageWidth;
    }

    public final void setLightbar(CommonLightbar lightbar) {
        this.lightbar = lightbar;
    }

    public final void setSecondLightbar(CommonLightbar secondLightbar) {
        this.secondLightbar = secondLightbar;
    }

    public final void setLineLightbar(BaseLineLightbar lineLightbar) {
        this.lineLightbar = lineLightbar;
    }

    protected CommonLayout createPageLayout() {
        return new CommonLayout(getContext());
    }

    /**
     * Uses the same index for the child and the list entry, so it relies on both staying aligned.
     */
    protected void removePageLayout(int index) {
        removeViewInLayout((CommonLayout) getChildAt(index));
        if (index < pageLayouts.size()) {
            pageLayouts.remove(index);
        }
    }

    /**
     * Empties the list and the children together, keeping them index-aligned.
     */
    public void clearPages() {
        pageLayouts.clear();
        removeAllViews();
    }

    public abstract View createItemView(SlidingDataSource section, int index);

    public final SlidingDataSource getCurrentSection() {
        return currentSection;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    /**
     * Writes both fields. Used for commits that bypass scrollToPage.
     */
    protected final void setCurrentIndex(int whichPage) {
        this.previousPage = whichPage;
        this.currentPage = whichPage;
    }

    /**
     * Throws for an index outside the built pages, as List.get does.
     */
    public final CommonLayout getPageLayout(int index) {
        return pageLayouts.get(index);
    }

    public final void setScrollListener(PageScrollListener listener) {
        this.scrollListener = listener;
    }

    public final void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public final void setClickListener(CommonSlidingItemClickListener listener) {
        this.clickListener = listener;
    }

    public final void setLongClickListener(ItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public final void setTapListener(CommonSlidingListener listener) {
        this.tapListener = listener;
    }

    public final void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Sets both the live flags and the defaults. dispatchDraw and setCurrentSectionFlag may still
     * turn the live flags off while there are fewer than two pages.
     */
    public final void setWrapAround(boolean wrapAround) {
        this.wrapAround = wrapAround;
        this.wrapAroundDefault = wrapAround;
        this.sectionWrapAround = wrapAround;
        this.sectionWrapAroundDefault = wrapAround;
    }

    @Override
    public void onClick(View v) {
        // The page number in the tag picks the section, and position is the item's index within
        // it. Both listeners fire when both are set.
        if (clickListener != null || itemClickListener != null) {
            SlidingTag holder = (SlidingTag) v.getTag(R.id.common_view_holder);
            if (holder != null) {
                SlidingDataSource section = getSectionAt(holder.page);
                if (clickListener != null) {
                    clickListener.onItemClick(v, holder.position, section);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.position, section);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean performed = false;
        // The long-click state is set even with no listener, so the rest of this gesture cannot
        // start a horizontal drag.
        SlidingTag holder = (SlidingTag) v.getTag(R.id.common_view_holder);
        if (holder != null) {
            SlidingDataSource section = getSectionAt(holder.page);
            if (longClickListener != null) {
                performed = longClickListener.onItemLongClick(v, holder.position, holder.pagePosition, section);
            }
            touchState = TOUCH_STATE_LONGCLICK;
        }
        return performed;
    }

    protected void applyPendingSection() {
        // Clamps currentPage into the saved section. With range {3, 5}, page 7 becomes 4 and page
        // 1 becomes 3.
        if (pendingSection != null) {
            int[] range = getSectionRange(pendingSection);
            if (currentPage < range[0]) {
                setCurrentIndex(range[0]);
            } else if (currentPage >= range[1]) {
                setCurrentIndex(range[1] - 1);
            }
            currentSection = pendingSection;

            pendingSection = null;
        }
    }

    /**
     * Despite the name, this holds the vertical distance from the touch-down point to the latest
     * move.
     */
    public final int getLastDeltaX() {
        return lastDeltaX;
    }

    public final int getTouchState() {
        return touchState;
    }

    public final CommonLightbar getLightbar() {
        return lightbar;
    }

    public final BaseLineLightbar getLineLightbar() {
        return lineLightbar;
    }

    public final boolean drawChildWithEffect(Canvas canvas, View child, long drawingTime) {
        // In effect mode, a DrawerLayout page that reports it needs preparing gets prepareDraw
        // before it is drawn.
        if (ViewUtils.isEffectMode(this) && child instanceof DrawerLayout
                && ViewUtils.needsPrepare(child)) {
            ((DrawerLayout) child).prepareDraw();
        }

        return drawChild(canvas, child, drawingTime);
    }

    public final boolean isScrollFinished() {
        return scroller.isFinished();
    }

    protected final void clearPendingSection() {
        this.pendingSection = null;
    }

    // Other names the callers use for the members above.

    public int getCurrentScreen() {
        // Returns the global page index, the same value as getCurrentPage.
        return currentPage;
    }

    public int getPageCount() {
        return getTotalPageCount();
    }

    public int[] getPageRange(SlidingDataSource section) {
        return getSectionRange(section);
    }

    public void snapToScreen(int whichPage) {
        snapToPage(whichPage);
    }

    public boolean isScrolling() {
        return !isScrollFinished();
    }

    public void setOnItemClickListener(CommonSlidingItemClickListener listener) {
        setClickListener(listener);
    }

    /**
     * Unlike the other click setters, this fills the second listener field. onClick calls it after
     * the first.
     */
    public void setOnItemClickListener(SlidingItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSlidingListener(CommonSlidingItemClickListener listener) {
        setClickListener(listener);
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        setLongClickListener(listener);
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        setLongClickListener(listener);
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        setPageChangeListener(listener);
    }

    public void setOnPageScrollListener(PageScrollListener listener) {
        setScrollListener(listener);
    }

    public void setCommonLightbar(CommonLightbar lightbar) {
        setLightbar(lightbar);
    }

    /**
     * This and the three setters below all route to setWrapAround, so each changes both page
     * wrapping and section wrapping.
     */
    public void setLooping(boolean wrapAround) {
        setWrapAround(wrapAround);
    }

    public void setLoopEnabled(boolean wrapAround) {
        setWrapAround(wrapAround);
    }

    public void setEndlessScrollEnabled(boolean wrapAround) {
        setWrapAround(wrapAround);
    }

    public void setRollingCycle(boolean wrapAround) {
        setWrapAround(wrapAround);
    }
}
