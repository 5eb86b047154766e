/*
 * Scrolls horizontally between child pages laid side by side, one page per view width, with an
 * optional wrap-around from the last page to the first. Touch handling takes over a gesture once
 * its horizontal travel passes the touch slop, drags the scroll within bounds, and on release
 * picks a page from position and velocity. animateToPage starts the Scroller and records the
 * target in pendingPage. computeScroll follows the Scroller and, when it stops, commits
 * pendingPage into currentPage and sets it back to -999. dispatchDraw draws only the current page
 * at rest, and the one or two pages under the scroll position while moving.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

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

public abstract class DockbarSlidingView extends ViewGroup {

    /**
     * 0 at rest, 1 after a touch down seen by onTouchEvent, 2 while dragging; 3 keeps a drag from
     * starting, and 4 or 5 make a release snap back to the current page.
     */
    private int touchState = 0x0;
    private int maxFlingVelocity;
    private boolean beingDragged = false;
    private VelocityTracker velocityTracker;
    private float touchDownX;
    private float touchDownY;

    protected Scroller scroller;
    private int touchSlop;
    protected int pageWidth;
    protected int pageHeight;

    // current page
    protected int currentPage = 1;
    protected int initialPage = currentPage;

    /**
     * -999 means no page animation is pending; otherwise it holds the target index, which can be
     * -1 or the page count when looping.
     */
    protected int pendingPage = -999;
    protected boolean isScrolling = false;
    protected int pageGap = 0;
    /**
     * dispatchDraw turns this off for good once there are fewer than two pages.
     */
    private boolean loopEnabled = false;
    protected Handler handler = new Handler();

    public DockbarSlidingView(Context context) {
        super(context);
        this.init();
    }

    public DockbarSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public DockbarSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        final ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every page is measured with this view's own specs, so each page gets the full view
            // size.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Restore scroll position of the current page
        this.scrollTo(currentPage * screenWidth, 0);

        pageWidth = this.getMeasuredWidth();
        pageHeight = this.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean arg0, int left, int top, int right, int bottom) {
        final int childCount = getChildCount();
        int childLeft = 0;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            // Pages are placed left to right from x 0 at the top, and gone pages take no room.
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int topMargin = 0;
                int childHeight = child.getMeasuredHeight();
                child.layout(childLeft, topMargin, childLeft + childWidth, topMargin
                        + childHeight);
                childLeft += childWidth;
            }
        }

        // Init
        if (pendingPage == -999) {
            // Aligns to the current page without a fling unless an animation is already pending;
            // if the view is already aligned, nothing moves.
            animateToPage(currentPage, 0);
        }
    }

    private void startDragIfNeeded(float x, float y) {
        int diffX = (int) Math.abs(touchDownX - x);
        float diffY = Math.abs(touchDownY - y);
        // Touch Slop
        if (!beingDragged && (diffX > touchSlop) && (touchState != 3)) {
            touchState = 2;
            beingDragged = true;
        }
        return;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = true;
        int action = event.getAction();
        // Once a gesture has been taken over, later moves stay intercepted without further checks.
        if (action == MotionEvent.ACTION_MOVE && (touchState != 0)) {
            return handled;
        }

        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(x, y);
                break;

            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                // A touch while the page is still moving is taken over at once, so the user can
                // catch the page.
                if (!scroller.isFinished()) {
                    touchState = 2;
                    beingDragged = true;
                } else {
                    touchState = 0;
                    beingDragged = false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
        }
        // Intercepts whenever a drag or a catch is under way.
        handled = touchState != 0;
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int childCount = getChildCount();
        // With one page or none, touches are consumed without scrolling.
        if (childCount > 1) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Stops the animation where it is; the next computeScroll then commits the
                    // pending page.
                    if (!scroller.isFinished()) scroller.abortAnimation();
                    touchState = 1;
                    touchDownX = x;
                    touchDownY = y;
                    break;

                case MotionEvent.ACTION_MOVE:
                    startDragIfNeeded(x, y);
                    if (((touchState == 2) || (touchState == 1)) && beingDragged) {

                        // A positive deltaX means the finger moved left, so the view scrolls
                        // toward higher pages; the down point follows the finger so each move
                        // scrolls by its own step.
                        int deltaX = (int) (touchDownX - x);
                        touchDownX = x;
                        touchDownY = y;
                        if (deltaX < 0) { // page <--

                            int currentX = this.getScrollX();
                            // Overscroll before the first page is allowed up to half a page, or a
                            // full page when looping so page -1 can be reached; the check runs
                            // before the step, so one step may go a little further.
                            int leftBound = loopEnabled ? -pageWidth : -pageWidth / 2;
                            if (currentX > leftBound) {
                                scrollBy(deltaX, 0);
                            }
                        } else if (deltaX > 0) { // page -->

                            // Example: 3 pages of 600 px without looping let scrolling continue
                            // while scrollX is below 1200 + 300 = 1500.
                            int rightBound = (getChildCount() - 1) * pageWidth - this.getScrollX();
                            int scrollXBound = loopEnabled ? pageWidth : pageWidth / 2;
                            if (rightBound + scrollXBound > 0) {
                                scrollBy(deltaX, 0);
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (touchState == 4 || touchState == 5) {
                        // drag and drop restore original
                        animateToPage(currentPage, 0);
                    } else {
                        // roll
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        int velocityX = (int) velocityTracker.getXVelocity();
                        final int minimumVelocity = 600; // slide moment
                        // Picks the nearest page by rounding, e.g. scrollX 500 at width 600 gives
                        // floor(800/600) = 1.
                        int whichPage = (int) Math.floor((float) (getScrollX() + pageWidth / 2) / pageWidth);
                        float offset = (float) getScrollX() / pageWidth;

                        // A fast swipe to the right goes back a page even when the nearest page
                        // has not changed: currentPage 1, scrollX 500 and velocity 1200 give
                        // offset 0.83, below whichPage 1, so the target becomes 0.
                        if ((velocityX > minimumVelocity) && (currentPage > (loopEnabled ? -1 : 0))) {
                            // page <--
                            whichPage = Math.min(whichPage, offset < whichPage ? currentPage - 1 : currentPage);
                            animateToPage(whichPage, velocityX);
                        } else if ((velocityX < -minimumVelocity)
                                && (currentPage < (childCount - (loopEnabled ? 0 : 1)))) { // page -->
                            // The mirror case: a fast swipe to the left moves on to the next page.
                            whichPage = Math.max(whichPage, offset > whichPage ? currentPage + 1 : currentPage);
                            animateToPage(whichPage, velocityX);
                        } else {
                            // A slow release snaps to the nearest page.
                            animateToPage(whichPage, 0);
                        }
                        if (velocityTracker != null) { // Return to the System
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                    }
                    touchState = 0;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    touchState = 0;
                    // A cancelled gesture returns to the current page.
                    animateToPage(currentPage, 0);
                    break;
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (getChildCount() > 0) {
            // While the Scroller runs, the view follows it and invalidates so that another call
            // comes.
            if (scroller.computeScrollOffset()) {
                int oldX = this.getScrollX();
                int oldY = this.getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();

                if (oldX != x || oldY != y) {
                    this.scrollTo(x, y);
                }

                invalidate();
            } else if (pendingPage != -999) {
                // Wraps around: after reaching -1 the view jumps ahead by the width of all pages
                // to the same picture at the last page's real position, e.g. with 3 pages of 600
                // px, scrollX -600 becomes 1200.
                if (pendingPage == -1 && loopEnabled) { // Cycle - continue one
                    currentPage = getChildCount() - 1;
                    scrollTo(getChildCount() * pageWidth + getScrollX(), getScrollY());
                } else if (pendingPage == getChildCount() && loopEnabled) {
                    currentPage = 0;
                    scrollTo(getScrollX() - getChildCount() * pageWidth, getScrollY());
                } else {
                    currentPage = Math.max(0, Math.min(pendingPage, getChildCount() - 1));
                }
                pendingPage = -999;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (loopEnabled && (getChildCount() < 2)) {
            loopEnabled = false;
        }

        // The view counts as moving while a touch is down or dragging, or while a page animation
        // is pending.
        boolean isScrolling = touchState == 1 || touchState == 2 || pendingPage != -999;
        if (!isScrolling) {
            // At rest only the current page is drawn; if no child exists at that index, all
            // children are drawn normally.
            if (getChildAt(currentPage) != null) {
                drawChild(canvas, getChildAt(currentPage), getDrawingTime());
            } else {
                super.dispatchDraw(canvas);
            }
        } else {
            final long drawingTime = getDrawingTime();
            // The left page is the one that starts at or before scrollX, found by truncation; e.g.
            // scrollX 1400 at width 600 gives 2.33, so pages 2 and 3 are drawn, or pages 2 and 0
            // when looping.
            float rawOffset = (float) getScrollX() / pageWidth;
            int positiveOffset = (int) rawOffset;
            int childCount = getChildCount();
            int leftPageIndex, rightPageIndex;
            boolean needTranslate = false;
            // Before page 0 while looping, the last page shows on the left and page 0 on the
            // right.
            if (rawOffset < 0 && loopEnabled) {
                leftPageIndex = childCount - 1;
                rightPageIndex = 0;
            } else {
                leftPageIndex = Math.min(positiveOffset, childCount - 1);
                rightPageIndex = leftPageIndex + 1;
                if (loopEnabled) {
                    rightPageIndex = rightPageIndex % childCount;
                    needTranslate = true;
                }
            }

            if (isValidPage(leftPageIndex)) {
                if (rightPageIndex == 0 && !needTranslate) {
                    // The last page is shifted left by the width of all pages so it shows just
                    // before page 0, e.g. at -600 to 0 for 3 pages of 600 px.
                    canvas.translate(-childCount * pageWidth, 0);
                    drawChild(canvas, getChildAt(leftPageIndex), drawingTime);
                    canvas.translate(childCount * pageWidth, 0);
                } else drawChild(canvas, getChildAt(leftPageIndex), drawingTime);
            }

            // When the scroll lands exactly on a page, only that page is drawn; without looping,
            // an index past the end is not drawn.
            if (rawOffset != leftPageIndex && isValidPage(rightPageIndex)) {
                if (loopEnabled && rightPageIndex == 0 && needTranslate) {
                    // Page 0 is shifted right by the width of all pages so it follows the last
                    // page, e.g. at 1800 to 2400 for 3 pages of 600 px.
                    canvas.translate(childCount * pageWidth, 0);
                    drawChild(canvas, getChildAt(rightPageIndex), drawingTime);
                    canvas.translate(-childCount * pageWidth, 0);
                } else drawChild(canvas, getChildAt(rightPageIndex), drawingTime);
            }
        }
    }

    private boolean isValidPage(int pageIndex) {
        return pageIndex >= 0 && pageIndex < getChildCount();
    }

    /**
     * Moves to the page with an animation and no fling velocity.
     */
    public final void scrollToPage(int whichPage) {
        animateToPage(whichPage, 0);
    }

    private void animateToPage(int whichPage, int velocity) {
        int newPage = 0;
        int leftBound = loopEnabled ? -1 : 0;
        int rightBound = getChildCount() - (loopEnabled ? 0 : 1);
        // Targets are clamped to the real pages, or to one page past either end when looping.
        whichPage = Math.max(leftBound, Math.min(whichPage, rightBound));
        int v = getScrollX();

        // If the view is already at the target, nothing starts and pendingPage is left as it was.
        if (v != whichPage * pageWidth) {
            pendingPage = whichPage;
            final int dx = pendingPage * pageWidth - getScrollX();

            // Duration grows with the pages crossed and is at least 300 ms: a one-page move takes
            // 500 ms with no velocity, 420 ms at 2500 px/s and 360 ms at 5000 px/s, so faster
            // flings finish sooner.
            int distance = Math.max(1, Math.abs(pendingPage - currentPage));
            int duration = (distance + 1) * 150;
            velocity = Math.abs(velocity);
            if (velocity > 0) {
                duration += (duration / (velocity / 2500f)) * 0.4f;
            } else {
                duration += 200;
            }
            scroller.startScroll(getScrollX(), 0, dx, 0, duration);

            // pendingPage keeps the out-of-range index so computeScroll can wrap around
            if (pendingPage == -1 && loopEnabled) {
                newPage = getChildCount() - 1;
            } else if (pendingPage != getChildCount() || !loopEnabled) {
                newPage = Math.max(0, Math.min(pendingPage, getChildCount() - 1));
            }

            // currentPage takes at once the real index the animation ends on, after distance was
            // measured from its old value.
            int previousPage = currentPage;
            currentPage = newPage;

            invalidate();
        }
    }
}
