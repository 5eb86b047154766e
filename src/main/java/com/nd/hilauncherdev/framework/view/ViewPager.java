/*
 * Lays out its children side by side and pages between them horizontally. A drag scrolls the view
 * directly; on release the page is chosen by fling velocity or by the nearest half page, and a
 * Scroller animates to it. computeScroll passes each animated scroll x to the ViewPagerTab
 * indicator, and on the last frame has the tab resync its selection and reports currentPage to the
 * listener. Interception decides when a horizontal drag is taken from the children, letting a
 * child that reported its page position through onPageTouch keep drags except at its first or last
 * page. setViewPagerTab must be called before any drag or animated scroll, because viewPagerTab is
 * used without a null check.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewPager extends ViewGroup implements PageTouchListener {
    private Scroller scroller;
    private ViewPagerTab viewPagerTab;
    /**
     * Obtained on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private int touchSlop;
    /**
     * 0 when not dragging; 1 once a horizontal drag, or a touch during a running animation, has
     * been seen.
     */
    private int dragState;
    private float downX;
    private float downY;
    /**
     * -1 means no page was requested; otherwise it is read on the first measure.
     */
    private int pendingPage;
    private int currentPage;
    private boolean needsInitialScroll;
    private PageTouchListener touchListener;
    private OnTabChangeListener pageSelectedListener;
    private OverScrollListener overScrollListener;
    /**
     * This and the next three fields hold the page info reported through onPageTouch for the
     * current gesture; each ACTION_DOWN resets them.
     */
    private boolean hasPageInfo;
    private boolean blockEdgeDrag;
    private int pageCount;
    private int pageIndex;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pendingPage = -1;
        this.dragState = 0;
        this.needsInitialScroll = true;
        this.hasPageInfo = false;
        this.blockEdgeDrag = false;
        this.pageCount = 0;
        this.pageIndex = 0;
        this.init(context);
    }

    public ViewPager(Context context) {
        super(context);
        this.pendingPage = -1;
        this.dragState = 0;
        this.needsInitialScroll = true;
        this.hasPageInfo = false;
        this.blockEdgeDrag = false;
        this.pageCount = 0;
        this.pageIndex = 0;
        this.init(context);
    }

    public ViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pendingPage = -1;
        this.dragState = 0;
        this.needsInitialScroll = true;
        this.hasPageInfo = false;
        this.blockEdgeDrag = false;
        this.pageCount = 0;
        this.pageIndex = 0;
        this.init(context);
    }

    private void init(Context context) {
        this.scroller = new Scroller(context);
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);


        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            this.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // The initial scroll happens only on the first measure. A valid pendingPage wins;
        // otherwise the middle child, so five children start on page 2, and with no children (0 -
        // 1) / 2 truncates to 0.
        if (this.needsInitialScroll) {
            if (this.pendingPage != -1 && this.pendingPage >= 0 && this.pendingPage < this.getChildCount()) {
                this.currentPage = this.pendingPage;
                this.scrollTo(this.pendingPage * width, 0);
            } else {
                this.currentPage = (this.getChildCount() - 1) / 2;
                this.scrollTo((this.getChildCount() - 1) / 2 * width, 0);
            }

            this.needsInitialScroll = false;
        }

    }

    /**
     * Visible children are placed left to right at their measured widths, and GONE children take
     * no space. Page offsets elsewhere are page * getWidth(), which match these positions only
     * when each child is as wide as the pager.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        int totalWidth = 0;
        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                child.layout(totalWidth, 0, totalWidth + width, child.getMeasuredHeight());
                totalWidth += width;
            }
        }

    }

    public void setCurrentPage(int page) {
        // The over-scroll callback fires before clamping, so asking for a page past the end still
        // lands on the last page.
        if (page >= this.getChildCount() && this.overScrollListener != null) {
            this.overScrollListener.onOverScroll();
        }

        page = Math.max(0, Math.min(page, this.getChildCount() - 1));
        // If the view is already at the target x, no animation starts and currentPage is left
        // unchanged.
        if (this.getScrollX() != this.getWidth() * page) {
            int dx = this.getWidth() * page - this.getScrollX();
            // Two milliseconds per pixel, capped at 500: a 200 px move takes 400 ms, and a 1080 px
            // move takes 500 ms.
            int duration = Math.abs(dx) * 2;
            if (duration > 500) {
                duration = 500;
            }

            this.scroller.startScroll(this.getScrollX(), 0, dx, 0, duration);
            this.currentPage = page;
            this.invalidate();
        }

    }

    public void computeScroll() {
        // computeScrollOffset also returns true on the frame that ends the animation, so
        // isFinished below is true once per animation, and that is when the tab resyncs and the
        // listener hears the page.
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            // postInvalidate keeps frames coming until the scroller finishes.
            this.postInvalidate();
            this.viewPagerTab.scrollIndicator(this.scroller.getCurrX());
            if (this.scroller.isFinished()) {
                this.viewPagerTab.syncSelectedIndex();
                if (this.pageSelectedListener != null) {
                    this.pageSelectedListener.onTabChanged(this.currentPage);
                }
            }
        }

    }

    public boolean onTouchEvent(MotionEvent e) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(e);
        int action = e.getAction();
        float x = e.getX();
        float y = e.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any animation in progress, so the finger takes over from the
                // current position.
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }

                this.downX = x;
                this.downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // downX moves with each event, so each move scrolls by the distance since the
                // previous event.
                int deltaX = (int) (this.downX - x);
                this.downX = x;
                this.downY = y;
                this.scrollBy(deltaX, 0);
                this.viewPagerTab.scrollIndicator(this.getScrollX());
                break;
            case MotionEvent.ACTION_UP:
                VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getXVelocity();
                // Velocity is in pixels per second. A fling right faster than 600 goes back one
                // page, and a fling left faster than 600 goes forward one, within bounds.
                if (velocity > 600 && this.currentPage > 0) {
                    this.setCurrentPage(this.currentPage - 1);
                } else if (velocity < -600 && this.currentPage < this.getChildCount() - 1) {
                    this.setCurrentPage(this.currentPage + 1);
                } else {
                    // Otherwise the nearest page is chosen: width 1080 and scrollX 1700 give (1700
                    // + 540) / 1080 = 2.
                    int width = this.getWidth();
                    int page = (this.getScrollX() + width / 2) / width;
                    this.setCurrentPage(page);
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                this.dragState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel snaps to the nearest page like a slow release, then falls through to the
                // empty default.
                this.setCurrentPage((this.getScrollX() + this.getWidth() / 2) / this.getWidth());
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                this.dragState = 0;
            default:
        }

        // Returns true for every event so the pager receives the rest of the gesture.
        return true;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean whatever = true;
        int action = ev.getAction();
        // While dragging with no page info from the child, every move is
        // intercepted.
        if (action == MotionEvent.ACTION_MOVE && this.dragState != 0 && !this.hasPageInfo) {
            return whatever;
        } else {
            float x = ev.getX();
            float y = ev.getY();
            boolean canDrag;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = x;
                    this.downY = y;
                    this.hasPageInfo = false;
                    this.blockEdgeDrag = false;
                    this.pageCount = 0;
                    this.pageIndex = 0;
                    if (this.touchListener != null) {
                        this.touchListener.onPageTouch(false, this.getChildCount(), this.currentPage);
                    }

                    // A down while an animation is running starts in the dragging state, so that
                    // gesture is intercepted at once.
                    this.dragState = this.scroller.isFinished() ? 0 : 1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.dragState = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // downX is not updated here, so distances are measured from the down point.
                    int distanceX = (int) Math.abs(this.downX - x);
                    int distanceY = (int) Math.abs(this.downY - y);
                    canDrag = distanceX > this.touchSlop;
                    boolean borderDrag = distanceY < this.touchSlop;
                    // A drag starts only when the horizontal move passes the touch slop, the
                    // vertical move stays under it, and the horizontal move is the larger.
                    if (canDrag && borderDrag && distanceX > distanceY) {
                        this.dragState = 1;
                    }
            }

            canDrag = this.dragState != 0;
            if (canDrag) {
                int deltaX = (int) (this.downX - x);
                // With child page info, once past the slop the child keeps the gesture unless it
                // sits at an edge and the finger moves outward: deltaX below 0 (finger moving
                // right) on its first page, or above 0 on its last. blockEdgeDrag leaves every
                // such drag to the child.
                if (this.hasPageInfo && Math.abs(deltaX) > this.touchSlop) {
                    if (this.blockEdgeDrag) {
                        return false;
                    }
                    boolean isTouchLeftEdge = deltaX < 0 && this.pageIndex == 0;
                    boolean isTouchRightEdge = deltaX > 0 && this.pageIndex == this.pageCount - 1;
                    if (isTouchLeftEdge || isTouchRightEdge) {
                        return whatever;
                    }

                    return false;
                }
            }

            return canDrag;
        }
    }

    public final void setViewPagerTab(ViewPagerTab viewPagerTab) {
        this.viewPagerTab = viewPagerTab;
    }

    /**
     * Affects the initial scroll only if called before the first measure, since needsInitialScroll
     * is never set again; currentPage changes without moving the view.
     */
    public final void resetPosition() {
        this.pendingPage = 0;
        this.currentPage = 0;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final int getCurrentIndex() {
        return getCurrentPage();
    }

    public final void setPageSelectedListener(OnTabChangeListener listener) {
        this.pageSelectedListener = listener;
    }

    public final void setOverScrollListener(OverScrollListener listener) {
        this.overScrollListener = listener;
    }

    @Override
    public final void onPageTouch(boolean pageLimitHit, int pageCount, int pageIndex) {
        // Out-of-range reports are ignored, which leaves the values reset at ACTION_DOWN.
        if (pageCount > 0 && pageIndex >= 0 && pageIndex < pageCount) {
            this.hasPageInfo = true;
            this.blockEdgeDrag = pageLimitHit;
            this.pageCount = pageCount;
            this.pageIndex = pageIndex;
        }

    }

}
