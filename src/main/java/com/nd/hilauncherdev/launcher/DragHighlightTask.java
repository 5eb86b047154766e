/*
 * Highlight step of a drag, posted by FolderDragController 50 ms after onDragStart and removed in
 * onDragEnd. After the base task runs, it turns on the layer of each drag item view other than the
 * dragged view and requests a redraw for each.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.framework.view.draggersliding.DragItemHolder;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragTaskBase;

import java.util.ArrayList;

final class DragHighlightTask extends DragTaskBase{    final FolderDragController outer;
    DragHighlightTask(FolderDragController outer, DragController context) {
        super(context);
        this.outer = outer;}

    @Override
    public final void run() {
        super.run();
        if (outer.dragItems != null) {
            for (DragItemHolder item : (ArrayList<DragItemHolder>) outer.dragItems) {
                View itemView = item.getView();
                // The dragged view is skipped because onDragStart already set it GONE, and null
                // item views are ignored.
                if (itemView != null && itemView != outer.draggedView) {
                    if (itemView instanceof AppDrawerIconMaskTextView) {
                        ((AppDrawerIconMaskTextView)itemView).setUseLayer(true);
                    } else if (itemView instanceof FolderBoxedViewGroup) {
                        ((FolderBoxedViewGroup)itemView).setUseLayer(true);
                    }
                    itemView.postInvalidate();
                }
            }
        }
    }
}
