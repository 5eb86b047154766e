/*
 * Opens a ResizeWidgetView over the current workspace screen for a dragged widget. beginResize
 * computes the cell size, a bounding rectangle and the widget's starting frame in pixels. It then
 * hands these to three listeners: change, release and click. Those listeners get this controller,
 * so they can reach pendingItem and endResize. endResize writes the item back through
 * BaseLauncherModel and removes the view. toCells turns a frame back into cell position and span.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.CellLayout.LayoutParams;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.ResizeWidgetView;

import java.util.ArrayList;

public final class WidgetResizeController {
    public boolean resizing;
    BaseLauncher launcher;
    ItemInfo pendingItem;
    ResizeWidgetView resizeView;

    public WidgetResizeController(BaseLauncher launcher) {
        super();
        this.launcher = launcher;
    }

    public final void beginResize(View dragView) {
        ScreenViewGroup ws = launcher.getWorkspace();
        launcher.getLauncherModel();
        if (ws == null) {
            return;
        }
        resizing = true;
        CellLayout mpLayout = (CellLayout)ws.getChildAt(ws.getCurrentScreen());
        if (mpLayout == null) {
            return;
        }

        // Despite its name, this is the content top offset. It is added to every y value so the
        // frame lines up with drag-layer coordinates.
        final int screen = ws.getContentTop();
        ArrayList itemInfos = BaseLauncherModel.getItemsByScreen(launcher, mpLayout.getLastTouchIndex());
        pendingItem = (ItemInfo)dragView.getTag();
        final Intent resizeIntent = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");
        resizeIntent.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);
        // Cell size in pixels, using integer division. A 720 px layout with 4 columns gives 180.
        int dWidth = mpLayout.getWidth() / CellLayout.getCellCountX();
        int dHeight = mpLayout.getHeight() / CellLayout.getCellCountY();
        resizeView = new ResizeWidgetView(launcher);
        ViewUtils.prepareView(resizeView);
        int lPos = CellLayout.getLeftPadding();
        int tPos = CellLayout.getTopPadding();
        int rPos = CellLayout.getRightPadding();
        // The bounding rectangle is built from the layout's size and the CellLayout paddings.
        Rect rect1 = new Rect(lPos, tPos, mpLayout.getWidth() - lPos - rPos, mpLayout.getHeight()
                + tPos);
        // The frame comes from the item's cell and span, with a 5 dp inset on each side and 10 dp
        // at the top. For example, dWidth 180, cellX 1 and spanX 2 give a left of 180 + 5 dp and a
        // right of 540 - 5 dp.
        final int x1 = dWidth * pendingItem.spanX;
        final int y1 = dHeight * pendingItem.spanY;
        int x2 = dWidth * pendingItem.cellX;
        int y2 = dHeight * pendingItem.cellY;
        int cellSpan[] = new int[2];
        int newSpan[] = new int[2];
        // Both span arrays start at 1x1 and go to the release listener, together with the empty
        // rect3.
        cellSpan[0] = 1;
        cellSpan[1] = 1;
        newSpan[0] = 1;
        newSpan[1] = 1;
        LayoutParams lp = (LayoutParams) dragView.getLayoutParams();
        RectF rect2 = new RectF(
                (x2 + ScreenUtil.dipToPx(launcher, 5F)),
                (y2 + ScreenUtil.dipToPx(launcher, 10F) + screen),
                ((x2 + x1) - ScreenUtil.dipToPx(launcher, 5F)),
                (y2 + y1 + screen));
        // The last two arguments are each cell dimension less 10 px.
        resizeView.init(rect1, rect2, dWidth - 10, dHeight - 10);
        launcher.dragLayer.addView(resizeView);
        resizeView.setChangeListener(new ResizeBoundsListener(this, screen, dWidth, dHeight));
        final Rect rect3 = new Rect();
        final long dragViewId = pendingItem.id;
        resizeView.setReleaseListener(new ResizeCommitListener(this, dWidth, dHeight, screen,
                rect3, itemInfos, dragViewId, newSpan, cellSpan, lp, mpLayout, dragView, resizeIntent));
        resizeView.setClickListener(new ResizeCloseListener(this));
    }

    public final void endResize() {
        resizing = false;
        if (pendingItem != null) {
            // The container is set to -100 before the record is saved, whatever value it held
            // before.
            pendingItem.container = -100L;
            BaseLauncherModel.updateItemRecord(launcher, pendingItem);
            pendingItem = null;
        }
        // A second call finds both fields null and only clears the resizing flag.
        if (resizeView != null) {
            launcher.dragLayer.removeView(resizeView);
            resizeView = null;
        }
    }

    /**
     * The cells a resize frame covers, as {cellX, cellY, spanX, spanY}: the frame (in drag-layer
     * coordinates, contentTop below the screen top) is rounded to whole cells, at least one.
     */
    static int[] toCells(RectF frame, int contentTop, int cellWidth, int cellHeight) {
        // Edges are rounded to the nearest cell. For example, with 180 px cells and a contentTop
        // of 50, a frame at left 190 and top 420 gives cellX round(1.06) = 1 and cellY round(2.06)
        // = 2. Only the lower bound of 0 is enforced here, so cellX and cellY are not capped at
        // the top.
        int cellX = Math.max(0, Math.round(frame.left / cellWidth));
        int cellY = Math.max(0, Math.round((frame.top - contentTop) / cellHeight));
        // The span is capped so position plus span stays within the grid, but it is never less
        // than 1. For example, a width of 350 with cellX 1 on a 4-column grid gives min(3,
        // round(1.94)) = 2.
        int spanX = Math.max(1, Math.min(CellLayout.getCellCountX() - cellX, Math.round(frame.width() / cellWidth)));
        int spanY = Math.max(1, Math.min(CellLayout.getCellCountY() - cellY, Math.round(frame.height() / cellHeight)));
        return new int[]{cellX, cellY, spanX, spanY};
    }
}
