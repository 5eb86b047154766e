package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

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
		// The loaded flags are sized from the child count at the first measure only, so children
		// added later are past the end of the array.
		if (firstMeasure) {
			int childcount = getChildCount();
			loaded = new boolean[childcount];
			for (int i = 0; i < childcount; i++)
				loaded[i] = false;
			firstMeasure = false;
		}
		if (lazyEnabled) {
			// Starts with the middle child, for example index 2 when there are 5 children. With 0
			// children the index is 0 and the empty array throws.
			int index = (getChildCount() - 1) / 2;
			if (!loaded[index])
				loaded[index] = loadPage();
		}
	}

	@Override
	public final void setCurrentPage(int index) {
		super.setCurrentPage(index);
		// A call made before the first measure finds loaded still null and throws. Out-of-range
		// indexes change no flag and only log.
		if (index >= 0 && index < loaded.length) {
			if (!loaded[index])
				loaded[index] = loadPage();
		} else
			Log.e("LazyViewPager", "LazyViewPager ERROR!!!!!!!!");
	}

}
