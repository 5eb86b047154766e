package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

/**
 * Told when an item of a CommonSlidingView is long-clicked; returns whether it handled it.
 */
public interface ItemLongClickListener {
	boolean onItemLongClick(View view, int position, int pagePosition, SlidingDataSource section);
}
