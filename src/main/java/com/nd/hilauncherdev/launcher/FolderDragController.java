/*
 * Drives drags that start in the app drawer, folders, workspace or preview panel, and animates the
 * drop. onDragStart stores the drag items and their infos, hides the dragged view, wraps it in a
 * DragViewWrapper that calls fanInStack on the source, and posts highlightTask. animateDropToSlot
 * slides the view back into its slot when it lands on the page on screen, and onDragEnd cancels
 * the highlight and empties dragItemBounds. The flags dropDisabled, animateEnabled, animateBack,
 * menuSuppressed and pendingCleanup are set by the setters and gate canDrop, isIdle, isBusy,
 * dismissMenu and runPendingCleanup.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.drawer.view.WidgetPreviewView;
import com.nd.hilauncherdev.folder.animation.FolderViewController;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.PagingInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;
import com.nd.hilauncherdev.framework.view.draggersliding.DragItemHolder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.menu.shortcutmenu.ShortcutMenu;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayout;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewCellView;
import com.nd.hilauncherdev.launcher.view.MenuView;

import java.util.ArrayList;

/*
 * 拖放处理引擎
 * 处理拖拉状态及动画
 */
public class FolderDragController extends DragController {
    /**
     * Raw list of DragItemHolder; it may be null, and every item loop in this class checks for
     * that first.
     */
    ArrayList dragItems;//拖动项
    /**
     * acceptsFolderDrag dereferences this whenever isFolderOpened is true, so setFolderInfo must
     * have been called before a folder is open during a drag.
     */
    private FolderViewController folderInfo;
    /**
     * Target handled by runPendingCleanup; it is nulled there only when it is a Workspace,
     * MagicDockbar or FolderView.
     */
    private Object pendingTarget;
    private boolean animateBack = true;//松开手指后的拖动项回收动画，false为直接显示在图标上的动画
    private boolean dropDisabled = false;//为true时禁止放下
    /**
     * Holds each holder's getItem() value; onDragStart appends without clearing, so the clear in
     * onDragEnd keeps lists from piling up across drags. finishDrop hands it to the workspace, and
     * hasDragItems tests it.
     */
    private ArrayList dragItemBounds = new ArrayList();//dragItems底拖动项信息

    /**
     * Set true at each drag start; clearAnimateFlag, or a drop off the visible page, turns it off,
     * which makes animateDropToSlot skip the slide.
     */
    private boolean animateEnabled = true;

    /**
     * Reused buffer for the end point in animateDropToSlot, so no array is allocated for it.
     */
    private final int[] tmpLocation = new int[2];

    /**
     * 标记放手后再执行删除或重新加载桌面
     */
    private boolean pendingCleanup = false;

    /**
     * Created once and reused for every drag, so removeCallbacks in onDragEnd can cancel a pending
     * post.
     */
    private Runnable highlightTask = new DragHighlightTask(this, this);

    /**
     * When true, dismissMenu does nothing and isBusy reports busy.
     */
    private boolean menuSuppressed = false;

    public FolderDragController(Context context) {
        super(context);
    }

    public FolderDragController(Context context, byte flag) {
        super(context, (byte) 0);
    }

    @Override
    public final void onFling(int direct) {
        // Flings scroll the drawer except during a drag out of an open folder; direct above 500
        // snaps to the previous page and below -500 to the next, e.g. 800 goes back a page and 300
        // does nothing.
        if (!(dragSource instanceof FolderSlidingView)
                || !isFolderOpened()) {
            // context must be a Launcher whose drawerView is a DrawerMainView, or these casts
            // throw.
            CommonSlidingView slidingView = ((DrawerMainView) ((Launcher) context).drawerView).getSlidingView();
            if (direct > 500)
                slidingView.snapToPrevious();
            else if (direct < -500) {
                slidingView.snapToNext();
            }
        }
    }

