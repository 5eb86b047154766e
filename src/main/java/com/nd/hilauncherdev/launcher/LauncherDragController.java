/*
 * Adds launcher-specific drag handling to DragController. It starts a drag by hiding the source
 * view and floating a DragViewWrapper that can carry a group of selected items, and records their
 * ItemInfo for later drops. On a failed drop it animates the source view back into place. Flags
 * set during a drag (lock, keep-in-folder, no-return, suppressed drop) decide which checks pass
 * and which return or collapse animation runs. A release requested while a page is still changing
 * is kept in pendingTarget and replayed by flushPendingTarget.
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
import com.nd.hilauncherdev.drawer.view.DrawerView;
import com.nd.hilauncherdev.drawer.view.WidgetPreviewView;
import com.nd.hilauncherdev.folder.anim.FolderWindow;
import com.nd.hilauncherdev.folder.view.FolderBoxedViewGroup;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidingTag;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.framework.view.draggersliding.DragItem;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.menu.shortcutmenu.ShortcutMenu;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayout;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewCellView;
import com.nd.hilauncherdev.launcher.view.LauncherBasePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖拽特定操作
 */
public class LauncherDragController extends DragController {

    /**
     * 是否还原到源
     */
    private boolean returnToSource = true;
    /**
     * Reset to true at every startDrag; when false, animateReturn undims each dragged item, and
     * when true with no return it relayouts a drawer source.
     */
    private boolean keepInFolder = true;
    /**
     * Set by lockDrag and cleared at startDrag and animateDropIntoGroup; while set, drops are
     * disabled, the drag is not interactive and isDragBusy reports true.
     */
    private boolean dragLocked = false;
    /**
     * DragItem group of a multi-item drag, or null; animateReturn uses it to restore each item's
     * look.
     */
    ArrayList dragItems;
    /**
     * ItemInfo of each DragItem, appended at startDrag and emptied in onDragFinished; finishDrop
     * passes it to the workspace as pending items.
     */
    private ArrayList dragItemInfos;
    private FolderWindow folderController;
    /**
     * Reused buffer for the source view's screen position in animateReturn.
     */
    private final int[] tempLocation = new int[2];
    /**
     * Target of a release requested during a page change; flushPendingTarget handles it only while
     * pendingRelease is set.
     */
    private Object pendingTarget;
    private boolean pendingRelease;
    private boolean suppressDrop; // 控件是否不被拖拽
    /**
     * Posted 50 ms after each drag start and removed in onDragFinished, so it cannot run once the
     * drag has ended.
     */
    private Runnable delayedHideTask = new DelayedHideRunnable(this);

    @Override
    public LauncherBasePopup createShortcutMenu() {
        return new ShortcutMenu((Launcher) launcher);
    }

    public LauncherDragController(Context context) {
        super(context);
        pendingRelease = false;
        suppressDrop = false;
        dragItemInfos = new ArrayList();
    }

    public LauncherDragController(Context context, byte flag) {
        super(context, (byte) 0);
        pendingRelease = false;
        suppressDrop = false;
        dragItemInfos = new ArrayList();
    }

