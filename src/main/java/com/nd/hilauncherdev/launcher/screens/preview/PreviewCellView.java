/*
 * A page thumbnail in the screen preview that acts as a drop target: it checks whether a dragged
 * item fits on the page at targetPageIndex, switches its highlight and border as the drag enters
 * and leaves, and on drop asks the ScreenViewGroup held by the PreviewController to add the item.
 * acceptsDrop stores its verdict in dropFailed and its result in gridSlot when unlocked or
 * dockSlot when locked. onDragEnter, onDragOver and onDrop then act on whatever values the last
 * check left. Two runnables are posted and cancelled by the drag callbacks.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import com.nd.android.pandahome2.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

public class PreviewCellView extends FrameLayout implements DropTarget {

    /**
     * Supplies the ScreenViewGroup of pages and shows or hides the "no room" hint.
     */
    PreviewController listener;
    /**
     * Set by markSelected and not cleared here; in unlocked mode a selected cell drops onto a new
     * page after the last one.
     */
    private boolean isSelected = false;
    /**
     * Verdict of the last acceptsDrop: true when the item has no room on the target page.
     */
    private boolean dropFailed = false;

    /**
     * Free cell found in unlocked mode (gridSlot) or position found in locked mode (dockSlot);
     * onDrop adds the item only if one of them is non-null.
     */
    private int[] gridSlot = null;
    private int[] dockSlot = null;

    /**
     * Whether applyHighlight is in effect, so enter and exit do not repeat their work.
     */
    boolean highlighted = false;

    /**
     * Index of the page this thumbnail stands for; -1 until setTargetScreenIndex is called.
     */
    int targetPageIndex = -1;

    public PreviewCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Posted by onDragOver and removed on drag enter, drag exit and drop.
     */
    private Runnable deferredShowRunnable = new PreviewCellRunnable(this);

    public final void markSelected() { isSelected = true; }
    public final void setListener(PreviewController drawer) { listener = drawer; }
    public final void setTargetScreenIndex(int offset) {
        targetPageIndex = offset;
    }

    // Grows the view by 10% around the center of its visible area
    static void startZoomInAnimation(PreviewCellView view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        Animation animation = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, rect.exactCenterX(), rect.exactCenterY());
        animation.setDuration(150L);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    // Shrinks the view back to its normal size around the center of its visible area
    static void startZoomOutAnimation(PreviewCellView view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        Animation animation = new ScaleAnimation(1.1F, 1.0F, 1.1F, 1.0F, rect.exactCenterX(), rect.exactCenterY());
        animation.setDuration(150L);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Apart from a locked layout with no page, this returns true. The real answer is kept in
     * dropFailed and the slot fields, and the hint is shown or hidden to match. In locked mode the
     * page is asked for any position for the item. Otherwise the touch point is mapped to a grid
     * cell and free space is searched near it.
     */
    @Override
    public final boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

        dropFailed = false;
        final ScreenViewGroup parent = listener.screens;
        // getChildAt returns null for an index outside the children, such as the initial -1 or one
        // past the last page.
        CellLayout targetCellLayout = (CellLayout) parent.getChildAt(targetPageIndex);

        if (LauncherConfig.isLocked()) {
            // With no page in locked mode the method returns false and dropFailed stays false.
            if (null == targetCellLayout) {
                return false;
            }
            //Get the grid coordinate of the items in the preview
            dockSlot = targetCellLayout.findPositionFor((ItemInfo) dragInfo);
            if (null == dockSlot) {
                //No free position: the drop fails
                dropFailed = true;
                listener.showHint();
            } else {
                listener.hideHint();
            }
        } else {
            // isPortal marks a drop with no existing page; the search then runs on an all-false
            // grid, which is an empty page.
            boolean isPortal = false;
            if (null == targetCellLayout) { //No page at the target index: measure against the first page
                isPortal = true;
                targetCellLayout = (CellLayout) parent.getChildAt(0);
            }

            final Resources res = getResources();
            float previewPadding = res.getDimensionPixelSize(R.dimen.celllayout_preview_margin);

            // The grid spans the width minus padding on both sides and the height scaled by the
            // page's height ratio, the same quarter-offset layout PreviewImageView uses to draw
            // the page.
            final float cellLayoutWidth = getWidth() - 2.0f * previewPadding;
            final float scale = targetCellLayout.getHeightRatio();
            final float cellLayoutHeight = getHeight() * scale;

            // A quarter of the free vertical space lies above the scaled cell layout
            float cellLayoutPaddingTop = previewPadding + (getHeight() - cellLayoutHeight) * 0.25f;

            //Compute which grid the clicked point falls on
            int minColumn = 0, maxColumn = CellMetrics.getCountX() - 1;
            int minRow = 0, maxRow = CellMetrics.getCountY() - 1;

            // xx is the touch x as a fraction of the grid width, and the loop picks the first
            // column whose right edge lies beyond it. Example: 4 columns, width 400, padding 10, x
            // 230 gives xx 0.55 and column 2. Points left of the grid give column 0, and points
            // past it keep maxColumn.
            float xx = ((float)x - previewPadding)/cellLayoutWidth;
            minColumn = maxColumn;
            for( int i = 0; i < CellMetrics.getCountX(); i ++ ) {
                if( xx < ((i + 1) * (1.0f/ (float)CellMetrics.getCountX()) )) {
                    minColumn = i;
                    break;
                }
            }
            // Rows are found the same way, measured from the top offset of the scaled grid.
            float yy = ((float)y - cellLayoutPaddingTop) / cellLayoutHeight;
            minRow = maxRow;
            for( int i =0; i < CellMetrics.getCountY(); i++ ) {
                if( yy < ((i + 1)*(1.0f/ (float)CellMetrics.getCountY())) ) {
                    minRow = i;
                    break;
                }
            }
            final int[] targetCell = new int[] { minColumn, minRow };

            final ItemInfo item = (ItemInfo) dragInfo;

            // The item's spanX and spanY are passed as the span to the free-space search.
            final int[] touchXY = new int[] { item.spanX, item.spanY };
            final int spanX = touchXY[0];
            final int spanY = touchXY[1];

            if (!isPortal) {
                // Searches the real page near the touched cell for room of the item's span.
                gridSlot = targetCellLayout.findFreeSpace(targetCell[0], targetCell[1], spanX, spanY, dragView.getContentView());
            } else {
                gridSlot = CellLayout.findCellFromGrid(new boolean[CellMetrics.getCountX()][CellMetrics.getCountY()], targetCell[0], targetCell[1], spanX,
                        spanY);
            }
            // The drop only fails when no slot was found and the page also lacks enough space. It
            // returns true either way, and dropFailed is recomputed on each call.
            if (gridSlot == null && !targetCellLayout.hasEnoughSpace(spanX, spanY, dragView.getContentView(), true)) {
                dropFailed = true;
                listener.showHint();
            } else {
                listener.hideHint();
            }
        }
        return true;
    }

    @Override
    public final void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (deferredShowRunnable != null) {
            removeCallbacks(deferredShowRunnable);
        }

        if (!isSelected && !dropFailed) {
            if (highlighted) {
                highlighted = false;
                ViewUtils.clearHighlight(this);
                findViewById(R.id.screen_bg).setBackgroundResource(R.drawable.preview_border);
                postDelayed(highlightRunnable, 10);
            }
        } else if( isSelected && highlighted ) {
            highlighted = false;
            ViewUtils.clearHighlight(this);
            findViewById(R.id.screen_bg).setBackgroundResource(R.drawable.preview_border_selector);
            postDelayed(highlightRunnable, 10);
        } else if (dropFailed) {
            listener.hideHint();
        }
    }

    private Runnable highlightRunnable = new PreviewCellClickRunnable(this);

    /**
     * Adds the dropped item to the target page according to its source. Items dragged from the
     * screens are placed in the found cell and return early, so setHighlighted is not called for
     * them. Folder drags pass the drag data list along. Shortcuts from outside the dock are added
     * to the page, and dock items go to the index from getDockIndex. A failed drop shows a toast,
     * snaps back to the default screen and reports failure to the source.
     */
    @Override
    public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        removeCallbacks(deferredShowRunnable);

        final ScreenViewGroup parent = listener.screens;
        if (isSelected && !LauncherConfig.isLocked()) {
            // The child count is one past the last page index, so the item goes to a new page.
            targetPageIndex = parent.getChildCount();
            parent.clearDropState();
        }
        listener.hideHint();
        if (!dropFailed && (gridSlot != null || dockSlot != null)) { //There may be no empty grid
            // Snaps to the target page before the item is added.
            parent.snapToScreen(targetPageIndex, 0, true, true);
            // The branch order differs by mode: unlocked checks a folder source before a shortcut,
            // while locked checks shortcut and dock sources first, so a folder source carrying a
            // ShortcutInfo goes to addItemToScreen when locked.
            if (!LauncherConfig.isLocked()) {
                if (source instanceof ScreenViewGroup) {
                    parent.addToCell(targetPageIndex, gridSlot);
                    return;
                } else if (DragController.isFolderSource(source)) {
                    ArrayList itemFolders = parent.getDragController().getDragData();
                    parent.addFolderItemToScreen(targetPageIndex, dragInfo, itemFolders);
                }  else if ((dragInfo instanceof ShortcutInfo && !(source instanceof BaseMagicDockbar))) {
                    parent.addItemToScreen(targetPageIndex, dragInfo);
                } else if (source instanceof BaseMagicDockbar) {
                    parent.addItemToScreen(parent.getDockIndex(targetPageIndex), dragInfo);
                }
            } else {
                if (source instanceof ScreenViewGroup) {
                    parent.addToCell(targetPageIndex, dockSlot);
                    return;
                } else if ((dragInfo instanceof ShortcutInfo && !(source instanceof BaseMagicDockbar))) {
                    parent.addItemToScreen(targetPageIndex, dragInfo);
                } else if (source instanceof BaseMagicDockbar) {
                    parent.addItemToScreen(parent.getDockIndex(targetPageIndex), dragInfo);
                } else if (DragController.isFolderSource(source)) {
                    ArrayList itemFolders = parent.getDragController().getDragData();
                    parent.addFolderItemToScreen(targetPageIndex, dragInfo, itemFolders);
                }
            }

            // Reports a successful drop to the source.
            source.setHighlighted(this, true);
        } else {
            listener.hideHint();
            Toast.makeText(this.getContext(), R.string.message_preview_fail_drag_to_screen, Toast.LENGTH_SHORT).show();
            parent.snapToScreen(parent.getDefaultScreen(), 0, true, true);
            source.setHighlighted(this, false);
        }
    }

    @Override
    public final void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        removeCallbacks(deferredShowRunnable);
        if (highlighted) return;
        if (!isSelected && !dropFailed) {
            highlighted = true;
            ViewUtils.applyHighlight(this);
            findViewById(R.id.screen_bg).setBackgroundResource(R.drawable.preview_border_light);
            postDelayed(highlightRunnable, 100);
        } else if( isSelected ) {
            highlighted = true;
            ViewUtils.applyHighlight(this);
            findViewById(R.id.screen_bg).setBackgroundResource(R.drawable.preview_border_drag);
            postDelayed(highlightRunnable, 100);
        }
    }

    @Override
    public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (!isSelected && !dropFailed) {
            // Runs the deferred show after 2 s. onDragExit and onDrop cancel it when the drag
            // leaves or drops.
            postDelayed(deferredShowRunnable, 2000L);
        }
    }

    @Override
    public final int getDropTargetId() {
        // Returns 0 as this target's id.
        return 0;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Clears the background when the view is hidden; nothing here restores it when the view is
        // shown again.
        if (visibility != View.VISIBLE) {
            setBackgroundResource(0);
        }
    }
}
