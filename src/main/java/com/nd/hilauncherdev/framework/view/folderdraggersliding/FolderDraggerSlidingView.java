/*
 * Manages the pages of a folder's sliding grid while an item is dragged. It sets a wider drag
 * threshold and refuses drops while the drag controller has drops disabled over a target view.
 * When a drop hover has an empty slot, the subclass's computeDropAction result picks one of three
 * paths: pull items back across the section's pages to close the gap, defer to the base class, or
 * clear the drag start state. Hover changes are routed by whether the dragged item or the hovered
 * view's tag is a shortcut or folder. Subclasses supply the four abstract hooks that make these
 * decisions.
 */
package com.nd.hilauncherdev.framework.view.folderdraggersliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.view.DragView;

public abstract class FolderDraggerSlidingView extends DraggerSlidingView {

    public FolderDraggerSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FolderDraggerSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderDraggerSlidingView(Context context) {
        super(context);
    }

    @Override
    protected void onInitialize(Context context) {
        // The base class initializes first, then both axes get the same 20dp threshold, converted
        // to pixels. This assignment comes last in this method.
        super.onInitialize(context);
        //调整滑动容错力。
        this.thresholdX = this.thresholdY = ScreenUtil.dipToPx(context, 20.0F);
    }

    @Override
    public boolean acceptsDrop(DragSource source, int x, int y, int xOffset,
                               int yOffset, DragView dragView, Object dragInfo) {
        // A drop is refused only when drops are disabled and a view lies under the point. With no
        // view under the point, the base class decides even while drops are disabled.
        View v = findDropTarget(x, y, xOffset, yOffset, dragView);
        if (!dragController.isDropEnabled() && v != null) {
            return false;
        }
        return super.acceptsDrop(source, x, y, xOffset, yOffset, dragView, dragInfo);
    }

    @Override
    protected final void handleDropHover(View child, View empty, DragView dragView, int dropX, int dropY) {
        // With no empty slot, there is no gap to close, so the base behaviour applies.
        if (empty == null) {
            super.handleDropHover(child, empty, dragView, dropX, dropY);
            return;
        }
        int curIndex = getCurrentPage();
        SlidingDataSource sectionInfo = getSectionAt(curIndex);
        // section[1] is used as the exclusive end page of the section that holds the current page.
        int[] section = getSectionRange(sectionInfo);
        int result = computeDropAction(child, empty);
        // Result 0 removes the dragged child from its start page. Then, walking from the section's
        // last page back to startIndex+1, each page's first view moves to the end of the page
        // before it. Example: start page 1 and section end 4 move page 3's first view to page 2,
        // then page 2's first view to page 1.
        if (result == 0) {

            DraggerLayout startLayout = (DraggerLayout) getChildAt(startIndex);
            DraggerLayout currentLayout = (DraggerLayout) getChildAt(curIndex);
            startLayout.removeView(child);

            for (int i = section[1] - 1; i > startIndex; i--) {
                DraggerLayout fromLayout = (DraggerLayout) getChildAt(i);
                DraggerLayout targetLayout = (DraggerLayout) getChildAt(i - 1);
                View last = fromLayout.getChildAt(0);
                fromLayout.removeView(last);
                // Only a current page that comes after the start page and is not the section's
                // last page animates, with its last child sliding in from one page width away.
                if (startIndex < curIndex && i == curIndex && i < section[1] - 1) {
                    fromLayout.layoutGridWithAnimation(fromLayout.getChildAt(fromLayout.getChildCount() - 1), empty, true, pageWidth);
                } else {
                    if (i == section[1] - 1 && fromLayout.getChildCount() == 0) {
                        // the last page of the section is now empty, nothing to lay out
                    } else {
                        fromLayout.layoutGrid(empty);
                    }
                }
                targetLayout.addView(last);
            }
            // When the drag began on the current page, that page animates its refill. Otherwise
            // the current page animates in place and the start page is laid out again if it still
            // holds views.
            if (startIndex == curIndex) {
                if (curIndex == section[1] - 1) {
                    startLayout.layoutGridWithAnimation(null, empty, false, 0);
                } else {
                    startLayout.layoutGridWithAnimation(startLayout.getChildAt(startLayout.getChildCount() - 1), empty, true, pageWidth);
                }
            } else {
                currentLayout.layoutGridWithAnimation(null, empty, false, 0);
                if (startLayout.getChildCount() != 0) {
                    startLayout.layoutGrid(empty);
                }
            }
            // The range is read again after the moves, and a smaller end means the section's last
            // page emptied. If more pages follow the section, the start page moves to the new end.
            // Otherwise the trailing page is dropped.
            int[] endSection = getSectionRange(sectionInfo);
            if (endSection[1] < section[1]) {
                if (section[1] != getChildCount()) {
                    setStartPage(endSection[1]);
                } else {
                    removePageLayout(section[1] - 1); //删除最后一个page
                    if (getCurrentPage() > endSection[1] - 1) { //当前page剩下最后一个，用户停留在最后一页
                        scrollToPage(endSection[1] - 1, 0);
                    }
                }
            }
            // Resetting both indices marks the drag start as consumed, so a later hover does not
            // shift pages again.
            startIndex = -1;
            originalIndex = -1;
        } else if (result == 1) {
            super.handleDropHover(child, empty, dragView, dropX, dropY);
        } else {
            startIndex = -1;
            originalIndex = -1;
        }
    }

    @Override
    protected final void onHoverChanged(View dragView, View hoverView, DragView dragging) {
        // dragInfo comes from the base class. If the dragged item itself is a shortcut or folder,
        // the base handles the hover. Otherwise, hovering a shortcut or folder goes to
        // handleDropOnEmpty, and anything else goes to endHover. hoverView must be non-null on
        // that branch.
        if (dragInfo instanceof SlidingItem && ((SlidingItem) dragInfo).isShortcutOrFolder()) {
            super.onHoverChanged(dragView, hoverView, dragging);
        } else {
            Object tag = hoverView.getTag();
            if (tag instanceof SlidingItem && ((SlidingItem) tag).isShortcutOrFolder()) {
                handleDropOnEmpty(hoverView, dragging);
            } else {
                endHover(dragView, hoverView, dragging);
            }
        }
    }

    @Override
    public final void onHoverEnded(View dragView, View hoverOver, DragView dragging) {
        handleMove(dragView, hoverOver, dragging);
    }

    /**
     * Returns 0 to shift views across pages, 1 to use the base hover handling, or any other value
     * to just reset the start state.
     */
    protected abstract int computeDropAction(View child, View empty);

    protected abstract void handleDropOnEmpty(View last, DragView dragView);

    protected abstract void handleMove(View dragView, View hoverOver, DragView dragging);

    protected abstract void endHover(View dragView, View hoverView, DragView dragging);
}