    @Override
    public void startDrag(View dragView, DragSource source, Object item,
                          ArrayList dragItems) {
        // The whole setup runs only when canStartDrag allows; otherwise the call does nothing.
        if (canStartDrag()) {
            this.dragLocked = false;
            this.returnToSource = true;
            this.keepInFolder = true;
            this.dragItems = dragItems;
            // Infos are appended, not replaced; the list is emptied only in onDragFinished.
            if (dragItems != null) {
                for (Object tmp : dragItems) {
                    DragItem dragitem = (DragItem) tmp;
                    dragItemInfos.add(dragitem.getItemInfo());
                }
            }
            // A drag out of a folder grid in folder mode 1 registers the item as payload with the
            // base controller.
            if (source instanceof FolderSlidingView) {
                if (((Launcher) screen.getBaseLauncher())
                        .getFolderView().getFolderMode() == 1) {
                    super.onPayloadSet(item);
                }
            }
            // screenLocation is a shared buffer that animateReturn also refills.
            int[] loc = this.screenLocation;
            dragView.getLocationOnScreen(loc);
            int dragViewX = loc[0];
            int dragViewY = loc[1];
            // A widget preview starts the drag at its drawn preview, offset by the drawable
            // bounds, rather than at the view's top-left corner.
            if (dragView instanceof WidgetPreviewView) {
                Rect bounds = ((WidgetPreviewView) dragView).getDrawableBounds();
                dragViewX += bounds.left;
                dragViewY += bounds.top;
            }
            this.sourceView = dragView;
            this.sourceParent = dragView.getParent();
            // The source stays hidden while the wrapper floats; animateReturn makes it visible
            // again.
            this.sourceView.setVisibility(View.GONE);
            handler.postDelayed(delayedHideTask, 50L);
            int viewWidth = dragView.getWidth();
            int viewHeight = dragView.getHeight();
            placeDragView(dragViewX, dragViewY, source, item);
            DragViewWrapper mdv = new DragViewWrapper(this.launcher, dragView,
                    (int) dragOffsetX, (int) dragOffsetY, viewWidth, viewHeight,
                    this.dragItems);
            mdv.setWorkspace(((Workspace) this.screen));
            mdv.setDragGroup(this.dragGroup);
            mdv.animateSpread((ViewGroup) this.sourceParent, (int) dragOffsetX,
                    (int) dragOffsetY);
            this.dragView = mdv;
            beginDrag();
            // The first position update is skipped while the drag comes from a drawer grid whose
            // panel is open.
            if (!(source instanceof DrawerSlidingView && ((DrawerSlidingView) source)
                    .isPanelOpen())) {
                updateDragPosition();
            }
        }
    }

    @Override
    public boolean isDropEnabled() {
        return super.isDropEnabled() && !dragLocked;
    }

    @Override
    public boolean isInteractive() {
        return !dragLocked;
    }

    @Override
    public void onDragFinished(boolean completed) {
        super.onDragFinished(completed);
        this.handler.removeCallbacks(this.delayedHideTask);

        if (!dragItemInfos.isEmpty()) {
            dragItemInfos.clear();
        }
    }

