/*
 * Callback for an item click, receiving the clicked view, its index and a PageState.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;

public interface SlidingItemClickListener {

    void onItemClick(View item, int index, PageState page);
}
