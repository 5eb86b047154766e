/*
 * A text zone that takes items dragged out of the drawer. On a drop it passes the dragged items to
 * the workspace as pending items and, if the drawer is in edit mode, calls setPageOpen(0, false)
 * on the drawer. While the drawer is showing, entering the zone lights it and posts a ZoneMoveTask
 * after 300 ms, which leaving the zone cancels.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

/**
 * 切回桌面区域
 */
public class MoveToLauncherZone extends TextView implements DropTarget {


    /**
     * Must be set before drag callbacks; onDrop, onDragEnter and getDropTargetId all read it.
     */
    Launcher launcher;
    private ZoneMoveTask hoverTask;

    public MoveToLauncherZone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveToLauncherZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean acceptsDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        return true;
    }

    @Override
    public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Drops are ignored while the workspace is locked, or when they come from anything other
        // than the drawer.
        if (!Workspace.isLocked()
                && source instanceof DrawerSlidingView) {

            // The controller's drag item list is passed along with dragInfo.
            ArrayList dragItemInfos = ((LauncherDragController) launcher.getDragController()).getDragItemInfos();


            ((Workspace) this.launcher.workspace).addPendingItems(dragInfo, dragItemInfos);

            DrawerSlidingView drawer = (DrawerSlidingView) source;
            // The drawer is switched to page 0 only when the drop happened in edit mode.
            if (drawer.isEditMode()) {
                ((DrawerMainView) this.launcher.drawerView).setPageOpen(0, false);
            }


        }
    }

    @Override
    public final void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Hover counts only when no back-press handler is set and the drawer is showing; otherwise
        // the zone is neither lit nor timed.
        if (!this.launcher.hasBackPressHandler() && this.launcher.drawerView.isShowing()) {
            this.setBackgroundResource(R.drawable.drawer_move_to_launcher_bg_mouseover);
            // A new task is made on each entry, and exit cancels only the latest one.
            this.hoverTask = new ZoneMoveTask(this);
            this.getHandler().postDelayed(hoverTask, 300);
        }
    }

    @Override
    public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public final void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        this.setBackgroundDrawable(null);
        if (this.hoverTask != null) {
            this.getHandler().removeCallbacks(this.hoverTask);
        }
    }

    @Override
    public final int getDropTargetId() {
        // Id 0 while the drawer is showing, 1 otherwise.
        return this.launcher.drawerView.isShowing() ? 0 : 1;
    }
}