    public final void beginDrag(int index, View view, ViewGroup container) {
        dropDisabled = false;

        // Acts only on an existing wrapper during drawer or folder drags: the wrapper takes the
        // new view as current and is hidden before fanOutStack is called for index in container.
        if (this.dragView != null
            && ((dragSource instanceof DrawerSlidingView) || (dragSource instanceof FolderSlidingView))) {
            if (this.dragView != null) {
                //当前拖动视图
                this.dragView.currentView = view;
                this.dragView.setVisibility(View.INVISIBLE);
            }
            ((DragViewWrapper)this.dragView).fanOutStack(index, container, false, true);

            //关闭快捷菜单
            handler.postDelayed(new DelayedMenuCloseTask(this), 300);
        }
    }

    /*
     * 执行拖动
     * @see com.nd.hilauncherdev.launcher.drag.DragController#onDragStart(android.view.View, com.nd.hilauncherdev.launcher.drag.DragSource, java.lang.Object, java.util.ArrayList)
     */
    @Override
    public void onDragStart(View view, DragSource source, Object dragInfo,
            ArrayList dragItems) {
        // Nothing happens when dragging is disabled; otherwise the drop and animation flags are
        // reset, so a lockDrop or clearAnimateFlag from the last drag does not carry over.
        if (this.isDragEnabled()) {
            dropDisabled = false;
            animateEnabled = true;
            animateBack = true;

            this.dragItems = dragItems;
            if (this.dragItems != null) {
                for (DragItemHolder item : (ArrayList<DragItemHolder>) this.dragItems) {
                    dragItemBounds.add(item.getItem());
                }
            }

            if (source instanceof FolderSlidingView && ((Launcher) this.dragScroller.getBaseLauncher()).getFolderPanel().currentMode == 1) {
                //文件夹的普通拖动排序（非多选拖动）
                super.startSortDrag(dragInfo);
            }

            // For a widget preview the start point moves to the preview's bounds, e.g. a view at
            // (100, 200) with bounds starting at (10, 20) starts the drag at (110, 220).
            int[] loc = this.locationTemp;
            view.getLocationOnScreen(loc);
            int left = loc[0], top = loc[1];

            if (view instanceof WidgetPreviewView) {
                Rect bounds = ((WidgetPreviewView) view).getPreviewBounds();
                left += bounds.left;
                top += bounds.top;
            }

            //保存当前拖动的View
            this.draggedView = view;
            // The original stays GONE during the drag and is shown again at the end of
            // animateDropToSlot; the highlight runs 50 ms later unless onDragEnd removes it first.
            this.draggedView.setVisibility(View.GONE);
            handler.postDelayed(highlightTask, 50);


            int width = view.getWidth();
            int height = view.getHeight();

            this.setupDrag(left, top, source, dragInfo);

            //创建一个拖放视图的包装视图
            DragViewWrapper viewWrapper = new DragViewWrapper(this.context, view, (int)this.motionDownX,
                    (int)this.motionDownY, width, height, this.dragItems);
            // The drag scroller is cast to Workspace here, as in animateDropToSlot and finishDrop,
            // so drags through this controller need a Workspace scroller.
            viewWrapper.setWorkspace((Workspace)this.dragScroller);
            viewWrapper.getPreviewDrawable(this.dragPreview);

            // add the wrapper to the page
            viewWrapper.fanInStack((ViewGroup)this.dragSource, (int)this.lastMotionX, (int)this.lastMotionY);
            this.dragView = viewWrapper;

            // 通知监听此事件的组件
            this.notifyDragStart();
            // Drag feedback starts for every source except a drawer sliding view in select mode.
            if (!(source instanceof DrawerSlidingView) || !((DrawerSlidingView)source).isSelectMode()) {
                this.startDragFeedback();
            }
        }
    }

    final void setFolderInfo(FolderViewController info) {
        folderInfo = info;
    }

    public final void setPendingTarget(final Object pendingTarget) {
        this.pendingTarget = pendingTarget;
    }

    public final void setDragItems(ArrayList dragItems) {
        this.dragItems = dragItems;
        // A live wrapper is given the same list, so the controller and the wrapper share it.
        if (dragView != null) {
            ((DragViewWrapper) dragView).setStackItems(this.dragItems);
        }
    }

