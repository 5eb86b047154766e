package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

import java.util.List;

/**
 * A CommonSlidingView for pages that hold their own scrolling content (banners, galleries): the
 * subclass builds each page's view in onGetItemView, and listeners hear of the page it settles on.
 */
public abstract class NestedSlidingView extends CommonSlidingView {

	protected Context mContext;

	/** Extra height a subclass takes off its measured height. */
	protected int measureOffset;

	OnDataChangedListener dataChangedListener;
	OnScrollChangedListener scrollChangedListener;

	private final Runnable scrollNotifier = new ScrollNotifier(this);

	public NestedSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NestedSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NestedSlidingView(Context context) {
		super(context);
	}

	@Override
	protected final void onInitialize(Context context) {
		mContext = context;
		initSelf(context);
		initView(context);
	}

	/** Subclasses set themselves up here (both names are in use). */
	protected void initSelf(Context context) {
	}

	protected void initView(Context context) {
	}

	@Override
	public final View createItemView(SlidingDataSource section, int index) {
		return onGetItemView(section, index);
	}

	public abstract View onGetItemView(SlidingDataSource section, int index);

	/** Rebuilds every page from the sections' current items. */
	protected void onViewRefresh() {
		relayout();
	}

	@Override
	protected void onScrollSettled() {
		post(scrollNotifier);
		if (pageListener != null && getCurrentPage() != settledPage) {
			pageListener.onPageChanged(settledPage, getCurrentPage());
		}
		settledPage = getCurrentPage();
	}

	private SlidingPageListener pageListener;
	private int settledPage;
	private com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager viewPager;

	/** Told of each page the view settles on, with the page it came from. */
	public final void setPageListener(SlidingPageListener listener) {
		this.pageListener = listener;
	}

	/** The pager this view sits in: it leaves the touches on this view to this view. */
	public final void setViewPager(com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager pager) {
		this.viewPager = pager;
	}

	@Override
	public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
		if (viewPager != null) {
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** Items of the section shown now, or null before any section is set. */
	public final List getDataList() {
		SlidingDataSource section = getCurrentSection();
		return section == null ? null : section.getItems();
	}
}
