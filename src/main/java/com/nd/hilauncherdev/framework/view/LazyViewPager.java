package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import java.util.Arrays;

/**
 * Loads pages on demand: loadPage() runs the first time a page is shown, and runs again later only
 * if it returned false.
 */
public abstract class LazyViewPager extends ViewPager {

	private boolean firstMeasure = true;

	private boolean[] loaded;

	private boolean lazyEnabled = true;

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LazyViewPager(Context context, AttributeSet attrs, int childcount) {
		super(context, attrs, childcount);
	}

	abstract protected boolean loadPage();

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The loaded flags are sized from the child count at the first measure, and grown when
		// children are added later; existing flags are kept.
		if (firstMeasure || loaded.length < getChildCount()) {
			int childcount = getChildCount();
			int oldcount = loaded == null ? 0 : Math.min(loaded.length, childcount);
			loaded = loaded == null ? new boolean[childcount] : Arrays.copyOf(loaded, childcount);
			for (int i = oldcount; i < childcount; i++)
				loaded[i] = false;
			firstMeasure = false;
		}
		if (lazyEnabled) {
			// Starts with the middle child, for example index 2 when there are 5 children. With 0
			// children there is no page to load.
			int index = (getChildCount() - 1) / 2;
			if (index < loaded.length && !loaded[index])
				loaded[index] = loadPage();
		}
	}

	@Override
	public final void setCurrentPage(int index) {
		super.setCurrentPage(index);
		// A call made before the first measure sizes the flags from the current child count.
		// Out-of-range indexes change no flag and only log.
		if (loaded == null)
			loaded = new boolean[getChildCount()];
		if (index >= 0 && index < loaded.length) {
			if (!loaded[index])
				loaded[index] = loadPage();
		} else
			Log.e("LazyViewPager", "LazyViewPager ERROR!!!!!!!!");
	}

}
