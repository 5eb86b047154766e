/*
 * Paged grid whose items can be dragged to a new slot on the same page or on another page, with
 * every page a DraggerLayout. startDrag records where the dragged view started and hands the drag
 * to the DragController, which then calls onDragEnter, onDragExit and onDragOver. onDragExit waits
 * for the pointer to rest and then posts a DragSwitchTask; after switchDelay that task sets
 * dropIndex through shiftDropIndexBack or shiftDropIndexForward. getFirstVisibleIndex then moves
 * the views. startIndex and originalIndex always track where the dragged view sits now.
 * refreshWrapAround cancels any pending task whenever the pointer moves or the target changes.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.draggersliding.paging.DraggerPage;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

/**
 * 可以拖拽的viewpager
 */
public abstract class DraggerSlidingView extends CommonSlidingView implements DragListener, DragSource, DropTarget {

    public Object dragInfo;
    /**
     * Child index on the current page where the dragged view goes on the next move. A value of -1
     * means no move is pending; it is reset to -1 after each move and after a hover drop.
     */
    int dropIndex = -1;
    /**
     * startIndex and originalIndex are the dragged view's current page and index, updated after
     * every move. currentIndex and dropPosition are the page and position at drag start, which
     * shiftItemsToPage uses to put the view back.
     */
    protected int originalIndex, currentIndex, startIndex,
            dropPosition, touchX, touchStartX;

    protected View draggingView;
    protected DragView dragView;
    protected View targetView;
    /**
     * Largest distance on each axis between the drag-view center and the target center that still
     * counts as centered, which triggers hover mode 1. onInitialize sets both to 0, so only an
     * exact match counts.
     */
    protected int thresholdY, thresholdX;

    protected DragController dragController;
    private int[] dragCenterOffset = new int[2];


    /**
     * lastDropIndex, lastSide and lastTargetView describe the last scheduled switch, so that a
     * rest on the same spot does not post it again. lastX and lastY hold the coordinates of the
     * previous onDragExit call.
     */
    private int lastDropIndex = -1, lastX, lastY, lastSide = -1;
    /**
     * Delay in milliseconds before a posted DragSwitchTask runs.
     */
    protected int switchDelay = 200;
    protected View lastTargetView;


    boolean isSwitching = false;

    /**
     * Set by a mode-1 DragSwitchTask. It is cleared by endHover or by the hover branch of
     * onDragOver.
     */
    protected boolean inNestedDrag = false;
    /**
     * Makes the next rest schedule a switch even when the target, side and index are unchanged. It
     * is set whenever a pending task is cancelled.
     */
    private boolean needsRefresh = true;

    /**
     * 构造ViewGroup
     */
    @Override
    protected final CommonLayout createPageLayout() {
        // Every page is cast to DraggerLayout elsewhere in this class, so an override of
        // createDraggerLayout must return one.
        return createDraggerLayout();
    }

    public DraggerSlidingView(Context context) {
        super(context);
    }

    public DraggerSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggerSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onInitialize(Context context) {
        thresholdY = 0;
        thresholdX = 0;
    }


    /**
     * 该方法响应drag滑过，通过inNestedDrag判断是否处于悬停状态
     */
    @Override
    public void onDragOver(DragSource source, final int x, final int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Outside hover, updateDropIndex only handles the pointer resting over empty space. In
        // hover, the index under the raw pointer is passed to handleDropHover and then cleared,
        // which also ends the hover.
        if (acceptsDrop(source, x, y, xOffset, yOffset, dragView, dragInfo)) {
            refreshWrapAround();
            targetView = findDropTarget(x, y, xOffset, yOffset, dragView);

            if (!inNestedDrag) {
                updateDropIndex(draggingView, targetView, x, y);
            } else {

                dropIndex = ((DraggerLayout) getChildAt(getCurrentPage())).findChildIndexAt(x, y);
                handleDropHover(draggingView, targetView, dragView, x, y);
                dropIndex = -1;
                inNestedDrag = false;
            }
        }
    }


    /**
     * 悬停状态下的放置处理，默认同普通放置
     */
    protected void handleDropHover(View dragged, View target, DragView dragView, int x, int y) {
        updateDropIndex(dragged, target, x, y);
    }