    @Override
    public final void onDragEnd(boolean success) {
        // Removing highlightTask stops a highlight that is still waiting out its 50 ms when the
        // drag ends quickly.
        super.onDragEnd(success);
        handler.removeCallbacks(highlightTask);
        if (!dragItemBounds.isEmpty()) {
            dragItemBounds.clear();
        }
    }

    @Override
    public final boolean canDrop() {
        // A lockDrop blocks drops on top of the base rule until the next drag start resets
        // dropDisabled.
        return super.canDrop() && !dropDisabled;
    }

    @Override
    public final boolean acceptsFolderDrag(DropTarget target) {
        // True only while a folder is open, folderInfo is in mode 2, and the target is a drawer
        // sliding view.
        return isFolderOpened()
            && folderInfo.currentMode == 2
            && target instanceof DrawerSlidingView;
    }

    @Override
    public final boolean canDropOnTarget(DropTarget oldTarget, DropTarget newTarget) {
        // Rejects a null new target and the single move from a FolderView onto a
        // FolderSlidingView; every other pair is allowed.
        return newTarget != null && !(newTarget instanceof FolderSlidingView
            && oldTarget instanceof FolderView);
    }

    public final void setAnimateBack(boolean animateBack) {
        this.animateBack = animateBack;
    }

    @Override
    public final boolean isIdle() {
        // Idle means only that drops are not locked; menu state and the base busy check are not
        // consulted here.
        return !dropDisabled;
    }

    @Override
    public final boolean isFolderTarget(Object dropTarget) {
        if (dropTarget instanceof FolderSlidingView) {
            return true;
        }

        return false;
    }

