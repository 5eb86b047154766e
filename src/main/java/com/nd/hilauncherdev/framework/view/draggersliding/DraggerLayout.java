/*
 * Lays out one page of a paged, draggable item grid and moves its cells when items are dragged or
 * reordered. The layout's tag holds its page number, which is used to look up the page's data
 * source and section range on the owning sliding view, whose padding frames the grid. Both layout
 * passes size cells from the visible area and the data source's row, column and cell-size
 * settings, and store the resulting spacing and size back into the data source. They then walk the
 * children in row-major order, renumbering each child's holder and placing it. One child can be
 * swapped for a freshly built item view during a pass, and the animated pass slides cells to their
 * slots instead of snapping them.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

/**
 * 可拖拽效果的分页card
 */
public class DraggerLayout extends CommonLayout {

    /**
     * The owning sliding view, which supplies data sources, padding, item views and click
     * handlers; when it is null, the grid and slot methods return without doing anything.
     */
    protected DraggerSlidingView slidingView;

    public DraggerLayout(Context context, DraggerSlidingView mSlidingView) {
        super(context, mSlidingView);
        this.slidingView = mSlidingView;
    }

    /**
     * Returns the position of the first child, in child order, whose hit rectangle contains the
     * point, or -1 when none does; coordinates are in this layout's own space, as getHitRect
     * reports them.
     */
    public final int findChildIndexAt(int x, int y) {
        Rect frame = new Rect();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE
                    || child.getAnimation() != null) { // Returns objects in
                // both states (appearing
                // and disappearing)
                // which may be important to count...
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same test as findChildIndexAt, but returns the matching view itself, or null when no child
     * is hit.
     */
    public final View findVisibleChildAt(int x, int y) {
        Rect frame = new Rect();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() == View.VISIBLE
                    || child.getAnimation() != null) { // Returns objects in
                // both states (appearing
                // and disappearing)
                // which may be important to count...
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the two methods above, this matches any child whatever its visibility or animation,
     * returning the first hit in child order or null.
     */
    public final View findChildAt(int x, int y) {
        Rect frame = new Rect();
        final int count = getChildCount();
        View child = null;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            child.getHitRect(frame);
            if (frame.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * True when the page holds fewer children than rows times columns, with a count of zero or
     * less treated as one; for example, a 3x4 source with 11 children gives 11 < 12, so true. The
     * tag must hold an Integer page number.
     */
    public final boolean hasEmptySlot() {
        if (slidingView == null) {
            return false;
        }

        int section = (Integer) getTag();
        SlidingDataSource dataSource = slidingView.getSectionAt(section);
        if (dataSource == null) {
            return false;
        }

        int numRow = (dataSource.getRowCount() > 0) ? dataSource.getRowCount() : 1;
        int numColumn = (dataSource.getColumnCount() > 0) ? dataSource.getColumnCount() : 1;

        if (getChildCount() < numRow * numColumn) {
            return true;
        }
        return false;
    }

    /**
     * Lays out every cell in place without replacing any view.
     */
    public final void relayoutGrid() {
        layoutGrid(null);
    }

    /**
     * Places every child in its grid slot without animation, renumbering holders from this page's
     * first global index; if movingView is one of the children, it is replaced in place by a new
     * item view built for its slot.
     */
    public final void layoutGrid(View movingView) {
        if (slidingView == null) {
            return;
        }

        setDrawingCacheEnabled(false);
        int visibleWidth = 0, visibleHeight = 0, freeWidth = 0, freeHeight = 0, cellWidth = 0, cellHeight = 0, numColumn = 0, numRow = 0, paddingLeft = 0, paddingTop = 0, maxWidth = 0, maxHeight = 0, offsetX = 0, offsetY = 0, index = 0;
        int[] range;
        ViewGroup.LayoutParams lp = null;

        int section = (Integer) getTag();
        SlidingDataSource dataSource = slidingView.getSectionAt(section);
        if (dataSource == null) {
            return;
        }
        // range[0] is subtracted from the section below to give this page's offset within the data
        // source.
        range = slidingView.getSectionRange(dataSource);

        int paddingRight = 0, paddingBottom = 0;

        paddingLeft = slidingView.getPaddingLeft();
        paddingTop = slidingView.getPaddingTop();
        paddingRight = slidingView.getPaddingRight();
        paddingBottom = slidingView.getPaddingBottom();
        // The visible area is this page's size minus the sliding view's padding, not this layout's
        // own padding.
        visibleWidth = getWidth() - paddingLeft - paddingRight;
        visibleHeight = getHeight() - paddingTop - paddingBottom;

        numColumn = (dataSource.getColumnCount() > 0) ? dataSource.getColumnCount() : 1;
        // Each column gets an equal share of the width, capped at the source's cell width; in
        // fixed mode the source's width is used as is. For example, 400 px over 4 columns gives
        // 100, which a cap of 80 cuts to 80. When the source reports no positive width, maxWidth
        // is 0 and the cell width becomes 0.
        cellWidth = visibleWidth / numColumn;
        maxWidth = (dataSource.getCellWidth() > 0) ? dataSource.getCellWidth() : 0;
        if (dataSource.isFixedCellSize()) {
            cellWidth = maxWidth;
        } else if (cellWidth > maxWidth) {
            cellWidth = maxWidth;
        }

        numRow = (dataSource.getRowCount() > 0) ? dataSource.getRowCount() : 1;
        // Row height follows the same rule as column width above.
        cellHeight = visibleHeight / numRow;
        maxHeight = (dataSource.getCellHeight() > 0) ? dataSource.getCellHeight() : 0;
        if (dataSource.isFixedCellSize()) {
            cellHeight = maxHeight;
        } else if (cellHeight > maxHeight) {
            cellHeight = maxHeight;
        }

        // With FILL_PARENT and an exact parent spec of the cell size, getChildMeasureSpec yields
        // exact specs of cellWidth and cellHeight for a replacement view.
        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        int targetHeight = cellHeight;
        int targetWidth = cellWidth;

        int childHeightSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY),
                0, lp.height);
        int childWidthSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY),
                0, lp.width);

        // The loops and base index use the raw row and column counts, not the clamped ones.
        offsetY = dataSource.getRowCount();
        offsetX = dataSource.getColumnCount();

        // Global index of this page's first cell; for example, a 3x4 grid on section 5 with
        // range[0] of 3 starts at 12 * 2 = 24.
        index = offsetY * offsetX * (section - range[0]);

        // Leftover width is shared over columns + 1 gaps, so margins appear at both edges: with
        // 400 px, 4 columns and 80 px cells, (400 - 320) / 5 = 16. When fixed cells don't fit, the
        // negative excess goes only between columns: with 300 px, (300 - 320) / 3 = -6, so cells
        // overlap by 6.
        if (dataSource.isFixedCellSize() && (visibleWidth / numColumn) < maxWidth
                && dataSource.getColumnCount() > 1) {
            freeWidth = (visibleWidth - dataSource.getColumnCount() * cellWidth) / (dataSource
                    .getColumnCount() - 1);
        } else {
            freeWidth = (visibleWidth - dataSource.getColumnCount() * cellWidth) / (dataSource
                    .getColumnCount() + 1);
        }
        // Row spacing follows the same two cases as column spacing.
        if (dataSource.isFixedCellSize() && (visibleHeight / numRow) < maxHeight
                && dataSource.getRowCount() > 1) {
            freeHeight = (visibleHeight - dataSource.getRowCount() * cellHeight) / (dataSource
                    .getRowCount() - 1);
        } else {
            freeHeight = (visibleHeight - dataSource.getRowCount() * cellHeight) / (dataSource
                    .getRowCount() + 1);
        }

        // The chosen cell size overwrites the source's cell width and height, so the next pass
        // caps against it; in non-fixed mode a size that was capped lower once stays the cap
        // later.
        dataSource.setVerticalSpacing(freeHeight);
        dataSource.setHorizontalSpacing(freeWidth);
        dataSource.setCellHeight(cellHeight);
        dataSource.setCellWidth(cellWidth);
        final int count = getChildCount();

        for (int yi = 0; yi < offsetY; yi++) {
            View cell;

            // A negative gap is skipped before the first row, so overlapping rows still start at
            // the top padding.
            if (freeHeight >= 0 || (freeHeight < 0 && yi > 0)) {
                paddingTop += freeHeight;
            }

            for (int xi = 0; xi < offsetX; xi++) {

                // Children fill slots in row-major order; once they run out, the rest of the row
                // is skipped and later rows break at once, leaving the trailing slots empty.
                if (offsetX * yi + xi >= count) {
                    break;
                }

                cell = getChildAt(offsetX * yi + xi);
                // Drops any running slide so the cell is drawn at the bounds set below.
                cell.clearAnimation();
                // The new view takes over the moving view's holder object, with its position, page
                // and item reset for this slot; getItems().get(index) needs index inside the item
                // list.
                if (cell == movingView) {
                    cell = slidingView.createItemView(dataSource, index);
                    if (cell == null) {
                        cell = new TextView(getContext());
                    }
                    cell.setLayoutParams(lp);
                    cell.measure(childWidthSpec, childHeightSpec);

                    SlidingTag holder = (SlidingTag) movingView
                            .getTag(R.id.common_view_holder);
                    holder.position = index;
                    holder.pagePosition = index - offsetY * offsetX
                            * (section - range[0]);
                    holder.page = section;
                    holder.item = (SlidingItem) dataSource.getItems().get(index);
                    (holder.item).setIndex(index);
                    cell.setTag(R.id.common_view_holder, holder);
                    cell.setOnClickListener(slidingView);
                    cell.setOnLongClickListener(slidingView);
                    cell.setHapticFeedbackEnabled(false);
                    // The new view first takes the moving view's bounds and is inserted at the
                    // same child position; passing true to addViewInLayout avoids requesting
                    // another layout during this pass.
                    cell.layout(movingView.getLeft(), movingView.getTop(),
                            movingView.getRight(), movingView.getBottom());
                    removeViewInLayout(movingView);
                    addViewInLayout(cell, offsetX * yi + xi, null, true);
                } else {
                    // Other cells keep their view and item, and only their numbering changes;
                    // pagePosition is the slot within the page, so index 26 on a page starting at
                    // 24 gives 2.
                    SlidingTag holder = (SlidingTag) cell
                            .getTag(R.id.common_view_holder);
                    holder.position = index;
                    holder.pagePosition = index - offsetY * offsetX
                            * (section - range[0]);
                    holder.page = section;
                    holder.item.setIndex(index);
                }

                // Column gaps follow the same rule as row gaps: a negative gap is not added before
                // the first column.
                if (freeWidth >= 0 || (freeWidth < 0 && xi > 0)) {
                    paddingLeft += freeWidth;
                }
                cell.layout(paddingLeft, paddingTop, (paddingLeft + cellWidth),
                        (paddingTop + cellHeight));
                paddingLeft += cellWidth;
                index++;
            }
            // Each row restarts at the sliding view's left padding.
            paddingLeft = slidingView.getPaddingLeft();

            // The next row's gap is added at the top of the next iteration.
            paddingTop += cellHeight;
        }
    }

