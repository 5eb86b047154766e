/*
 * Decides where a dragged item lands on a screen grid and drives the hover feedback while it
 * moves. onDragMove does nothing until prepareDrag has captured the current CellLayout. Each move
 * then either shows a merge-into-folder preview on a hovered FolderTarget or schedules a
 * DropAnimation that reorders cells. onDrop and endDrag finish the drag. State such as targetCell,
 * previewState, lastHoverView and currentLayout carries over between these calls. Placement goes
 * through overridable hooks (canPlaceView, canPlaceAt, placeItemAt, onDragPreview, isPreviewing);
 * their defaults here do nothing or refuse, so placement falls back to the nearest vacant cell.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.FolderTarget;
import com.nd.hilauncherdev.kitset.util.ToastUtils;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.drag.effect.DragEffect;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.DragCellInfo;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewScreenTag;
import com.nd.hilauncherdev.launcher.support.LauncherSupport;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

public class BaseDropController implements DropController {


    /**
     * Default delay passed to animationQueue.scheduleIn before a reorder animation runs.
     */
    protected static long defaultDuration = 400L;

    // 0: 无预览, 1: 正在预览合并到文件夹
    protected int previewState = 0;

    /**
     * Cell last animated to. resetState puts both back to -1, and onDragMove schedules a move only
     * when the target differs from them, so the next cell counts as new.
     */
    protected int lastCellX = -1;
    protected int lastCellY = -1;

    /**
     * Holds the DropAnimation scheduled by onDragMove. onDragMove only schedules while the queue
     * is idle, and resetState cancels it.
     */
    protected final AnimationQueue animationQueue = new AnimationQueue();
    /**
     * Visible view hovered on the previous move, or the FolderTarget whose merge preview is open;
     * it is used to hide that preview later and is cleared by endDrag.
     */
    protected View lastHoverView;
    /**
     * Last FolderTarget hovered as a merge candidate; isAnimating stays false until one is
     * hovered.
     */
    protected FolderTarget activePreview = null;
    /**
     * Touch-to-cell distance below which a merge preview opens.
     */
    protected float iconThreshold;

    /**
     * Cell under the drag, recomputed by pointToCell on each move and drop and returned by
     * getCellPosition.
     */
    protected int[] targetCell;
    /**
     * Last target cell seen while animations are on; any change sets needsUpdate.
     */
    protected int[] lastCell = new int[] { -1, -1 };

    /**
     * When true, the next onDragMove with animations on calls updateCellRange once and clears the
     * flag.
     */
    public boolean needsUpdate = true;

    /**
     * True while the drag hovers a FolderTarget it could merge into.
     */
    protected boolean dragOver = false;

    /**
     * Shared by every controller. When false, onDragMove skips updateCellRange and instead tells
     * DropAnimation whether the items involved are single cells.
     */
    public static boolean animationEnabled = true;
    protected static long duration = defaultDuration;
    /**
     * Pixel bounds of the cell chosen by the fallback search in placeDroppedView.
     */
    protected Rect dropRect = new Rect();
    protected ScreenViewGroup screen;
    protected BaseLauncher launcher;
    /**
     * Layout captured by prepareDrag and refreshed on each move; it is null after endDrag, which
     * makes onDragMove return at once.
     */
    protected CellLayout currentLayout;
    protected int[] dragCenter;
    /**
     * Result of computeDragCell; null when no vacant 1x1 cell exists.
     */
    protected int[] dragCell;
    protected Context context;
    public DragController dragController;
    /**
     * Cell, span and view of the item being placed. clearPreview nulls it; after that, screen
     * drops are not placed and getItemSize falls back to 1x1.
     */
    protected DragCellInfo previewInfo;
    /**
     * When false, no new merge preview opens.
     */
    protected boolean enabled = true;

    /**
     * 构造方法
     *
     * @param screenViewGroup
     * @param previewInfo
     */
    public BaseDropController(final ScreenViewGroup screenViewGroup, final DragCellInfo previewInfo) {
        this.screen = screenViewGroup;
        this.launcher = screenViewGroup.getLauncher();
        this.dragController = screenViewGroup.getDragController();
        // The launcher serves as the Context for resources and toasts.
        context = launcher;
        this.previewInfo = previewInfo;
        previewState = 0;
        // Example: an icon size of 100 px gives a threshold of 65 px.
        iconThreshold = 0.65F * context.getResources()
                .getDimensionPixelSize(R.dimen.app_icon_size);
        // duration is static, so this resets the delay for every controller.
        duration = defaultDuration;
    }

    /**
     * 预览状态下放置元素，由子类实现
     */
    public void onDragPreview(final int x, final int y, final Object contextInfo, final CellLayout cellLayout, final DragView dragView, final ArrayList arrayList) {
    }

    /**
     * 添加多个元素到指定屏幕
     *
     * @param screen
     * @param dragInfo
     * @param objects
     */
    @Override
    public void addItemsToScreen(final int screen, final Object dragInfo, final ArrayList objects) {
    }

    /**
     * 处理Item放到文件夹中
     */
    @Override
    public void onViewDropped(final android.view.View view, final FolderInfo folderInfo, final java.util.ArrayList list) {
    }

    /**
     * 处理拖拽源
     *
     * @param dragSource
     */
    public void onSourceDragged(final DragSource dragSource) {
    }

    /**
     * Items from sources other than a ScreenViewGroup take one of three paths. They go to
     * onDragPreview while a preview is active. Otherwise they go to the cell under the drag view
     * center if a hook accepts it, and failing that to the nearest vacant cell. Drags within the
     * screens go to placeDroppedView, and only when previewInfo is set.
     */
    @Override
    public final void onDrop(final DragSource dragSource, final int scrollX, final int scrollY, final int originX, final int originY, final DragView location, final Object contextInfo) {
        final CellLayout cellLayout = screen.getCurrentCellLayout();

        if (!(dragSource instanceof ScreenViewGroup)) {
            if (isPreviewing()) {
                // The controller's drag item list is handed to the hook and emptied right after,
                // so the hook must not hold on to it.
                final ArrayList sChildList = launcher.controller.getDragItems();

                // The drop point is the scroll position minus the drag origin; e.g. scrollX 520
                // with originX 40 gives x 480.
                onDragPreview(scrollX - originX, scrollY - originY, contextInfo, cellLayout, location, sChildList);
                sChildList.clear();
                if (dragController.shouldNotifySource(dragSource)) {
                    onSourceDragged(dragSource);
                }
            } else {
                final int dropX = scrollX - originX;
                final int dropY = scrollY - originY;
                boolean placed = false;
                if (location != null) {
                    final int[] cellPosition = location.getCenter();
                    // Single-cell lookup from the drag view's center, whatever the item's span.
                    targetCell = ScreenViewGroup.pointToCell(cellPosition[0], cellPosition[1], 1, 1, cellLayout, targetCell);
                    // In this class both hooks return false, so without an override placement
                    // falls through to the nearest vacant cell.
                    placed = canPlaceView(contextInfo, cellLayout, cellLayout.getViewAtCell(targetCell[0], targetCell[1]), targetCell, true, null)
                            || canPlaceAt(contextInfo, cellLayout, targetCell, true, null);
                }
                if (!placed) {
                    // contextInfo must be an ItemInfo here or the cast throws; its span sizes the
                    // search.
                    final ItemInfo itemInfo = (ItemInfo) contextInfo;
                    final int[] vacantCell = screen.findNearestVacantCell(dropX, dropY, itemInfo.spanX, itemInfo.spanY, null, cellLayout, null);
                    // No room on the screen: the user is told and nothing is placed.
                    if (vacantCell == null) {
                        Toast.makeText(context, R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
                    } else {
                        placeItemAt(cellLayout, contextInfo, vacantCell);
                    }
                }
            }
        } else if (previewInfo != null) {
            // Reached only for drags that started on the screens; without previewInfo nothing is
            // placed.
            placeDroppedView(cellLayout, scrollX, scrollY, originX, originY, location, contextInfo);
        }
        
        //清理掉残留的View
        final CellLayout dragEdgeLayout = screen.getDragLayout();
        int childCount = dragEdgeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childAt = dragEdgeLayout.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) childAt.getLayoutParams();
            
            // Views shifted aside during reorder carry tempMoved. Each is moved to the cell stored
            // in its layout params, and its animation is cleared unless keepAnimation is set.
            if (lp.tempMoved) {
                if (!lp.keepAnimation) {
                    childAt.clearAnimation();
                }
                dragEdgeLayout.moveViewToCell(childAt, new int[]{lp.cellX, lp.cellY}, null);
            }
        }

        // These run on every path, including a failed placement.
        dragEdgeLayout.onDropCompleted();
        screen.finishDrop();
    }

    /**
     * 根据预览信息将元素放置到指定的位置上
     *
     * @param cellLayout 目标屏幕
     * @param location 拖拽视图
     * @param dragInfo 拖拽信息
     */
    public void placeDroppedView(final CellLayout cellLayout, final int screenX, final int screenY, final int originX, final int originY, final DragView location, final Object dragInfo) {
        // location must be non-null here, unlike in onDrop's other branch.
        final int[] center = location.getCenter();
        this.targetCell = ScreenViewGroup.pointToCell(center[0], center[1], 1, 1, cellLayout, this.targetCell);
        int x = this.targetCell[0];
        int y = this.targetCell[1];
    	//只是切换移动时,此处判断，抛开切换屏幕不需要设置位置的情况
        if (screen.isDropUnchanged(currentLayout, this.targetCell)) {
            return;
        }
        // The hooks get normal=false here, unlike the true passed from onDrop; if either succeeds,
        // the method ends without moving anything itself.
        if (canPlaceView(dragInfo, cellLayout, cellLayout.getViewAtCell(x, y), this.targetCell, false, null)) {
        	return;
        }
        if (canPlaceAt(dragInfo, cellLayout, this.targetCell, false, null)) {
        	return;
        }
        
        // Fallback: the nearest vacant cell for the preview's full span, measured from the drop
        // point.
        final View previewView = previewInfo.view;
        //Find a (desperate) position
        this.targetCell = screen.findNearestVacantCell(screenX - originX, screenY - originY, previewInfo.spanX, previewInfo.spanY, previewView, cellLayout, this.targetCell);
        if (this.targetCell == null) {
        	Toast.makeText(context, R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
        } else {
        	// dropRect keeps the chosen cell's bounds for getDropRect.
        	dropRect = screen.cellToRect(this.targetCell, null);
	        
	        //如果在当前屏幕上先model插入到了指定位置再直接拖拽到别的屏幕，这时候得先从原有屏幕移除掉
        	CellLayout previewLayout = (screen.getCurrentScreen() != previewInfo.screen) ? ((CellLayout) screen.getChildAt(previewInfo.screen)) : null;
	        // previewLayout is null when the preview already sits on the current screen.
	        cellLayout.moveViewToCell(previewView, CellLayout.resolveCell(previewView, this.targetCell), previewLayout);
        }
        
    }

    /**
     * 计算元素在指定屏幕上的放置位置
     *
     * @param cellLayout
     * @param contextInfo
     */
    public final void computeDragCell(final CellLayout cellLayout, final ItemInfo contextInfo) {
        // Forces a 1x1 span, changing the caller's ItemInfo.
        contextInfo.spanX = 1;
        contextInfo.spanY = 1;

        final DragController controller = launcher.controller;
        final DragView mDragView = controller.getDragView();
        int[] touchPoint = controller.getTouchPoint();
        
        final int[] cellPosition = mDragView.getCenter();
    	final int offsetX = (int) controller.getTouchOffsetX();
        final int offsetY = (int) controller.getTouchOffsetY();
        
        dragCell = ScreenViewGroup.pointToCell(cellPosition[0], cellPosition[1], 1, 1, cellLayout, dragCell);
        // dragCell ends as the nearest vacant 1x1 cell to the touch point minus the touch offset;
        // e.g. touch (300, 500) with offset (40, 60) searches from (260, 440). Null means the
        // screen is full.
        dragCell = screen.findNearestVacantCell(touchPoint[0] - offsetX, touchPoint[1] - offsetY, 1, 1, null, cellLayout, dragCell);
    }

    /**
     * 将元素放置到指定的位置上
     *
     * @param cellLayout
     * @param contextInfo
     * @param cell
     */
    public void placeItemAt(final CellLayout cellLayout, final Object contextInfo, final int[] cell) {
    }

    @Override
    public final void setEnabled(boolean bool) {
        // Only gates opening a new merge preview in onDragMove.
        enabled = bool;
    }

    /**
     * Returns false here, so onDrop never calls onDragPreview and onDragMove never stops early for
     * it unless a subclass overrides this.
     */
    public boolean isPreviewing() {
        return false;
    }

    /**
     * 添加元素到指定屏幕
     *
     * @param screen1
     * @param dragInfo
     * @return
     */
    @Override
    public final boolean addToScreen(int screen1, Object dragInfo) {
        // screen1 is a child index of the ScreenViewGroup, and the cast assumes that child is a
        // CellLayout.
        CellLayout cellLayout = (CellLayout) screen.getChildAt(screen1);
        // initialize dragCell
        computeDragCell(cellLayout, (ItemInfo) dragInfo);
        // When the screen is full, the user is told and false is returned before any placement.
        if (dragCell == null) {
            ToastUtils.showShortToast(context, R.string.folder_drag_out_error);
            return false;
        }
        // Any exception from the placeItemAt hook is shown as a toast and logged, and false is
        // returned instead of throwing.
        try {
            placeItemAt(cellLayout, dragInfo, dragCell);
            return true;
        } catch (Exception e) {
            ToastUtils.showShortToast(context, R.string.message_preview_fail_drag_to_screen);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据预览信息将元素放置到指定的位置上
     *
     * @param screen
     * @param targetCell
     * @return
     */
    @Override
    public boolean placeOnScreen(int screen, int[] targetCell) {
        if (targetCell == null) return false;

        this.screen.resetDropState();
        // previewInfo must be set; after clearPreview this dereference fails.
        View view = this.previewInfo.view;
        CellLayout targetLayout = (CellLayout) this.screen.getChildAt(screen);
        // Moving to another screen first takes the view out of its old layout and adds it to the
        // target one.
        if (screen != this.previewInfo.screen) {
            ((CellLayout) this.screen.getChildAt(this.previewInfo.screen)).removeView(view);
            targetLayout.addView(view);
        }
        targetLayout.moveViewToCell(view, CellLayout.resolveCell(view, targetCell), null);
        return true;
    }

    /**
     * 根据拖拽信息和拖拽位置检查是否可以拖拽
     *
     * @param dragSource
     * @param location   拖拽视图
     * @param contextInfo
     * @return
     */
    @Override
    public final boolean checkDropTarget(DragSource dragSource, DragView location, Object contextInfo) {
        // 预览
        if (contextInfo instanceof PreviewScreenTag)
            return false;

        // Drags from the open drawer are accepted here without any cell check.
        if (dragController.isDrawerSource(dragSource) && launcher.isDrawerOpen())
            return true;

        final CellLayout cellLayout = screen.getCurrentCellLayout();
        if (cellLayout == null)
            return false;

        // The span comes from previewInfo, not from contextInfo.
        final int[] r = getItemSize(contextInfo);
        //预览view
        View mPreviewView = previewInfo == null ? null : previewInfo.view;

        // Whether the merge highlight is lit on the preview view.
        boolean setHy = false;

        // contextInfo is cast to ItemInfo here, so a payload that is neither an ItemInfo nor a
        // PreviewScreenTag throws.
        if (screen.cannotMerge((ItemInfo)  contextInfo)) {
            setHy = false;
        } else if (dragSource instanceof BaseMagicDockbar || dragController.isDrawerSource(dragSource)) {
            // From the dockbar or drawer, the highlight is lit only when the cell under the drag
            // center holds a FolderTarget that the screen does not exclude, and the dragged item
            // is not itself a folder.
            final int[] cellPosition = location.getCenter();
            this.targetCell = ScreenViewGroup.pointToCell(cellPosition[0], cellPosition[1], 1, 1, cellLayout, targetCell);
            final View view = cellLayout.getViewAtCell(this.targetCell[0], this.targetCell[1]);
            setHy = view != null && view instanceof FolderTarget
            		&& (!screen.isExcludedTag(view.getTag())
            				&& (!screen.isExcludedView(view)) && (!(contextInfo instanceof FolderInfo)));
        } else if ((contextInfo instanceof ShortcutInfo)){
        	// From other sources, any shortcut lights the highlight.
        	setHy = true;
        }
        
        if (setHy) {
            cellLayout.setMergeHighlight(mPreviewView, true);
        } else {
            cellLayout.setMergeHighlight(mPreviewView, false);
        }
        // The target is rejected only when no vacant area of the item's span exists; the highlight
        // above is set either way.
        if (cellLayout.findVacantCell(r[0], r[1], mPreviewView, false) == null) {// 表示塞不下
            return false;
        }
        return true;
    }

    public boolean canPlaceView(Object contextInfo, CellLayout cellLayout, View child, int[] pos, boolean normal, ArrayList al) {
        return false;
    }

    public boolean canPlaceAt(Object info, CellLayout ly, int[] pos, boolean normal, ArrayList al) {
        return false;
    }

    /**
     * Ignores info and uses the preview's span, or 1x1 when there is no preview.
     */
    public int[] getItemSize(Object info) {
        int x = previewInfo == null ? 1 : previewInfo.spanX;
        int y = previewInfo == null ? 1 : previewInfo.spanY;
        return new int[]{x, y};
    }

    /**
     * 如果正在拖拽，则重置相关参数
     */
    @Override
    public final void prepareDrag() {
        // resetDrag on the screen runs both here and in endDrag.
        screen.resetDrag();
        currentLayout = screen.getCurrentCellLayout();
    }

    /**
     * 处理拖拽移动
     *
     * @param dragSource
     * @param location
     * @param contextInfo
     */
    @Override
    public final void onDragMove(DragSource dragSource, DragView location, Object contextInfo) {
        if (currentLayout == null)
            return;

        // Moves over the open drawer are not handled here.
        if (dragController.isDrawerSource(dragSource) && launcher.isDrawerOpen())
            return;

        dragCenter = location.getCenter();
        currentLayout = screen.getCurrentCellLayout();
        final int spanX = ((ItemInfo) contextInfo).spanX;
        final int spanY = ((ItemInfo) contextInfo).spanY;
        //得到拖拽坐标系中对应桌面的target block
        targetCell = ScreenViewGroup.pointToCell(dragCenter[0], dragCenter[1], spanX, spanY, currentLayout, targetCell);

        final int targetX = targetCell[0];
        final int targetY = targetCell[1];

        final View view = currentLayout.getViewAtCell(targetCell[0], targetCell[1]);
        if (view != null) {
            screen.onHoverView(view);
        }

        boolean isUsePreview;
        // The labelled block only sets isUsePreview. True means the move is handled as hover or
        // merge feedback and the reorder below is skipped.
        hoverCheck:
        {
            // Locked layouts and dragged folders never merge or preview.
            if (currentLayout.isReorderLocked() || currentLayout.isMergeLocked()
                    || contextInfo instanceof FolderInfo) {
                dragOver = false;
                isUsePreview = false;
            } else if (ScreenViewGroup.isSpringMode()) {
                isUsePreview = false;
            } else {
                boolean folderState = false;// 拖拽对象是否为folder开启时
                if ((contextInfo instanceof ShortcutInfo || location.originView instanceof FolderTarget) && view instanceof FolderTarget) {
                    folderState = true;
                }
                //绘制重叠效果，发光效果
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    int touchPosAbs[] = {dragCenter[0], dragCenter[1]};
                    if (ScreenViewGroup.isSpringMode()) {
                        LauncherSupport.fillTouchPoint(touchPosAbs);
                    }
                    if (!folderState) {
                        dragOver = false;
                        // 触点偏离悬停view纵向中心较远时不做移位处理
                        int[] viewLocation = new int[2];
                        view.getLocationInWindow(viewLocation);
                        float range = view.getHeight() * 0.4F;
                        float centerY = viewLocation[1] + view.getHeight() / 2;
                        // Example: a 100 px view at window y 200 has center 250 and range 40. A
                        // touch at y 300 is 50 away, so reorder is skipped; at y 270 reorder runs.
                        isUsePreview = !(Math.abs(touchPosAbs[1] - centerY) < range);
                        break hoverCheck;
                    }
                    //创建新Folder或加入Folder
                    activePreview = (FolderTarget) view;
                    dragOver = true;
                    // The distance from the touch to the target cell decides between opening and
                    // closing the merge preview.
                    float distance = currentLayout.distanceToCell(touchPosAbs[0], touchPosAbs[1], this.targetCell);
                    //如果悬停的不是正被拖拽的view,且距离小于iconThreshold,并且预览未开启
                    if (view != dragController.getDraggingView()
                            && distance < iconThreshold && previewState != 1 && enabled) {
                        // Cancels any pending reorder animation before the preview opens.
                        resetState();
                        screen.hideDropHint();
                        screen.getDragLayout().resetReorder();
                        ((FolderTarget) view).showMergePreview(location);
                        DragEffect.getInstance().reset();
                        previewState = 1;
                        lastHoverView = view;
                        isUsePreview = true;
                        break hoverCheck;
                    }
                    //hide实线框
                    if (distance >= iconThreshold && previewState == 1) {
                        if (lastHoverView != null && view instanceof FolderTarget) {
                            screen.hideDropHint();
                            ((FolderTarget) lastHoverView).hideMergePreview(location);
                        }
                        previewState = 0;
                        lastHoverView = (view == null || view.getVisibility() != View.VISIBLE) ? null : view;
                        isUsePreview = true;
                        break hoverCheck;
                    }
                } else {
                    dragOver = false;
                }

                // Moving from the previewed view to another one closes its preview. The preview is
                // hidden only if the item could merge, yet previewState drops to 0 either way.
                if (previewState == 1 && lastHoverView != null && (view != lastHoverView)) {
                    if (contextInfo instanceof ShortcutInfo || location.originView instanceof FolderTarget) {
                        screen.hideDropHint();
                        ((FolderTarget) lastHoverView).hideMergePreview(location);
                    }
                    previewState = 0;
                    lastHoverView = (view == null || view.getVisibility() != View.VISIBLE) ? null : view;
                    isUsePreview = true;
                } else {
                    lastHoverView = (view == null || view.getVisibility() != View.VISIBLE) ? null : view;
                    isUsePreview = false;
                }
            }
        }

        if (isUsePreview) {
            return;
        } else if (isPreviewing()) {
            return;
        }

        //将要添加的View，也就是预览的View
        final View previewView = previewInfo == null ? null : previewInfo.view;
        boolean isSpaceLeft = currentLayout.hasSpaceFor(spanX, spanY, previewView, this.targetCell);
        boolean needAnim = false;
        //做拖拽移动的动画
        if (isSpaceLeft && previewState != 1 && !animationQueue.isActive() && (lastCellX != targetX || lastCellY != targetY) && !currentLayout.isReorderLocked()) {
            boolean nearestDropOccupied = false;
            if (!animationEnabled) {
                // With animations off, the flag is true when the dragged item and any hovered item
                // are both 1x1. A hovered view without an ItemInfo tag counts as 1x1.
                boolean incorrectClearTest = true;
                if (view != null && view.getTag() != null && view.getTag() instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) view.getTag();
                    incorrectClearTest = info.spanX == 1 && info.spanY == 1;
                }
                nearestDropOccupied = incorrectClearTest && spanX == 1 && spanY == 1;
            }

            DropAnimation animation = new DropAnimation(this, dragCenter,
                    spanX, spanY, spanX, spanY, location, previewView, nearestDropOccupied);
            animationQueue.setTask(animation);
            animationQueue.scheduleIn(duration);
            needAnim = true;
        }

        boolean blank_frame = false;
        if (animationEnabled) {
            if ((this.lastCell[0] != targetX) || (this.lastCell[1] != targetY)) {
                this.lastCell[0] = targetX;
                this.lastCell[1] = targetY;
                this.needsUpdate = true;
            }

            if (this.needsUpdate) {
                // The range runs from the target cell to the target plus span on each axis; e.g.
                // cell (1, 2) with span 2x1 passes (1, 3, 2, 3). The result says whether the frame
                // is blank, which drives the drop hint below.
                blank_frame = currentLayout.updateCellRange(targetX, targetX + spanX, targetY, targetY + spanY, needAnim);
                this.needsUpdate = false;
            }
        }

        // In spring mode with reorder unlocked, the hint is hidden when a reorder was scheduled
        // over a non-blank frame and the layout is not merge-locked. It is shown whenever the
        // frame is blank.
        if (ScreenViewGroup.isSpringMode()) {
            if (!currentLayout.isReorderLocked()) {
                if (needAnim && !blank_frame && !currentLayout.isMergeLocked()) {
                    screen.hideDropHint();
                } else if (blank_frame) {
                    screen.showDropHint();
                }
            }
        }
    }

    @Override
    public final void placeItem(CellLayout cellLayout, Object contextInfo, int[] targetCell) {
        // Public entry to the placeItemAt hook, which does nothing in this class.
        this.placeItemAt(cellLayout, contextInfo, targetCell);
    }

    /**
     * 检查指定的contextInfo是否可以放置在当前cellLayout上
     *
     * @param contextInfo
     */
    @Override
    public final boolean canPlaceItem(Object contextInfo) {
        final int[] itemSize = getItemSize(contextInfo);
        final CellLayout cellLayout = screen.getCurrentCellLayout();
        // Uses getItemSize, so the preview's span decides; with no current layout the answer is
        // false.
        return cellLayout != null ? cellLayout.hasVacantCell(itemSize[0], itemSize[1], null, false) : false;
    }

    @Override
    public final void endDrag(final DragSource dragSource, final DragView location, final Object contextInfo) {
        screen.resetDrag();
        // For the open drawer it returns before clearing currentLayout and lastHoverView.
        if (dragController.isDrawerSource(dragSource) && launcher.isDrawerOpen()) {
            return;
        }
        // A merge preview is closed unless the hovered view's layout params mark it keepAnimation
        // or tempMoved.
        if ((contextInfo instanceof ShortcutInfo || location.originView instanceof FolderTarget) && lastHoverView != null && lastHoverView instanceof FolderTarget) {
            final CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) lastHoverView.getLayoutParams();
            if (!layoutParams.keepAnimation && !layoutParams.tempMoved) {
                ((FolderTarget) lastHoverView).hideMergePreview(location);
            }
        }
        DragEffect.getInstance().reset();
        // Nulling currentLayout stops later onDragMove calls until the next prepareDrag.
        currentLayout = null;
        lastHoverView = null;
    }

    @Override
    public final int[] getCellPosition() {
        // Returns the field's array itself, not a copy.
        return this.targetCell;
    }

    @Override
    public final Rect getDropRect() {
        return this.dropRect;
    }

    @Override
    public final void clearPreview() {
        // Afterwards getItemSize assumes 1x1 and screen drops skip placeDroppedView, while
        // placeOnScreen still needs previewInfo.
        this.previewInfo = null;
    }

    @Override
    public final boolean isAnimating() {
        return this.activePreview != null && this.activePreview.isAnimating();
    }

    @Override
    public final void resetPreview() {
        // previewState stays 1 if lastHoverView is not a FolderTarget. Null is passed as the drag
        // view, and any exception is logged and swallowed.
        try {
            if (previewState == 1) {
                if (lastHoverView != null && lastHoverView instanceof FolderTarget) {
                    screen.hideDropHint();
                    ((FolderTarget) lastHoverView).hideMergePreview(null);
                    previewState = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isDragOver() {
        return this.dragOver;
    }

    @Override
    public final void resetState() {
        // Called when a merge preview opens so that a queued reorder cannot run under it; the -1
        // cells make the next target count as new.
        animationQueue.cancel();
        lastCellX = -1;
        lastCellY = -1;
    }


    @Override
    public final void markUpdateNeeded() {
        // Makes the next onDragMove with animations on call updateCellRange even if the cell did
        // not change.
        this.needsUpdate = true;
    }

}
