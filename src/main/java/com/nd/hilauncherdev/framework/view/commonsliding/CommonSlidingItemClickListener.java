package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

/**
 * Told when an item of a CommonSlidingView is clicked.
 */
public interface CommonSlidingItemClickListener {
	void onItemClick(View view, int position, SlidingDataSource section);
}