    @Override
    protected void animateReturn() {
        int parentIndex = 0;
        int targetIndex = 0;
        ViewGroup viewParent = (ViewGroup) sourceView.getParent();

        // The return animation needs the return flag, a floating drag view and an attached source
        // view with a sliding tag or plain tag, in a parent that is not a dockbar cell layout.
        // Otherwise only visibility and item looks are restored below.
        if (returnToSource && dragView != null
                && sourceView.getParent() != null
                && (sourceView.getTag(R.id.sliding_view_tag) != null || sourceView.getTag() != null)
                && !(viewParent instanceof DockbarCellLayout)) {
            int screenWidth;
            Workspace workspace = ((Workspace) this.screen);
            screenWidth = ScreenUtil.getPortraitWidth(launcher);

            int[] sourceLocation = new int[2];
            int[] targetLocation = new int[2];

            // A sliding tag gives the page position of a drawer or folder item, and both screen
            // positions are read so the flight starts where the drag view is.
            if (sourceView.getTag(R.id.sliding_view_tag) != null
                    && sourceView.getTag(R.id.sliding_view_tag) instanceof SlidingTag) {
                SlidingTag tag = (SlidingTag) sourceView.getTag(R.id.sliding_view_tag);
                targetIndex = tag.position;
                sourceLocation = screenLocation;
                dragView.getLocationOnScreen(sourceLocation);
                targetLocation = tempLocation;
                sourceView.getLocationOnScreen(targetLocation);
            } else if (sourceView.getTag() != null
                    && sourceView.getTag() instanceof ItemInfo) {
                // A plain ItemInfo tag gives the workspace screen index instead.
                ItemInfo info = (ItemInfo) sourceView.getTag();
                targetIndex = info.screen;
                dragView.getLocationOnScreen(sourceLocation);
                targetLocation = tempLocation;
                sourceView.getLocationOnScreen(targetLocation);
                // 将dragview居中于放置区域
                if (anchorToRect && workspace.getDropRect() != null) {
                    Rect dropRect = workspace.getDropRect();
                    // The target is the top-left that centers the drag view in the drop rect; e.g.
                    // a rect from 100 to 300 and an 80 px view gives 100 + (200 - 80) / 2 = 160.
                    float sx = dropRect.left
                            + (dropRect.right - dropRect.left - dragView
                            .getWidth()) / 2.0F;
                    float sy = dropRect.top
                            + (dropRect.bottom - dropRect.top - dragView
                            .getHeight()) / 2.0F;
                    targetLocation[0] = (int) sx;
                    targetLocation[1] = (int) sy;
                }
            } else{
                // For a preview cell both indices stay 0, so the page check below passes; any
                // other view keeps both locations at {0,0}, so its translate has no displacement.
                if (this.sourceView instanceof PreviewCellView) {
                    sourceLocation = screenLocation;
                    this.dragView.getLocationOnScreen(sourceLocation);
                    targetLocation = tempLocation;
                    this.sourceView.getLocationOnScreen(targetLocation);
                } else {
                    targetIndex = 0;
                }
            }
            if (viewParent != null) {
                ViewGroup vg = (ViewGroup) viewParent.getParent();
                if(!(this.sourceView instanceof PreviewCellView)) {
                    // The visible page is the grandparent's horizontal scroll over the portrait
                    // width, rounded; e.g. scrollX 1440 with a 720 px width gives page 2.
                    parentIndex = Math.round((float) vg.getScrollX() / screenWidth);
                    // 滚动位置无效时，使用最后一页
                    if (parentIndex < 0) {
                        // A drawer grid falls back to the last page of its first section, and any
                        // other grandparent to its last child.
                        if (vg instanceof DrawerSlidingView) {
                            DrawerSlidingView target = (DrawerSlidingView) vg;
                            List<SlidingDataSource> pages = target.getSections();
                            int[] range = target.getSectionRange(pages.get(0));
                            parentIndex = range[1] - 1;
                        } else {
                            parentIndex = vg.getChildCount() - 1;
                        }
                    }
                }
                // The view flies back only when the top menu is hidden, the workspace is not
                // locked and the item's page is the page on screen; otherwise returnToSource is
                // cleared and no animation runs.
                if(!workspace.getLauncher().isTopMenuShowing() && targetIndex == parentIndex && !Workspace.isLocked())
                {
                    // Drawer and folder sources also start the wrapper's collapse animation for
                    // the current page.
                    if (sourceParent instanceof DrawerSlidingView || sourceParent instanceof FolderSlidingView) {
                        ((DragViewWrapper) this.dragView).animateCollapse(parentIndex, (ViewGroup) sourceParent, true, this.keepInFolder);
                    }

                    // Translates from the drag view's offset back to zero and fades from about
                    // 0.61 to full opacity, both over 200 ms.
                    TranslateAnimation translateAnimation =
                            new TranslateAnimation(
                                    sourceLocation[0] - targetLocation[0], 0.0F,
                                    sourceLocation[1] - targetLocation[1], 0.0F);
                    AlphaAnimation alphaAnimation =
                            new AlphaAnimation(0.60784316F, 1.0F);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(translateAnimation);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.setDuration(200L);
                    // The index is read before bringToFront so ChildrenFrontListener can rotate
                    // the children back when the animation ends; until then the returning view
                    // draws above its siblings.
                    int childIndex = viewParent.indexOfChild(this.sourceView);
                    this.sourceView.bringToFront();
                    animationSet.setAnimationListener(
                            new ChildrenFrontListener(this, viewParent, childIndex));

                    sourceView.startAnimation(animationSet);
                } else{
                    returnToSource = false;
                }
            }
        }

        // Runs on every path, so the hidden source view always reappears.
        sourceView.setVisibility(View.VISIBLE);

        // Holds exactly when dragItems is non-null and keepInFolder is false; each dragged item
        // then loses its dim or layer effect.
        if ((dragItems == null || returnToSource || !keepInFolder)
                && (dragItems != null && !keepInFolder)) {
            for (Object tmp : dragItems) {
                DragItem dragItem = (DragItem) tmp;
                View mView = dragItem.getView();

                if (mView instanceof AppDrawerIconMaskTextView) {
                    ((AppDrawerIconMaskTextView) mView).setForceDim(false);
                } else if(mView instanceof FolderBoxedViewGroup) {
                    ((FolderBoxedViewGroup) mView).setLayerEnabled(false);
                }
                mView.postInvalidate();
            }
        } else if (dragItems != null && !returnToSource && keepInFolder) {
            if (sourceParent instanceof DrawerSlidingView) {
                ((DrawerSlidingView) sourceParent).relayout();
            }
        }

    }

