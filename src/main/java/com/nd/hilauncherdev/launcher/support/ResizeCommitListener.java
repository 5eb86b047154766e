/*
 * Applies the released resize frame. The frame is turned into cells and checked against the
 * screen's other items. If nothing overlaps, the cells go into the widget's ItemInfo and layout
 * params, are saved through BaseLauncherModel and are broadcast with the resize intent. cellRect,
 * newSpan and cellSpan are passed in and written here rather than returned.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.CropListener;

import java.util.ArrayList;

/**
 * When the resize frame is let go, the widget takes the cells the frame covers, unless another
 * item of the screen holds one of them; its new place is saved and the widget is told its new
 * span with the resize intent.
 */
final class ResizeCommitListener implements CropListener {
    final WidgetResizeController owner;
    private final int cellWidth;
    private final int cellHeight;
    private final int contentTop;
    private final Rect cellRect;
    private final ArrayList items;
    private final long itemId;
    private final int[] newSpan;
    private final int[] cellSpan;
    private final CellLayout.LayoutParams params;
    private final CellLayout layout;
    private final View widgetView;
    private final Intent resizeIntent;

    ResizeCommitListener(WidgetResizeController owner, int cellWidth, int cellHeight, int contentTop,
            Rect cellRect, ArrayList items, long itemId, int[] newSpan, int[] cellSpan,
            CellLayout.LayoutParams params, CellLayout layout, View widgetView, Intent resizeIntent) {
        this.owner = owner;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.contentTop = contentTop;
        this.cellRect = cellRect;
        this.items = items;
        this.itemId = itemId;
        this.newSpan = newSpan;
        this.cellSpan = cellSpan;
        this.params = params;
        this.layout = layout;
        this.widgetView = widgetView;
        this.resizeIntent = resizeIntent;
    }

    @Override
    public void onCropChanged(RectF frame) {
        // The drag highlight goes away whether or not the resize is accepted.
        layout.clearHighlight();
        int[] cells = WidgetResizeController.toCells(frame, contentTop, cellWidth, cellHeight);
        // Right and bottom are exclusive edges, so cells {0, 1, 2, 2} give (0, 1, 2, 3); cellRect
        // is set even if the resize is then refused.
        cellRect.set(cells[0], cells[1], cells[0] + cells[2], cells[1] + cells[3]);
        if (items != null) {
            for (Object o : items) {
                ItemInfo other = (ItemInfo) o;
                // Any other item (by id) overlapping cellRect refuses the resize and changes
                // nothing else; items that only share an edge do not block. A null list skips the
                // check.
                if (other.id != itemId && Rect.intersects(cellRect,
                        new Rect(other.cellX, other.cellY, other.cellX + other.spanX, other.cellY + other.spanY)))
                    return;
            }
        }
        // The old span is saved before params is overwritten below.
        cellSpan[0] = params.cellHSpan;
        cellSpan[1] = params.cellVSpan;
        newSpan[0] = cells[2];
        newSpan[1] = cells[3];
        ItemInfo item = (ItemInfo) widgetView.getTag();
        // The chained assignments give the item and its layout params the same cells, so the view
        // and the stored record agree.
        item.cellX = params.cellX = cells[0];
        item.cellY = params.cellY = cells[1];
        item.spanX = params.cellHSpan = cells[2];
        item.spanY = params.cellVSpan = cells[3];
        params.dirty = true;
        widgetView.requestLayout();
        BaseLauncherModel.updateItemRecord(owner.launcher, item);
        // The widget learns its new span from the spanX and spanY extras.
        resizeIntent.putExtra("spanX", cells[2]);
        resizeIntent.putExtra("spanY", cells[3]);
        owner.launcher.sendBroadcast(resizeIntent);
    }
}
