/*
 * Lays out dock items in one row of cells, at most BaseMagicDockbar.maxCellCount of them, each
 * child given a fixed width centred within an equal share of the padded width. Each child carries
 * LayoutParams with its cell position and animation flags, and addViewToCell sets the position
 * before adding. Removing a child first resets BaseMagicDockbar's state when a launcher with a
 * dockbar exists. updateItemBounds copies each child's cell geometry into its ItemInfo pixel
 * fields when pixel sync is on.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

public class DockbarCellLayout extends ViewGroup {
    public DockbarCellLayout(Context context) {
        super(context);
    }

    public DockbarCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockbarCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAlwaysDrawnWithCacheEnabled(false);
    }

    @Override
    public void removeView(View view) {
        // Resets the dock's shared state before the child goes; this is skipped while there is no
        // launcher or dockbar.
        if (LauncherConfig.getLauncher() != null
                && LauncherConfig.getLauncher().getDockbar() != null) {
            LauncherConfig.getLauncher().getDockbar();
            BaseMagicDockbar.resetState();    // 重置下状态
        }
        super.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        // Same reset as removeView, for removals made during layout.
        if (LauncherConfig.getLauncher() != null
                && LauncherConfig.getLauncher().getDockbar() != null) {
            LauncherConfig.getLauncher().getDockbar();
            BaseMagicDockbar.resetState();    // 重置下状态
        }
        super.removeViewInLayout(view);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            // Each child's cache is built here as well as switched, with low quality set only when
            // turning caching on.
            view.setDrawingCacheEnabled(enabled);
            view.buildDrawingCache(enabled);
            if (enabled) {
                view.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
            }
        }
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();
        // With no children there is nothing to place, and the divisions below are never reached.
        if (count == 0)
            return;
        // Children past the cell limit are not laid out.
        int sizeInLayout = (count > BaseMagicDockbar.maxCellCount) ? BaseMagicDockbar.maxCellCount : count;
        int paddingLeft = CellMetrics.getDockbarPaddingLeft();
        int paddingRight = CellMetrics.getDockbarPaddingRight();
        // Example: width 720 with paddings of 20 and 20, limit 5 and 4 children gives
        // realCellWidth 170, fixCellWidth 136 and offset 17, so the child in cell 2 spans 377 to
        // 513.
        int realCellWidth = (right - left - paddingLeft - paddingRight) / sizeInLayout;
        int fixCellWidth = (right - left - paddingLeft - paddingRight) / BaseMagicDockbar.maxCellCount;
        int offset = (realCellWidth - fixCellWidth) / 2;
        if (offset < 0)
            offset = 0;
        // The position comes from cellX, not from the child's index; the index only decides which
        // children are considered.
        for (int i = 0; i < sizeInLayout; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE)
                continue;
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.skipLayout)
                continue;
            if (lp.useOwnWidth) {
                // Own-width children sit edge to edge from x 0, ignoring padding and the centring
                // offset; e.g. cellX 2 with width 100 spans 200 to 300.
                int cl = lp.cellX * lp.width;
                // Every placed child spans the top and bottom passed to onLayout.
                child.layout(cl, top, cl + lp.width, bottom);
            } else {
                final int childLeft = offset + paddingLeft + (lp.cellX * realCellWidth);
                final int childRight = childLeft + fixCellWidth;
                child.layout(childLeft, top, childRight, bottom);
            }
        }
    }

    /**
     * Adds a view to the specified cell.
     *
     * @param child  The view to add.
     * @param xPos   The X position of the cell where the view must be added.
     * @param yPos   The Y position of the cell where the view must be added.
     */
    public final void addViewToCell(View child, int xPos, int yPos) {
        // The child's params must be null or of this class, since they are cast before reuse.
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(xPos, yPos);
        } else {
            lp.setCellPosition(xPos, yPos);
        }
        // Index -1 appends the child, and the params pass checkLayoutParams because they are of
        // this class.
        addView(child, -1, lp);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children inflated from XML, or added with other params, be converted to this class
        // with cell 0,0 and single spans.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Recalculates item bounds.
     */
    public final void updateItemBounds() {
        final int childCount = getChildCount();
        for (int j = 0; j < childCount; j++) {
            final View view = getChildAt(j);
            // A view's tag must be an ItemInfo or null; views lacking either info or params are
            // skipped.
            final ItemInfo info = (ItemInfo) view.getTag();
            final LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (info != null && lp != null) {
                int cellTop = lp.cellX;
                int cellLeft = lp.cellY;
                int cellBottom = lp.cellHSpan;
                int cellRight = lp.cellVSpan;
                lp.setCellPosition(cellTop, cellLeft);
                // The item's pixel fields are refreshed from the dock's cell geometry only when
                // pixel sync is enabled.
                if (LauncherConfig.isItemPixelSyncEnabled()) {
                    final int[] cellXY = DockbarCellLayoutConfig.cellToPixel(lp.cellX, lp.cellY);
                    final int[] spanXY = DockbarCellLayoutConfig.cellOffsetToPixel(lp.cellHSpan, lp.cellVSpan);
                    info.pixelX = cellXY[0];
                    info.pixelY = cellXY[1];
                    info.pixelWidth = spanXY[0];
                    info.pixelHeight = spanXY[1];
                }
                // Folder icons are flagged to refresh after their bounds change.
                if (view instanceof FolderIconTextView) {
                    ((FolderIconTextView) view).setNeedsRefresh();
                }
            }
        }
    }

    /** The place of a view in the dock: its cell, and the state of a running slot animation. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public int cellX;
        public int cellY;
        /**
         * Spans default to one cell.
         */
        public int cellHSpan = 1;
        public int cellVSpan = 1;
        /** The view is left where it is by onLayout. */
        public boolean skipLayout;
        /** The view keeps its own width and is placed edge to edge by cell. */
        public boolean useOwnWidth;
        /** A slot animation moved or resized the view; originalCellX is where it came from. */
        public boolean isMoving;
        public boolean isResized;
        public int originalCellX = -1;

        public LayoutParams(int cellX, int cellY) {
            // Params built this way fill the parent in both directions; onLayout sets the actual
            // bounds.
            super(MATCH_PARENT, MATCH_PARENT);
            setCellPosition(cellX, cellY);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setCellPosition(int cellX, int cellY) {
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }
}
