/*
 * Drives paging of the scene preview container from touch gestures. A single tap tells the
 * container's preview listener to dismiss. A drag moves the content by the scroll distance while
 * staying inside the pages. A fast fling jumps one page left or right. The listener reads and
 * changes the container's currentPage and scroll offset, so it relies on currentPage matching the
 * page shown.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class PreviewGestureListener implements GestureDetector.OnGestureListener {
    final ScenePreivewContainer container;
    private final Context context;

    PreviewGestureListener(ScenePreivewContainer container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public final boolean onDown(MotionEvent e) {

        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // Only notifies when a preview listener is set; with none, the tap is ignored.
        if (container.previewListener != null)
            container.previewListener.onPreviewDismissed();

        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent arg0, MotionEvent arg1,
                                  float x, float y) {

        // GestureDetector gives x as the previous minus the current position, so x > 0 means the
        // finger moved left and the content moves forward. Forward movement is allowed only before
        // the last page, and backward only while scrollX is above 0. Example: on page 0 with
        // scrollX 0, a rightward drag gives x < 0 and is ignored.
        if ((x > 0 && container.currentPage < container.getChildCount() - 1)
                || (x < 0 && container.getScrollX() > 0)) {
            container.scrollBy((int) x, 0);
        }

        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {

    }

    @Override
    public final boolean onFling(MotionEvent arg0, MotionEvent arg1,
                                 float velocityX, float velocityY) {
        // 设置mTouchSlop值
        int mTouchSlop = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

        if (Math.abs(velocityX) > mTouchSlop) {
            // A positive velocityX is a rightward fling and goes back one page. The bounds checks
            // keep the target between page 0 and the last child.
            if (velocityX > 0 && container.currentPage > 0) {
                // 向右快速滑动
                container.stopScroll();
                container.scrollToPage(container.currentPage - 1);

            } else if (velocityX < 0 && container.currentPage < container.getChildCount() - 1) {
                // 向左快速滑动
                container.stopScroll();
                container.scrollToPage(container.currentPage + 1);
            }

        }
        // Returns true even when the fling was too slow or hit an edge, so the fling always counts
        // as consumed.
        return true;
    }
}
