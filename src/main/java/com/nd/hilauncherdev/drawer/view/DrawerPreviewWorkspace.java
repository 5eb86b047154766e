/*
 * A sliding strip of DrawerPreviewCell tiles, one per data position, that is itself a drop target
 * refusing every drop. createItemView inflates each tile, binds it to the drawer controller, marks
 * it empty or normal, ties its preview image to the matching workspace screen and registers it
 * with the launcher's drag controller; the first call in a round also registers this view.
 * previewCells tracks every registered target so refreshWrapAround can unregister them all and
 * start a new round. bind must come before createItemView, which uses the controller, drag
 * controller and launcher that bind stores.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewImageView;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.LinkedList;

/**
 * 抽屉缩略图视图
 */
public class DrawerPreviewWorkspace extends CommonSlidingView implements DropTarget {

    private DrawerPanelController drawerData;
    private Launcher launcher;
    private LauncherDragController dragController;
    /**
     * True once this view is registered for the current round; refreshWrapAround clears it.
     */
    private boolean listenerRegistered = false;
    private int[] tempLocation = new int[2];
    private Bitmap previewBitmap = null;
    private LayoutInflater inflater;
    private Rect tempRect = null;
    /**
     * Every registered drop target, this view included; the list is untyped, so entries are cast
     * back to DropTarget when removed.
     */
    private LinkedList previewCells = new LinkedList();

    public DrawerPreviewWorkspace(Context context) {
        super(context);
    }

    public DrawerPreviewWorkspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerPreviewWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The two-argument constructor delegates here, so both XML constructors get the inflater
        // used for the tiles.
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set after inflation, so it replaces any background given in the layout XML.
        this.setBackgroundResource(R.drawable.drawer_preview_workspace_bg);
    }

    public final void bind(DrawerPanelController data) {
        drawerData = data;
        dragController = data.getLauncherModel();
        launcher = data.getLauncher();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Edges are used only when the workspace has more screens than visibleLimit; then
        // edgeOffset is a third of the page width, so 720 px gives 240, and otherwise it is 0.
        // Before bind the launcher is null, and the offset stays 0.
        boolean hasEdges = false;
        if (this.launcher != null) {
            if (((Workspace) this.launcher.workspace).getChildCount() > DrawerPanelController.visibleLimit) {
                hasEdges = true;
            }
        }

        if (hasEdges) {
            this.edgeOffset = this.pageWidth / 3;
        } else {
            this.edgeOffset = 0;
        }
    }

    @Override
    protected final void onInitialize(Context context) {
    }

    @Override
    public final View createItemView(SlidingDataSource dataSource, int position) {
        DrawerPreviewCell view;

        // The first tile built after bind or after refreshWrapAround also registers this view,
        // once per round.
        if (!listenerRegistered) {
            listenerRegistered = true;
            dragController.addDropTarget((DropTarget) this);
            previewCells.add(this);
        }

        view  = (DrawerPreviewCell) this.inflater.inflate(R.layout.drawer_preview_cell, null);

        view.cellIndex = position;
        view.bind(drawerData);

        // The tile's background shows whether the controller reports this position as empty.
        if (drawerData.isCellEmpty(position)) {
            view.setBackgroundResource(R.drawable.drawer_preview_cell_bg_empty);
        } else {
            view.setBackgroundResource(R.drawable.drawer_preview_cell_bg_normal);
        }
        // Every tile created is registered and tracked; only refreshWrapAround removes those
        // registrations.
        dragController.addDropTarget((DropTarget) view);
        previewCells.add(view);
        PreviewImageView previewImage = (PreviewImageView) view.findViewById(R.id.drawer_preview_image);

        // Ties the tile's preview to the workspace screen at the same position, so position must
        // be a valid screen index.
        previewImage.setCellLayout(((Workspace) launcher.workspace).getCellLayoutAt(position));

        return view;
    }

    /**
     * 注销已注册的拖放目标
     */
    public final void refreshWrapAround() {
        if (!previewCells.isEmpty()) {
            for (int i = 0; i < previewCells.size(); i++) {
                dragController.removeDropTarget((DropTarget) previewCells.get(i));
            }

            previewCells.clear();
        }

        // Cleared even when the list was empty, so the next createItemView registers this view
        // again.
        listenerRegistered = false;
    }

    public final void getFirstVisibleIndex() {
        // Jumps to the first section with no animation: index 0 and scroll x 0; sections must hold
        // at least one entry.
        currentSection = sections.get(0);
        setCurrentIndex(0);
        scrollTo(this.pageWidth * 0, 0);
    }

    @Override
    public final boolean acceptsDrop(DragSource dragSource, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Refuses every drop; the tiles inside return true from acceptsDrop.
        return false;
    }

    @Override
    public final int getDropTargetId() {
        return 0;
    }

    /**
     * The remaining drag callbacks do nothing, since this view never takes a drop.
     */
    @Override
    public final void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }

    @Override
    public final void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }

    @Override
    public final void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }

    @Override
    public final void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }
}
