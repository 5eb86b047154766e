package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

/**
 * Held by each item view of a CommonSlidingView: where the item lies and what it shows.
 */
public class SlidingTag {
	/** Index of the item in its section's list. */
	public int position;
	/** Index of the item within its page. */
	public int pagePosition;
	/** Absolute page holding the item. */
	public int page;
	public SlidingItem item;
}
