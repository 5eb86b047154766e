/*
 * One screen thumbnail in the add-items preview strip, registered as a drop target for items
 * dragged out of the content view. onDrop works out a free grid position on its screen, or a fixed
 * slot when this is the locked add-screen cell, and shows a border for room or full. acceptsDrop
 * then rejects with a toast when no room was found; for item types 2 and 2017 it stores the
 * pending add on the content view and starts a chooser or a shortcut result. emptyCell and noCell
 * are written by onDrop and read by acceptsDrop and onDragOver, and bind must run before any drag
 * reaches the cell.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.launcher.LauncherResultHandler;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.DragView;

public class LauncherAddPreviewCell extends LinearLayout implements DropTarget {

    private LauncherAddMainView mainView;
    private LauncherAddContentView contentView;
    private LauncherAddPreviewWorkspace workspace;
    /**
     * Maintained by the preview workspace's selectCell, which keeps at most one cell selected.
     */
    public boolean selected = false;
    /**
     * Index of the workspace screen this cell shows, set when the workspace creates it.
     */
    public int position;
    /**
     * True for the cell after the last screen; selectSelf never selects it and drops on it use
     * fixed positions.
     */
    public boolean locked;

    /**
     * Posted 100 ms after a drag enters this cell.
     */
    private Runnable hoverRunnable = new CellHoverRunnable(this);
    /**
     * Grid position found by the last onDrop, or null when there was no room.
     */
    private int[] emptyCell;
    /**
     * True when the last onDrop found no room; acceptsDrop and onDragOver then show a toast.
     */
    boolean noCell;

    public LauncherAddPreviewCell(Context context) {
        super(context);
    }

    public LauncherAddPreviewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects this cell in the preview strip, unless it is the locked add-screen slot. */
    final void selectSelf() {
        if (!locked && workspace != null) {
            workspace.selectCell(this);
        }
    }

    public final void bind(LauncherAddMainView mainView) {
        this.mainView = mainView;
        this.workspace = mainView.getPreviewWorkspace();
        contentView = mainView.getContentView();
    }

    public final void setBackgroundState(int state) {
        // States 1 to 4 pick the normal selector, the light border, the full selector and the full
        // marker; any other value leaves the background unchanged.
        int imageRes = -1;
        if (state == 1) {
            imageRes = R.drawable.drawer_workspace_preview_cell_selector;
        }
        if (state == 2) {
            imageRes = R.drawable.preview_border_light;
        }
        if (state == 3) {
            imageRes = R.drawable.drawer_workspace_preview_cell_full_selector;
        }
        if (state == 4) {
            imageRes = R.drawable.drawer_workspace_preview_full;
        }
        if (imageRes != -1) {
            setBackgroundResource(imageRes);
        }
    }

    @Override
    public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        noCell = false;
        // Clears the content view's drop flag so this drop is not mistaken for a pending one.
        contentView.setDropFlag(false);
        // A locked cell has no workspace screen behind it yet, so widgets go to {0, 0} and other
        // items to column 0 of the bottom row, e.g. {0, 3} with 4 rows.
        if (locked) {
            if (dragInfo instanceof WidgetInfo) {
                emptyCell = new int[]{0, 0};
            } else {
                emptyCell = new int[]{0, CellMetrics.getRowCount() - 1};
            }
        } else {
            emptyCell = workspace.findPlacementInCell(this, (ItemInfo) dragInfo);
        }
        noCell = emptyCell == null;

        if (noCell) {
            // A full screen shows state 4, any other the light border.
            setBackgroundState(4);
        } else {
            setBackgroundState(2);
        }
    }

    @Override
    public final void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        postDelayed(hoverRunnable, 100);
    }

    @Override
    public final void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }

    @Override
    public final int getDropTargetId() {
        return 0;
    }

    @Override
    public final boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Rejects the drop with a toast when onDrop found no room.
        if (noCell) {
            ActivityLauncher.showToast(getContext(), R.string.add_no_free_cell);
            return false;
        }
        // Items of type 2 and 2017 cannot be placed at once: the cell is selected, and the drop
        // flag, the drag view's screen location, the found position and the dragged content go to
        // the content view; type 2 then opens the chooser with request 107, and type 2017 goes to
        // the result handler as an OK result with request 7.
        if (((ItemInfo) dragInfo).itemType == 2 || ((ItemInfo) dragInfo).itemType == 2017) {
            contentView.setDropFlag(true);
            workspace.selectCell(this);
            int[] lastPosition = new int[2];
            dragView.getLocationOnScreen(lastPosition);
            contentView.setLastPosition(lastPosition);
            contentView.setPendingPosition(emptyCell);
            contentView.setCurrentView(dragView.content);
            if (((ItemInfo) dragInfo).itemType == 2) {
                Intent picker = new Intent(getContext(),
                        AppChooseDialogActivity.class);
                picker.putExtra("NEED_SHORTCUT91_FLAG", true);
                ActivityLauncher.startActivityForResult(AppContextHolder.getLauncherActivity(), picker, 107);
            } else {
                LauncherResultHandler.handleActivityResult(7, Activity.RESULT_OK, ((ShortcutInfo) dragInfo).intent, mainView.getLauncher());
            }
        } else {
            if (dragInfo instanceof WidgetInfo) {
                WidgetInfo widgetInfo = (WidgetInfo) dragInfo;
                // Widgets of type 1008 only move the selection here; every drop not rejected above
                // returns true.
                if (widgetInfo.getWidgetType() == 1008) {
                    workspace.selectCell(this);
                }
            }
        }

        return true;
    }

    @Override
    public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Repeats the no-room toast; otherwise, unless a pending chooser or shortcut drop set the
        // flag, it passes the drag view, item, position and this cell to the main view.
        if (noCell) {
            ActivityLauncher.showToast(getContext(), R.string.add_no_free_cell);
        } else if (!contentView.getLastVisibleIndex()) {
            mainView.onDragViewDropped(dragView, dragInfo, emptyCell, this);
        }
    }

}