    /**
     * 拖拽到文件夹图标上去了，文件夹收缩动画效果
     */
    public void animateDropIntoGroup(int folderId, View itemView,
                                     ViewGroup folderGroup) {
        // Clears the lock first; only drawer and folder sources get the collapse, others do
        // nothing more.
        dragLocked = false;
        if (dragView != null
                && (sourceParent instanceof DrawerSlidingView || sourceParent instanceof FolderSlidingView)) {
            if (dragView != null) {
                int[] at = new int[2];
                // The drag view is moved onto the folder item and hidden while the wrapper
                // collapses into the folder with the given id.
                itemView.getLocationOnScreen(at);
                dragView.setPosition(at[0], at[1]);
                dragView.setVisibility(View.INVISIBLE);
            }
            ((DragViewWrapper) dragView).animateCollapse(folderId,
                    folderGroup, false, true);
            this.handler.postDelayed(new DropIntoGroupRunnable(this), 300);
        }

    }

    @Override
    public void finishDrop() {
        Workspace workspace = ((Workspace) this.screen);
        // Only drawer drags made while drawer search is absent or hidden hand the collected infos
        // to the workspace as pending items for dropTarget. If the drawer panel is open,
        // setPageOpen(0, true) is then called on the drawer view.
        if (sourceParent instanceof DrawerSlidingView) {
            DrawerView drawer = workspace.getLauncher().getDrawerView();
            if (drawer.getSearchBox() == null || !drawer.getSearchBox().isSearchVisible()) {
                DrawerSlidingView sliding = (DrawerSlidingView) sourceParent;
                workspace.addPendingItems(dropTarget, dragItemInfos);
                if (sliding.isPanelOpen()) {
                    ((DrawerMainView) drawer).setPageOpen(0, true);
                }
            }
        }
    }

    @Override
    public void handleFling(int velocityX) {
        // Ignored while a folder grid is the source and a folder drag is active. Otherwise speeds
        // beyond 500 either way page the drawer grid; e.g. 800 goes to the previous page and -800
        // to the next, while values in between do nothing.
        if (!(sourceParent instanceof FolderSlidingView && isFolderDragActive())) {
            DrawerMainView mView = (DrawerMainView) ((Launcher) launcher)
                    .getDrawerView();
            CommonSlidingView slidingView = mView.getSlidingView();
            if (velocityX > 500)
                slidingView.scrollToPrevious();
            else if (velocityX < -500)
                slidingView.scrollToNext();
        }
    }

    /**
     * 不需要收缩动画
     */
    public void cancelReturn() {
        returnToSource = false;
    }

    /**
     * 移出文件夹
     * @param isKeepInFolder 为true表示保持更新文件夹的合并状态
     */
    public void setKeepInFolder(boolean isKeepInFolder) {
        keepInFolder = isKeepInFolder;
    }

    /**
     * 拖拽开始了，锁定，关闭文件夹时，先不处理拖拽
     */
    public void lockDrag() {
        dragLocked = true;
    }

    /**
     * Also replaces the group the floating wrapper draws, when a drag view exists.
     */
    public void setDragItems(ArrayList dragItems) {
        this.dragItems = dragItems;
        if (dragView != null)
            ((DragViewWrapper) dragView).setDragGroup(dragItems);
    }

    public void setPendingTarget(Object pendingTarget) {
        this.pendingTarget = pendingTarget;
    }

