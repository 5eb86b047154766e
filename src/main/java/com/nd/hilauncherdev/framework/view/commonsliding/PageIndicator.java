/*
 * Contract for indicators that receive a page count with a selection, or just a new selected
 * position.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

public interface PageIndicator {
    void setCurrentPage(int position);

    void setPages(int count, int position);
}
