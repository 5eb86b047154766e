/*
 * Lays out its children side by side, each measured to the pager's own size, and pages between
 * them by changing the horizontal scroll offset. A drag scrolls directly; on release a fling
 * faster than 600 px/s moves one page and a slower release snaps to the nearest page. scrollToPage
 * animates with a Scroller, and computeScroll passes each step to the tab strip, then tells the
 * tab strip and the page listener when it ends. setTabs must be called before any drag or animated
 * scroll, since the tab strip is used without a null check. onPageTouch lets an inner pager report
 * its page range, which decides which drags this pager intercepts.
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

public class MyPhoneViewPager extends ViewGroup implements PageTouchListener {
	private static final int DEFAULT_DURATION = 500;

	private MyPhoneViewPagerTab tabs;

	private Scroller scroller;

	private int currentPage;
	/**
	 * -1 means no page was requested before the first measure.
	 */
	private int pendingPage = -1;

	private float lastTouchX;
	private float lastTouchY;
	private int touchSlop;

	private OnPageSelectedListener pageChangeListener;
	private int touchState = TOUCH_STATE_REST;
	private final static int TOUCH_STATE_REST = 0;
	private final static int TOUCH_STATE_SCROLLING = 1;

	private boolean needsInitialScroll = true;
	/**
	 * Set by onPageTouch during a gesture and reset on each down event; while set, interception
	 * depends on the inner pager's reported position.
	 */
	private boolean hasRange = false;
	private boolean pageLimitHit = false;
	private int pageCount = 0;
	private int pageIndex = 0;

	private VelocityTracker velocityTracker;

	private boolean scrollEnabled = true;
	private boolean touchEnabled = true;
	private PageTouchListener scrollCallback;
	private Marker pageListener;

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public MyPhoneViewPager(Context context) {
		super(context);
		init(context);
	}

	public MyPhoneViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyPhoneViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int pageWidth = MeasureSpec.getSize(widthMeasureSpec);
		int childcount = getChildCount();
		for (int i = 0; i < childcount; i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		// The first measure jumps to the pending page if it is in range, else to the middle child;
		// e.g. 4 children start on page 1 at scroll x equal to one page width.
		if (needsInitialScroll) {
			if (pendingPage != -1 && pendingPage >= 0
					&& pendingPage < getChildCount()) {
				scrollTo(pendingPage * pageWidth, 0);
			} else {
				int index = (getChildCount() - 1) / 2;
				currentPage = index;
				scrollTo(index * pageWidth, 0);
			}
			needsInitialScroll = false;
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = 0;
		for (int i = 0, childcount = getChildCount(); i < childcount; i++) {
			View v = getChildAt(i);
			if (v.getVisibility() == View.GONE)
				continue;
			int w = v.getMeasuredWidth();
			v.layout(offset, 0, offset + w, v.getMeasuredHeight());
			offset += w;
		}
	}

	public void scrollToPage(int index) {
		if (index >= getChildCount() && pageListener != null) {
			Marker listener = pageListener;
		}
		// Clamps into 0 to childCount - 1; with no children, min gives -1 and max turns it into 0.
		index = Math.max(0, Math.min(index, getChildCount() - 1));
		if (getScrollX() == getWidth() * index)
			return;
		// 2 ms per pixel, capped at DEFAULT_DURATION; e.g. 120 px takes 240 ms and 400 px takes
		// 500 ms.
		int dureation = Math.abs(getWidth() * index - getScrollX()) * 2;
		scroller.startScroll(getScrollX(), 0, getWidth() * index
				- getScrollX(), 0, dureation > DEFAULT_DURATION ?
				DEFAULT_DURATION : dureation);
		// currentPage changes at once, before the animation ends.
		currentPage = index;
		invalidate();
	}

	public void jumpToPage(int index) {
		index = Math.max(0, Math.min(index, getChildCount() - 1));
		currentPage = index;
		scrollTo(getWidth() * index, 0);
	}

	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			// The indicator follows each animation step.
			tabs.scrollIndicator(scroller.getCurrX());

			// The listener hears currentPage only once the animation has finished.
			if (scroller.isFinished()) {
				tabs.syncSelectedIndex();
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(currentPage);
				}
			}
		}
	}

	public final void lockTouch() {
		touchEnabled = false;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchEnabled)
			return false;

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a running animation where it is.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchX = x;
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_UP:
			VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();

			// A positive x velocity is a rightward fling, which goes back a page. With scrolling
			// disabled a fast fling does nothing, while a slow release still snaps.
			if (velocityX > 600 && currentPage > 0) {
				if (scrollEnabled)
					scrollToPage(currentPage - 1);
			} else if (velocityX < -600
					&& currentPage < getChildCount() - 1) {
				if (scrollEnabled)
					scrollToPage(currentPage + 1);
			} else {
				final int activeScreenWidth = getWidth();

				// Nearest page by the view's center; e.g. width 480 and scroll x 700 give (700 +
				// 240) / 480 = 1.
				final int whichScreen = (getScrollX() + (activeScreenWidth / 2))
						/ activeScreenWidth;
				scrollToPage(whichScreen);
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive deltaX, which scrolls toward later pages.
			int deltaX = (int) (lastTouchX - x);
			lastTouchX = x;
			lastTouchY = y;
			if (scrollEnabled) {
				scrollBy(deltaX, 0);
				tabs.scrollIndicator(getScrollX());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			scrollToPage((getScrollX() + (getWidth() / 2)) / getWidth());
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = TOUCH_STATE_REST;
			break;
		}
		return true;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!touchEnabled)
			return false;

		final int action = ev.getAction();
		// Once a drag is claimed and no inner range was reported, later moves are taken without
		// rechecking.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (touchState != TOUCH_STATE_REST) && !hasRange)
			return true;

		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			lastTouchY = y;
			hasRange = false;
			pageLimitHit = false;
			pageCount = 0;
			pageIndex = 0;
			if (scrollCallback != null) {
				scrollCallback.onPageTouch(false, getChildCount(),
						currentPage);
			}
			// A down during a running animation is claimed at once.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(lastTouchX - x);
			final int yDiff = (int) Math.abs(lastTouchY - y);
			// A drag is claimed only once it passes touchSlop sideways while staying under
			// touchSlop vertically.
			if (xDiff > touchSlop && yDiff < touchSlop && xDiff > yDiff) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		}
		final boolean flag = touchState != TOUCH_STATE_REST;
		if (flag) {
			int deltaX = (int) (lastTouchX - x);
			// With an inner range reported, moves within the slop keep the claim. Past it, this
			// pager takes the drag only at the inner pager's ends: rightward on its first page or
			// leftward on its last. If the inner pager reported its limit hit, it keeps the drag.
			if (!hasRange || Math.abs(deltaX) <= touchSlop)
				return flag;
			if (pageLimitHit)
				return false;
			if (deltaX < 0 && pageIndex == 0)
				return true;
			if (deltaX > 0 && pageIndex == pageCount - 1)
				return true;
			return false;
		}
		return flag;
	}

	public final void setTabs(MyPhoneViewPagerTab tabs) {
		this.tabs = tabs;
	}

	public final void setPendingPage(int index) {
		pendingPage = index;
		// Also sets currentPage, so getCurrentPage reports the page before the first measure
		// scrolls there.
		currentPage = index;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final void setPageChangeListener(OnPageSelectedListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	public final void setOnPageSelectedListener(OnPageSelectedListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	// Other names the callers use.

	public final int getCurrentItem() {
		return getCurrentPage();
	}

	public final void setPendingItem(int index) {
		setPendingPage(index);
	}

	public final void setTab(MyPhoneViewPagerTab tabs) {
		setTabs(tabs);
	}

	public final void setTabIndicator(MyPhoneViewPagerTab tabs) {
		setTabs(tabs);
	}

	public final void snapToScreen(int index) {
		scrollToPage(index);
	}

	public final void setCurrentPage(int index) {
		jumpToPage(index);
	}

	@Override public final void onPageTouch(boolean pageLimitHit,
			int pageCount, int pageIndex) {
		// Reports outside the range are ignored; e.g. pageCount 3 with pageIndex 3 changes
		// nothing.
		if (pageCount > 0 && pageIndex >= 0 && pageIndex < pageCount) {
			hasRange = true;
			this.pageLimitHit = pageLimitHit;
			this.pageCount = pageCount;
			this.pageIndex = pageIndex;
		}
	}
}
