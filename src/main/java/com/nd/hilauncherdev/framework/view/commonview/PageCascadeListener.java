/*
 * ViewPageCascade reports settled pages, tapped items and touch-interrupted scrolls through these
 * callbacks.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.view.View;

public interface PageCascadeListener {

    public void onPageSelected(int pageNum);

    public void onItemClicked(final View view);

    public void onScrollInterrupted(int pageNum);
}