    /**
     * Slides every other cell to its slot, while movingView, if it is a child, snaps straight into
     * place because animate is false; no view is replaced.
     */
    public final void animateGridAround(View movingView) {
        layoutGridWithAnimation(movingView, null, false, 0);
    }

    /**
     * Uses the same sizing and numbering as layoutGrid, but replaces startingView instead, and
     * moves cells by animation. movingView slides with the given mode only when animate is true
     * and mode is nonzero; otherwise it is laid out directly. Every other cell slides with mode 0.
     */
    public final void layoutGridWithAnimation(View movingView,
                                              View startingView, boolean animate, int mode) {
        if (slidingView == null) {
            return;
        }

        int index = 0, numColumn = 0, numRow = 0, maxWidth = 0, maxHeight = 0;
        View cell;
        ViewGroup.LayoutParams lp = null;
        int[] range;

        int visibleWidth = 0, visibleHeight = 0, freeWidth = 0, freeHeight = 0, cellWidth = 0, cellHeight = 0, paddingLeft = 0, paddingTop = 0, offsetX = 0, offsetY = 0;

        int section = (Integer) getTag();
        SlidingDataSource dataSource = slidingView.getSectionAt(section);
        if (dataSource == null) {
            return;
        }
        range = slidingView.getSectionRange(dataSource);

        int paddingRight = 0, paddingBottom = 0;

        paddingLeft = slidingView.getPaddingLeft();
        paddingTop = slidingView.getPaddingTop();
        paddingRight = slidingView.getPaddingRight();
        paddingBottom = slidingView.getPaddingBottom();
        visibleWidth = getWidth() - paddingLeft - paddingRight;
        visibleHeight = getHeight() - paddingTop - paddingBottom;

        numColumn = (dataSource.getColumnCount() > 0) ? dataSource.getColumnCount() : 1;
        cellWidth = visibleWidth / numColumn;
        maxWidth = (dataSource.getCellWidth() > 0) ? dataSource.getCellWidth() : 0; // no
        // maxwidth
        // defined

        if (dataSource.isFixedCellSize()) {
            cellWidth = maxWidth;
        } else if (cellWidth > maxWidth) {
            cellWidth = maxWidth;
        }

        numRow = (dataSource.getRowCount() > 0) ? dataSource.getRowCount() : 1;
        cellHeight = visibleHeight / numRow;
        maxHeight = (dataSource.getCellHeight() > 0) ? dataSource.getCellHeight() : 0; // no
        // maxheight
        // defined

        if (dataSource.isFixedCellSize()) {
            cellHeight = maxHeight;

        } else if (cellHeight > maxHeight) {
            cellHeight = maxHeight;
        }

        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        int targetTop = 0, targetLeft = 0;

        int childHeightSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY),
                0, lp.height);
        int childWidthSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), 0,
                lp.width);

        offsetY = dataSource.getRowCount();
        offsetX = dataSource.getColumnCount();
        // This gives the same page base index as in layoutGrid.
        index = offsetY * offsetX * (section - range[0]);

        if (dataSource.isFixedCellSize() && (visibleWidth / numColumn) < maxWidth
                && dataSource.getColumnCount() > 1) {
            freeWidth = (visibleWidth - dataSource.getColumnCount() * cellWidth) / (dataSource
                    .getColumnCount() - 1);
        } else {
            freeWidth = (visibleWidth - dataSource.getColumnCount() * cellWidth) / (dataSource
                    .getColumnCount() + 1);
        }
        if (dataSource.isFixedCellSize() && (visibleHeight / numRow) < maxHeight
                && dataSource.getRowCount() > 1) {
            freeHeight = (visibleHeight - dataSource.getRowCount() * cellHeight) / (dataSource
                    .getRowCount() - 1);
        } else {
            freeHeight = (visibleHeight - dataSource.getRowCount() * cellHeight) / (dataSource
                    .getRowCount() + 1);
        }
        // As in layoutGrid, the computed size overwrites the source's cell size used as the cap on
        // later passes.
        dataSource.setVerticalSpacing(freeHeight);
        dataSource.setHorizontalSpacing(freeWidth);
        dataSource.setCellHeight(cellHeight);
        dataSource.setCellWidth(cellWidth);

        final int count = getChildCount();

        for (int yi = 0; yi < offsetY; yi++) {

            if (freeHeight >= 0 || (freeHeight < 0 && yi > 0)) {
                paddingTop += freeHeight;
            }

            for (int xi = 0; xi < offsetX; xi++) {

                if (offsetX * yi + xi >= count) {
                    break;
                }
                cell = getChildAt(offsetX * yi + xi);
                cell.clearAnimation();

                // If the starting view's slot lies past the end of the item list, the sliding view
                // is asked to relayout and the rest of this row is skipped; later rows still run.
                if (cell == startingView) {
                    if (dataSource.getItems() != null
                            && index >= dataSource.getItems().size()) {
                        slidingView.relayout();
                        break;
                    }

                    cell = slidingView.createItemView(dataSource, index);
                    if (cell == null) {
                        cell = new TextView(getContext());
                    }

                    cell.setLayoutParams(lp);
                    cell.measure(childWidthSpec, childHeightSpec);
                    SlidingTag holder = (SlidingTag) startingView
                            .getTag(R.id.common_view_holder);
                    holder.position = index;
                    holder.pagePosition = index - offsetY * offsetX
                            * (section - range[0]);
                    holder.page = section;

                    holder.item = (SlidingItem) dataSource.getItems().get(index);
                    (holder.item).setIndex(index);
                    cell.setTag(R.id.common_view_holder, holder);
                    cell.setOnClickListener(slidingView);
                    cell.setOnLongClickListener(slidingView);
                    cell.setHapticFeedbackEnabled(false);
                    // Giving the new view the starting view's old bounds makes its slide below
                    // begin where the old view stood.
                    cell.layout(startingView.getLeft(), startingView.getTop(),
                            startingView.getRight(), startingView.getBottom());
                    removeViewInLayout(startingView);
                    addViewInLayout(cell, offsetX * yi + xi, null, true);
                } else {
                    SlidingTag holder = (SlidingTag) cell
                            .getTag(R.id.common_view_holder);
                    holder.position = index;
                    holder.pagePosition = index - offsetY * offsetX
                            * (section - range[0]);
                    holder.page = section;
                    holder.item.setIndex(index);
                }

                if (freeWidth >= 0 || (freeWidth < 0 && xi > 0)) {
                    paddingLeft += freeWidth;
                }

                // This is the slot's top-left corner, which the cell moves or slides to.
                targetLeft = paddingLeft;
                targetTop = paddingTop;

                // The dragged cell is the only one whose movement depends on animate and mode.
                if (cell == movingView) {
                    if (animate && mode != 0) {
                        animateMove(cell, cell.getLeft(), targetLeft,
                                cell.getTop(), targetTop, cellWidth,
                                cellHeight, animate, mode);
                    } else {
                        cell.layout(targetLeft, targetTop,
                                targetLeft + cellWidth, targetTop + cellHeight);
                    }
                } else {
                    // Every other cell slides to its slot with mode 0, regardless of the animate
                    // flag.
                    animateMove(cell, cell.getLeft(), targetLeft,
                            cell.getTop(), targetTop, cellWidth, cellHeight,
                            false, 0);
                }

                index++;
                paddingLeft += cellWidth;

            }
            paddingLeft = slidingView.getPaddingLeft();

            paddingTop += cellHeight;
        }

    }

    /**
     * Starts a 200 ms ease-in-out translate of targetCell from the start corner to the target
     * corner. The mode reaches the animation only when animate is true; otherwise 0 is passed. Any
     * animation already on the cell must be a PositionAnimation for the cast to hold.
     */
    private void animateMove(View targetCell, float startLeft,
                             float targetLeft, float startTop, float targetTop, int width,
                             int height, boolean animate, int mode) {
        // A running slide is finished first so the new one starts from its origin
        PositionAnimation anim = (PositionAnimation) targetCell.getAnimation();
        // A cell that is GONE keeps the given start; otherwise the running animation's layoutX and
        // layoutY replace it, and the cell is laid out there at full size.
        if (anim != null && targetCell.getVisibility() != View.GONE) {
            startLeft = anim.layoutX;
            startTop = anim.layoutY;
            targetCell.clearAnimation();
            targetCell.layout((int) startLeft, (int) startTop,
                    (int) startLeft + width, (int) startTop + height);
        }

        // A cell already at its target gets no animation and keeps its current bounds, even if its
        // size differs from width and height.
        if (targetLeft - startLeft != 0.0F || targetTop - startTop != 0.0F) {
            // The deltas are measured from the current start, and the absolute target is passed as
            // well.
            TranslateAnimation translate = new PositionAnimation(
                    animate ? mode : 0, targetLeft - startLeft, targetTop
                    - startTop, targetLeft, targetTop);
            translate.setInterpolator(new AccelerateDecelerateInterpolator());
            translate.setDuration(200L);
            // The end listener receives this layout, the cell and the cell size.
            translate.setAnimationListener(new AnimationEndLayouter(this,
                    targetCell, width, height));
            targetCell.startAnimation(translate);
        }
    }
}
