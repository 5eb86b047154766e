/*
 * Decides whether a drag can land on the launcher's current screen and, on release, places the
 * dragged item or items into grid cells, into a new folder, or into an existing folder icon. A
 * drag runs in order: onDragStart captures the current cell layout, onDragOver tracks which
 * shortcut view lies under the drag and flags it as a hover target through DragSourceListener
 * callbacks, onDrop places the items, and onDragEnd clears the hover state. Drops from other
 * sources create new item views through placeItem, while a drag that started on the workspace
 * moves the original view held in the ScreenCell passed to the constructor. mergeIntoFolder and
 * addToFolderIcon are tried before plain placement whenever the drop point is within hitRadius of
 * a target view. hitRadius is shared state: it starts from a dimension resource and is replaced by
 * a width-based value each time onDragOver measures a hovered view.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.anim.FolderItemRemover;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.framework.DragSourceListener;
import com.nd.hilauncherdev.launcher.CellPlacementHelper;
import com.nd.hilauncherdev.launcher.DrawerItemFactory;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherDragController;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.MagicDockbar;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DropHandler;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewScreenItem;
import com.nd.hilauncherdev.launcher.support.GridOccupancy;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

import java.util.ArrayList;

/**
 * 桌面拖拽目标监听处理器.
 *
 * <pre>
 * NOTE: 管理拖动目标位置选择/放置逻辑
 * 1、处理拖动进出目标事件
 * 2、处理拖动放置事件
 * </pre>
 */
public final class WorkspaceDropHandler implements DropHandler {

    private Workspace workspace; // 承载视图
    /**
     * The workspace's drag controller cast to LauncherDragController; onDragOver asks it for the
     * view being dragged so that view never becomes its own hover target.
     */
    private LauncherDragController model;

    private Launcher launcher; // Activity
    private Context context; // 上下文

    /**
     * Set in onDragStart and cleared in onDragEnd; onDragOver does nothing while it is null.
     */
    private CellLayout targetLayout; // 当前的层

    private View hoverView; // 当前拖拽停留项
    /**
     * Either 0 or 1; 1 means hoverView has received onDragStart and must later get onDragEnd,
     * through onDragOver, onDragEnd or cancelHover.
     */
    private int hoverState = 0; // 停留状态

    /**
     * Only gates the start of a hover in onDragOver; placement in onDrop does not read it.
     */
    private boolean dropEnabled = true;

    /**
     * The workspace cell whose view is being moved. Local drops, the remove step in the folder
     * helpers when isDel is false, and placePreview all read its view and screenIndex. After
     * clearDragInfo it is null and local drops are ignored.
     */
    private ScreenCell dragInfo;    // 当前所拖拽的item(orig)

    /**
     * Distance in pixels under which a drop counts as landing on an item rather than in an empty
     * cell. It is passed to findDropTarget and compared with the distance that method returns in
     * slot 2.
     */
    private float hitRadius;

    /**
     * Only reassigned by a local drop in onDrop, where it receives the dropped item's rectangle in
     * screen coordinates; getDragRect returns it.
     */
    private Rect dragRect = new Rect();

    /**
     * Drag view centre shifted into cell-layout coordinates; written and read only in onDragOver.
     */
    private int[] lastDragPos;
    /**
     * Reused as the in/out buffer for the nearest-cell searches in dropIntoFolder.
     */
    private int[] targetCell;

    public WorkspaceDropHandler(Workspace workspace, ScreenCell dragInfo) {

        this.workspace = workspace;

        launcher = workspace.getLauncher();
        model = (LauncherDragController) workspace.getDragController();
        context = launcher;
        this.dragInfo = dragInfo;

        hoverState = 0;
        // Initial radius is 65% of a dimension resource; for example, a 100 px dimension gives 65
        // px. onDragOver later overwrites it.
        hitRadius = 0.65F * context.getResources().getDimensionPixelSize(2131296287);
    }

    @Override
    public void onDragStart() {
        // Captures the layout shown when the drag begins; onDragOver keeps using this layout even
        // if another screen becomes current.
        workspace.resetDragState();
        targetLayout = workspace.getCurrentCellLayout();
    }