    //带拖动动画的放入效果
    @Override
    protected final void animateDropToSlot() {
        // parent is read before the attachment check; the slide runs only when animation is
        // enabled, a wrapper exists, the dragged view is attached and tagged with paging info or a
        // plain tag, and its parent is not a dockbar cell layout.
        ViewGroup parent = (ViewGroup) draggedView.getParent();
        if (this.animateEnabled && dragView != null && draggedView.getParent() != null
            && (draggedView.getTag(R.id.paging_info) != null || draggedView.getTag() != null)
            && !(parent instanceof DockbarCellLayout)) {
            final Workspace workspace = (Workspace) this.dragScroller;

            int screenWidth = ScreenUtil.getScreenWidth(this.context);
            int targetScreen = 0;

            int[] pos = new int[2];
            int[] end = new int[2];

            // Sliding view items use locationTemp for the wrapper's start and tmpLocation for the
            // dragged view's resting point.
            if (draggedView.getTag(R.id.paging_info) != null
                    && (draggedView.getTag(R.id.paging_info) instanceof PagingInfo)) {  // from sliding view
                // For items from a sliding view, the item's page is compared with the page on
                // screen below.
                targetScreen = ((PagingInfo)draggedView.getTag(R.id.paging_info)).pageIndex;

                pos = this.locationTemp;
                dragView.getLocationOnScreen(pos);
                end = tmpLocation;
                draggedView.getLocationOnScreen(end);
            } else if (draggedView.getTag() != null && draggedView.getTag() instanceof ItemInfo) {    // from workspace
                // Workspace items take their page from the ItemInfo's screen; pos here is the
                // freshly allocated array, not locationTemp.
                ItemInfo info = (ItemInfo)draggedView.getTag();
                targetScreen = info.screen;

                dragView.getLocationOnScreen(pos);
                end = tmpLocation;
                draggedView.getLocationOnScreen(end);

                // When dropping into a cell whose rect is known, the end point centres the wrapper
                // in that cell instead of using the view's location.
                boolean centerInCell = this.dropToCell && workspace.getTargetCellRect() != null;
                if (centerInCell) {
                    Rect cell = workspace.getTargetCellRect();
                    // E.g. cell left 100, right 260 and wrapper width 80 give 100 + (160 - 80) / 2
                    // = 140; y is centred the same way from the cell top.
                    float deltaX = cell.left + (cell.right - cell.left - dragView.getWidth()) / 2.0F;
                    float deltaY = (cell.bottom - cell.top - dragView.getHeight()) / 2.0F + cell.top;
                    end[0] = (int) deltaX;
                    end[1] = (int) deltaY;
                }
            } else if (draggedView instanceof PreviewCellView) {  // from preview panel
                // Preview cells keep targetScreen 0, which matches the page of 0 set for them
                // below.
                pos = this.locationTemp;
                dragView.getLocationOnScreen(pos);
                end = tmpLocation;
                draggedView.getLocationOnScreen(end);
            }


            if (parent != null) {
                ViewGroup uper = (ViewGroup) parent.getParent();
                int currentSelectedPage = -1;
                if (!(draggedView instanceof PreviewCellView)) {
                    // The page on screen is scroll divided by screen width, rounded, e.g. scrollX
                    // 2160 on a 1080 px screen is page 2. A negative result, such as -1080 giving
                    // -1, wraps to the last page: range[1] - 1 of the drawer's first page state,
                    // or the last child index of other groups.
                    currentSelectedPage = Math.round((float)uper.getScrollX() / screenWidth);
                    if (currentSelectedPage < 0) {
                        if (uper instanceof DrawerSlidingView) {
                            int[] range = ((DrawerSlidingView)uper).getPageRange((PageState) ((DrawerSlidingView) uper).getPageStates().get(0));
                            currentSelectedPage = range[1] - 1;
                        } else {
                            currentSelectedPage = uper.getChildCount() - 1;
                        }
                    }
                } else {
                    currentSelectedPage = 0;
                }

                // The slide plays only for a drop on the page on screen while no page is moving
                // and edit mode is off; otherwise animateEnabled is turned off for the rest of
                // this method.
                if (!workspace.isPageMoving() && targetScreen == currentSelectedPage
                    && !Workspace.isEditMode()) {
                    // Drawer and folder drags first call fanOutStack on the current page, passing
                    // animateBack through.
                    if (dragSource instanceof DrawerSlidingView
                        || dragSource instanceof FolderSlidingView) {
                        ((DragViewWrapper)dragView).fanOutStack(currentSelectedPage, (ViewGroup)dragSource, true, this.animateBack);
                    }
                    //同一屏幕的效果，支持层级半透明动画
                    TranslateAnimation translate = new TranslateAnimation(pos[0] - end[0], 0, pos[1] - end[1], 0);
                    AlphaAnimation alpha = new AlphaAnimation(0.60784316F, 1.0F);
                    AnimationSet animation = new AnimationSet(true);
                    animation.addAnimation(translate);
                    animation.addAnimation(alpha);
                    animation.setDuration(200);
                    // The index is read before bringToFront moves the view to the end, so
                    // BringToFrontListener can put it back after the 200 ms slide.
                    int iChild = parent.indexOfChild(draggedView);
                    draggedView.bringToFront();
                    animation.setAnimationListener(new BringToFrontListener(this, parent, iChild));
                    draggedView.startAnimation(animation);
                } else {
                    this.animateEnabled = false;
                }
            }
        }

        //结束后再显示icon
        draggedView.setVisibility(View.VISIBLE);
        // With animation off and animateBack on, a drawer source only clears its selection; with
        // animateBack off, every item loses its layer and is redrawn; with both on, neither branch
        // runs here.
        if (dragItems != null && !this.animateEnabled && this.animateBack) {
            if (dragSource instanceof DrawerSlidingView) {
                ((DrawerSlidingView)dragSource).clearSelection();
            }
        } else if (dragItems != null && this.animateBack == false) {
            // 显示图标
            for (DragItemHolder view : (ArrayList<DragItemHolder>) dragItems) {
                View itemView = view.getView();
                if (itemView instanceof AppDrawerIconMaskTextView) {
                    ((AppDrawerIconMaskTextView)itemView).setUseLayer(false);
                } else if (itemView instanceof FolderBoxedViewGroup) {
                    ((FolderBoxedViewGroup)itemView).setUseLayer(false);
                }
                itemView.postInvalidate();
            }
        }
    }

