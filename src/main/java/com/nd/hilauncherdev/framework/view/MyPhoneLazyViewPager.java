/*
 * Loads a pager's pages on demand: the subclass's loadPageAt fills in one page, and its result is
 * stored per child index, so a page is retried until it reports success. The first measure sizes
 * the flags to the child count and, unless disableLazyLoading was called, loads the middle child;
 * scrollToPage and jumpToPage load their target after the pager moves.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public abstract class MyPhoneLazyViewPager extends MyPhoneViewPager {

	private boolean firstMeasure = true;

	/** Empty until the first measure sizes it, so a scroll or jump made before it loads nothing. */
	private boolean[] loaded = new boolean[0];

	private boolean lazyEnabled = true;

	public MyPhoneLazyViewPager(Context context) {
		super(context);
	}

	public MyPhoneLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPhoneLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	abstract protected boolean loadPageAt(int pageIndex);

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Flags are sized only once, so a child added after the first measure has no flag and
		// moving to it logs instead of loading.
		if (firstMeasure) {
			int childcount = getChildCount();
			loaded = new boolean[childcount];
			for (int i = 0; i < childcount; i++)
				loaded[i] = false;
			firstMeasure = false;
		}
		if (lazyEnabled) {
			// With 0 children the index is 0, and the bound check skips the empty array.
			int index = (getChildCount() - 1) / 2;
			if (index < loaded.length && !loaded[index])
				loaded[index] = loadPageAt(index);
		}
	}

	@Override
	public void scrollToPage(int index) {
		super.scrollToPage(index);
		// The raw index is checked, not the clamped one the pager moves to; e.g. index 7 with 5
		// children moves to page 4 but loads nothing.
		if (index >= 0 && index < loaded.length) {
			if (!loaded[index])
				loaded[index] = loadPageAt(index);
		} else
			Log.e("MyPhoneLazyViewPager", "LazyViewPager ERROR!!!!!!!!");
	}

	@Override
	public final void jumpToPage(int index) {
		super.jumpToPage(index);
		if (index >= 0 && index < loaded.length) {
			if (!loaded[index])
				loaded[index] = loadPageAt(index);
		} else
			Log.e("MyPhoneLazyViewPager", "LazyViewPager ERROR!!!!!!!!");
	}

	public final void disableLazyLoading() {
		lazyEnabled = false;
	}

}