    @Override
    public boolean canAcceptDrop(DragSource dragSource, DragView dragView, Object dragInfo) {
        // Screen preview thumbnails cannot be dropped onto the workspace grid.
        if (dragInfo instanceof PreviewScreenItem) { // 屏幕预览项不响应
            return false;
        }

        // 文件夹打开时,来自文件夹的拖动不再检查
        if (dragSource instanceof FolderSlidingView && launcher.hasBackPressHandler()) {
            // While a folder is open, drags from its content are accepted at once and no grid
            // space is checked.
            return true;
        }

        CellLayout cellLayout = workspace.getCurrentCellLayout();

        // Items with a precomputed drop position are accepted before any geometry is checked.
        if (dragInfo instanceof BaseItemInfo || dragInfo instanceof WidgetInfo) {
            return true;
        }

        // Drag bounds are moved from screen space into the cell layout by removing the cell
        // metrics offset from left and top, then transformed when the workspace needs it.
        Rect dragRect = dragView.getDragBounds();

        // 修正位置
        dragRect.left -= CellMetrics.getOffsetX();
        dragRect.top -= CellMetrics.getOffsetY();

        if (workspace.needsCoordinateTransform())
            CellPlacementHelper.transformRect(dragRect);

        // 是否可以合并到落点项
        boolean canAcceptDrop = true;
        // canAcceptDrop here only controls whether landing on an existing view is allowed;
        // findDropTarget may still find an empty cell when it is false.
        if (workspace.isHiddenItem((ItemInfo) dragInfo)) {
            canAcceptDrop = false;
        } else {
            // From the dock or a folder, a merge is allowed only onto a view that listens for
            // drags, is not tagged with a LauncherItemInfo and is not locked. From any other
            // source, only shortcuts may merge.
            if (dragSource instanceof MagicDockbar || dragSource instanceof FolderSlidingView) {
                canAcceptDrop = false;
                View dragToView = CellPlacementHelper.findViewAt(cellLayout, dragRect);
                if (dragToView != null && dragToView instanceof DragSourceListener
                        && !(dragToView.getTag() instanceof LauncherItemInfo)
                        && !workspace.isLockedView(dragToView)) {
                    canAcceptDrop = true;
                }
            } else {
                canAcceptDrop = dragInfo instanceof ShortcutInfo;
            }
        }
        // 查找适合的放置区
        return CellPlacementHelper.findDropTarget(cellLayout, dragRect,
                canAcceptDrop, (ItemInfo) dragInfo, hitRadius) != null;
    }

