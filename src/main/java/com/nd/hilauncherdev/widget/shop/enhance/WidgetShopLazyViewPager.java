/*
 * Drives a lazy-loading view pager whose children are online or installed widget container views.
 * Two static flags mark a pending reload for each kind of page. Scrolling to a page refreshes it
 * once and clears its flag, while lazy loading refreshes only active pages.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;

/**
 * 懒加载viewpager
 */
public class WidgetShopLazyViewPager extends MyPhoneLazyViewPager {

    /**
     * Static, so one value is shared by every instance of this pager; it is cleared here once the
     * installed page refreshes on scroll.
     */
    public static boolean installLoadPending = false;
    public static boolean onlineLoadPending = false;

    public WidgetShopLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetShopLazyViewPager(Context context, AttributeSet s, int defStyle) {
        super(context, s, defStyle);
    }

    public WidgetShopLazyViewPager(Context context) {
        super(context);
    }

    @Override
    public final void scrollToPage(int index) {
        // The base scroll runs first, and the same index is then used as the child position.
        super.scrollToPage(index);
        View child = getChildAt(index);
        if (child instanceof OnlineWidgetContainerView) {
            OnlineWidgetContainerView onlineView = (OnlineWidgetContainerView) child;
            if (onlineLoadPending) {
                onlineView.refresh();
                onlineLoadPending = false;
            }
        }
        else {
            // Any child that is not the online view is cast to the installed view.
            InstallWidgetContainerView installView = (InstallWidgetContainerView) child;
            if (installLoadPending) {
                installView.refresh();
                installLoadPending = false;
            }
        }
    }

    @Override
    protected final boolean loadPageAt(int index) {
        View child = getChildAt(index);
        if (child instanceof OnlineWidgetContainerView) {
            OnlineWidgetContainerView view = (OnlineWidgetContainerView) child;
            if (view.isActive()) {
                view.refresh();
                return true;
            }
        }
        else {
            InstallWidgetContainerView view = (InstallWidgetContainerView) child;
            if (view.isActive()) {
                view.refresh();
                return true;
            }
        }
        // Reached when the page is not active, so the result is true whether or not a refresh ran.
        return true;
    }
}
