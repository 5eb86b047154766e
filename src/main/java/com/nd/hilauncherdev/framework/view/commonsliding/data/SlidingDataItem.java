package com.nd.hilauncherdev.framework.view.commonsliding.data;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

/**
 * SlidingItem under the package some callers name.
 */
public interface SlidingDataItem extends SlidingItem {
}