    //判断是否能放置在当前位置
    @Override
    public final boolean acceptsFolderDrop(Object dropTarget) {
        // Drawer sliding views always accept; folder sliding views accept only when the launcher's
        // folder panel exists and is in mode 2; every other target refuses.
        if (dropTarget instanceof DrawerSlidingView) {
            return true;
        } else if (dropTarget instanceof FolderSlidingView) {
            FolderViewController folder = ((Launcher)context).getFolderPanel();
            if (folder != null && folder.currentMode == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean canScrollTo(boolean next) {
        // While the drawer is open, scrolling stops at its first and last pages; while the add
        // view is showing, no scroll is allowed; otherwise the base rule decides.
        if (((Launcher) context).drawerView != null) {
            DrawerMainView drawer = (DrawerMainView) ((Launcher) context).drawerView;
            if (drawer.isOpened()) {
                if (next && !drawer.getSlidingView().hasNextPage())
                    return false;
                if (!next && !drawer.getSlidingView().hasPreviousPage())
                    return false;
            }
        }
        return ((Launcher) context).isAddViewShowing() == true ? false : super.canScrollTo(next);
    }

    @Override
    public final void finishDrop() {
        // Only drawer drags that end while the drawer is closed reach the workspace: handleDrop
        // gets the drop object with the collected item infos, and then the sliding view reorders
        // if needsReorder says so.
        final Workspace workspace = (Workspace)this.dragScroller;
        if (dragSource instanceof DrawerSlidingView) {
            if (!workspace.getLauncher().drawerView.isOpened()) { // 不是处于抽屉上
                DrawerSlidingView slidingView = (DrawerSlidingView)dragSource;
                workspace.handleDrop(dragObject, dragItemBounds);

                if (slidingView.needsReorder()) { // 定位重排
                    slidingView.reorder();
                }
            }
        }
    }

    public final void setMenuSuppressed(final boolean menuSuppressed) {
        this.menuSuppressed = menuSuppressed;
    }

    public final void clearAnimateFlag() {
        this.animateEnabled = false;
    }

    /**
     * Stays in force until beginDrag or the next onDragStart clears it; until then canDrop is
     * false, isIdle is false and isBusy is true.
     */
    public final void lockDrop() {
        dropDisabled = true;
    }

    /**
     * Read by runPendingCleanup, which acts only if pendingTarget is also set.
     */
    public final void markPendingCleanup() {
        pendingCleanup = true;
    }

    @Override
    public final ArrayList getDragItemBounds() {
        return dragItemBounds;
    }

    @Override
    public final void runPendingCleanup() {
        // Needs both the flag and a target. Each known target type is reset and released; for any
        // other type the target is kept but the flag is still cleared. A Workspace target is
        // released even in edit mode, where refreshDropTarget is skipped.
        if (pendingCleanup && pendingTarget != null) {
            if (pendingTarget instanceof Workspace) {
                if (!ScreenViewGroup.isEditMode()) {
                    ((Workspace) dragScroller).refreshDropTarget();
                }
                pendingTarget = null;
            } else if (pendingTarget instanceof MagicDockbar) {
                ((MagicDockbar) pendingTarget).removeHoveredItem();
                pendingTarget = null;
            } else if (pendingTarget instanceof FolderView) {
                ((FolderView) pendingTarget).restorePendingView();
                pendingTarget = null;
            }
            pendingCleanup = false;
        }
    }

    @Override
    public final boolean isBusy() {
        return super.isBusy() || dropDisabled || menuSuppressed;
    }

    @Override
    public final boolean hasDragItems() {
        return this.dragItemBounds != null && this.dragItemBounds.size() > 0;
    }

    @Override
    public final void cancelDrag() {
        ((BaseLauncher) context).resetDragState();
        pendingCleanup = false;
    }

    @Override
    public final void dismissMenu() {
        // DelayedMenuCloseTask also comes through here, so suppression blocks the delayed close as
        // well.
        if (!this.menuSuppressed) {
            super.dismissMenu();
        }
    }

    @Override
    public final MenuView createShortcutMenu() {
        return new ShortcutMenu((Launcher) context);
    }
}