    /**
     * When the pointer is over no child and the page has a free slot, moves the dragged view to
     * index getChildCount() - 1 of the current page. For example, 5 children gives index 4. It
     * skips the move when the view is on its own page and the pointer is still inside the view's
     * bounds.
     */
    private void updateDropIndex(View dragged, View target, int x, int y) {
        if (target == null) {
            DraggerLayout itemContainer = (DraggerLayout) getChildAt(getCurrentPage());
            if (itemContainer.hasEmptySlot()) {
                if (startIndex == getCurrentPage()) {
                    boolean containsDragged = false;
                    if (dragged != null) {
                        Rect draggedBounds = new Rect();
                        dragged.getHitRect(draggedBounds);
                        containsDragged = draggedBounds.contains(x, y);
                    }

                    if (containsDragged) return;
                }
                dropIndex = itemContainer.getChildCount() - 1;
                getFirstVisibleIndex();
            }
        }
    }

    /**
     * 该方法响应一个drag之后
     */
    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }


    /**
     * 拖拽停留时，延迟切换放置位置或进入悬停状态
     */
    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // The previous coordinates are read before being overwritten, so the stillness test
        // compares this call with the last one.
        int lastX = this.lastX, lastY = this.lastY;
        this.lastX = x;
        this.lastY = y;
        if (canAcceptDrag(dragInfo)) {
            // Any of these cases cancels the pending switch and waits: a switch is running, a
            // scroll is animating, the pointer is in an edge scroll zone, or the pointer moved 5
            // px or more on an axis. For example, a move from (100,100) to (103,104) counts as
            // resting.
            if (isSwitching ) {
                refreshWrapAround();
                return;
            } else if (!scroller.isFinished()) {
                refreshWrapAround();
                return;
            } else if ( x <= dragController.getScrollZone() || x > getWidth() - dragController.getScrollZone() ) {
                refreshWrapAround();
                return;
            } else if (Math.abs(x - lastX) >= 5 || Math.abs(y - lastY) >= 5) {
                refreshWrapAround();
                return;
            }
            this.dragView = dragView;
            targetView = findDropTarget(x, y, xOffset, yOffset, dragView);
            // With no item under the drag, pending work and any hover end here, so the next rest
            // on an item schedules again.
            if (targetView == null) {
                lastDropIndex = -1;
                refreshWrapAround();
                endHover(draggingView, lastTargetView, dragView);
                lastTargetView = null;
                return;
            }

            if (targetView == draggingView) return;

            // When the target changes, the old task is cancelled and any hover on the old target
            // ends before the new side is worked out.
            if (lastTargetView != targetView) {
                refreshWrapAround();
                endHover(draggingView, lastTargetView, dragView);
            }

            Rect targetBounds = new Rect();
            targetView.getHitRect(targetBounds);
            // x - xOffset is the drag view's left edge, so this is its center. For example, x=150,
            // xOffset=30 and a width of 80 give 150-30+40=160.
            dragCenterOffset[0] = x - xOffset + dragView.getWidth() / 2;
            dragCenterOffset[1] = y - yOffset + dragView.getHeight() / 2;

            int side;
            // Side 1 means centered, 0 means the center is left of the target center, and 2 means
            // it is at or to the right. With a target center of 170 and thresholds of 0, a center
            // at 160 gives side 0, which shifts the slot back.
            boolean centered = Math.abs(targetBounds.centerX() - (dragCenterOffset[0])) <= thresholdX
                    && Math.abs(targetBounds.centerY() - (dragCenterOffset[1])) <= thresholdY;
            if (centered) side = 1;
            else {
                endHover(draggingView, targetView, dragView);
                if (dragCenterOffset[0] < targetBounds.centerX()) side = 0;
                else side = 2;
            }

            DraggerLayout itemContainers = (DraggerLayout) getChildAt(getCurrentPage());
            int xPos = x - xOffset + (dragView == null ? 0 : dragView.getWidth() / 2);
            int yPos = y - yOffset + (dragView == null ? 0 : dragView.getHeight() / 2);
            // Looks up the child under the drag-view center first, then at its left edge on the
            // same row height.
            int childIndex = itemContainers.findChildIndexAt(xPos, yPos);
            if (childIndex == -1) {
                childIndex = itemContainers.findChildIndexAt(x - xOffset, yPos);
            }

            dropIndex = childIndex;

            // If nothing changed and no task was cancelled, the pending task is kept, so resting
            // in place does not restart the delay.
            boolean animate = childIndex != lastDropIndex || targetView != lastTargetView || lastSide != side
                    || needsRefresh;

            if (animate) {
                lastDropIndex = childIndex;
                lastSide = side;

                refreshWrapAround();

                // The page is captured so the task does nothing if the user pages away before it
                // runs.
                pendingSwitch = new DragSwitchTask(this, targetView, side, getCurrentPage());
                handler.postDelayed(pendingSwitch, switchDelay);
                needsRefresh = false;

                lastTargetView = targetView;
            }
        }
    }


    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, final DragView dragView, Object dragInfo) {
        // Entering always cancels a pending switch. A hover ends when the target differs from the
        // last one or the drag view carries the exit-in-move tag as true.
        refreshWrapAround();
        Boolean IsOnDragExitInAction = (Boolean) dragView.getTag(R.id.drager_controller_on_drag_exit_in_action_move);
        targetView = findDropTarget(x, y, xOffset, yOffset, dragView);
        if (inNestedDrag && (lastTargetView != targetView || IsOnDragExitInAction)) {
            endHover(draggingView, lastTargetView, dragView);
        }
    }


    @Override
    public void setHighlighted(View item, boolean animate) {
        // The dragged view's tag is rebound through onBindDragItem only when animate is true. The
        // controller's extra drag data is always cleared when it exists.
        SlidingTag tag = (SlidingTag) draggingView.getTag(R.id.common_view_holder);
        if (animate) onBindDragItem(currentSection, tag);
        if (dragController.getDragData() != null) dragController.getDragData().clear();
    }


    /**
     * 查找拖拽中心所在位置的子View
     */
    protected View findDropTarget(int x, int y, int xOffset, int yOffset, View dragView) {
        // Probes at the drag-view center, then at its left edge at the same height. With a null
        // dragView the probe is at (x - xOffset, y - yOffset).
        DraggerLayout itemContainers = (DraggerLayout) getChildAt(getCurrentPage());

        int xPos = x - xOffset + (dragView == null ? 0 : dragView.getWidth() / 2);
        int yPos = y - yOffset + (dragView == null ? 0 : dragView.getHeight() / 2);
        View child = itemContainers.findVisibleChildAt(xPos, yPos);

        if (child == null)
            child = itemContainers.findVisibleChildAt(x - xOffset, yPos);

        return child;
    }

    /**
     * Clearing the flag makes onHoverEnded fire once per hover, even though several paths call
     * endHover.
     */
    private void endHover(View dragging, View hovering, DragView dragView) {
        if (inNestedDrag) {
            onHoverEnded(dragging, hovering, dragView);
            inNestedDrag = false;
        }
    }

    /**
     * 拖拽中心在目标左侧时，放置位置前移一格
     */
    static void shiftDropIndexBack(DraggerSlidingView owner) {
        // Side 0 means the drop goes before the target. When the dragged view sits before
        // dropIndex on this page, or on an earlier page, removing it shifts the target left by
        // one, so the index drops by one. For example, originalIndex 2 and dropIndex 5 give 4. A
        // result of -1, or the view's own index, leaves everything unchanged.
        int newIndex = owner.dropIndex;
        if ((owner.getCurrentPage() == owner.startIndex && owner.originalIndex < owner.dropIndex) || owner.getCurrentPage() > owner.startIndex) {
            newIndex = owner.dropIndex - 1;
            if (newIndex == -1 || ((owner.getCurrentPage() == owner.startIndex && newIndex == owner.originalIndex))) return;
        }
        owner.dropIndex = newIndex;
        owner.getFirstVisibleIndex();
    }

    /**
     * 拖拽中心在目标右侧时，放置位置后移一格
     */
    static void shiftDropIndexForward(DraggerSlidingView owner) {
        // Side 2 means the drop goes after the target. When the dragged view sits after dropIndex
        // on this page, or on a later page, the target keeps its index, so the slot is dropIndex +
        // 1. Otherwise dropIndex already falls after the target once the view is removed. rcount
        // is the page capacity; for example, 4x4 gives 16, and an index of 16 is past the last
        // slot, so no move happens.
        int newIndex = owner.dropIndex;
        if ((owner.getCurrentPage() == owner.startIndex && owner.originalIndex > owner.dropIndex) || owner.getCurrentPage() < owner.startIndex) {
            int vCount = owner.currentSection.getRowCount() > 0 ? owner.currentSection.getRowCount() : 1;
            int hCount = owner.currentSection.getColumnCount() > 0 ? owner.currentSection.getColumnCount() : 1;
            int rcount = vCount * hCount;
            newIndex = owner.dropIndex + 1;
            if (newIndex == rcount || ((owner.getCurrentPage() == owner.startIndex && newIndex == owner.originalIndex))) {
                return;
            }
        }
        owner.dropIndex = newIndex;
        owner.getFirstVisibleIndex();
    }

    private DragSwitchTask pendingSwitch = null;

    /**
     * Determines whether this view accepts the drop of the given drag item.
     */
    @Override
    public boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        return canAcceptDrag(dragInfo) && draggingView != targetView;
    }

    private boolean canAcceptDrag(Object dragInfo) {
        // The item must be in the current section's data, and that section must be a DraggerPage
        // that reports itself draggable.
        final boolean contains = currentSection.getDataList().contains(dragInfo);
        final boolean drag = currentSection instanceof DraggerPage ? ((DraggerPage) currentSection).isDraggable() : false;
        return contains && drag;
    }


    /**
     * Hooks for subclasses. onHoverChanged runs when a centered rest starts a hover, and
     * onHoverEnded runs once when it ends.
     */
    protected void onHoverChanged(View dragging, View hovering, DragView dragView) {

    }


    public void onHoverEnded(View dragging, View hovering, DragView dragView) {

    }

    public final void setDragController(DragController controller) {
        dragController = controller;
    }

    public void startDrag(View draggingView, int touchX, int position, Object dragItem) {
        startDrag(draggingView, touchX, position, dragItem, null);
    }


    /**
     * setDragController must have been called first. The starting page is stored both as the live
     * page (startIndex) and the origin page (currentIndex), and position is stored both as the
     * live index and the origin index.
     */
    public void startDrag(View draggingView, int touchX, int position, Object dragItem, final ArrayList mDragData) {
        startIndex = currentIndex = getCurrentPage();
        this.draggingView = draggingView;
        dragInfo = dragItem;
        dropPosition = position;
        originalIndex = position;
        this.touchX = touchX;
        touchStartX = touchX;
        dragController.startDrag(draggingView, this, dragItem, mDragData);
    }

    /**
     * Cancels the delayed switch and sets needsRefresh, so the next rest reschedules even on the
     * same target and side.
     */
    private void refreshWrapAround() {
        if (pendingSwitch != null) {
            handler.removeCallbacks(pendingSwitch);
            pendingSwitch = null;
            needsRefresh = true;
        }
    }


    protected DraggerLayout createDraggerLayout() {
        return new DraggerLayout(getContext(), this);
    }


    /**
     * Despite its name, this moves the dragged view to dropIndex on the current page. dropIndex
     * must be a valid insert index. Nothing happens when the destination page has no children.
     */
    private void getFirstVisibleIndex() {
        DraggerLayout currentPageLayout = (DraggerLayout) getChildAt(startIndex);
        DraggerLayout destPageLayout = (DraggerLayout) getChildAt(getCurrentPage());
        if (currentPageLayout != null && destPageLayout != null && draggingView != null && destPageLayout.getChildCount() != 0) {
            detachFromParent(draggingView);
            if (startIndex != getCurrentPage()) {
                // When the view moves to an earlier page, each page from the current one up to the
                // old page passes its last child to the front of the next page. This refills the
                // gap the view left. For example, start 2 and current 0 move page 0's last child
                // to page 1 and page 1's last child to page 2.
                if (getCurrentPage() < startIndex) {
                    for (int i = getCurrentPage(); i < startIndex; i++) {
                        DraggerLayout page = (DraggerLayout) getChildAt(i);
                        DraggerLayout leftPage = (DraggerLayout) getChildAt(i + 1);
                        final View lastItem = page.getChildAt(page.getChildCount() - 1);
                        if (lastItem != null) {
                            detachFromParent(lastItem);
                            if (i == getCurrentPage()) {
                                detachFromParent(draggingView);
                                page.addView(draggingView, dropIndex);
                                SlidingTag tag = (SlidingTag) draggingView.getTag(R.id.common_view_holder);
                                tag.page = i;
                                page.animateGridAround(draggingView);
                            }
                            detachFromParent(lastItem);
                            leftPage.addView(lastItem, 0);
                            leftPage.relayoutGrid();
                        }
                    }
                } else {
                    // When the view moves to a later page, each page from the current one down to
                    // just after the old page passes its first child to the end of the previous
                    // page.
                    for (int i = getCurrentPage(); i > startIndex; i--) {
                        DraggerLayout page = (DraggerLayout) getChildAt(i);
                        DraggerLayout rightPage = (DraggerLayout) getChildAt(i - 1);
                        final View firstItem = page.getChildAt(0);
                        if (firstItem != null) {
                            detachFromParent(firstItem);
                            if (i == getCurrentPage()) {
                                detachFromParent(draggingView);
                                page.addView(draggingView, dropIndex);
                                SlidingTag tag = (SlidingTag) draggingView.getTag(R.id.common_view_holder);
                                tag.page = i;
                                page.animateGridAround(draggingView);
                            } else {
                                page.relayoutGrid();
                            }
                            detachFromParent(firstItem);
                            rightPage.addView(firstItem, -1);
                            rightPage.relayoutGrid();
                        }
                    }
                }
            } else {
                detachFromParent(draggingView);
                destPageLayout.addView(draggingView, dropIndex);
                destPageLayout.animateGridAround(draggingView);
            }
            // The new spot becomes the reference for later shifts, and dropIndex is cleared so no
            // move is pending.
            startIndex = getCurrentPage();
            originalIndex = dropIndex;
            dropIndex = -1;
        }
    }


    /**
     * Does nothing for null, for a view with no parent, or for a parent that is not a ViewGroup.
     */
    private static void detachFromParent(View v) {
        if (v == null)
            return;
        if (v.getParent() == null)
            return;
        if (!(v.getParent() instanceof ViewGroup))
            return;
        ((ViewGroup) v.getParent()).removeView(v);
    }


    /**
     * Puts the dragged view back at its starting page (currentIndex) and position (dropPosition),
     * moving one item per page between there and startIndex the opposite way. When animate is true
     * and the start page is shown, or when the neighbour of the live page is the shown page, the
     * final relayout is handed to a task posted 200 ms later instead of running at once.
     */
    protected final void shiftItemsToPage(boolean animate) {
        DraggerLayout currentPageLayout = (DraggerLayout) getChildAt(currentIndex);
        DraggerLayout destPageLayout = (DraggerLayout) getChildAt(startIndex);
        if (currentPageLayout != null && destPageLayout != null && draggingView != null) {
            detachFromParent(draggingView);
            if (currentIndex != startIndex) {
                if (startIndex < currentIndex) {
                    for (int i = currentIndex; i > startIndex; i--) {
                        DraggerLayout layout = (DraggerLayout) getChildAt(i);
                        DraggerLayout previousLayout = (DraggerLayout) getChildAt(i - 1);
                        View itemToMove = layout.getChildAt(0);
                        detachFromParent(itemToMove);
                        previousLayout.addView(itemToMove);
                        if (i == currentIndex) {
                            layout.addView(draggingView, dropPosition);
                            SlidingTag tag = (SlidingTag) draggingView.getTag(R.id.common_view_holder);
                            tag.page = i;
                        }
                        layout.relayoutGrid();
                        if (i == startIndex + 1) {
                            if (i == getCurrentPage() + 1) {
                                handler.postDelayed(new MoveLastChildTask(this, previousLayout), 200);
                            } else {
                                previousLayout.relayoutGrid();
                            }
                        }
                    }
                } else {
                    for (int i = currentIndex; i < startIndex; i++) {
                        DraggerLayout layout = (DraggerLayout) getChildAt(i);
                        DraggerLayout nextLayout = (DraggerLayout) getChildAt(i + 1);
                        View itemToMove = layout.getChildAt(layout.getChildCount() - 1);
                        detachFromParent(itemToMove);
                        nextLayout.addView(itemToMove, 0);
                        if (i == currentIndex) {
                            layout.addView(draggingView, dropPosition);
                            SlidingTag tag = (SlidingTag) draggingView.getTag(R.id.common_view_holder);
                            tag.page = i;
                        }
                        layout.relayoutGrid();
                        if (i == startIndex - 1) {
                            if (i == getCurrentPage() - 1) {
                                handler.postDelayed(new MoveFirstChildTask(this, nextLayout), 200);
                            } else {
                                nextLayout.relayoutGrid();
                            }
                        }
                    }
                }
            } else {
                destPageLayout.addView(draggingView, dropPosition);
                if (animate && startIndex == getCurrentPage()) {
                    handler.postDelayed(new AttachDraggedViewTask(this, destPageLayout), 200);
                } else {
                    destPageLayout.relayoutGrid();
                }
            }

        }
    }


    /**
     * Called from setHighlighted with the current section and the dragged view's holder tag.
     */
    public abstract void onBindDragItem(SlidingDataSource dataSet, SlidingTag tag);
}