    /**
     * 在整理界面中拖拽结束前，拖拽对象切换屏幕，页面变化结束后，可以拖拽
     */
    public void requestRelease() {
        // Setting it again changes nothing; it stays set until flushPendingTarget or cancelDrag
        // clears it.
        if (!pendingRelease) {
            pendingRelease = true;
        }
    }

    @Override
    public ArrayList getDragItemInfos() {
        return dragItemInfos;
    }

    @Override
    public void flushPendingTarget() {
        // Acts only when a release was requested and a target is set; a workspace target restarts
        // its drag only when screens are unlocked, but is cleared either way.
        if (pendingRelease && pendingTarget != null) {
            if (pendingTarget instanceof Workspace) {
                if (!ScreenViewGroup.isLocked()) {
                    ((Workspace) screen).checkDragStart();
                }
                pendingTarget = null;
            } else if (pendingTarget instanceof MagicDockbar) {
                ((MagicDockbar) pendingTarget).startDragFromLast();
                pendingTarget = null;
            } else if (pendingTarget instanceof FolderView){
            	((FolderView)pendingTarget).finishPendingDrag();
            	pendingTarget = null;
            } 
        	// The release flag is dropped for every target type, while a target of another type
        	// stays in pendingTarget.
        	pendingRelease = false;
        }
    }

    void setFolderController(FolderWindow folderView) {
        folderController = folderView;
    }

    @Override
    public boolean isDragBusy() {
        return super.isDragBusy() || this.dragLocked
                || this.suppressDrop;
    }

    @Override
    public boolean canDropIntoDrawer(DropTarget target) {
        // True only for a drawer grid target while a folder drag is active in folder mode 2;
        // folderController must have been set through setFolderController first.
        return isFolderDragActive() && folderController.getFolderMode() == 2 && (target instanceof DrawerSlidingView);
    }

    @Override
    public boolean canDropOn(DropTarget target, DropTarget dropTarget) {
        // Rejects a missing drop target, and a folder grid drop target when the other target is a
        // folder view.
        return dropTarget != null
                && (!(dropTarget instanceof FolderSlidingView) || !(target instanceof FolderView));
    }

    @Override
    protected boolean canAnimate(boolean left) {
        // While drawer search results are shown, paging toward a side with no page there is
        // refused.
        if (((Launcher) this.launcher).getDrawerView() != null) {
            DrawerMainView mView = (DrawerMainView) ((Launcher) this.launcher)
                    .getDrawerView();
            if (mView.getSearchBox() != null && mView.getSearchBox().isSearchVisible()) {
                if (left) {
                    CommonSlidingView mSlidingView = mView.getSlidingView();
                    if (!mSlidingView.hasPrevious()) {
                        return false;
                    }
                } else {
                    CommonSlidingView mSlidingView = mView.getSlidingView();
                    if (!mSlidingView.hasNext()) {
                        return false;
                    }
                }
            }
        }
        // No page animation while the add view is shown; otherwise the base rule decides.
        if (((Launcher) this.launcher).isAddViewShowing()) {
            return false;
        }
        return super.canAnimate(left);
    }

    @Override
    public boolean canAcceptFolder(Object item) {
        if (item instanceof FolderSlidingView) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasDragItems() {
        return dragItemInfos != null && dragItemInfos.size() > 0;
    }

    @Override
    public boolean acceptsDropTarget(Object dropTarget) {
        // Drawer grids always accept; folder grids accept only while the folder window exists and
        // is in mode 2.
        if (dropTarget instanceof DrawerSlidingView) {
            return true;
        } else {
            if (dropTarget instanceof FolderSlidingView) {
                FolderWindow folderWindow = ((Launcher) launcher).getFolderView();
                if (folderWindow != null && folderWindow.getFolderMode() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void cancelDrag() {
        // Drops a requested release but leaves pendingTarget as it is.
        launcher.refreshPageHelper();
        pendingRelease = false;
    }

    @Override
    public void finishDragging() {
        // While drops are suppressed, the base finishing step is skipped entirely.
        if (!suppressDrop) {
            super.finishDragging();
        }
    }

    public void setSuppressDrop(boolean suppressDrop) {
        this.suppressDrop = suppressDrop;
    }

}