    @Override
    public void onDragOver(DragSource dragSource, DragView dragView,
                           Object dragInfo) {
        // Nothing is tracked until onDragStart has set the target layout.
        if (targetLayout == null) {
            return;
        }
        // Hover feedback is skipped while a folder is open and the drag comes from it.
        if (dragSource instanceof FolderSlidingView && launcher.hasBackPressHandler()) {
            return;
        }

        // The centre is recorded before the type filter below, so lastDragPos tracks every kind of
        // drag.
        lastDragPos = dragView.getCenter();
        // 修正位置
        lastDragPos[0] -= CellMetrics.getOffsetX();
        lastDragPos[1] -= CellMetrics.getOffsetY();

        // Hover and merge feedback exists only for shortcuts; other items just move over the grid.
        if (!(dragInfo instanceof ShortcutInfo)) { // 只处理快捷方式
            return;
        }

        if (workspace.isHiddenItem((ItemInfo) dragInfo)) {
            return;
        }

        View dragToView = null;
        Rect dragRect = dragView.getDragBounds();

        // 修正位置
        dragRect.left -= CellMetrics.getOffsetX();
        dragRect.top -= CellMetrics.getOffsetY();

        if (workspace.needsCoordinateTransform()) {
            // The vertical offset is removed so that adjustRect works in plain grid space, then
            // added back so the rectangle matches the layout again.
            dragRect.offset(0, -GridOccupancy.verticalOffset);
            GridOccupancy.adjustRect(dragRect);
            dragRect.offset(0, GridOccupancy.verticalOffset);
        }

        // 查找感应区
        dragToView = CellPlacementHelper.findViewAt(targetLayout, dragRect);

        // 锁定的桌面项不进行处理
        if (workspace.isLockedView(dragToView)) {
            // Locked views neither start nor end a hover here; the current hover state is left
            // unchanged.
            return;
        }
        if (dragToView instanceof DragSourceListener && null != dragToView
                && dragToView.getVisibility() == View.VISIBLE) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dragToView.getLayoutParams();

            // A copy of the centre is made so the coordinate transform does not alter lastDragPos.
            int[] start = new int[] {lastDragPos[0], lastDragPos[1]};
            if (workspace.needsCoordinateTransform()) {
                CellPlacementHelper.transformPoint(start);
            }
            // Distance from the drag centre to the centre of the view's cell rectangle. Example:
            // pixelX 100, width 80, x 150 gives dx 10; pixelY 200, height 80, y 250 gives dy 10;
            // the distance is about 14.1, which is inside a radius of 48 (0.6 × 80).
            float end = (float) Math
                    .sqrt(Math.pow(start[0] - lp.pixelX - lp.width / 2, 2.0) + Math.pow(
                                start[1] - lp.pixelY - lp.height / 2, 2.0));
            // The radius becomes 60% of the hovered view's width. This value stays in the field
            // and is also used by later findDropTarget calls and drop-distance checks.
            hitRadius = (float) (lp.width * 0.6);
            // 设置停留区域, 这里只针对快捷项
            if (dragToView != model.getDraggingView() // 不是被拖动的项自身
                    && hoverState != 1 // 没有执行过
                    && dropEnabled // 拖放能够启用
                    && end < hitRadius // 判断当前拖放点与项中点距离
                    && !CellPlacementHelper.isFixedView(dragToView)) {
                workspace.resetHoverFeedback();
                ((DragSourceListener) dragToView).onDragStart(dragView); // 修改停留目标项状态(拖动)
                this.hoverState = 1;
                this.hoverView = dragToView;
                return;
            }
            // The drag left the radius of the view currently hovered: the hover is cancelled, and
            // the view under the drag is remembered with state 0 so it can be hovered again.
            if (end >= hitRadius && hoverState == 1) {
                if ((dragInfo instanceof ShortcutInfo && null != this.hoverView)
                        && this.hoverView instanceof DragSourceListener
                        && !CellPlacementHelper.isFixedView(hoverView)) {
                    workspace.resetHoverFeedback();
                    ((DragSourceListener) this.hoverView).onDragEnd(dragView); // 修改停留目标项状态(取消)
                }
                this.hoverState = 0;
                this.hoverView = null;
                if (dragToView != null && dragToView.getVisibility() == View.VISIBLE) {
                    this.hoverView = dragToView;
                }
                return;
            }
        }
        // 停留项已变化,取消之前停留项的状态
        if (hoverState == 1 && null != this.hoverView
                && this.hoverView != dragToView) {
            if ((dragInfo instanceof ShortcutInfo && null != this.hoverView)
                    && this.hoverView instanceof DragSourceListener
                    && !CellPlacementHelper.isFixedView(hoverView)) {
                workspace.resetHoverFeedback();
                ((DragSourceListener) this.hoverView).onDragEnd(dragView);
            }
            this.hoverState = 0;
            this.hoverView = null;
            if (dragToView != null && dragToView.getVisibility() == View.VISIBLE) {
                this.hoverView = dragToView;
            }
            return;
        }
        // No hover change: only the visible view under the drag is remembered, or null.
        if (dragToView == null || dragToView.getVisibility() != View.VISIBLE) {
            dragToView = null;
        }
        this.hoverView = dragToView;
    }

    @Override
    public void onDragReset() {

    }

    @Override
    public int[] getDragPosition() {
        // This handler reports no drag position of its own.
        return null;
    }

    @Override
    public void onDrop(DragSource dragSource,
                       int sourceScreen, int screen, int localX, int localY,
                       DragView dragView, Object dragInfo) {

        CellLayout cellLayout = workspace.getCurrentCellLayout();
        // Drags that started on the workspace move their original view; drags from any other
        // source create new views.
        boolean isLocalDrag = dragSource instanceof Workspace;

        ItemInfo finalItem = null;

        // Several items are being dropped together when the controller holds a multi-selection.
        boolean isMulti = ((LauncherDragController) launcher
                .getDragController()).hasDragItems();
        if (!isLocalDrag) {

            if (isMulti) {

                ArrayList<ItemInfo> multiItemInfos = ((LauncherDragController) (launcher
                        .getDragController())).getDragItemInfos();

                if (dragView != null) {

                    Rect dragRect = dragView.getDragBounds();

                    // 修正位置
                    dragRect.left -= CellMetrics.getOffsetX();
                    dragRect.top -= CellMetrics.getOffsetY();

                    if (workspace.needsCoordinateTransform())
                        CellPlacementHelper.transformRect(dragRect);

                    // Merging is refused when the view under the drag is locked or fixed, or when
                    // the dragged item is hidden.
                    boolean canAcceptDrop = !(isBlockingView(CellPlacementHelper.findViewAt(cellLayout, dragRect))
                            || workspace.isHiddenItem((ItemInfo) dragInfo));
                    // 查找拖拽落入的区域
                    int[] coords = CellPlacementHelper.findDropTarget(cellLayout, dragRect,
                            canAcceptDrop, (ItemInfo) dragInfo, hitRadius);

                    // findDropTarget returns null when the layout has no usable spot; only a toast
                    // is shown, and the selection is still cleared below.
                    if (coords == null) {
                        Toast.makeText(context, 2131427440,
                                Toast.LENGTH_SHORT).show();
                    } else {

                        boolean isAdd = false;

                        int[] dragToCell = new int[2];
                        dragToCell[0] = coords[0];
                        dragToCell[1] = coords[1];

                        // 是否落进项内,落进项内可以加入分组
                        if (canAcceptDrop && coords[2] < hitRadius) {
                            View dragToView = CellPlacementHelper.findViewAt(cellLayout, dragRect);

                            if (mergeIntoFolder(dragInfo, cellLayout, dragToView, true, multiItemInfos)
                                    || (addToFolderIcon(dragInfo, dragToView, true, multiItemInfos))) {
                                isAdd = true;
                            }
                        }

                        if (!isAdd) {
                            // 如果只有一项.则什么都不用处理了.全排完了
                            if (multiItemInfos != null) {
                                // The dragged item takes the drop cell. With more than one item
                                // selected, the first entry is then removed and the rest go into
                                // empty holes.
                                if (multiItemInfos.size() == 1) {
                                    placeItem(cellLayout, dragInfo, dragToCell);
                                } else if (multiItemInfos.size() > 1) {
                                    placeItem(cellLayout, dragInfo, dragToCell);
                                    multiItemInfos.remove(0);

                                    SceneModel sm = SceneManager.getInstance(AppContextHolder.getContext()).getAppliedScene();
                                    ArrayList<CellHole> emptyHoles = CellPlacementHelper.findEmptyHoles(cellLayout);

                                    // With no hole left, the remaining items are merged with the
                                    // view just placed at the drop cell.
                                    if(emptyHoles.size() == 0 ){

                                        //无落点,则直接做文件夹
                                        mergeIntoFolder(dragInfo, cellLayout, cellLayout.getViewAtPosition(dragToCell), true, multiItemInfos);
                                    }else if (emptyHoles.size() < multiItemInfos.size()) {
                                        // 空位不够//最后一个作为文件夹
                                        ItemInfo item;
                                        int[] cellSpaning;

                                        for (int i = 0; i < emptyHoles.size() - 1; i++) {
                                            item = multiItemInfos.get(i);
                                            cellSpaning = sm.getItemSpan(item);
                                            coords = CellPlacementHelper.getHoleCell(emptyHoles.get(i), cellSpaning);
                                            placeItem(cellLayout, multiItemInfos.get(i),
                                                    coords);
                                        }

                                        String title = context.getResources().getString(2131429866);

                                        // Add the final item at a space that will be used for creating the folder

                                        cellSpaning = CellMetrics.getItemSize(1, 1, null);
                                        coords = CellPlacementHelper.getHoleCell(emptyHoles.get(emptyHoles.size() - 1),
                                                cellSpaning);

                                        FolderIconTextView folderIconView = launcher
                                                .addFolder(
                                                        cellLayout,
                                                        workspace.getCurrentScreen(), coords, title);

                                        ArrayList<ShortcutInfo> folderItems = new ArrayList<ShortcutInfo>();

                                        for (int i = emptyHoles.size() - 1; i < multiItemInfos.size(); i++) {
                                            folderItems.add(((ShortcutInfo) multiItemInfos.get(i)).makeCopy());
                                        }

                                        folderIconView.addItems(folderItems);
                                        folderIconView.refreshIcon();
                                    } else {
                                        // Enough holes: item i goes into hole i, using the scene's
                                        // span for that item.
                                        for (int i = 0; i < multiItemInfos.size(); i++) {
                                            ItemInfo item = multiItemInfos.get(i);
                                            int[] cellSpaning = sm.getItemSpan(item);
                                            coords = CellPlacementHelper.getHoleCell(emptyHoles.get(i), cellSpaning);
                                            placeItem(cellLayout, multiItemInfos.get(i),
                                                    coords);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Clears the list obtained from the controller and any drawer selection, on every
                // multi-item path including a failed drop.
                multiItemInfos.clear();
                if (dragSource instanceof DrawerSlidingView) {
                    DrawerSlidingView drawerSlidingView = (DrawerSlidingView) dragSource;
                    if (drawerSlidingView.hasSelection()) {
                        drawerSlidingView.clearSelection();
                    }
                }
            } else {
                // A single external item is handled by placeDraggedItem, which may also merge into
                // a folder.
                placeDraggedItem(dragInfo, cellLayout, dragView);//分发放置逻辑(拖拽响应)
            }
        } else {
            // 没有拖拽项信息时，不响应释放事件
            if (null == this.dragInfo) {
                return;
            }
            // 原始拖放对象
            View orgDragView = this.dragInfo.view;
            int[] coords;

            // 如果是文件夹/程序图标,则寻找坐标
            // 小组件或是IconTextView按照预先计算处理
            if (dragInfo instanceof BaseItemInfo
                    || dragInfo instanceof WidgetInfo) { // 已知坐标
                // 准备本地拖放
                coords = dragView.getDropPosition();
                // 修正位置
                coords[0] -= CellMetrics.getOffsetX();
                coords[1] -= CellMetrics.getOffsetY();
                if (workspace.needsCoordinateTransform())
                    CellPlacementHelper.transformPoint(coords);
            } else {
                // 寻找坐标
                Rect dragRect = dragView.getDragBounds();
                // 修正位置
                dragRect.left -= CellMetrics.getOffsetX();
                dragRect.top -= CellMetrics.getOffsetY();
                if (workspace.needsCoordinateTransform())
                    CellPlacementHelper.transformRect(dragRect);

                // Folders and LauncherItemInfo items never merge. Others merge only onto a
                // drag-listening view that is not locked or fixed, and only when the dragged item
                // is not hidden.
                boolean canAcceptDrop = !(dragInfo instanceof FolderInfo
                        || dragInfo instanceof LauncherItemInfo);
                // 查找拖拽落入的项
                View dragToView = CellPlacementHelper.findViewAt(cellLayout, dragRect);
                if (canAcceptDrop && (isBlockingView(dragToView)
                        || workspace.isHiddenItem((ItemInfo) dragInfo)
                        || !(dragToView instanceof DragSourceListener))) {
                    canAcceptDrop = false;
                }
                // 查找拖拽落入的区域
                int[] dropTarget = CellPlacementHelper.findDropTarget(cellLayout, dragRect, canAcceptDrop,
                        (ItemInfo) dragInfo, hitRadius);
                // With no target, the original view is left where it was.
                if (dropTarget == null) {
                    Toast.makeText(context, 2131427440,
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // 这里应该算出拖拽落入的位置
                    coords = new int[2];
                    coords[0] = dropTarget[0];
                    coords[1] = dropTarget[1];
                    // 是否落进项内,落进项内可以加入分组
                    if (canAcceptDrop
                            && dropTarget[2] < hitRadius) {
                        // isDel is false, so a successful merge removes the original view from its
                        // parent layout; the move then ends here.
                        if (mergeIntoFolder(dragInfo, cellLayout, dragToView, false, null)
                                || (addToFolderIcon(dragInfo, dragToView, false, null))) {
                            return;
                        }
                    }
                }
            }
            // 找到拖拽原始对象
            finalItem = (ItemInfo) orgDragView.getTag();
            // 获取原始对象所占区域大小
            int[] spanning = CellMetrics.getItemSize(finalItem.spanX, finalItem.spanY, finalItem);
            // 计算拖拽落入的所在网格块
            int left = coords[0];
            int top = coords[1];
            int right = coords[0] + spanning[0];
            int bottom = coords[1] + spanning[1];
            dragRect = new Rect(left, top, right, bottom);
            Rect finalRect = dragRect;
            finalRect.offset(CellMetrics.getOffsetX(), CellMetrics.getOffsetY());
            // 如果是不同屏幕之间拖拽,则传入原屏幕的CellLayout
            if (workspace.getVisibleScreen() != this.dragInfo.screenIndex) { // 不同屏
                CellLayout src = (CellLayout) workspace
                        .getChildAt(this.dragInfo.screenIndex);
                cellLayout.reparentView(orgDragView, coords, src);
            } else {
                cellLayout.reparentView(orgDragView, coords, null);
            }
        }
    }


    /**
     * Replaces a shortcut view with a new folder holding the dragged shortcut, or copies of all
     * selected items, followed by the target's shortcut. Returns false without changing anything
     * unless both sides are shortcuts, the target is neither locked nor fixed, and the dragged
     * item is not hidden. When isDel is false, the original dragged view is removed from its
     * layout.
     */
    private boolean mergeIntoFolder(Object dragInfo, CellLayout cellLayout, View dragToView, boolean isDel, ArrayList<ItemInfo> multiItemInfos) {

        boolean isAdd = false;

        if (dragToView != null) {

            if (!workspace.isHiddenItem((ItemInfo) dragInfo)
                    && !isBlockingView(dragToView) && // 不是锁定项
                    dragToView.getTag() instanceof ShortcutInfo && // 是快捷方式
                    dragInfo instanceof ShortcutInfo) { // 只有快捷方式才能合并成文件夹

                ShortcutInfo dragItem = (ShortcutInfo) dragInfo;
                // An item whose id is -1 is copied before going into the folder.
                if (((ShortcutInfo) dragInfo).id == -1L) {
                    dragItem = (((ShortcutInfo) dragInfo).makeCopy());
                }

                // 清除操作
                if (dragToView instanceof DragSourceListener) {
                    ((DragSourceListener) dragToView).onDragCancel(); // 修改停留目标项状态(原始)
                }

                // If the target's cell cannot be resolved, the method returns before anything is
                // removed.
                int dragToCell[] = CellPlacementHelper.getViewCell(dragToView,
                        CellMetrics.getItemSize(1, 1, null));
                if (dragToCell == null) {
                    return false;
                }
                //删除操作
                if (!isDel) {
                    workspace.getParentLayout(this.dragInfo.view).removeView(
                            this.dragInfo.view);
                }

                // The target view is removed first, so the new folder can take its cell on the
                // same screen.
                cellLayout.removeView(dragToView);

                FolderIconTextView folderIconView = launcher
                        .addFolder(cellLayout,
                                workspace.indexOfChild(cellLayout), dragToCell,
                                "");

                //需要批量处理
                if (multiItemInfos != null && multiItemInfos.size() > 0) {
                    ArrayList<ShortcutInfo> folderItems = new ArrayList<ShortcutInfo>();
                    for (ItemInfo itemInfo : multiItemInfos) {
                        folderItems.add(((ShortcutInfo) itemInfo).makeCopy());
                    }

                    folderIconView.addItems(folderItems);
                } else {
                    folderIconView.addItem(dragItem);
                }

                // The target shortcut is added after the dragged items.
                folderIconView.addItem((ShortcutInfo) dragToView.getTag());
                isAdd = true;

            }
        }

        return isAdd;
    }

    /**
     * Adds the dragged shortcut, or copies of all selected items, to an existing folder icon when
     * the icon's acceptItem agrees. isDel works as in mergeIntoFolder, and the method returns true
     * only on success.
     */
    private boolean addToFolderIcon(Object dragInfo, View dragToView, boolean isDel, ArrayList<ItemInfo> multiItemInfos) {

        boolean isAdd = false;

        if (!workspace.isHiddenItem((ItemInfo) dragInfo)) {
            if ((dragToView instanceof FolderIconTextView)
                    && ((FolderIconTextView) dragToView)
                    .acceptItem(dragInfo)) { // 停留项可以接收落下项
                // 清除操作
                if (dragToView instanceof DragSourceListener) {
                    ((DragSourceListener) dragToView).onDragCancel(); // 修改停留目标项状态(原始)
                }

                // 删除操作
                if (!isDel) {
                    workspace.getParentLayout(this.dragInfo.view).removeView(
                            this.dragInfo.view);
                }

                ShortcutInfo dragItem = (ShortcutInfo) dragInfo;
                if (((ShortcutInfo) dragInfo).id == -1L) {
                    dragItem = (((ShortcutInfo) dragInfo).makeCopy());
                }

                //需要批量处理
                if (multiItemInfos != null && multiItemInfos.size() > 0) {
                    ArrayList<ShortcutInfo> folderItems = new ArrayList<ShortcutInfo>();
                    for (ItemInfo itemInfo : multiItemInfos) {
                        folderItems.add(((ShortcutInfo) itemInfo).makeCopy());
                    }

                    ((FolderIconTextView) dragToView).addItems(folderItems);
                } else {
                    ((FolderIconTextView) dragToView).addItem(dragItem);
                }

                return true;
            } // 成功放置到文件夹分组
        }
        return isAdd;
    }


    /**
     * Locked or fixed views can be neither merge targets nor hover targets for a drop.
     */
    private boolean isBlockingView(View dragToView) {
        return (workspace.isLockedView(dragToView) || CellPlacementHelper
                .isFixedView(dragToView));
    }

    /**
     * Places one external item and returns false only when no cell is found. With a drag view, it
     * may merge into a folder before placing. Without one, as from dropOnScreen, it takes the
     * first vacant cell.
     */
    private boolean placeDraggedItem(Object dragInfo, CellLayout cellLayout, DragView dragView) {

        int dragToCell[];

        boolean isAdd = true;

        if (dragView != null) {
            Rect dragRect = dragView.getDragBounds();
            // 修正位置
            dragRect.left -= CellMetrics.getOffsetX();
            dragRect.top -= CellMetrics.getOffsetY();

            if (workspace.needsCoordinateTransform())
                CellPlacementHelper.transformRect(dragRect);

            // For these item types, the transformed left/top values of the drag bounds are used
            // directly as the target cell.
            if (dragInfo instanceof BaseItemInfo || dragInfo instanceof WidgetInfo) {//这里已经有预留点位置
                dragToCell = new int[2];
                dragToCell[0] = dragRect.left;
                dragToCell[1] = dragRect.top;
            } else {

                boolean canAcceptDrop = !(dragInfo instanceof FolderInfo || dragInfo instanceof LauncherItemInfo);
                if (canAcceptDrop && (isBlockingView(CellPlacementHelper.findViewAt(cellLayout, dragRect))
                        || workspace.isHiddenItem((ItemInfo) dragInfo))) {
                    canAcceptDrop = false;
                }

                int[] dropTarget = CellPlacementHelper.findDropTarget(cellLayout, dragRect,
                        canAcceptDrop, (ItemInfo) dragInfo, hitRadius);
                if (dropTarget == null) {
                    Toast.makeText(context, 2131427440,
                            Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    // 寻找对应的位置
                    dragToCell = new int[2];
                    dragToCell[0] = dropTarget[0];
                    dragToCell[1] = dropTarget[1];
                    // 是否落进项内,落进项内可以加入分组
                    if (canAcceptDrop
                            && dropTarget[2] < hitRadius) {

                        View dragToView = CellPlacementHelper.findViewAt(cellLayout, dragRect);

                        if (mergeIntoFolder(dragInfo, cellLayout, dragToView, true, null)
                                || (addToFolderIcon(dragInfo, dragToView, true, null))) {
                            return isAdd;
                        }
                    }
                }
            }
        } else {// 没有拖拽视图时自动寻找空位
            // Without a drag view there is no drop point, so any free cell that fits the item is
            // used.
            dragToCell = CellPlacementHelper.findVacantCell(cellLayout, (ItemInfo) dragInfo);
            if (dragToCell == null) {
                Toast.makeText(context, 2131427440, Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
        }

        placeItem(cellLayout, dragInfo, dragToCell);

        return isAdd;
    }

    /**
     * Writes the target cell into the given info before creating a view, so the caller's object is
     * changed in every branch.
     */
    private void placeItem(CellLayout cellLayout, Object dragInfo, int[] dropTarget) {
        if (dragInfo != null && dragInfo instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) dragInfo;

            itemInfo.cellX = dropTarget[0];
            itemInfo.cellY = dropTarget[1];

            // This type is converted into a workspace item and added on the current screen through
            // the launcher, not through the given cellLayout.
            if (itemInfo.itemType == 10000) {
                // 抽屉项先转换为桌面项再添加
                ItemContainerInfo iinfo = DrawerItemFactory.createItemInfo(launcher, (WidgetInfo) itemInfo);
                View shortcut = workspace.createItemView(iinfo);
                if (shortcut != null) {
                    iinfo.screen = workspace.getCurrentScreen();
                    launcher.addItemToScreen(iinfo, shortcut, workspace.getCurrentScreen());
                }

            } else if (itemInfo.itemType == 2023) {
                View lingmojiView = LauncherWidgetHelper.createWidgetView(launcher, (WidgetInfo) itemInfo);
                if (lingmojiView != null && lingmojiView.getTag() != null) {
                    workspace.addItemToLayout(lingmojiView, cellLayout, (ItemInfo) lingmojiView.getTag());
                }
            } else {
                if (!(itemInfo instanceof WidgetInfo)) {
                    // Items with id -1 are copied so the added view does not share the caller's
                    // object; the copy keeps id -1.
                    if (itemInfo.id == -1) {
                        itemInfo = itemInfo.copy();
                        itemInfo.id = -1L;
                    }
                }
                // 获取数据
                final View shortcut = workspace.createItemView(itemInfo);
                if (shortcut != null) {
                    // 添加快捷入口
                    workspace.addItemToLayout(shortcut, cellLayout, itemInfo);
                }
            }
        }

    }

    @Override
    public void placeItemAt(CellLayout cellLayout, Object dragInfo, int dropTarget[]) {
        // Gives callers outside this class the same placement path as a drop.
        placeItem(cellLayout, dragInfo, dropTarget);
    }

    @Override
    public boolean dropOnScreen(int screenIndex, Object dragInfo) {
        // Places onto the screen at the given index with no drag view, so placeDraggedItem
        // searches for a vacant cell.
        final CellLayout cellLayout = (CellLayout) workspace
                .getChildAt(screenIndex);
        // 分发放置逻辑(拖拽响应)
        return placeDraggedItem(dragInfo, cellLayout, null);
    }

    @Override
    public boolean isFolderDropAllowed() {
        // This handler never lets a drop be taken over by a folder.
        return false;
    }

    /**
     * Moves only the first item of infos out of the folder. This happens only when the folder has
     * at least two items, its icon is not tagged with a LauncherItemInfo, and that first item is a
     * shortcut. A null list returns at once.
     */
    @Override
    public void dropIntoFolder(View folderIconTextView, FolderInfo info,

                               ArrayList<ItemInfo> infos) {

        if (infos == null) {
            return;
        }

        ItemInfo firstInfo = infos.get(0);

        if (info.getItemCount() >= 2 &&
                !((info.iconView != null) && (info.iconView.getTag() instanceof LauncherItemInfo))
                //如果已经有占用的,但是占用是插件之类的,则不处理
                && firstInfo instanceof ShortcutInfo) { // 桌面项

            // When the call comes with the workspace as the view, the drop point is checked first:
            // the nearest cell comes from the drag view centre, then the nearest vacant cell from
            // the scroll-corrected drag point.
            if (folderIconTextView instanceof Workspace) {
                CellLayout cellLayout = workspace.getCurrentCellLayout();
                DragController dragController = launcher.dragController;
                DragView dragView = dragController.getDragView();
                int[] dragCenter = dragController.getDragPoint();

                int[] dragCenterVisual = dragView.getCenter();
                int scrollx = (int) dragController.getScrollX();
                int scrolly = (int) dragController.getScrollY();

                //从dragCenterVisual,即拖放中心出开始寻找点
                targetCell = workspace.findNearestCell(dragCenterVisual[0], dragCenterVisual[1], 1, 1, cellLayout, targetCell);
                //考虑到如果dragCenter点与拖放中心之间有距离的话.则需要进一步校准
                targetCell = workspace.findNearestVacantCell(dragCenter[0] - scrollx, dragCenter[1] - scrolly, 1, 1, null, cellLayout, targetCell);

                // No vacant cell: the move goes ahead only if the cell under the drag centre holds
                // an icon or a folder.
                if (targetCell == null) {
                    dragCenterVisual = launcher.dragController.getDragView().getCenter();
                    targetCell = workspace.findNearestCell(dragCenterVisual[0], dragCenterVisual[1], 1, 1, cellLayout, targetCell);
                    View v = cellLayout.getViewAtCell(targetCell[0], targetCell[1]);
                    if (!(v instanceof IconMaskTextView) && !(v instanceof FolderIconTextView)) {//目标点不是文件夹也不是ICON,则不处理
                        return;
                    }
                }
            }

            FolderItemRemover.moveItem(info, (ShortcutInfo) firstInfo);

            // The folder is refreshed after the move; its listener is notified only while more
            // than one item remains.
            info.updateState();
            if (info.getItemCount() > 1) {
                info.listener.onChanged();
            }
        }
    }

    @Override
    public boolean placePreview(int sourceScreen, int[] previewCell) {

        // A null preview cell means there is nowhere to place, so nothing changes.
        if (previewCell == null) {
            return false;
        }

        workspace.prepareDrop();

        final View orgDragView = this.dragInfo.view;
        final CellLayout orgCellLayout = (CellLayout) workspace
                .getChildAt(sourceScreen);

        final CellLayout curCellLayout = (CellLayout) workspace
                .getChildAt(this.dragInfo.screenIndex);

        // When the screens differ, the original view is moved from the layout at dragInfo's screen
        // index into the layout at sourceScreen before being given the preview cell.
        if (sourceScreen != this.dragInfo.screenIndex) {

            curCellLayout.removeView(orgDragView);
            orgCellLayout.addView(orgDragView);
        }
        orgCellLayout.reparentView(orgDragView, previewCell, null);

        return true;
    }

    @Override
    public void onDragEnd(DragSource dragSource, DragView dragView,
                          Object dragInfo) {

        // Workspace drag state is reset even when the end comes from an open folder.
        workspace.resetDragState();
        // The hover fields are left unchanged when an open folder produced the drag.
        if (dragSource instanceof FolderSlidingView && launcher.hasBackPressHandler()) {
            //文件夹打开时不处理
            return;
        }

        // For shortcuts, the last remembered view gets onDragEnd whatever hoverState is; then all
        // hover state is cleared for the next drag.
        if (dragInfo instanceof ShortcutInfo) {
            if (null != this.hoverView
                    && this.hoverView instanceof DragSourceListener
                    && !CellPlacementHelper.isFixedView(hoverView)) {
                ((DragSourceListener) this.hoverView).onDragEnd(dragView); // 修改停留目标项状态(取消)!
            }
        }
        this.targetLayout = null;
        this.hoverView = null;
        this.hoverState = 0;
    }

    @Override
    public void onDragCancel() {

    }

    @Override
    public void setDropEnabled(boolean enabled) { // 设置是否响应不同屏幕间拖放
        // Only affects whether onDragOver may start a hover.
        this.dropEnabled = enabled;
    }

    /**
     * Drops items onto the screen at screenIndex without a drop point. A non-empty list fills
     * empty holes and puts any overflow into a folder in the last hole; otherwise the single
     * dragInfo takes the first vacant cell.
     */
    @Override
    public void dropItemsOnScreen(int screenIndex, Object dragInfo,
                                  ArrayList<ItemInfo> infos) {
        if (infos != null && infos.size() > 0) {
            CellLayout cellLayout = (CellLayout) workspace
                    .getCellLayoutAt(screenIndex);

            ArrayList<CellHole> emptyHoles = CellPlacementHelper.findEmptyHoles(cellLayout);
            // No hole at all: a toast is shown, and a locked workspace brings back the workspace
            // and drawer views.
            if (emptyHoles.size() == 0) {//没有放置点
                Toast.makeText(context, 2131428742,
                        Toast.LENGTH_SHORT).show();

                if (launcher.isWorkspaceLocked()) {
                    launcher.showWorkspaceAndDrawer();
                }

            } else if (emptyHoles.size() < infos.size()) {
                // 空位不够//最后一个作为文件夹
                workspace.prepareDrop();

                // Same split as in onDrop, except that spans come from each item's spanX and
                // spanY. Example: 4 holes and 6 items place items 0 to 2, and the folder in hole 3
                // gets copies of items 3, 4 and 5.
                ShortcutInfo item;
                int[] cellSpaning;
                for (int i = 0; i < emptyHoles.size() - 1; i++) {
                    item = (ShortcutInfo) (infos.get(i));
                    cellSpaning = CellMetrics.getItemSize(item.spanX, item.spanY, item);
                    int[] coord = CellPlacementHelper.getHoleCell(emptyHoles.get(i), cellSpaning);
                    placeItem(cellLayout, item, coord);
                }

                String title = context.getResources().getString(2131429866);

                // Add the final item at a space that will be used for creating the folder
                cellSpaning = CellMetrics.getItemSize(1, 1, null);
                int[] position = CellPlacementHelper.getHoleCell(emptyHoles.get(emptyHoles.size() - 1), cellSpaning);

                FolderIconTextView folderIconView = launcher.addFolder(cellLayout, screenIndex, position, title);

                ArrayList<ShortcutInfo> folderItems = new ArrayList<ShortcutInfo>();

                for (int i = emptyHoles.size() - 1; i < infos.size(); i++) {
                    folderItems.add(((ShortcutInfo) infos.get(i)).makeCopy());
                }
                folderIconView.addItems(folderItems);
                folderIconView.refreshIcon();

            } else {
                // 空位够用
                workspace.prepareDrop();

                // Enough holes: item i goes into hole i.
                for (int i = 0; i < infos.size(); i++) {
                    ShortcutInfo item = (ShortcutInfo) (infos.get(i));
                    int[] cellSpaning = CellMetrics.getItemSize(item.spanX, item.spanY, item);
                    int[] coord = CellPlacementHelper.getHoleCell(
                            emptyHoles.get(i), cellSpaning);
                    placeItem(cellLayout, item, coord);
                }

            }

            // This toast follows each of the three branches above.
            Toast.makeText(context, 2131428743,
                    Toast.LENGTH_SHORT).show();
        } else {
            //放置
            CellLayout cellLayout = (CellLayout) workspace
                    .getCellLayoutAt(screenIndex);
            if (dragInfo instanceof ItemInfo) {
                // A single item takes the first vacant cell that fits it.
                int[] dropTarget = CellPlacementHelper.findVacantCell(cellLayout, (ItemInfo) dragInfo);
                if (dropTarget == null) {
                    Toast.makeText(context, 2131428742,
                            Toast.LENGTH_SHORT).show();

                    if (launcher.isWorkspaceLocked()) {
                        launcher.showWorkspaceAndDrawer();
                    }
                } else {
                    workspace.prepareDrop();
                    placeItem(cellLayout, dragInfo, dropTarget);

                    // Widgets are placed without the confirmation toast.
                    if (!(dragInfo instanceof WidgetInfo)) {
                        Toast.makeText(context,
                                2131428743,
                                Toast.LENGTH_SHORT).show();
                    }
                }


            }

        }

    }

    @Override
    public boolean isAutoScrollEnabled() {
        // Auto-scroll during drags is never enabled by this handler.
        return false;
    }

    @Override
    public boolean isItemLocked(Object dragInfo) {
        // No item is reported as locked by this handler.
        return false;
    }

    @Override
    public void cancelHover() {
        try {
            // Cancels only an active hover; hoverView is kept so later code can still find it, and
            // any exception from the callback is printed instead of thrown.
            if (hoverState == 1 &&
                    null != hoverView &&
                    hoverView instanceof DragSourceListener) {
                this.workspace.resetHoverFeedback();
                // 修改停留目标项状态(取消)
                ((DragSourceListener) hoverView).onDragEnd(null);
                hoverState = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearDragInfo() {
        // After this, local drops in onDrop return without moving anything.
        this.dragInfo = null;
    }

    @Override
    public Rect getDragRect() {
        // Returns the rectangle written by the last local drop, or the empty rectangle created
        // with the field.
        return this.dragRect;
    }

}
